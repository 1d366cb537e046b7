/*
 * setBiTree shows a tree with no highlight. A play takes its order string from the tree and calls
 * nextStep, which counts one more shown node and runs a 600 ms fade. When the fade ends the
 * listener decides whether nextStep comes again. onDraw lays the tree out in rows by its height
 * and colours each node by its place in the order.
 */
package com.zero.dsa.bitree.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.bitree.model.BiTree;
import com.zero.dsa.bitree.model.TreeNode;
import com.zero.dsa.list.widget.AnimEndListener;

/**
 * Draws a binary tree as lettered circles joined by lines. A play highlights the first node of its
 * order; when a node's highlight ends the listener is told, and nextStep highlights the next one.
 * Node values must be single, distinct letters.
 */
public class BiTreeView extends View {

	private static final int STEP_DURATION = 600;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int normalColor, visitedColor, currentColor;
	private final float maxRadius;

	private BiTree tree;
	private AnimEndListener listener;
	private ValueAnimator animator;
	// Node values in the played order, and how many of them are shown so far.
	private String order;
	/**
	 * Counts the current node too: with stepLimit 3 the first two are visited and the third is
	 * fading in.
	 */
	private int stepLimit;
	// Progress of the current node's highlight, 0 to 1.
	private float fraction;

	public BiTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalColor = getResources().getColor(R.color.white);
		visitedColor = getResources().getColor(R.color.bitree_node_visited);
		currentColor = getResources().getColor(R.color.bitree_node_current);
		maxRadius = getResources().getDimension(R.dimen.bitree_node_max_radius);
		linePaint.setColor(getResources().getColor(R.color.app_common_color));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
		// Lines ignore the style; circles drawn with this paint are outlines.
		linePaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(getResources().getColor(R.color.text_color_main));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Shows the tree with no node highlighted.
	 */
	public void setBiTree(BiTree tree) {
		// The old highlight's end must not reach the listener once the tree is replaced.
		cancelAnimation();
		this.tree = tree;
		order = null;
		stepLimit = 0;
		invalidate();
	}

	public void setAnimEndListener(AnimEndListener listener) {
		this.listener = listener;
	}

	public void playPreOrder() {
		play(tree.preOrder());
	}

	public void playInOrder() {
		play(tree.inOrder());
	}

	public void playPostOrder() {
		play(tree.postOrder());
	}

	public void playLevelOrder() {
		play(tree.levelOrder());
	}

	private void play(String order) {
		this.order = order;
		stepLimit = 0;
		nextStep();
	}

	/**
	 * Highlights the next node of the order; after the last node it does nothing.
	 */
	public void nextStep() {
		if (stepLimit < order.length()) {
			stepLimit++;
			// Cancelling first keeps two fades from running at once when steps come faster than
			// 600 ms.
			cancelAnimation();
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(STEP_DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					fraction = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					// The listener must be set before a play, since this calls it without a check.
					listener.animEnd(BiTreeView.this);
				}
			});
			animator.start();
		}
	}

	/**
	 * Stops the running highlight without telling the listener.
	 */
	private void cancelAnimation() {
		if (animator != null) {
			// Listeners are removed first because cancel still calls onAnimationEnd, which would
			// report a step to the listener.
			animator.removeAllListeners();
			animator.cancel();
		}
	}

	/**
	 * The number of nodes shown so far in the current play.
	 */
	public int getStepLimit() {
		return stepLimit;
	}

	public int getNodeCount() {
		return tree.getNodeCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (tree != null) {
			int levels = tree.getHeight();
			float rowHeight = (float) getHeight() / levels;
			float cellWidth = (float) getWidth() / (1 << (levels - 1));
			// A tree of height 3 gives 3 rows and 4 bottom cells; the radius is 40% of the smaller
			// of a row and a cell, capped by maxRadius.
			float radius = Math.min(maxRadius, Math.min(rowHeight, cellWidth) * 0.4f);
			textPaint.setTextSize(radius);
			drawNode(canvas, tree.getRoot(), 0, 0, rowHeight, radius);
		}
	}

	private float centerX(int level, int index) {
		// index runs from 0 to 2^level - 1 within its level: level 1, index 1 is centred at 3/4 of
		// the width.
		return (float) getWidth() * (2 * index + 1) / (1 << (level + 1));
	}

	/**
	 * Draws the lines to the children and their subtrees first, so this node's circle covers the
	 * line ends.
	 */
	private void drawNode(Canvas canvas, TreeNode node, int level, int index, float rowHeight,
			float radius) {
		float x = centerX(level, index);
		float y = rowHeight * (level + 0.5f);
		if (node.left != null) {
			canvas.drawLine(x, y, centerX(level + 1, 2 * index), y + rowHeight, linePaint);
			drawNode(canvas, node.left, level + 1, 2 * index, rowHeight, radius);
		}
		if (node.right != null) {
			canvas.drawLine(x, y, centerX(level + 1, 2 * index + 1), y + rowHeight, linePaint);
			drawNode(canvas, node.right, level + 1, 2 * index + 1, rowHeight, radius);
		}
		// indexOf finds the node's step, which is why values must be distinct letters; -1 when no
		// play is shown.
		int position = order == null ? -1 : order.indexOf(node.value);
		// With order ABDCE and stepLimit 3, A and B are visited, D is current, and C and E stay
		// normal.
		fillPaint.setColor(position >= 0 && position < stepLimit - 1 ? visitedColor : normalColor);
		canvas.drawCircle(x, y, radius, fillPaint);
		if (position >= 0 && position == stepLimit - 1) {
			fillPaint.setColor(currentColor);
			// The current colour fades in over the white base as fraction goes from 0 to 1;
			// setColor at the next node restores full alpha, since a colour carries its own alpha.
			fillPaint.setAlpha((int) (255 * fraction));
			canvas.drawCircle(x, y, radius, fillPaint);
		}
		canvas.drawCircle(x, y, radius, linePaint);
		canvas.drawText(node.value, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
