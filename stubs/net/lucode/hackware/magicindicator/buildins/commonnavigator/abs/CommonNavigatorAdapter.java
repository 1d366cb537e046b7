// Stand-in for the MagicIndicator library: the navigator adapter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the titles of a pager indicator: getCount() is their count, getTitleView builds the
 * title view of one page and getIndicator the indicator drawn under them (may be null).
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
