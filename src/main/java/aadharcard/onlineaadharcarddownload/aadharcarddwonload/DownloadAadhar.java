/*
 * Menu screen with six image options, each opening AadharWeb with a page index from 0 to 5, plus a
 * banner and an interstitial ad. onCreate initialises the StartApp SDK before setting the layout,
 * wires all six options to this activity's onClick, and then loads both ads. Every recognised
 * option click starts AadharWeb and then calls show on the interstitial, whose listener reloads it
 * after each close. Back handling finishes the screen after requesting both ad types.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class DownloadAadhar extends AppCompatActivity implements View.OnClickListener {
    Handler handler = new Handler();
    AdView bannerAd;
    private boolean adShown = false;
    private ImageView adharOption1;
    private ImageView adharOption2;
    private ImageView adharOption3;
    private ImageView adharOption4;
    private ImageView adharOption5;
    private ImageView adharOption6;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_download_aadhar);
        initViews();
        loadBannerAd();
        loadInterstitialAd();
    }

    /**
     * All six options share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void initViews() {
        this.adharOption1 = findViewById(R.id.txtAdhar1);
        this.adharOption2 = findViewById(R.id.txtAdhar2);
        this.adharOption3 = findViewById(R.id.txtAdhar3);
        this.adharOption4 = findViewById(R.id.txtAdhar4);
        this.adharOption5 = findViewById(R.id.txtAdhar5);
        this.adharOption6 = findViewById(R.id.txtAdhar6);
        this.adharOption1.setOnClickListener(this);
        this.adharOption2.setOnClickListener(this);
        this.adharOption3.setOnClickListener(this);
        this.adharOption4.setOnClickListener(this);
        this.adharOption5.setOnClickListener(this);
        this.adharOption6.setOnClickListener(this);
    }

    // Each option opens AadharWeb with the index of the page to load.
    @Override
    public void onClick(View v) {
        // One intent is built per click, but it is only sent when the id matches one of the six
        // options.
        Intent intent = new Intent(this, AadharWeb.class);
        switch (v.getId()) {
            // Each option sends its own index. For example, txtAdhar3 sends 2, which AadharWeb
            // shows as the status check page.
            case R.id.txtAdhar1:
                intent.putExtra("position", 0);
                startActivity(intent);
                // The target activity is started before the interstitial is shown.
                this.interstitialAd.show();
                return;
            case R.id.txtAdhar2:
                intent.putExtra("position", 1);
                startActivity(intent);
                this.interstitialAd.show();
                return;
            case R.id.txtAdhar3:
                intent.putExtra("position", 2);
                startActivity(intent);
                this.interstitialAd.show();
                return;
            case R.id.txtAdhar4:
                intent.putExtra("position", 3);
                startActivity(intent);
                this.interstitialAd.show();
                return;
            case R.id.txtAdhar5:
                intent.putExtra("position", 4);
                startActivity(intent);
                this.interstitialAd.show();
                return;
            case R.id.txtAdhar6:
                intent.putExtra("position", 5);
                startActivity(intent);
                this.interstitialAd.show();
                return;
            // Clicks from any other view are ignored, and the unused intent is dropped.
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.adShown) {
        }
    }

    /**
     * The listener starts a new load after each close, so later option clicks can show a fresh ad.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                DownloadAadhar.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * MobileAds.initialize runs here, and onCreate calls this method before loadInterstitialAd.
     */
    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        this.bannerAd = findViewById(R.id.adView1);
        this.bannerAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the interstitial and the StartApp back-press
        // ad are requested, and finish is called last.
        super.onBackPressed();
        this.interstitialAd.show();
        StartAppAd.onBackPressed(this);
        finish();
    }
}
