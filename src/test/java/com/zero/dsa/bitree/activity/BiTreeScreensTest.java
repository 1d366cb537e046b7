/*
 * Robolectric tests that work the binary tree screens through their views. They cover the intro's
 * superscript text, the four animated traversal examples and their code links, the simulator
 * playing a created tree at several speeds, and the creator's editing, saving, history and result.
 * With frames paused, idle advances time in 16 ms frames, so animated results are checked at set
 * moments. tap turns a slot number into a touch on the creator view, and pickSpeed chooses an
 * option from the speed popup.
 */
package com.zero.dsa.bitree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.CodePreviewActivity;
import com.zero.dsa.base.SpeedSettings;
import com.zero.dsa.bitree.widget.BiTreeCreateView;
import com.zero.dsa.util.BiTreeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BiTreeScreensTest {

    @Before
    public void pauseFrames() {
        // Animation frames then come only as the clock moves, as on a device.
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock a frame at a time. */
    private static void idle(long millis) {
        // Rounds up to whole frames. E.g. idle(100) runs 7 steps, which is 112 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Picks a speed from the speed popup. */
    private static void pickSpeed(Activity activity, int optionId) {
        click(activity, R.id.speed_layout);
        // The popup opened by the click is the latest one, and the option is clicked inside its
        // content.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(optionId).performClick();
    }

    /** Taps the centre of a slot's cell: five equal rows, each slot an equal share of its row. */
    private static void tap(View view, int slot) {
        // Slots count from 1 as in a heap, with slot s on level floor(log2 s), found from its
        // highest set bit. E.g. slot 5 is on level 2.
        int level = 31 - Integer.numberOfLeadingZeros(slot);
        // E.g. slot 5: level 2 holds 4 slots and slot 5 is the second, so x = width * 3 / 8 and y
        // = height * 2.5 / 5, the middle. Slot 1 gives x = width / 2 and y = height / 10.
        float x = view.getWidth() * (2 * (slot - (1 << level)) + 1f) / (2 << level);
        float y = view.getHeight() * (level + 0.5f) / 5;
        // A down and an up at the same point, which the view takes as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void introShowsPowersAsSuperscripts() {
        Activity activity = Robolectric.buildActivity(BiTreeIntroActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.tv_bitree_attribute)).getText();
        SuperscriptSpan[] spans = text.getSpans(0, text.length(), SuperscriptSpan.class);
        // Exactly two superscripts: the one for i-1 comes before the one for k.
        assertEquals(2, spans.length);
        assertEquals("i-1", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("k", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void examplesPlayEachOrderAndOpenItsCode() {
        Activity activity = Robolectric.buildActivity(BiTreeTraversalActivity.class).setup().get();
        int[] icons = {R.id.iv_preorder, R.id.iv_inorder, R.id.iv_postorder, R.id.iv_levelorder};
        int[] labels = {R.id.tv_preorder, R.id.tv_inorder, R.id.tv_postorder, R.id.tv_levelorder};
        // The expected visiting order of each example, listed in the same order as icons and
        // labels.
        String[] orders = {"ABDGECFHI", "DGBEACHFI", "GDEBHIFCA", "ABCDEFGHI"};
        // All four examples are started before any time passes, so they run side by side.
        for (int icon : icons) {
            click(activity, icon);
        }
        // After one second each label shows only its first node.
        idle(1000);
        for (int i = 0; i < 4; i++) {
            assertEquals(orders[i].substring(0, 1), text(activity, labels[i]));
        }
        // Twenty seconds is long enough for every order to be complete.
        idle(20000);
        for (int i = 0; i < 4; i++) {
            assertEquals(orders[i], text(activity, labels[i]));
        }

        // The code button for post-order opens CodePreviewActivity with the title and the C and
        // Java raw resources as extras.
        click(activity, R.id.iv_code_postorder);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CodePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.string.postorder, intent.getIntExtra("title_res", 0));
        assertEquals(R.raw.bitree_postorder_traversal_c, intent.getIntExtra("c_raw_res", 0));
        assertEquals(R.raw.bitree_postorder_traversal_java, intent.getIntExtra("java_raw_res", 0));
    }

    @Test
    public void simulatorPlaysCreatedTreeAtRememberedSpeeds() {
        Activity activity = Robolectric.buildActivity(BiTreeTraversalSimulatorActivity.class).setup().get();
        // Play stays disabled until a tree exists.
        assertFalse(activity.findViewById(R.id.tv_play).isEnabled());
        click(activity, R.id.tv_create_tree);
        // The creator is built from the very intent the simulator sent for a result. Its result is
        // then handed back by hand, since the test runs each activity separately.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity creator = Robolectric.buildActivity(BiTreeCreatorActivity.class, request).setup().get();
        ((BiTreeCreateView) creator.findViewById(R.id.bitree_create_view)).setNodes(BiTreeUtil.toSlots("ABC#D"));
        click(creator, R.id.tv_confirm);
        shadowOf(activity).receiveResult(request, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());

        // Pre-order at fast: 4 nodes of 600 ms with 500 ms pauses.
        pickSpeed(activity, R.id.tv_speed_fast);
        click(activity, R.id.tv_play);
        assertFalse(activity.findViewById(R.id.speed_layout).isEnabled());
        // Four nodes of 600 ms plus three pauses of 500 ms take 3900 ms, so 4500 ms covers the
        // whole pre-order. The speed choice is locked while playing and unlocked after.
        idle(4500);
        assertEquals("ABDC", text(activity, R.id.tv_traversal_result));
        assertTrue(activity.findViewById(R.id.speed_layout).isEnabled());

        // Level order at slow is not done in the same time.
        click(activity, R.id.tv_choose_levelorder);
        pickSpeed(activity, R.id.tv_speed_slow);
        click(activity, R.id.tv_play);
        idle(4000);
        // At slow speed, four seconds gets through only two of the four nodes, and eight seconds
        // through all of them.
        assertEquals("AB", text(activity, R.id.tv_traversal_result));
        idle(4000);
        assertEquals("ABCD", text(activity, R.id.tv_traversal_result));

        // In-order by hand: one node per tap.
        click(activity, R.id.tv_choose_inorder);
        pickSpeed(activity, R.id.tv_manual);
        click(activity, R.id.tv_play);
        // In manual mode the first node shows and the traversal then waits for the next step
        // button.
        idle(3000);
        assertEquals("B", text(activity, R.id.tv_traversal_result));
        click(activity, R.id.tv_next_step);
        idle(3000);
        assertEquals("BD", text(activity, R.id.tv_traversal_result));

        // Each pick above left its own stored value in the shared SpeedSettings, and the picks are
        // still there after switching traversals.
        assertEquals(3, SpeedSettings.getInstance().getSpeed(4));
        assertEquals(4, SpeedSettings.getInstance().getSpeed(5));
        assertEquals(1, SpeedSettings.getInstance().getSpeed(7));
        click(activity, R.id.tv_choose_preorder);
        // Pre-order comes back in its remembered fast mode, so the next step button is off.
        assertEquals(activity.getString(R.string.fast), text(activity, R.id.tv_mode));
        assertFalse(activity.findViewById(R.id.tv_next_step).isEnabled());
        // A fresh activity reads the stored speeds: in-order opens in manual mode with next step
        // enabled.
        Activity reopened = Robolectric.buildActivity(BiTreeTraversalSimulatorActivity.class).setup().get();
        click(reopened, R.id.tv_choose_inorder);
        assertEquals(activity.getString(R.string.manual), text(reopened, R.id.tv_mode));
        assertTrue(reopened.findViewById(R.id.tv_next_step).isEnabled());
    }

    @Test
    public void creatorEditsSavesReloadsAndReturnsTree() {
        BiTreeCreatorActivity creator = Robolectric.buildActivity(BiTreeCreatorActivity.class).setup().get();
        // Runs 7 frames, 112 ms, so the views have a size before they are tapped.
        idle(100); // lays the views out
        ViewGroup content = creator.findViewById(android.R.id.content);
        // The guide layer covers the screen until tapped.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        // History stays disabled until a tree has been saved.
        assertFalse(creator.findViewById(R.id.tv_history).isEnabled());

        BiTreeCreateView view = creator.findViewById(R.id.bitree_create_view);
        // nodes is read only once, and the asserts below see the taps through it, so the view
        // edits this same array.
        String[] nodes = view.getNodes();
        // Slots 2, 3 and 5 are the root's left and right children and the left child's right
        // child. They get B, C and D in turn.
        tap(view, 2);
        tap(view, 3);
        tap(view, 5);
        tap(view, 8); // under an empty slot: nothing
        tap(view, 1); // the root stays
        assertEquals("ABCD", nodes[1] + nodes[2] + nodes[3] + nodes[5]);
        assertNull(nodes[8]);
        // Saving shows the toast and unlocks both history controls.
        click(creator, R.id.tv_save);
        assertEquals(creator.getString(R.string.save_bitree_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(creator.findViewById(R.id.tv_history).isEnabled());
        assertTrue(creator.findViewById(R.id.iv_history).isEnabled());

        tap(view, 2); // removes B with D below it
        assertNull(nodes[2]);
        assertNull(nodes[5]);
        tap(view, 2); // the first unused letter comes back
        assertEquals("B", nodes[2]);

        // The history popup lists saved trees; the first row is the tree just saved, shown as
        // ABDC.
        click(creator, R.id.ll_history);
        LinearLayout rows = (LinearLayout) creator.historyPopup.getContentView();
        TextView row = (TextView) rows.getChildAt(0);
        assertEquals("ABDC", row.getText().toString());
        // Picking the row restores the saved tree, so D is back in slot 5.
        row.performClick();
        assertEquals("D", view.getNodes()[5]);

        click(creator, R.id.tv_confirm);
        // The creator returns code 1, and its bitree_nodes extra holds the same tree as the view,
        // compared through toText.
        assertEquals(1, shadowOf(creator).getResultCode());
        String[] returned = shadowOf(creator).getResultIntent().getStringArrayExtra("bitree_nodes");
        assertEquals(BiTreeUtil.toText(view.getNodes()), BiTreeUtil.toText(returned));

        // A second open shows no guide layer, only the content itself.
        Activity again = Robolectric.buildActivity(BiTreeCreatorActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
    }
}
