/*
 * WebView with JavaScript on that loads an explorable's URL and, whenever a page finishes, calls
 * explorables.load in that page with the explorable's name, scene and a card id. Pages call back
 * through the learnup object, whose postMessage passes the action string to the listener if one is
 * set. Nothing loads until setEntry is called, and the client it installs replaces any earlier
 * one.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import info.melvimex.learnup.interfaces.WebViewListener;
import info.melvimex.learnup.models.timeline.Explorable;

public class LearnupWebView extends WebView {
    /**
     * May stay null, and postMessage then drops the message.
     */
    WebViewListener listener;

    public LearnupWebView(Context context) {
        super(context);
        init();
    }

    public LearnupWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposed to page scripts as learnup, so a page calls learnup.postMessage(action).
        addJavascriptInterface(new JsObject(), "learnup");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal; null stays null.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first; doing it later would double the backslashes just added
        // for quotes and line breaks. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void setEntry(Explorable explorable, final String cardId) {
        loadUrl(explorable.getUrl());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Read on each page finish, so a token cached after setEntry is still sent.
                String token = CacheHelper.getInstance(getContext()).getObject("token", String.class);
                String name = "";
                String scene = "";

                if (!TextUtils.isEmpty(explorable.getName())) {
                    name = explorable.getName();
                }

                if (!TextUtils.isEmpty(explorable.getScene())) {
                    scene = explorable.getScene();
                }

                String script;
                Uri page = Uri.parse(url);
                Uri site = Uri.parse(explorable.getUrl());

                // Only internal explorables receive the cached token as a fourth argument, and only
                // while the finished page is on the explorable's own site (scheme, host and port).
                if (explorable.isInternal() && TextUtils.equals(page.getScheme(), site.getScheme())
                        && TextUtils.equals(page.getHost(), site.getHost()) && page.getPort() == site.getPort()) {
                    script = "explorables.load('" + escapeJs(name) + "', '" + escapeJs(scene) + "', '" + escapeJs(cardId) + "', '" + escapeJs(token) + "');";
                } else {
                    script = "explorables.load('" + escapeJs(name) + "', '" + escapeJs(scene) + "', '" + escapeJs(cardId) + "');";
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(script, value -> {
                    });
                } else {
                    loadUrl("javascript:" + script);
                }
            }
        });
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    class JsObject {
        @JavascriptInterface
        public void postMessage(String action) {
            if (listener != null) {
                listener.onAction(action);
            }
        }
    }
}
