/*
 * Shows the privacy policy page from AppLinks in a WebView with JavaScript enabled, plus a banner
 * and an interstitial ad. Addresses with an http or https scheme stay in the WebView, and any
 * other scheme goes to an outside app through a VIEW intent. A back press runs the default
 * handling, requests the interstitial and the StartApp back-press ad, and then finishes.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;
import aadharcard.onlineaadharcarddownload.aadharcarddwonload.util.AppLinks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class WebActivity extends AppCompatActivity {
    AdView bannerAd;
    private WebView webView;
    private InterstitialAd interstitialAd;

    class PolicyWebViewClient extends WebViewClient {
        // Links that are not http(s) are handed to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For example, a "mailto:" address fails both prefix checks, so it is sent out and
            // true stops the WebView from loading it. An "https:" address returns false, so the
            // WebView loads it itself.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    WebActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no installed app handles the scheme, a toast appears and the page stays
                    // as it was.
                    Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are shown as a short toast carrying the WebView's error description.
            Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised before the layout is set, so it is ready before the ads
        // on this screen are requested.
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_web);
        this.webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new PolicyWebViewClient());
        this.webView.loadUrl(AppLinks.privacyPolicyUrl);
        // The banner call initialises MobileAds before the interstitial is created.
        loadBannerAd();
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close, so the ad requested on back press may already be loaded.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                WebActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        this.bannerAd = findViewById(R.id.adView1);
        this.bannerAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the ads are requested, and finish is called last.
        super.onBackPressed();
        this.interstitialAd.show();
        StartAppAd.onBackPressed(this);
        finish();
    }
}
