package com.zero.dsa.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.sort.activity.QuickSortSimulatorActivity;
import com.zero.dsa.sort.widget.ZQuickSortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void sortsTheExampleOnTheViewAndOpensTheSimulator() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_test).performClick();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ZQuickSortView view = activity.findViewById(R.id.zquick_sort_view);

        activity.findViewById(R.id.btn_clear_bitree_history).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!(Boolean) ReflectionHelpers.getField(view, "finished")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        int[] sorted = activity.getResources().getIntArray(R.array.quick_sort_example);
        Arrays.sort(sorted);
        assertArrayEquals(sorted, ReflectionHelpers.<int[]>getField(activity, "data"));
        // The view replayed every swap on its own copy
        assertArrayEquals(sorted, ReflectionHelpers.<int[]>getField(view, "values"));

        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(QuickSortSimulatorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
