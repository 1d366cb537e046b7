// Stand-in for the metaiyang webtygo library: a plain WebView screen.
package metaiyang.example.webtygo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the address given to launch in a WebView.
 */
public class WebgoActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebgoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
