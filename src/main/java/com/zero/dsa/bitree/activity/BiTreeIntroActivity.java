/*
 * Shows the binary tree properties text: a string resource is split on "|", and the powers 2^(i-1)
 * and 2^k, built with MathFormatter, are placed between its three pieces.
 */
package com.zero.dsa.bitree.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.util.MathFormatter;
import com.zero.dsa.widget.span.SpanTextBuilder;

public class BiTreeIntroActivity extends BaseActivity {
	
	private TextView descriptionView;
	
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		
		setTitle(R.string.binary_tree);
		
		descriptionView = (TextView) findViewById(R.id.tv_bitree_attribute);
		
		// split takes a regex, so the pipe is escaped. The resource needs at least two "|"
		// separators, or pieces[1] or pieces[2] throws.
		String[] pieces = getString(R.string.properties_of_bitree_doc).split("\\|");
		SpanTextBuilder builder = new SpanTextBuilder(this);
		builder.append(pieces[0]);
		builder.append(MathFormatter.power(this, "2", "i-1"));
		builder.append(pieces[1]);
		builder.append(MathFormatter.power(this, "2", "k"));
		builder.append(pieces[2]);
		
		descriptionView.setText(builder.build());
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_bitree_intro;
	}

}
