/*
 * Shows one web page, chosen by the "position" extra, inside a WebView, with a title, a back
 * image, a banner ad and an interstitial ad. onCreate reads the index, configures the WebView and
 * both ads, then loads the page for index 0 to 5; any other index loads nothing and leaves the
 * title unchanged. The inner WebViewClient keeps every followed link inside the same WebView and
 * records it in currentUrl. It also creates a progress dialog on the first resource load and
 * dismisses it when a page finishes. A hardware back press shows the interstitial first if one is
 * loaded, and finishes the activity once it closes.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AadharWeb extends AppCompatActivity {
    AdView adView;
    private WebView webView;
    /**
     * Page index from the launching intent; it defaults to 0, so an intent without the extra opens
     * the first page.
     */
    private int position;
    /**
     * Address of the most recent link the WebView client intercepted and reloaded.
     */
    private String currentUrl = "";
    private TextView titleText;
    private ImageView backButton;
    /**
     * Built lazily by onLoadResource and kept afterwards, so it stays null until the first
     * resource request of the first page.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_web);
        this.position = getIntent().getIntExtra("position", 0);
        this.webView = findViewById(R.id.webview1);
        this.titleText = findViewById(R.id.txt1);
        this.backButton = findViewById(R.id.backPress);
        this.backButton.setOnClickListener(new BackClickListener());
        // The client gets this activity so it can write currentUrl and build the progress dialog
        // with an activity context.
        this.webView.setWebViewClient(new AadharWebViewClient(this));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.getSettings().setCursiveFontFamily(String.valueOf(true));
        // Turns off saving of this view's state into the activity's instance state.
        this.webView.setSaveEnabled(false);
        // Runs before loadInterstitialAd, so the MobileAds.initialize call inside it comes before
        // the interstitial is built.
        loadBannerAd();
        loadInterstitialAd();
        // The indexes match the six options in DownloadAadhar, which sends 0 for its first option
        // through 5 for its last. For example, the fourth option sends 3, which sets the verify
        // title and loads the verification page.
        if (this.position == 0) {
            this.titleText.setText("Download Aadhar");
            this.webView.loadUrl("https://eaadhaar.uidai.gov.in/");
        } else if (this.position == 1) {
            this.titleText.setText("Update Aadhar Details");
            this.webView.loadUrl("https://ssup.uidai.gov.in/web/guest/update");
        } else if (this.position == 2) {
            this.titleText.setText("Check Aadhar Status");
            this.webView.loadUrl("https://resident.uidai.gov.in/check-aadhaar-status");
        } else if (this.position == 3) {
            this.titleText.setText("Verify Aadhar Number");
            this.webView.loadUrl("https://resident.uidai.gov.in/aadhaarverification");
        } else if (this.position == 4) {
            this.titleText.setText("Bank Linking Status");
            this.webView.loadUrl("https://resident.uidai.gov.in/bank-mapper");
        } else if (this.position == 5) {
            this.titleText.setText("Locate Enrolment Center");
            this.webView.loadUrl("https://appointments.uidai.gov.in/easearch.aspx");
        }
    }

    /**
     * The back image finishes the activity directly, so it skips the interstitial that
     * onBackPressed shows.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AadharWeb.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The listener reloads the ad after each close, so a fresh one can be ready for the next back
     * press. onBackPressed replaces this listener when it shows an ad.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AadharWeb.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        this.adView = findViewById(R.id.adView1);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // When no ad is ready, the default back handling runs and finish is also called.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            // The listener is set after show and replaces the reload listener, so closing this ad
            // finishes the activity instead of loading another.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AadharWeb.this.finish();
                }
            });
        } else {
            super.onBackPressed();
            finish();
        }
    }

    class AadharWebViewClient extends WebViewClient {
        final AadharWeb activity;

        /**
         * The stored activity is the enclosing AadharWeb, so this.activity and AadharWeb.this are
         * the same object here.
         */
        AadharWebViewClient(AadharWeb c) {
            this.activity = c;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // progressDialog is still null if a page finishes before any onLoadResource call. The
            // resulting NullPointerException is caught and only printed.
            try {
                if (AadharWeb.this.progressDialog.isShowing()) {
                    AadharWeb.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link is loaded in this same WebView rather than handed to another app.
            // Returning true tells the WebView that the navigation was handled here.
            this.activity.currentUrl = request.getUrl().toString();
            AadharWeb.this.webView.loadUrl(this.activity.currentUrl);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Because of the null check, the dialog is created and shown once per activity. After
            // onPageFinished dismisses it, later page loads show no dialog.
            if (AadharWeb.this.progressDialog == null) {
                AadharWeb.this.progressDialog = new ProgressDialog(this.activity);
                AadharWeb.this.progressDialog.setMessage("Please Wait....");
                AadharWeb.this.progressDialog.show();
            }
        }

        // Tells the user of the certificate problem; the page is not loaded over it.
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError err) {
            String message;
            AlertDialog.Builder builder = new AlertDialog.Builder(AadharWeb.this);
            // Only the primary error chooses the text; any code not listed here gets the generic
            // message.
            switch (err.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                default:
                    message = "SSL Certificate error.";
                    break;
            }
            message += " The page will not be loaded.";
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            // Both buttons call handler.cancel, so either choice only closes the dialog.
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }
    }
}
