/*
 * Builds WebActivity with no extras and drives its WebViewClient directly. A web link is left for
 * the WebView to load, while a mailto link goes out as a VIEW intent. When no app can open such a
 * link, a toast appears instead. Load errors toast their description, and back finishes the
 * activity.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * JUnit creates a new test instance for each method, so every test gets a fresh activity,
     * WebView and client.
     */
    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    @Test
    public void onlyWebLinksStayInThePage() {
        // A return of false hands the load back to the WebView, so no intent may be started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/terms"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:support@example.com"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("mailto:support@example.com"), intent.getData());
        // Once unresolved intents throw, the same mailto link must still return true and produce
        // the toast instead of an intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:support@example.com"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorShowsItsDescription() {
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeaves() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
