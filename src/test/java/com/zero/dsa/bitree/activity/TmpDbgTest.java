package com.zero.dsa.bitree.activity;

import static org.robolectric.Shadows.shadowOf;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;
import com.sszs.wejfo.baidu.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TmpDbgTest {
    @Test
    public void t() throws Exception {
        Activity a = Robolectric.buildActivity(BiTreeTraversalActivity.class).setup().get();
        java.lang.reflect.Method m = ValueAnimator.class.getDeclaredMethod("getDurationScale");
        System.out.println("scale " + m.invoke(null));
        a.findViewById(R.id.iv_preorder).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            System.out.println(SystemClock.uptimeMillis() + " " + ((TextView) a.findViewById(R.id.tv_preorder)).getText());
        }
    }
}
