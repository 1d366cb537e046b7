/*
 * Demonstrates the four traversal orders on one sample tree, drawn in four BiTreeViews, each with
 * a play icon, a code icon and a label. Playing a view starts a loop: when a step's animation ends
 * the view calls animEnd, which posts a message to the handler while steps remain. The handler
 * advances that view with nextStep, and the label shows the visited letters as a prefix of the
 * precomputed traversal string. Code icons open the C and Java listings through showCode, and a
 * link opens the traversal simulator.
 */
package com.zero.dsa.bitree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.bitree.model.BiTree;
import com.zero.dsa.bitree.widget.BiTreeView;
import com.zero.dsa.list.widget.AnimEndListener;

public class BiTreeTraversalActivity extends BaseActivity implements View.OnClickListener,
		AnimEndListener {

	private TextView preOrderLabel, inOrderLabel, postOrderLabel, levelOrderLabel;
	private ImageView preOrderIcon, inOrderIcon, postOrderIcon, levelOrderIcon;
	private String preOrderString, inOrderString, postOrderString, levelOrderString;
	private BiTreeView preOrderView, inOrderView, postOrderView, levelOrderView;
	
	/**
	 * Message codes 1 to 4 pick the pre, in, post and level-order view. Posting defers nextStep
	 * until after the current animEnd callback returns, so it is never called from inside the
	 * view's own callback.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				preOrderView.nextStep();
				break;
			case 2:
				inOrderView.nextStep();
				break;
			case 3:
				postOrderView.nextStep();
				break;
			case 4:
				levelOrderView.nextStep();
				break;
			}
		}
		
	};
	
	/**
	 * All four views share one BiTree, and each traversal string is worked out once. The sample
	 * string gives the pre-order ABDGECFHI, the in-order DGBEACHFI, the post-order GDEBHIFCA and
	 * the level-order ABCDEFGHI, nine nodes in all.
	 */
	private void initTrees() {
		
		BiTree tree = new BiTree();
		tree.buildFromString("ABD#G##E##C#FH##I##");
		
		preOrderView.setBiTree(tree);
		inOrderView.setBiTree(tree);
		postOrderView.setBiTree(tree);
		levelOrderView.setBiTree(tree);
		
		preOrderString = tree.preOrder();
		inOrderString = tree.inOrder();
		postOrderString = tree.postOrder();
		levelOrderString = tree.levelOrder();
	}
	
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		setTitle(R.string.bitree_traversal);

		preOrderView = (BiTreeView) findViewById(R.id.bitree_preorder);
		inOrderView = (BiTreeView) findViewById(R.id.bitree_inorder);
		postOrderView = (BiTreeView) findViewById(R.id.bitree_postorder);
		levelOrderView = (BiTreeView) findViewById(R.id.bitree_levelorder);
		
		findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
		
		preOrderView.setAnimEndListener(this);
		inOrderView.setAnimEndListener(this);
		postOrderView.setAnimEndListener(this);
		levelOrderView.setAnimEndListener(this);
		
		preOrderLabel = (TextView) findViewById(R.id.tv_preorder);
		inOrderLabel = (TextView) findViewById(R.id.tv_inorder);
		postOrderLabel = (TextView) findViewById(R.id.tv_postorder);
		levelOrderLabel = (TextView) findViewById(R.id.tv_levelorder);
		
		preOrderIcon = (ImageView) findViewById(R.id.iv_preorder);
		inOrderIcon = (ImageView) findViewById(R.id.iv_inorder);
		postOrderIcon = (ImageView) findViewById(R.id.iv_postorder);
		levelOrderIcon = (ImageView) findViewById(R.id.iv_levelorder);
		
		preOrderIcon.setOnClickListener(this);
		inOrderIcon.setOnClickListener(this);
		postOrderIcon.setOnClickListener(this);
		levelOrderIcon.setOnClickListener(this);

		findViewById(R.id.iv_code_preorder).setOnClickListener(this);
		findViewById(R.id.iv_code_inorder).setOnClickListener(this);
		findViewById(R.id.iv_code_postorder).setOnClickListener(this);
		findViewById(R.id.iv_code_levelorder).setOnClickListener(this);
		
		initTrees();
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bitree_traversal;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goto_simulator:
			startActivity(new Intent(this, BiTreeTraversalSimulatorActivity.class));
			break;
		case R.id.iv_preorder:
			EventTracker.getInstance().trackEvent(this, "bitree_preorder_traversal_eg_play");
			preOrderView.playPreOrder();
			break;
		case R.id.iv_inorder:
			EventTracker.getInstance().trackEvent(this, "bitree_inorder_traversal_eg_play");
			inOrderView.playInOrder();
			break;
		case R.id.iv_postorder:
			EventTracker.getInstance().trackEvent(this, "bitree_postorder_traversal_eg_play");
			postOrderView.playPostOrder();
			break;
		case R.id.iv_levelorder:
			EventTracker.getInstance().trackEvent(this, "bitree_levelorder_traversal_eg_play");
			levelOrderView.playLevelOrder();
			break;
		// Each code icon passes the title and the C and Java raw listings for its order.
		case R.id.iv_code_preorder:
			EventTracker.getInstance().trackEvent(this, "bitree_preorder_traversal_code");
			showCode(R.string.preorder, R.raw.bitree_preorder_traversal_c, R.raw.bitree_preorder_traversal_java);
			break;
		case R.id.iv_code_inorder:
			EventTracker.getInstance().trackEvent(this, "bitree_inorder_traversal_code");
			showCode(R.string.inorder, R.raw.bitree_inorder_traversal_c, R.raw.bitree_inorder_traversal_java);
			break;
		case R.id.iv_code_postorder:
			EventTracker.getInstance().trackEvent(this, "bitree_postorder_traversal_code");
			showCode(R.string.postorder, R.raw.bitree_postorder_traversal_c, R.raw.bitree_postorder_traversal_java);
			break;
		case R.id.iv_code_levelorder:
			EventTracker.getInstance().trackEvent(this, "bitree_levelorder_traversal_code");
			showCode(R.string.levelorder, R.raw.bitree_levelorder_traversal_c, R.raw.bitree_levelorder_traversal_java);
			break;
		}
	}

	/**
	 * Drives the step loop for whichever view finished an animation, matched by view id.
	 */
	@Override
	public void animEnd(View view) {
		int id = view.getId();
		// One count serves all four views because they show the same tree.
		int count = preOrderView.getNodeCount();
		if (id == R.id.bitree_preorder) {
			int currentStep = preOrderView.getStepLimit();
			// When the step limit exceeds the count the loop stops. Otherwise the label shows a
			// prefix, so a limit of 3 shows "ABD" for pre-order.
			if (currentStep <= count) {
				handler.sendEmptyMessage(1);
				preOrderLabel.setText(preOrderString.substring(0, currentStep));
			}
		} else if (id == R.id.bitree_inorder) {
			int currentStep = inOrderView.getStepLimit();
			if (currentStep <= count) {
				handler.sendEmptyMessage(2);
				// With a step limit of 3 this shows "DGB".
				inOrderLabel.setText(inOrderString.substring(0, currentStep));
			}
		} else if (id == R.id.bitree_postorder) {
			int currentStep = postOrderView.getStepLimit();
			if (currentStep <= count) {
				handler.sendEmptyMessage(3);
				postOrderLabel.setText(postOrderString.substring(0, currentStep));
			}
		} else if (id == R.id.bitree_levelorder) {
			int currentStep = levelOrderView.getStepLimit();
			if (currentStep <= count) {
				handler.sendEmptyMessage(4);
				levelOrderLabel.setText(levelOrderString.substring(0, currentStep));
			}
		}
	}

}
