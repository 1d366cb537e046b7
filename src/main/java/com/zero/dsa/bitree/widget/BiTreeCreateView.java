/*
 * Builds a tree on the slot array that setNodes hands in; taps change it in place and getNodes
 * returns that same array. The array needs at least 32 entries, as slots go up to 31. onTouchEvent
 * maps a lift to a slot by row and column, and tap adds or removes nodes. onDraw places every slot
 * with centerX and centerY.
 */
package com.zero.dsa.bitree.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sszs.wejfo.baidu.R;

import java.util.Arrays;

/**
 * Shows the 31 slots of a five-level tree (slot 1 is the root, the children of slot p are 2p and
 * 2p+1). A tap on an empty place under a node adds a node with the next unused letter; a tap on a
 * node other than the root removes it with its subtree. Each level is one row and each slot takes
 * an equal share of its row.
 */
public class BiTreeCreateView extends View {

	private static final int LEVELS = 5;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int lineColor, emptyColor;
	private final float maxRadius;

	private String[] nodes;

	public BiTreeCreateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineColor = getResources().getColor(R.color.app_common_color);
		emptyColor = getResources().getColor(R.color.divider_color);
		maxRadius = getResources().getDimension(R.dimen.bitree_node_max_radius);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
		linePaint.setStyle(Paint.Style.STROKE);
		fillPaint.setColor(getResources().getColor(R.color.bitree_node_visited));
		textPaint.setColor(getResources().getColor(R.color.text_color_main));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setNodes(String[] nodes) {
		this.nodes = nodes;
		invalidate();
	}

	public String[] getNodes() {
		return nodes;
	}

	/**
	 * The level is the index of the highest set bit: slot 6, binary 110, is on level 2.
	 */
	private static int levelOf(int slot) {
		return 31 - Integer.numberOfLeadingZeros(slot);
	}

	private float centerX(int slot) {
		int level = levelOf(slot);
		// A slot is centred in its share of the row: slot 6 is the third of four on level 2,
		// centred at 5/8 of the width.
		return (float) getWidth() * (2 * (slot - (1 << level)) + 1) / (1 << (level + 1));
	}

	private float centerY(int slot) {
		return (float) getHeight() / LEVELS * (levelOf(slot) + 0.5f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The cast truncates toward zero, so a point slightly above or left of the view would
			// map to row or column 0, which the check below rejects. For example, on a 400 by 500
			// view a lift at (250, 230) gives level 2, index 2, slot 6.
			int level = (int) (event.getY() * LEVELS / getHeight());
			int index = (int) (event.getX() * (1 << level) / getWidth());
			// A finger lifted outside the view hits no slot.
			if (event.getY() >= 0 && level < LEVELS && event.getX() >= 0 && index < (1 << level)) {
				tap((1 << level) + index);
			}
		}
		return true;
	}

	private void tap(int slot) {
		if (nodes[slot] != null) {
			// Slot 1 is never removed by a tap.
			if (slot > 1) {
				remove(slot);
				invalidate();
			}
		} else if (nodes[slot / 2] != null) {
			String letter = nextLetter();
			// All 26 letters in use: nothing is added.
			if (letter != null) {
				nodes[slot] = letter;
				invalidate();
			}
		}
	}

	/**
	 * Recursion stops past the end of the array, below the last level; removed nodes free their
	 * letters for nextLetter.
	 */
	private void remove(int slot) {
		if (slot < nodes.length) {
			nodes[slot] = null;
			remove(2 * slot);
			remove(2 * slot + 1);
		}
	}

	private String nextLetter() {
		for (char c = 'A'; c <= 'Z'; c++) {
			// Returns the first unused letter, so with A, B and D in use the next node gets C.
			if (!Arrays.asList(nodes).contains(String.valueOf(c))) {
				return String.valueOf(c);
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(maxRadius,
				Math.min((float) getHeight() / LEVELS, getWidth() / 16f) * 0.4f);
		textPaint.setTextSize(radius);
		linePaint.setColor(lineColor);
		// Lines are drawn first so the circles drawn over them hide the line ends.
		for (int slot = 2; slot < nodes.length; slot++) {
			if (nodes[slot] != null) {
				canvas.drawLine(centerX(slot / 2), centerY(slot / 2), centerX(slot),
						centerY(slot), linePaint);
			}
		}
		// ascent is negative, so this offset moves the text down to centre it vertically on y.
		float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
		for (int slot = 1; slot < nodes.length; slot++) {
			float x = centerX(slot);
			float y = centerY(slot);
			if (nodes[slot] != null) {
				canvas.drawCircle(x, y, radius, fillPaint);
				linePaint.setColor(lineColor);
				canvas.drawCircle(x, y, radius, linePaint);
				canvas.drawText(nodes[slot], x, y + textOffset, textPaint);
			} else if (nodes[slot / 2] != null) {
				// A place where a tap adds a node.
				linePaint.setColor(lineColor);
				canvas.drawCircle(x, y, radius, linePaint);
				canvas.drawText("+", x, y + textOffset, textPaint);
			} else {
				linePaint.setColor(emptyColor);
				canvas.drawCircle(x, y, radius, linePaint);
			}
		}
	}
}
