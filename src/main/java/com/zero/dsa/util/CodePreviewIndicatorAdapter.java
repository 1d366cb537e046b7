package com.zero.dsa.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;

/**
 * Builds one title view for each entry in titles. Tapping a title moves viewPager to that page.
 */
public class CodePreviewIndicatorAdapter extends net.lucode.hackware.magicindicator.b.a.a.a_2 {
    private Context context;
    private ViewPager viewPager;
    private String[] titles;

    public CodePreviewIndicatorAdapter(Context context, ViewPager viewPager, String[] titles) {
        this.context = context;
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int a() {
        return titles.length;
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.d a(Context context, final int position) {
        return createItemView(position);
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.c_2 b(Context context) {
        return createIndicator(context);
    }

    public static net.lucode.hackware.magicindicator.b.a.a.c_2 createIndicator(Context context) {
        return null;
    }

    private net.lucode.hackware.magicindicator.b.a.a.d createItemView(final int position) {
        net.lucode.hackware.magicindicator.b.a.d.a_2 simplePagerTitleView =
                new net.lucode.hackware.magicindicator.b.a.d.a_2(context);
        // Each title gets an equal share of the screen width, e.g. 1080 px over 3 titles gives 360
        // px. titles must not be empty, or this divides by zero.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / titles.length, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so the layout's root params are not applied; the params built
        // above are passed along with the view instead.
        View view = LayoutInflater.from(context).inflate(R.layout.include_code_preview_indicator, null);
        simplePagerTitleView.a(view, params);
        final TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(titles[position]);

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(position);
            }
        });

        simplePagerTitleView.setOnPagerTitleChangeListener(new net.lucode.hackware.magicindicator.b.a.d.a_2.b_2() {
            @Override
            public void a(int arg0, int arg1) {
                // The text is marked selected here and unselected in b(int, int). The overloads
                // that take a float are empty, so there is no in-between state.
                tv.setSelected(true);
            }

            @Override
            public void a(int arg0, int arg1, float arg2, boolean arg3) {

            }

            @Override
            public void b(int arg0, int arg1) {
                tv.setSelected(false);
            }

            @Override
            public void b(int arg0, int arg1, float arg2, boolean arg3) {

            }
        });
        return simplePagerTitleView;
    }
}
