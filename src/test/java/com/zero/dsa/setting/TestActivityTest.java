/*
 * Reaches the test screen the way a user would, through the settings screen's test row with the
 * app flagged debuggable. It then plays the screen's quick sort example to the end and checks both
 * the simulated time this took and the sorted data. Last, it checks that the screen's other button
 * opens the simulator.
 */
package com.zero.dsa.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.sort.QuickSortPlayer;
import com.zero.dsa.sort.activity.QuickSortSimulatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void sortsTheExampleOnTheViewAndOpensTheSimulator() throws Exception {
        // Set before SettingActivity is built, so that screen is created with the flag already on.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_test).performClick();
        // The intent that the click started is replayed to build TestActivity, so the screen gets
        // whatever extras the settings row put on it.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.btn_clear_bitree_history).performClick();
        // Steps resume as each of the 14 animations ends, and 800 ms after each of the 10 marker moves
        assertEquals(14 * 500 + 10 * 800, QuickSortPlayer.playToEnd(activity), 1000);
        int[] sorted = activity.getResources().getIntArray(R.array.quick_sort_example);
        Arrays.sort(sorted);
        // data is the activity's private array, read by reflection and expected to equal the
        // example resource in ascending order.
        assertArrayEquals(sorted, ReflectionHelpers.<int[]>getField(activity, "data"));

        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(QuickSortSimulatorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
