// Stand-in for the MagicIndicator library: a pager title view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that is told when its page becomes selected or deselected.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
