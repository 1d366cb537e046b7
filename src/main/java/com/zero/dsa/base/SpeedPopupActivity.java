/*
 * Abstract activity base that adds a speed selector to a content screen: tapping the speed layout
 * opens a drop-down popup with four options, and picking one updates the label, the speed field
 * and the next-step view, then calls the subclass's onSpeedChanged. initViews must run before any
 * click or updateSpeed call, since both use the views it looks up. updateSpeed applies a stored
 * value without calling onSpeedChanged, and the locked flag stops the popup from opening.
 */
package com.zero.dsa.base;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;

public abstract class SpeedPopupActivity extends ContentActivity implements
		View.OnClickListener {

	protected LinearLayout speedLayout;
	protected TextView speedLabel;
	protected ImageView triangleIcon;
	protected TextView nextStepView;
	// 1 = slow, 2 = medium, 3 = fast, 4 = manual
	protected int speed = 2;
	/**
	 * When true, taps on the speed layout do nothing; nothing in this class sets it.
	 */
	protected boolean locked = false;

	protected PopupWindow speedPopup;

	/**
	 * The popup is inflated once and reused, but its selection highlight and click listeners are
	 * refreshed from the current speed on every call.
	 */
	protected void showSpeedPopup() {
		if (speedPopup == null) {
			View layout = LayoutInflater.from(getContext()).inflate(
					R.layout.popup_speed_layout, null);
			int width = getResources().getDimensionPixelSize(
					R.dimen.speed_popup_window_width);
			speedPopup = new PopupWindow(layout, width,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// A non-null background lets the popup react to outside touches, so with
			// setOutsideTouchable it closes when the user taps elsewhere.
			speedPopup.setBackgroundDrawable(new BitmapDrawable());
			speedPopup.setOutsideTouchable(true);
		}

		View layout = speedPopup.getContentView();
		TextView speedSlow = (TextView) layout
				.findViewById(R.id.tv_speed_slow);
		TextView speedMedium = (TextView) layout
				.findViewById(R.id.tv_speed_medium);
		TextView speedFast = (TextView) layout
				.findViewById(R.id.tv_speed_fast);
		TextView manual = (TextView) layout
				.findViewById(R.id.tv_manual);
		// Exactly one option is highlighted when speed is 1 to 4; any other value leaves all four
		// unselected.
		speedSlow.setSelected(speed == 1);
		speedMedium.setSelected(speed == 2);
		speedFast.setSelected(speed == 3);
		manual.setSelected(speed == 4);

		speedSlow.setOnClickListener(this);
		speedMedium.setOnClickListener(this);
		speedFast.setOnClickListener(this);
		manual.setOnClickListener(this);

		speedPopup.showAsDropDown(speedLayout);
	}

	@Override
	protected void initViews() {
		speedLayout = (LinearLayout) findView(R.id.speed_layout);
		speedLayout.setOnClickListener(this);

		speedLabel = (TextView) findView(R.id.tv_mode);
		triangleIcon = (ImageView) findView(R.id.iv_triangle_down);

		nextStepView = (TextView) findView(R.id.tv_next_step);
		nextStepView.setOnClickListener(this);
		nextStepView.setEnabled(false);
	}
	
	/**
	 * Changes only the selector's look and clickability; locked and nextStepView are left as they
	 * are.
	 */
	protected void setControlsEnabled(boolean enabled) {
		speedLayout.setEnabled(enabled);
		speedLabel.setEnabled(enabled);
		triangleIcon.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.speed_layout:
			if (!locked) {
				showSpeedPopup();
			}
			break;
		// Only manual mode enables the next-step view; the three timed speeds below disable it
		// again.
		case R.id.tv_manual:
			speedLabel.setText(R.string.manual);
			speed = 4;
			nextStepView.setEnabled(true);
			// speedPopup is non-null here because these option views exist only inside the popup.
			speedPopup.dismiss();
			onSpeedChanged(speed);
			break;
		case R.id.tv_speed_slow:
			speedLabel.setText(R.string.slow);
			speed = 1;
			nextStepView.setEnabled(false);
			speedPopup.dismiss();
			onSpeedChanged(speed);
			break;
		case R.id.tv_speed_medium:
			speedLabel.setText(R.string.medium);
			speed = 2;
			nextStepView.setEnabled(false);
			speedPopup.dismiss();
			onSpeedChanged(speed);
			break;
		case R.id.tv_speed_fast:
			speedLabel.setText(R.string.fast);
			speed = 3;
			nextStepView.setEnabled(false);
			speedPopup.dismiss();
			onSpeedChanged(speed);
			break;
		default:
			break;
		}

	}

	/**
	 * Called only after a user pick in the popup, with 1 to 4; updateSpeed does not call it.
	 */
	protected abstract void onSpeedChanged(int speed);

	/**
	 * -1 means no stored value, as SpeedSettings.getSpeed returns, and leaves everything
	 * unchanged. A value outside 1 to 4 other than -1 is still stored, with the label unchanged
	 * and next-step disabled.
	 */
	protected void updateSpeed(int speed) {
		if (speed != -1) {
			if (speed == 1) {
				speedLabel.setText(R.string.slow);
			} else if (speed == 2) {
				speedLabel.setText(R.string.medium);
			} else if (speed == 3) {
				speedLabel.setText(R.string.fast);
			} else if (speed == 4) {
				speedLabel.setText(R.string.manual);
			}
			this.speed = speed;
			nextStepView.setEnabled(speed == 4);
		}
	}

}
