/*
 * Drives the services list and the AadharWeb page under Robolectric. Each test builds activities
 * from the intents the app itself starts, or from a hand-made intent with a position extra. It
 * then reaches the page's WebView and its WebViewClient through shadows and feeds them clicks,
 * link requests, load callbacks and certificate errors. The three parallel arrays describe one
 * service per index, so they must keep the same order and length.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AadharWebTest {
    /**
     * For each index i, OPTIONS, TITLES and URLS all describe the same service. The loop runs to
     * OPTIONS.length and indexes the other two arrays with i, so a shorter TITLES or URLS array
     * throws there.
     */
    private static final int[] OPTIONS = {R.id.txtAdhar1, R.id.txtAdhar2, R.id.txtAdhar3, R.id.txtAdhar4, R.id.txtAdhar5, R.id.txtAdhar6};
    private static final String[] TITLES = {"Download Aadhar", "Update Aadhar Details", "Check Aadhar Status",
            "Verify Aadhar Number", "Bank Linking Status", "Locate Enrolment Center"};
    private static final String[] URLS = {"https://eaadhaar.uidai.gov.in/", "https://ssup.uidai.gov.in/web/guest/update",
            "https://resident.uidai.gov.in/check-aadhaar-status", "https://resident.uidai.gov.in/aadhaarverification",
            "https://resident.uidai.gov.in/bank-mapper", "https://appointments.uidai.gov.in/easearch.aspx"};

    /**
     * Goes through MainActivity's start button and builds the list from the intent that button
     * really started, so the wiring between the two screens is exercised as well.
     */
    private static DownloadAadhar openServicesList() throws Exception {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.llstart).performClick();
        return Robolectric.buildActivity(DownloadAadhar.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static AadharWeb open(Intent intent) {
        return Robolectric.buildActivity(AadharWeb.class, intent).setup().get();
    }

    private static WebView webView(AadharWeb activity) {
        return activity.findViewById(R.id.webview1);
    }

    private static WebViewClient client(AadharWeb activity) {
        // Reads back the client that the page installed on its WebView, so callbacks invoked on it
        // run the activity's own handling.
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static AadharWeb openFirst() {
        // Position 0 selects the first service, the same value that the first list option sends.
        return open(new Intent(RuntimeEnvironment.getApplication(), AadharWeb.class).putExtra("position", 0));
    }

    @Test
    public void eachOptionOpensItsServicePage() throws Exception {
        DownloadAadhar list = openServicesList();
        // The same list activity is reused on every pass. getNextStartedActivity removes each
        // intent as it reads it, so each pass sees only the intent that its own click started.
        for (int i = 0; i < OPTIONS.length; i++) {
            list.findViewById(OPTIONS[i]).performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            // The default of -1 makes a missing extra fail the check instead of matching index 0.
            assertEquals(i, intent.getIntExtra("position", -1));
            AadharWeb page = open(intent);
            assertEquals(TITLES[i], ((TextView) page.findViewById(R.id.txt1)).getText().toString());
            assertEquals(URLS[i], shadowOf(webView(page)).getLastLoadedUrl());
        }
    }

    @Test
    public void tappedLinkLoadsTappedAddress() {
        AadharWeb page = openFirst();
        String tapped = "https://eaadhaar.uidai.gov.in/genricDownloadAadhaar";
        // A return of true means the client took the load over itself. The last loaded URL then
        // shows that it loaded the tapped address in the same WebView.
        assertTrue(client(page).shouldOverrideUrlLoading(webView(page), request(tapped)));
        assertEquals(tapped, shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void progressShowsWhileLoadingUntilPageFinished() {
        AadharWeb page = openFirst();
        // Firing onLoadResource first is what puts the progress dialog up, so it must come before
        // the latest dialog is fetched.
        client(page).onLoadResource(webView(page), URLS[0]);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Please Wait....", shadowOf(progress).getMessage().toString());
        client(page).onPageFinished(webView(page), URLS[0]);
        assertFalse(progress.isShowing());
    }

    @Test
    public void certificateErrorIsToldAndNeverPassed() {
        AadharWeb page = openFirst();
        String[] messages = {"The certificate is not yet valid.", "The certificate has expired.", "The certificate Hostname mismatch.",
                "The certificate authority is not trusted.", "SSL Certificate error."};
        // Kinds 0 to 3 are SslError's codes for not yet valid, expired, hostname mismatch and
        // untrusted, in that order. The fifth case sends SSL_INVALID and expects the generic
        // message.
        for (int kind = 0; kind < messages.length; kind++) {
            boolean[] answer = new boolean[2];
            client(page).onReceivedSslError(webView(page), handler(answer), sslError(kind == 4 ? SslError.SSL_INVALID : kind));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("SSL Certificate Error", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(messages[kind] + " The page will not be loaded.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Even kinds press the positive button and odd kinds the negative one, so both buttons
            // get checked; for example, kind 3 presses the negative button.
            dialog.getButton(kind % 2 == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            // The dialog delivers its button callback through the main looper, so the looper is
            // drained before the handler's flags are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Whichever button was pressed, proceed must never have run and cancel must have run.
            assertFalse(answer[0]);
            assertTrue(answer[1]);
        }
    }

    @Test
    public void backArrowAndBackLeave() throws Exception {
        DownloadAadhar list = openServicesList();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        AadharWeb page = openFirst();
        page.findViewById(R.id.backPress).performClick();
        assertTrue(page.isFinishing());
        // A fresh page is built because the previous one is already finishing.
        page = openFirst();
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private static SslError sslError(int kind) {
        // The certificate is identical in every case, so the error code is the only thing that
        // differs between cases.
        return new SslError(kind, new SslCertificate("uidai.gov.in", "issuer", new Date(), new Date()), URLS[0]);
    }

    // Records proceed in answer[0] and cancel in answer[1].
    private static SslErrorHandler handler(boolean[] answer) {
        return new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = true;
            }

            @Override
            public void cancel() {
                answer[1] = true;
            }
        };
    }

    /**
     * Builds a minimal main-frame GET request with a gesture and no headers, just enough for the
     * request-based overload of shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
