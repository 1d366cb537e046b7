// Stand-in for the MagicIndicator library: a pager indicator (marker type).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The indicator drawn under the titles.
 */
public interface IPagerIndicator {
}
