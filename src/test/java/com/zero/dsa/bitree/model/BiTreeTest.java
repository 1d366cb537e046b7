/*
 * Checks the binary-tree model and its utilities: building a tree from a preorder string with '#'
 * for empty children, then reading back its traversals and measurements. It also converts between
 * slot arrays and padded text, and stores a short input history in the app's context. The history
 * test expects an empty store at its start, since it first expects loadHistory to return null.
 */
package com.zero.dsa.bitree.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zero.dsa.util.BiTreeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiTreeTest {

    @Test
    public void buildsFromStringAndMeasures() {
        // Preorder with '#' as an empty child gives A(B(D(-,G),E),C(-,F(H,I))). The longest paths,
        // such as A-B-D-G or A-C-F-I, have four nodes, so the height is 4. A value that is not in
        // the tree, such as Z, reports depth 0.
        BiTree tree = new BiTree().buildFromString("ABD#G##E##C#FH##I##");
        assertEquals("ABDGECFHI", tree.preOrder());
        assertEquals("DGBEACHFI", tree.inOrder());
        assertEquals("GDEBHIFCA", tree.postOrder());
        assertEquals("ABCDEFGHI", tree.levelOrder());
        assertEquals(4, tree.getHeight());
        assertEquals(1, tree.getDepthOf("A"));
        assertEquals(3, tree.getDepthOf("E"));
        assertEquals(4, tree.getDepthOf("I"));
        assertEquals(0, tree.getDepthOf("Z"));
        assertEquals(9, tree.getNodeCount());
    }

    @Test
    public void slotsAndTextRoundTrip() {
        // The slots read as a level-order array: B and C are A's children, index 3 is empty, and D
        // at index 4 is B's right child, which is why preorder is ABDC. toText pads the remaining
        // slots with '#'.
        String[] slots = BiTreeUtil.toSlots("ABC#D");
        String text = BiTreeUtil.toText(slots);
        assertEquals("ABC#D##########################", text);
        assertArrayEquals(slots, BiTreeUtil.toSlots(text));
        BiTree tree = BiTreeUtil.buildTree(slots);
        assertEquals("ABDC", tree.preOrder());
        assertEquals("BDAC", tree.inOrder());
        assertEquals(3, tree.getHeight());
    }

    @Test
    public void historyKeepsEightNewestFirstWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(BiTreeUtil.loadHistory(context));
        // Nine saves, A to I, overflow the eight-entry limit, so A is dropped. Saving E again
        // moves it to the front instead of adding a second copy.
        for (char c = 'A'; c <= 'I'; c++) {
            BiTreeUtil.saveHistory(context, String.valueOf(c));
        }
        assertArrayEquals(new String[] {"I", "H", "G", "F", "E", "D", "C", "B"},
                BiTreeUtil.loadHistory(context));
        BiTreeUtil.saveHistory(context, "E");
        assertArrayEquals(new String[] {"E", "I", "H", "G", "F", "D", "C", "B"},
                BiTreeUtil.loadHistory(context));
    }
}
