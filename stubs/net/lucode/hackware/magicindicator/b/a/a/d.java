// Stand-in for the obfuscated MagicIndicator library: a pager title view.
package net.lucode.hackware.magicindicator.b.a.a;

/**
 * A title that is told when its page becomes selected (a) or deselected (b).
 */
public interface d {
    void a(int index, int totalCount);

    void b(int index, int totalCount);
}
