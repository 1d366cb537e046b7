/*
 * The create button opens the creator, and its result builds tree and enables play. play computes
 * the order's value string and starts the same order on BiTreeView. Each animEnd shows the visited
 * prefix and then schedules the next step after the pause, waits for a tap, or ends the run at the
 * last node. stop resets the run, the queued step and the drawing before every play, order change,
 * new tree and destroy.
 */
package com.zero.dsa.bitree.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.SpeedPopupActivity;
import com.zero.dsa.base.SpeedSettings;
import com.zero.dsa.bitree.model.BiTree;
import com.zero.dsa.bitree.widget.BiTreeView;
import com.zero.dsa.list.widget.AnimEndListener;
import com.zero.dsa.util.BiTreeUtil;

/**
 * Plays the chosen traversal order on a tree built in the creator, stepping by itself at the
 * chosen speed or once per tap in manual mode. The speed is remembered per order.
 */
public class BiTreeTraversalSimulatorActivity extends SpeedPopupActivity implements
		AnimEndListener {

	// Pause between two nodes at slow, medium and fast speed.
	private static final int[] PAUSES = {1500, 1000, 500};

	private BiTreeView treeView;
	private TextView resultLabel;
	private TextView playView;
	private TextView[] orderViews;

	/**
	 * Null until the creator returns; play stays disabled until then, so play never sees a null
	 * tree.
	 */
	private BiTree tree;
	// 0 pre-, 1 in-, 2 post-, 3 level-order; SpeedSettings keeps their speeds as types 4 to 7.
	private int order;
	private String orderString;
	private boolean playing;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextStepTask = new Runnable() {

		@Override
		public void run() {
			treeView.nextStep();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bitree_traversal_simulator;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.bitree_traversal_simulator);

		treeView = (BiTreeView) findView(R.id.bitree_simulator);
		treeView.setAnimEndListener(this);
		resultLabel = (TextView) findView(R.id.tv_traversal_result);
		playView = (TextView) findView(R.id.tv_play);
		playView.setOnClickListener(this);
		// Nothing to play until a tree comes back from the creator.
		playView.setEnabled(false);
		findView(R.id.tv_create_tree).setOnClickListener(this);

		orderViews = new TextView[] {(TextView) findView(R.id.tv_choose_preorder),
				(TextView) findView(R.id.tv_choose_inorder),
				(TextView) findView(R.id.tv_choose_postorder),
				(TextView) findView(R.id.tv_choose_levelorder)};
		for (TextView orderView : orderViews) {
			orderView.setOnClickListener(this);
		}
		chooseOrder(0);
	}

	/**
	 * Stops any run, selects the order and shows the speed stored for it.
	 */
	private void chooseOrder(int order) {
		// Choosing another order mid-run ends the run, so the label and highlights never mix two
		// orders.
		stop();
		this.order = order;
		for (int i = 0; i < orderViews.length; i++) {
			orderViews[i].setSelected(i == order);
		}
		// For example in-order, order 1, reads speed type 5.
		updateSpeed(SpeedSettings.getInstance().getSpeed(order + 4));
	}

	private void stop() {
		playing = false;
		// Removing the queued step keeps a pause that began before stop from advancing the reset
		// tree.
		handler.removeCallbacks(nextStepTask);
		setLocked(false);
		resultLabel.setText("");
		if (tree != null) {
			// setBiTree clears the highlights and cancels the running highlight without calling
			// animEnd.
			treeView.setBiTree(tree);
		}
	}

	private void play() {
		stop();
		playing = true;
		setLocked(true);
		switch (order) {
		case 0:
			// The string and the view's play follow the same order, so the first n letters of the
			// string are the nodes highlighted after n steps.
			orderString = tree.preOrder();
			treeView.playPreOrder();
			break;
		case 1:
			orderString = tree.inOrder();
			treeView.playInOrder();
			break;
		case 2:
			orderString = tree.postOrder();
			treeView.playPostOrder();
			break;
		case 3:
			orderString = tree.levelOrder();
			treeView.playLevelOrder();
			break;
		}
	}

	/**
	 * The speed cannot change during a run.
	 */
	private void setLocked(boolean locked) {
		this.locked = locked;
		setControlsEnabled(!locked);
	}

	@Override
	public void animEnd(View view) {
		// For example, pre-order ABDCE after three steps gives step 3 and the label ABD.
		int step = treeView.getStepLimit();
		resultLabel.setText(orderString.substring(0, step));
		if (step == treeView.getNodeCount()) {
			playing = false;
			setLocked(false);
		} else if (speed != 4) {
			// Speeds 1 to 3 index PAUSES, so speed 2 waits 1000 ms.
			handler.postDelayed(nextStepTask, PAUSES[speed - 1]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_create_tree:
			startActivityForResult(new Intent(this, BiTreeCreatorActivity.class), 1);
			break;
		case R.id.tv_play:
			play();
			break;
		case R.id.tv_next_step:
			// A tap during a highlight cancels it without animEnd, so its letter joins the label
			// when the next node's highlight ends.
			if (playing) {
				treeView.nextStep();
			}
			break;
		case R.id.tv_choose_preorder:
			chooseOrder(0);
			break;
		case R.id.tv_choose_inorder:
			chooseOrder(1);
			break;
		case R.id.tv_choose_postorder:
			chooseOrder(2);
			break;
		case R.id.tv_choose_levelorder:
			chooseOrder(3);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onSpeedChanged(int speed) {
		SpeedSettings.getInstance().setSpeed(order + 4, speed);
	}

	/**
	 * The creator answers with result code 1 and the node slots under "bitree_nodes".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			tree = BiTreeUtil.buildTree(data.getStringArrayExtra("bitree_nodes"));
			// stop redraws with the new tree and clears any run of the old one.
			stop();
			playView.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping removes the queued step so it does not run against a destroyed view.
		stop();
		super.onDestroy();
	}
}
