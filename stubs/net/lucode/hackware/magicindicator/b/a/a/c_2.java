// Stand-in for the obfuscated MagicIndicator library: a pager indicator (marker type).
package net.lucode.hackware.magicindicator.b.a.a;

/**
 * The indicator drawn under the titles.
 */
public interface c_2 {
}
