/*
 * Robolectric tests of shared view helpers. They cover the two title adapters for the magic
 * indicator, the code preview screen's tabs and pages, and ViewUtils' divider, text colour
 * animation and arrow geometry. They also cover how SpeedSettings stores speeds by type. A plain
 * Activity built for each test hosts the views.
 */
package com.zero.dsa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.CodePreviewActivity;
import com.zero.dsa.base.SpeedSettings;
import com.zero.dsa.list.widget.AnimEndListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own resumed Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void indicatorAdaptersMakeOneTitlePerTitleAndATapMovesThePager() {
        final ViewPager pager = new ViewPager(activity);
        // A minimal three-page adapter whose pages are bare views added to the container, which is
        // enough for setCurrentItem to move.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        String[] titles = {"Stack", "Queue", "Deque"};
        CommonNavigatorAdapter[] adapters = {new StackQueueIndicatorAdapter(activity, pager, titles),
                new CodePreviewIndicatorAdapter(activity, pager, titles)};
        for (CommonNavigatorAdapter adapter : adapters) {
            // Reset to page 0 for each adapter, so the move to page 2 after the click is that
            // adapter's doing.
            pager.setCurrentItem(0);
            assertEquals(3, adapter.getCount());
            IPagerTitleView title = adapter.getTitleView(activity, 2);
            // The title is used as a View, and its text is the child with id tv.
            TextView text = ((View) title).findViewById(R.id.tv);
            assertEquals("Deque", text.getText().toString());
            ((View) title).performClick();
            assertEquals(2, pager.getCurrentItem());
            // onSelected and onDeselected, given the index and the count, turn the text's selected
            // state on and off.
            title.onSelected(2, 3);
            assertTrue(text.isSelected());
            title.onDeselected(2, 3);
            assertFalse(text.isSelected());
        }
        assertNotNull(adapters[0].getIndicator(activity));
        // Only the stack and queue adapter supplies an indicator; the code preview one returns
        // null.
        assertNull(adapters[1].getIndicator(activity));
    }

    @Test
    public void codePreviewShowsTheCAndJavaPagesAndItsTabsSwitchThem() {
        Intent intent = new Intent(activity, CodePreviewActivity.class);
        // The screen takes three int extras: the title string, and the C and Java raw resources.
        intent.putExtra("title_res", R.string.preorder);
        intent.putExtra("c_raw_res", R.raw.bitree_preorder_traversal_c);
        intent.putExtra("java_raw_res", R.raw.bitree_preorder_traversal_java);
        CodePreviewActivity preview = Robolectric.buildActivity(CodePreviewActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.preorder), preview.getTitle().toString());
        ViewPager pager = preview.findViewById(R.id.view_pager);
        ViewGroup tabs = preview.findViewById(R.id.ll_indicator);
        assertEquals(2, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).findViewById(R.id.tv).isSelected());
        // Page 0 holds the C source and page 1 the Java source.
        assertTrue(((TextView) pager.getChildAt(0).findViewById(R.id.tv_code)).getText().toString().contains("PreOrderTraverse(T->lchild)"));
        tabs.getChildAt(1).performClick();
        // Lets the main looper run what the tab click posted before the page and tab states are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).findViewById(R.id.tv).isSelected());
        assertFalse(tabs.getChildAt(0).findViewById(R.id.tv).isSelected());
        // Reaching page 1 as the pager's second child relies on both pages having been created.
        assertTrue(((TextView) pager.getChildAt(1).findViewById(R.id.tv_code)).getText().toString().contains("class"));
    }

    @Test
    public void dividerBlinkAndArrow() {
        View divider = ViewUtils.createDivider(activity);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.divider_height), divider.getLayoutParams().height);
        assertEquals(activity.getResources().getColor(R.color.divider_color), ((ColorDrawable) divider.getBackground()).getColor());

        final List<View> ended = new ArrayList<>();
        TextView line = new TextView(activity);
        line.setVisibility(View.INVISIBLE);
        // The line starts invisible. The run below shows that the helper makes it visible, calls
        // the listener once with the view and leaves the code highlight colour.
        ViewUtils.startTextColorAnimation(activity, line, 300, new AnimEndListener() {
            @Override
            public void animEnd(View view) {
                ended.add(view);
            }
        });
        // 400 ms of idle time is past the 300 ms duration, so the animation has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals(1, ended.size());
        assertSame(line, ended.get(0));
        assertEquals(activity.getResources().getColor(R.color.text_color_code_highlight), line.getCurrentTextColor());

        final List<String> drawn = new ArrayList<>();
        ViewUtils.drawArrow(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add(startX + "," + startY + "->" + stopX + "," + stopY);
            }
        }, 0, 0, 100, 0, new Paint());
        // A horizontal arrow makes one drawLine call, the shaft from 0,0 to 100,0; this Canvas
        // records drawLine calls only.
        assertEquals("[0.0,0.0->100.0,0.0]", drawn.toString());
        // Worked: with angle atan(3.5 / 8) and length √76.25 = √(64 + 12.25), turning the
        // direction of (100, 0) by that angle and scaling it to that length gives (8, 3.5).
        double[] corner = ViewUtils.rotateAndScale(100, 0, Math.atan(3.5 / 8), true, Math.sqrt(76.25));
        assertEquals(8, corner[0], 1e-9);
        assertEquals(3.5, corner[1], 1e-9);
        assertEquals(0, ViewUtils.rotateAndScale(100, 0, 1, false, 5)[0], 0);
    }

    @Test
    public void speedSettingsReadBackEachTypeAndMinusOneOtherwise() {
        SpeedSettings settings = SpeedSettings.getInstance();
        // Type 4 reads -1 before anything is stored for it here.
        assertEquals(-1, settings.getSpeed(4));
        for (int type = 0; type <= 13; type++) {
            settings.setSpeed(type, 100 + type);
        }
        for (int type = 0; type <= 13; type++) {
            assertEquals(100 + type, settings.getSpeed(type));
        }
        // Types 0 to 13 are stored and read back; 14 is outside that range, so setting it has no
        // effect and it still reads -1.
        settings.setSpeed(14, 3);
        assertEquals(-1, settings.getSpeed(14));
    }
}
