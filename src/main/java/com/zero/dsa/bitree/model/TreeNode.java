/*
 * Mutable binary tree node with a string value and left and right links, where null means no
 * subtree.
 */
package com.zero.dsa.bitree.model;

public class TreeNode {
	public String value;
	public TreeNode left;
	public TreeNode right;
}
