/*
 * start packs a title and two raw resource ids into the intent. onInit reads them back, builds one
 * text page per file and puts both pages in a ViewPager. Above the pager sits a row of title views
 * from CodePreviewIndicatorAdapter, and selectTab keeps the highlighted title on the page the
 * pager shows.
 */
package com.zero.dsa.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.util.CodePreviewIndicatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.Scanner;

/**
 * Shows an algorithm's code on two pages, C and Java, with a tab row that switches them.
 */
public class CodePreviewActivity extends BaseActivity {
    /**
     * One title per page; pages and tabs are sized 2 to match, so the order here is the order of
     * the pages.
     */
    private static final String[] TITLES = {"C", "Java"};

    private final View[] pages = new View[2];
    private final View[] tabs = new View[2];

    public static void start(Context context, int titleRes, int cRawRes, int javaRawRes) {
        Intent intent = new Intent(context, CodePreviewActivity.class);
        intent.putExtra("title_res", titleRes);
        intent.putExtra("c_raw_res", cRawRes);
        intent.putExtra("java_raw_res", javaRawRes);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_preview;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        setTitle(intent.getIntExtra("title_res", 0));
        pages[0] = codePage(intent.getIntExtra("c_raw_res", 0));
        pages[1] = codePage(intent.getIntExtra("java_raw_res", 0));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The pages are built once, so the same view is added back each time the pager asks
            // for it.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here lets it be added again later, as a view that still has a
                // parent cannot be added to another.
                container.removeView((View) object);
            }
        });

        CodePreviewIndicatorAdapter adapter = new CodePreviewIndicatorAdapter(this, viewPager, TITLES);
        LinearLayout tabRow = (LinearLayout) findViewById(R.id.ll_indicator);
        // The adapter is used only to make the title views; tabs holds two entries, so the count
        // must not go above 2.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs[i] = (View) adapter.getTitleView(this, i);
            tabRow.addView(tabs[i]);
        }
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager starts on page 0 and the listener above only fires on a change, so the first
        // tab is highlighted by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            IPagerTitleView tab = (IPagerTitleView) tabs[i];
            if (i == position) {
                tab.onSelected(i, tabs.length);
            } else {
                tab.onDeselected(i, tabs.length);
            }
        }
    }

    private View codePage(int rawRes) {
        View page = getLayoutInflater().inflate(R.layout.page_code, null);
        // The delimiter \A matches only the start of input, so next() returns the whole file as
        // one token; the file must not be empty, or there is no token to return.
        Scanner scanner = new Scanner(getResources().openRawResource(rawRes), "UTF-8").useDelimiter("\\A");
        ((TextView) page.findViewById(R.id.tv_code)).setText(scanner.next());
        // Closing the scanner also closes the raw resource stream.
        scanner.close();
        return page;
    }
}
