/*
 * Checks MainActivity under Robolectric by launching whatever activity the manifest marks as
 * launcher. Each test then presses buttons or options-menu items and reads back the intents,
 * toasts, permission requests, snackbar and window flags that result. Granted permissions,
 * connectivity and whether intents must resolve are all set on the application's shadow inside
 * each test. AadharWebTest reuses start() to reach the main screen.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload.R;
import aadharcard.onlineaadharcarddownload.aadharcarddwonload.util.AppLinks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the two storage permissions the app requests; share asks only for READ.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    // Starts the app as Android does: the activity that answers the manifest's launcher intent.
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first matching activity and throws if no launcher activity is declared
        // for this package.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Building the class named in the resolved entry, rather than naming MainActivity, makes
        // start() fail on its cast if the launcher entry points to some other activity.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();
    }

    static MainActivity start() throws ClassNotFoundException {
        MainActivity activity = (MainActivity) launch().get();
        shadowOf(activity).clearNextStartedActivities(); // the launch's own storage request
        return activity;
    }

    // Picks an item of the main screen's own options menu.
    private static void select(MainActivity activity, int itemId) {
        // The PopupMenu serves only to supply an empty Menu; its anchor view is required by the
        // constructor and plays no other part.
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.llstart));
        // Inflating the menu first lets findItem return the real item, so onOptionsItemSelected
        // receives the same item it would get from the action bar.
        activity.onCreateOptionsMenu(popup.getMenu());
        activity.onOptionsItemSelected(popup.getMenu().findItem(itemId));
    }

    private static void assertOpens(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static void disconnect() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network info leaves the app with no current network to find.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void launchOpensFullScreenWithButtonsAndAsksForStorage() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.llstart).isShown());
        assertTrue(activity.findViewById(R.id.llrates).isShown());
        int flags = activity.getWindow().getAttributes().flags;
        // Masking keeps only the fullscreen bit, so other window flags may also be set without
        // failing the test.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        // On launch, both storage permissions are asked for in one request under code 10.
        assertEquals(10, request.requestCode);
    }

    @Test
    public void launchWithStorageGrantedAsksNothing() throws Exception {
        // When both permissions are granted before launch, no permission request is recorded at
        // all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void startOpensServicesList() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.llstart).performClick();
        assertEquals(DownloadAadhar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateButtonAndMenuOpenStorePage() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.llrates).performClick();
        select(activity, R.id.rate);
        // The button click and the menu pick each queue one intent. The loop takes both, in that
        // order, and checks that each has the same address and flags.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertOpens(intent, AppLinks.appPageUrl);
            // The check is exact equality, so adding any other flag to the store intent fails it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        }
    }

    @Test
    public void rateWithoutStoreSaysSo() throws Exception {
        MainActivity activity = start();
        // checkActivities(true) makes starting an intent that no activity answers throw, as on a
        // device, and the app answers that with this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.llrates).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensStoreLink() throws Exception {
        MainActivity activity = start();
        select(activity, R.id.more);
        assertOpens(shadowOf(activity).getNextStartedActivity(), AppLinks.moreAppsUrl);
    }

    @Test
    public void privacyPolicyOpensWebActivityOnPolicyPage() throws Exception {
        MainActivity activity = start();
        select(activity, R.id.privacy_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebActivity web = (WebActivity) Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(AppLinks.privacyPolicyUrl, shadowOf(web.<android.webkit.WebView>findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());
    }

    @Test
    public void linksNeedNetwork() throws Exception {
        MainActivity activity = start();
        disconnect();
        for (int item : new int[]{R.id.more, R.id.privacy_policy}) {
            // Clearing earlier toasts makes each pass read its own message rather than one left
            // over from the previous item.
            ShadowToast.reset();
            select(activity, item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
        // Neither menu item started anything while offline.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareWithStorageSendsLogoAndLink() throws Exception {
        // Only READ is granted, which is all that share checks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        MainActivity activity = start();
        select(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared text is the description followed by " Created By :" and the store address,
        // joined with no further separator.
        assertEquals(AppLinks.appDescription + " Created By :" + AppLinks.appPageUrl, send.getStringExtra(Intent.EXTRA_TEXT));
        // A non-null stream shows that an image was attached to the share.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutStorageAsksForIt() throws Exception {
        MainActivity activity = start();
        select(activity, R.id.share);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);
        // Share uses request code 3, unlike the launch request's 10, and starts no chooser until
        // the permission is answered.
        assertEquals(3, request.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backTwiceLeavesAndPauseHolds() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        MainActivity activity = (MainActivity) controller.get();
        activity.onBackPressed();
        // The snackbar is shown through the main looper, so the looper is idled before its text
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("click BACK again to exit", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(activity.isFinishing());
        // Pausing between the two presses does not stop the second press from finishing the
        // activity.
        controller.pause();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
