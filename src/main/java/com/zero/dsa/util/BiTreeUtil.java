/*
 * Converts binary trees between three forms. Text has one character per node and '#' for an empty
 * position. A level-order slot array is indexed from 1, with the children of slot i at 2i and
 * 2i+1. The third form is a linked TreeNode tree. toSlots followed by buildTree turns text into a
 * tree, and toText reverses toSlots. It also keeps recent tree strings in preferences as one
 * comma-separated value, newest first, which saveHistory caps at 8 entries.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zero.dsa.bitree.model.BiTree;
import com.zero.dsa.bitree.model.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BiTreeUtil {
    /**
     * Links the children of the node at slot p: a non-empty slot 2p becomes its left child and a
     * non-empty slot 2p+1 its right, recursing into each. With the 32-slot arrays from toSlots,
     * children are read only for p up to 15, so 2p+1 stays within 31.
     */
    private static TreeNode fillChildren(TreeNode parent, String[] slots, int p) {
        if (2 * p < slots.length) {
            if (!TextUtils.isEmpty(slots[2 * p])) {
                TreeNode leftChild = new TreeNode();
                leftChild.value = slots[2 * p];
                parent.left = leftChild;
                fillChildren(parent.left, slots, 2 * p);
            }
            if (!TextUtils.isEmpty(slots[2 * p + 1])) {
                TreeNode rightChild = new TreeNode();
                rightChild.value = slots[2 * p + 1];
                parent.right = rightChild;
                fillChildren(parent.right, slots, 2 * p + 1);
            }
        }
        return parent;
    }

    /**
     * slots[1] is the root and slots[0] is ignored. For example, toSlots("AB#C") yields A at 1, B
     * at 2, null at 3 and C at 4, so A gets left child B and B gets left child C.
     */
    public static final BiTree buildTree(String[] slots) {
        TreeNode rootNode = new TreeNode();
        rootNode.value = slots[1];
        fillChildren(rootNode, slots, 1);
        return new BiTree(rootNode);
    }

    public static void saveHistory(Context context, String tree) {
        Log.d("BiTree", "save bitree " + tree);
        String saved = PrefUtils.get(context, "saved_bitree_history", "");
        if (TextUtils.isEmpty(saved)) {
            PrefUtils.put(context, "saved_bitree_history", tree);
        }
        String[] trees = saved.split(",");
        if (MathFormatter.contains(trees, tree)) {
            List<String> list = new ArrayList<>(Arrays.asList(trees));
            //二叉树已存在，去掉原有的，插入最前最新
            list.remove(tree);
            list.add(0, tree);
            writeHistory(context, list);
        } else {
            //不存在
            if (trees.length == 8) {
                //去掉尾部最老的，并插入最前面最新的
                List<String> list = new ArrayList<>(Arrays.asList(trees));
                list.remove(list.size() - 1);
                list.add(0, tree);
                writeHistory(context, list);
            } else {
                // With fewer than 8 entries, the new tree plus a trailing comma is prepended to
                // the raw stored string.
                StringBuilder builder = new StringBuilder(saved);
                builder.insert(0, tree + ",");
                PrefUtils.put(context, "saved_bitree_history", builder.toString());
            }
        }
    }

    private static void writeHistory(Context context, List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(",");
            }
            PrefUtils.put(context, "saved_bitree_history", builder.toString());
        }
    }

    /**
     * Returns null, not an empty array, when nothing has been saved, so callers must check for
     * null.
     */
    public static String[] loadHistory(Context context) {
        String saved = PrefUtils.get(context, "saved_bitree_history", "");
        String[] trees = null;
        if (!TextUtils.isEmpty(saved)) {
            trees = saved.split(",");
        }
        return trees;
    }

    //i节点的左孩子是2*i节点
    //i节点的右孩子是2*i+1节点
    //i节点的父节点是 i/2节点
    //二叉树的根是slots[1]
    public static final String[] toSlots(String tree) {
        // Each character fills slot i+1, so tree may hold at most 31 characters; later slots stay
        // null.
        String[] slots = new String[32];
        for (int i = 0; i < tree.length(); i++) {
            String node = String.valueOf(tree.charAt(i));
            if ("#".equals(node)) {
                slots[i + 1] = null;//解析到#，该节点为空
            } else {
                slots[i + 1] = node;//非#，有可能有左右孩子
            }
        }
        return slots;
    }

    /**
     * Emits one character per slot from index 1, with '#' for null or empty, so the result always
     * has slots.length - 1 characters. The 32 slots from "AB#C" give "AB#C" followed by 27 '#'.
     */
    public static final String toText(String[] slots) {
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < slots.length; i++) {
            if (TextUtils.isEmpty(slots[i])) {
                builder.append("#");
            } else {
                builder.append(slots[i]);
            }
        }
        return builder.toString();
    }
}
