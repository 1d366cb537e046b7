/*
 * Binary tree of string values, built from a pre-order sequence in which "#" or null marks an
 * empty subtree. It offers four traversals, height and value depth. The build cursor index and the
 * traversal buffer are static, so every instance shares them. Builds and traversals across all
 * trees must run one at a time, and each traversal clears the buffer before filling it.
 */
package com.zero.dsa.bitree.model;

import java.util.ArrayDeque;
import java.util.Queue;

public class BiTree {
	private TreeNode root;
	
	/**
	 * Next array position for buildNode to read, shared by every instance; buildFromArray resets
	 * it.
	 */
	private static int index = 0;
	private static StringBuilder buffer;
	
	public BiTree() {
		root = new TreeNode();
	}
	
	public BiTree(TreeNode root) {
		this.root = root;
	}
	
	/**
	 * Returns the 1-based depth of a value that occurs once, or 0 if it is absent. In the sample
	 * tree, "G" returns 1 at G, then 2 at D, 3 at B and 4 at A.
	 */
	private int depthOfValue(TreeNode node, String value) {
		if (node.value.equals(value)) {
			return 1;
		} else {
			int depthLeft = 0, depthRight = 0, depth = 0;
			if (node.left != null) 
				depthLeft = depthOfValue(node.left, value);
			if (node.right != null)
				depthRight = depthOfValue(node.right, value);
			if (depthLeft > 0 && depthRight == 0) {
				depth = depthLeft;
			} else if (depthRight > 0 && depthLeft == 0) {
				depth = depthRight;
			}
			return depthLeft == 0 && depthRight == 0 ? depth : 1 + depth;
		}
	}
	
	private void appendPreOrder(TreeNode root) {
		if (root != null) {
			buffer.append(root.value);
			appendPreOrder(root.left);
			appendPreOrder(root.right);
		}
	}
	
	private void appendInOrder(TreeNode root) {
		if (root != null) {
			appendInOrder(root.left);
			buffer.append(root.value);
			appendInOrder(root.right);
		}
	}
	
	private void appendPostOrder(TreeNode root) {
		if (root != null) {
			appendPostOrder(root.left);
			appendPostOrder(root.right);
			buffer.append(root.value);
		}
	}
	
	/**
	 * Peeking, then enqueuing the children, then polling gives the same order as polling first, so
	 * nodes come out level by level from left to right.
	 */
	private void appendLevelOrder(TreeNode root) {
		if (root != null) {
			Queue<TreeNode> queue = new ArrayDeque<TreeNode>();
			queue.add(root);
			while (!queue.isEmpty()) {
				TreeNode node = queue.peek();
				buffer.append(node.value);
				if (node.left != null) {
					queue.add(node.left);
				} 
				if (node.right != null) {
					queue.add(node.right);
				} 
				queue.poll();
			}
		}
	}
	
	/**
	 * An empty subtree counts 0 and a leaf 1; the nine-node sample tree has height 4.
	 */
	public int computeHeight(TreeNode node) {
		if (node == null) {
			return 0;
		} else {
			int hl = computeHeight(node.left);
			int hr = computeHeight(node.right);
			return hl > hr ? hl + 1 : hr + 1;
		}
	}
	
	public TreeNode getRoot() {
		return root;
	}
	
	/**
	 * index is the position of this node's value, while the static BiTree.index hands out the next
	 * positions, so the children read theirs in pre-order. A null or "#" gives a null subtree. If
	 * the array runs out, the given node comes back with a null value and no children.
	 */
	public TreeNode buildNode(TreeNode node, String[] values, int index) {
		if (index < values.length) {
			TreeNode left;
			TreeNode right;
			String data = values[index];
			if (data != null && !data.equals("#")) {
				left = new TreeNode();
				right = new TreeNode();
				
				node.value = data;
				node.left = buildNode(left, values, BiTree.index ++);
				node.right = buildNode(right, values, BiTree.index ++);
				return node;			
			}
			else { // null or "#" marks an empty subtree
				return null;
			}
		}
		return node;
	}
	
	/**
	 * Each character becomes one node value, so values are always a single character.
	 */
	public BiTree buildFromString(String tree) {
		String[] array = new String[tree.length()];
		for (int i = 0; i < tree.length(); i++) {
			array[i] = String.valueOf(tree.charAt(i));
		}
		return buildFromArray(array);
	}
	
	public BiTree buildFromArray(String[] array) {
		// The root reads position 0 and leaves the cursor at 1 for its left child; without this
		// reset a second build would read past earlier data.
		index = 0;
		buildNode(root, array, index ++);
		return this;
	}
	
	public int getHeight() {
		return computeHeight(root);
	}
	
	public int getDepthOf(String value) {
		return depthOfValue(root, value);
	}
	
	public String preOrder() {
		if (buffer == null) {
			buffer = new StringBuilder();
		}
		// Empties the shared buffer so output from an earlier traversal on any tree is not
		// prepended.
		buffer.delete(0, buffer.length());
		appendPreOrder(root);
		return buffer.toString();
	}
	
	public String inOrder() {
		if (buffer == null) {
			buffer = new StringBuilder();
		}
		buffer.delete(0, buffer.length());
		appendInOrder(root);
		return buffer.toString();
	}
	
	public String postOrder() {
		if (buffer == null) {
			buffer = new StringBuilder();
		}
		buffer.delete(0, buffer.length());
		appendPostOrder(root);
		return buffer.toString();
	}
	
	public String levelOrder() {
		if (buffer == null) {
			buffer = new StringBuilder();
		}
		buffer.delete(0, buffer.length());
		appendLevelOrder(root);
		return buffer.toString();
	}
	
	/**
	 * Equals the node count only while every value is one character, as buildFromString makes
	 * them. It also overwrites the shared buffer. The sample tree gives 9.
	 */
	public int getNodeCount() {
		return preOrder().length();
	}

}
