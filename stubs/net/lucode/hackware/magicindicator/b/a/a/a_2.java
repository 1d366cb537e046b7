// Stand-in for the obfuscated MagicIndicator library: the navigator adapter.
package net.lucode.hackware.magicindicator.b.a.a;

import android.content.Context;

/**
 * Supplies the titles of a pager indicator: a() is their count, a(Context, int) builds the title
 * view of one page and b(Context) the indicator drawn under them (may be null).
 */
public abstract class a_2 {
    public abstract int a();

    public abstract d a(Context context, int index);

    public abstract c_2 b(Context context);
}
