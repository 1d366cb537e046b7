/*
 * Collects free-text feedback and an optional mail address, validates both, and sends them through
 * the service singleton while a progress bar is shown. onInit binds the inputs and builds span
 * text whose clickable part tracks an event and then opens the link helper. The submit button goes
 * through onClick to submitFeedback. Both submit callbacks hide the progress bar, and only success
 * closes the screen.
 */
package com.zero.dsa.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.bmob.BmobService;
import com.zero.dsa.util.AppUtils;
import com.zero.dsa.util.IntentUtils;
import com.zero.dsa.util.MathFormatter;
import com.zero.dsa.util.ToastUtils;
import com.zero.dsa.widget.text.ClickCallback;
import com.zero.dsa.widget.text.MovementMethodFactory;
import com.zero.dsa.widget.span.SpanTextBuilder;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackInput;
    private EditText mailInput;
    private TextView submitButton;
    private ProgressBar progressBar;
    private TextView twitterText;

    /**
     * Validation runs in order: empty feedback stops first, then a non-empty but invalid mail
     * address. Only input that passes both checks is tracked and sent. Whitespace-only text is not
     * empty to TextUtils.isEmpty, so it passes.
     */
    private void submitFeedback() {

        String feedback = feedbackInput.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.show(this, R.string.feed_back_empty_tips);
        } else {
            // When no address was typed, the empty string is passed on to submitFeedback as it is.
            String mail = mailInput.getText().toString();
            // The mail address is optional, but must be valid when given
            if (!TextUtils.isEmpty(mail) && !MathFormatter.isValidEmail(mail)) {
                ToastUtils.show(this, R.string.feedback_illegal_email_tips);
            } else {
                final HashMap<String, String> params = new HashMap<>();
                // The full feedback text goes into the event params under feedback_content, and
                // tracking happens before the send starts.
                params.put("feedback_content", feedback);
                EventTracker.getInstance().trackEvent(this,
                        "feedback_submit",
                        params);

                progressBar.setVisibility(View.VISIBLE);

                // Hides the soft keyboard opened for feedbackInput before the request begins.
                AppUtils.hideKeyboard(
                        this, feedbackInput);

                BmobService.getInstance().submitFeedback(
                        this, feedback, mail, new BmobService.FeedbackCallback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                                ToastUtils.show(FeedbackActivity.this,
                                        R.string.feed_back_success);
                                // Only the success path calls finish. After a failure the typed
                                // text stays in the inputs for another attempt.
                                FeedbackActivity.this.finish();
                            }

                            @Override
                            public void onFailure() {
                                progressBar.setVisibility(View.GONE);
                                ToastUtils.show(FeedbackActivity.this,
                                        R.string.feed_back_failed);
                            }
                        }
                );
            }
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setTitle(R.string.feedback);

        feedbackInput = findViewById(R.id.et_feedback);
        mailInput = findViewById(R.id.et_mail);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progress_bar);

        twitterText = findViewById(R.id.tv_twitter);
        // The clickable span built below needs a movement method on this TextView in order to
        // receive taps.
        twitterText.setMovementMethod(
                MovementMethodFactory.create());

        final SpanTextBuilder builder = new SpanTextBuilder(this);
        builder.appendText(getString(R.string.feed_back_in_twitter));
        // The clickable piece is appended with an empty string as its text, after the plain text
        // from feed_back_in_twitter.
        builder.setColor(R.color.app_common_color)
                .appendClickable("",
                        new ClickCallback.ClickListener() {
                            @Override
                            public void onClick(Object userData) {

                                EventTracker.getInstance().trackEvent(
                                        FeedbackActivity.this,
                                        "feedback_twitter_click");
                                IntentUtils.openTwitter(
                                        FeedbackActivity.this);
                            }
                        });

        twitterText.setText(builder.build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View view) {
        // Only the submit view registers this activity as its listener, so every other id falls to
        // the default case.
        switch (view.getId()) {
            case R.id.tv_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }
}
