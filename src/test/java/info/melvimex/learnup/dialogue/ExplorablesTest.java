/*
 * Checks how explorable web pages start inside the c-focus dialogue, both inline in a timeline row
 * and full-screen in WebViewActivity. Robolectric does not load pages, so load confirms the
 * requested URL, calls the WebViewClient's onPageFinished by hand and returns the JavaScript the
 * app evaluated in response. The full-screen test then calls the page's JavaScript bridge with
 * "completed" and hands the activity's result back to the timeline, which must record the option
 * on the server and go on.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.ui.WebViewActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class ExplorablesTest extends DialogueTest {

    /** Loads the page as the WebView would and returns the script run once it has finished. */
    private static String load(WebView view, String url) {
        ShadowWebView web = shadowOf(view);
        // Fails unless the view was asked for exactly this URL before the page is treated as
        // finished.
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(view, url);
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void anInlineExplorableLoadsInItsRowWithTheEnrolment() {
        TimelineActivity a = open("c-focus", "e-focus-09");
        readUntil("the run ends", () -> shown(a).contains("e-focus-11"));
        // The script passes the enrolment id; the inline call has no token argument.
        String enrolment = api().getEnrolment("c-focus").blockingFirst().getId();
        WebView view = row(a, "e-focus-10").findViewById(R.id.web_view);
        assertEquals("explorables.load('spotlight', 'intro', '" + enrolment + "');",
                load(view, "http://127.0.0.1:" + server.port() + "/media/spotlight.html"));
    }

    @Test
    public void aFullScreenExplorableThatCompletesSendsTheReply() throws Exception {
        TimelineActivity a = open("c-focus", "e-focus-17");
        readUntil("the explorable option", () -> shown(a).contains("e-focus-18"));
        tap(a, "Open the focus timer");
        // The option starts WebViewActivity for a result, which is built here from that same
        // intent.
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened.intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // The full-screen call adds the signed-in user's cached token as a fourth argument.
        String token = CacheHelper.getInstance(a).getObject("token", String.class);
        String enrolment = api().getEnrolment("c-focus").blockingFirst().getId();
        assertEquals("explorables.load('timer', 'main', '" + enrolment + "', '" + token + "');",
                load(view, "http://127.0.0.1:" + server.port() + "/media/timer.html"));
        // a page of another site that the explorable leads to gets the call without the token
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://other.example/page.html");
        assertEquals("explorables.load('timer', 'main', '" + enrolment + "');", shadowOf(view).getLastEvaluatedJavascript());

        Object bridge = shadowOf(view).getJavascriptInterface("learnup");
        // The bridge registered as "learnup" is called by reflection, and setAccessible lets the
        // call through even when its class is not public.
        Method postMessage = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "completed");
        // The "completed" message finishes the web activity.
        assertTrue(web.isFinishing());
        // The result is delivered by hand, since the shadow activity does not pass it back to the
        // timeline.
        shadowOf(a).receiveResult(opened.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        readUntil("the run goes on", () -> shown(a).contains("e-focus-19"));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The explorable's option is recorded as the entry's reply, as a tapped option would be.
        assertEquals("opt-focus-18", serverReply("c-focus", "e-focus-18").getOptionId());
    }
}
