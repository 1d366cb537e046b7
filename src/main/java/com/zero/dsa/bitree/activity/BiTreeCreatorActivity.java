/*
 * Screen where the user edits a binary tree in a BiTreeCreateView, which starts with a single root
 * node "A". The tree is passed around as a String[] of slots, and BiTreeUtil turns slots into text
 * for history and event tracking, and back. Confirming saves the tree to history and returns the
 * slots to the caller, while saving only stores it. The history popup is built once, refilled from
 * stored history each time it opens, and loads the chosen entry back into the editor. A guide
 * overlay is shown on the first visit only.
 */
package com.zero.dsa.bitree.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.bitree.model.BiTree;
import com.zero.dsa.bitree.widget.BiTreeCreateView;
import com.zero.dsa.util.BiTreeUtil;
import com.zero.dsa.util.GuideStore;
import com.zero.dsa.util.ToastUtils;
import com.zero.dsa.util.ViewUtils;
import com.zero.dsa.widget.GuideOverlay;

import java.util.HashMap;

public class BiTreeCreatorActivity extends BaseActivity implements
		View.OnClickListener {

	protected PopupWindow historyPopup;
	private ImageView historyIcon;
	private TextView historyText;
	private BiTreeCreateView createView;

	private GuideOverlay guide;
	private View guidePlace;

	/**
	 * Only changes the look of the history label and icon; the ll_history container keeps its
	 * click listener.
	 */
	private void setHistoryEnabled(boolean enabled) {
		historyText.setEnabled(enabled);
		historyIcon.setEnabled(enabled);
	}

	/**
	 * Saves to history, logs the text form, hands the slot array back under "bitree_nodes" and
	 * closes the screen.
	 */
	private void confirmTree() {
		String[] nodes = createView.getNodes();
		String text = BiTreeUtil.toText(nodes);
		BiTreeUtil.saveHistory(this, text);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bitree_string", text);
		EventTracker.getInstance().trackEvent(this,
				"bitree_creator_confirm_click", params);
		Intent intent = new Intent();
		intent.putExtra("bitree_nodes", nodes);
		// The result code is 1 rather than RESULT_OK, so the caller has to compare against 1.
		setResult(1, intent);
		finish();
	}

	/**
	 * The guide is marked as shown as soon as it is displayed, so it does not return even if the
	 * user leaves without tapping it.
	 */
	private void showGuide() {
		if (!GuideStore.isBiTreeCreatorGuideShown(this)) {
			View guideView = LayoutInflater.from(this).inflate(
					R.layout.bitree_creator_guide_layout, null);
			guide = GuideOverlay.Builder.with(this).setTarget(guidePlace)
					.setGuideView(guideView).setOffset(0, 20)
					.setPosition(GuideOverlay.Position.BOTTOM)
					.setShape(GuideOverlay.Shape.CIRCULAR)
					.setBackgroundColor(getResources().getColor(R.color.shadow))
					.setOnGuideClickListener(new GuideOverlay.OnGuideClickListener() {

						@Override
						public void onGuideClick() {
							// guide is already assigned by the time a tap can arrive, because
							// build() returns before show() is called.
							guide.dismiss();
						}
					}).build();
			guide.show();
			GuideStore.setBiTreeCreatorGuideShown(this);
		}
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		setTitle(R.string.bitree_creator);

		historyText = (TextView) findViewById(R.id.tv_history);
		historyIcon = (ImageView) findViewById(R.id.iv_history);

		createView = (BiTreeCreateView) findViewById(R.id.bitree_create_view);
		guidePlace = findViewById(R.id.view_bitree_create_guide_place);
		// 32 slots, with slot 0 left null, the root "A" in slot 1 and every other slot null.
		String[] defaultNodes = new String[32];
		defaultNodes[1] = "A";

		createView.setNodes(defaultNodes);

		findViewById(R.id.tv_confirm).setOnClickListener(this);
		findViewById(R.id.ll_history).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);

		// With no stored history the history control starts out looking disabled.
		String[] histories = BiTreeUtil.loadHistory(this);
		if (histories == null || histories.length == 0) {
			setHistoryEnabled(false);
		}

		showGuide();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bitree_creator;
	}

	/**
	 * Shows nothing when history is empty; the popup borrows the speed popup's width dimension.
	 */
	protected void showHistoryPopup() {
		if (historyPopup == null) {
			View layout = LayoutInflater.from(this).inflate(
					R.layout.popup_bitree_history, null);
			int width = getResources().getDimensionPixelSize(
					R.dimen.speed_popup_window_width);
			historyPopup = new PopupWindow(layout, width,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					true);
			historyPopup.setBackgroundDrawable(new BitmapDrawable());
			historyPopup.setOutsideTouchable(true);
		}

		LinearLayout layout = (LinearLayout) historyPopup.getContentView();
		// The popup is reused, so old rows must be cleared or each opening would add duplicate
		// entries.
		layout.removeAllViews();
		String[] histories = BiTreeUtil.loadHistory(this);
		if (histories != null && histories.length != 0) {
			LinearLayout.LayoutParams params;
			TextView textView;
			BiTree tree;
			for (int i = 0; i < histories.length; i++) {
				// Final so the row's click listener can capture the stored text.
				final String nodeString = histories[i];
				String[] nodes = BiTreeUtil.toSlots(nodeString);
				tree = BiTreeUtil.buildTree(nodes);
				textView = (TextView) LayoutInflater.from(this).inflate(
						R.layout.bitree_history_popup_item_textview, null);
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, getResources()
								.getDimensionPixelSize(
										R.dimen.bitree_history_popup_item_height));
				// Each row is labelled with the pre-order string of the tree rebuilt from the
				// stored text.
				textView.setText(tree.preOrder());
				textView.setLayoutParams(params);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EventTracker.getInstance().trackEvent(
								BiTreeCreatorActivity.this,
								"bitree_creator_history_select");
						BiTreeUtil.saveHistory(BiTreeCreatorActivity.this,
								nodeString);
						createView.setNodes(BiTreeUtil.toSlots(nodeString));
						historyPopup.dismiss();
					}
				});
				layout.addView(textView);
				// A divider follows every row, the last one included.
				layout.addView(ViewUtils.createDivider(this));
			}
			historyPopup.showAsDropDown(findViewById(R.id.ll_history));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_history:
			EventTracker.getInstance().trackEvent(this,
					"bitree_creator_history_click");
			showHistoryPopup();
			break;
		case R.id.tv_confirm:
			confirmTree();
			break;
		case R.id.tv_save:
			// Saving stores the current tree and stays on the screen, turning the history control
			// on because history is now non-empty.
			String nodeString = BiTreeUtil.toText(createView.getNodes());
			BiTreeUtil.saveHistory(this, nodeString);
			setHistoryEnabled(true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("bitree_string", nodeString);
			EventTracker.getInstance().trackEvent(this,
					"bitree_creator_save_click", params);
			ToastUtils.show(this, R.string.save_bitree_toast);
			break;
		}

	}
}
