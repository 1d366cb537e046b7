/*
 * Supplies MagicIndicator's CommonNavigator with one tab title per string for a code-preview
 * pager. Each tab inflates a layout holding a TextView and takes an equal share of the screen
 * width. Clicking a tab switches the ViewPager to its page, and its text is marked selected while
 * that page is current. No indicator is provided.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CodePreviewIndicatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    private ViewPager viewPager;
    private String[] titles;

    public CodePreviewIndicatorAdapter(Context context, ViewPager viewPager, String[] titles) {
        this.context = context;
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // With an empty titles array no title views are created, so the width division below never
        // runs.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // The passed context is ignored; views are built with the one given to the constructor.
        return createItemView(position);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return createIndicator(context);
    }

    public static IPagerIndicator createIndicator(Context context) {
        // Returning null supplies no indicator object to the navigator.
        return null;
    }

    private IPagerTitleView createItemView(final int position) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // Each tab's width is the screen width divided by the title count, using integer division.
        // At 1080 px, 3 titles give 360 px each, while 7 titles give 154 px each and leave 2 px
        // unused.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / titles.length, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so its layout params come from the setContentView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.include_code_preview_indicator, null);
        titleView.setContentView(view, params);
        final TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(titles[position]);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a title only changes the page; the selected look follows through
                // onSelected and onDeselected.
                viewPager.setCurrentItem(position);
            }
        });

        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // The text is marked selected here and unselected in onDeselected. onLeave and
                // onEnter are empty, so there is no in-between state.
                tv.setSelected(true);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                tv.setSelected(false);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        return titleView;
    }
}
