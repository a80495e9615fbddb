package info.melvimex.learnup.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.customviews.Toolbar;

/**
 * A course material's page (extra "url") under its "title".
 */
public class ContentWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_webview);
        ((Toolbar) findViewById(R.id.toolbar)).txtTitle.setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links and redirects stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
