/*
 * Entry screen of the app. On creation it asks for storage read and write permission on API 23 and
 * above, empties the shared pendingShareItems list, gets the RemoteConfig instance, and wires a
 * start button and a rate button. Start opens DownloadAadhar, and rate opens the store page from
 * AppLinks. The options menu offers more apps, the privacy policy in WebActivity, rating, and
 * sharing the app logo with a text. Most of these actions also show the interstitial ad, which
 * reloads after each close, and back presses rely on exitPending so that a later press finishes
 * the activity.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;
import aadharcard.onlineaadharcarddownload.aadharcarddwonload.util.AppLinks;
import aadharcard.onlineaadharcarddownload.aadharcarddwonload.util.RemoteConfig;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static lists are shared by every instance and last as long as the process does.
     * onCreate empties pendingShareItems each time the screen is created.
     */
    public static ArrayList<String> downloadedPaths = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> cachedUrls = new ArrayList<>();
    public static ArrayList<String> savedNames = new ArrayList<>();
    public static ArrayList<String> historyItems = new ArrayList<>();
    public static ArrayList<String> pendingShareItems = new ArrayList<>();
    private LinearLayout bannerContainer;
    private BroadcastReceiver connectivityReceiver;
    private RemoteConfig remoteConfig;
    int backPressCount = 0;
    private boolean jsonLoaded = false;
    private long lastBackPressTime = 0;
    private InterstitialAd interstitialAd;
    private ImageView ratesButton;
    /**
     * Set by the first back press that reaches the exit branches. Any later press in those
     * branches finishes the activity.
     */
    boolean exitPending = false;
    int adRequestCount = 0;
    private boolean permissionRequested = false;
    private ImageView startButton;
    int launchCount = 0;
    private int pendingAdAction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runtime permission checks apply only from API 23; earlier versions grant permissions at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Request code 10 asks for both permissions whenever either one is missing.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
            }
        }
        pendingShareItems.clear();
        this.backPressCount = 0;
        // The config value "exit_json" is read from this instance in onBackPressed.
        this.remoteConfig = RemoteConfig.getInstance(this);
        initViews();
        loadInterstitialAd();
    }

    private void initViews() {
        this.bannerContainer = findViewById(R.id.banner_layout);
        this.startButton = findViewById(R.id.llstart);
        this.startButton.setOnClickListener(this);
        this.ratesButton = findViewById(R.id.llrates);
        this.ratesButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The more apps and privacy items check the network first, and show a toast instead of
        // acting when offline.
        switch (item.getItemId()) {
            case R.id.more:
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    break;
                }
                openMoreApps();
                break;
            case R.id.privacy_policy:
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    break;
                }
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                this.interstitialAd.show();
                break;
            case R.id.rate:
                openPlayStore();
                this.interstitialAd.show();
                break;
            case R.id.share:
                // Below API 23 the app shares at once. Otherwise a granted read permission leads
                // to sharing, while a missing one triggers a request with code 3, and this method
                // does not share after that request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    shareApp();
                    break;
                } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    shareApp();
                    this.interstitialAd.show();
                    break;
                } else {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                    break;
                }
        }
        return true;
    }

    public void openPlayStore() {
        Intent playStore = new Intent("android.intent.action.VIEW", Uri.parse(AppLinks.appPageUrl));
        // NEW_TASK with CLEAR_TASK starts the store page in a fresh task. If no app handles the
        // address, the caught ActivityNotFoundException shows a toast instead.
        playStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(playStore);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares the logo as an image, together with the description text and the store address.
     */
    private void shareApp() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", AppLinks.appDescription + " Created By :" + AppLinks.appPageUrl);
        // insertImage writes the logo bitmap to the device image store and returns its content
        // address as a string, which is why sharing is gated on storage permission. If the insert
        // returns null, Uri.parse throws.
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.logo), null, null)));
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    private void openMoreApps() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppLinks.moreAppsUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregisters the connectivity receiver from the local broadcast manager when the screen
        // leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.connectivityReceiver);
        super.onPause();
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, so that case counts as
        // offline; a connection still connecting counts as available.
        NetworkInfo info = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llrates:
                openPlayStore();
                this.interstitialAd.show();
                return;
            case R.id.llstart:
                startActivity(new Intent(this, DownloadAadhar.class));
                this.interstitialAd.show();
                return;
            default:
                return;
        }
    }

    // Requires a second back press to exit.
    @Override
    public void onBackPressed() {
        Snackbar snackbar;
        // When offline, each press shows both a snackbar and a toast. A press made while
        // exitPending is true finishes the activity.
        if (!isNetworkAvailable()) {
            // After finish, execution still falls through to set exitPending and show the snackbar
            // again.
            if (this.exitPending) {
                finish();
                super.onBackPressed();
            }
            this.exitPending = true;
            snackbar = Snackbar.make(this.bannerContainer, "click BACK again to exit", Snackbar.LENGTH_SHORT);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
            Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG).show();
        } else if ((TextUtils.isEmpty(this.remoteConfig.getValue("exit_json")) && !isNetworkAvailable()) || !this.jsonLoaded) {
            if (this.exitPending) {
                finish();
                super.onBackPressed();
            }
            this.exitPending = true;
            snackbar = Snackbar.make(this.bannerContainer, "click BACK again to exit", Snackbar.LENGTH_SHORT);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
        } else if (this.backPressCount == 0) {
        }
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close, so later button and menu actions can show a fresh ad.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
