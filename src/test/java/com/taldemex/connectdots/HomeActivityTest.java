/*
 * Drives HomeActivity and the screens it opens under Robolectric. The tests cover the home layout,
 * interstitial order, menu links, offline behaviour, the exit dialog, the native ad, the storage
 * permission flow, and whole games through GameActivity, PackType and GetHints. AsyncTasks wait on
 * an executor that is never run, so the feed never overwrites the app lists the tests set by hand.
 * The ad classes are steered through static switches, which tearDown resets so one test's ads
 * cannot leak into the next.
 */
package com.taldemex.connectdots;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.AppItem;
import com.GameData;
import com.PixelMap;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.taldemex.connectdots.MySplash.HomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        // The app feed task, which empties the app lists first, stays queued: FeedTest runs it.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
    }

    @After
    public void tearDown() {
        // Reset after every test, because these are static and would carry over.
        InterstitialAd.fill = false;
        NativeAd.serve(null, null, null, null);
    }

    private void start() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The permission request is started first; the tests look at what their own steps start.
        shadowOf(activity).clearNextStartedActivities();
    }

    private String started() {
        // Consumes the next started activity and gives its data URI.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Presses a home screen button and starts the activity it opens. */
    private <T extends Activity> T open(int button, Class<T> type) {
        // Checks that the button started the expected screen, then builds that screen from the
        // same intent so its extras are kept.
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the view passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(View board, List<Point> dots, int from, int to) {
        for (int i = from; i < to; i++) {
            // Sends only ACTION_DOWN at the dot's exact pixel, which is the one action the board
            // reacts to.
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dots.get(i).x, dots.get(i).y, 0));
        }
    }

    private static int savedPid() {
        // -1 tells "never saved" apart from a saved 0.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("pid", -1);
    }

    @Test
    public void startShowsHomeScreenLoadsPackAndAsksForStorage() {
        start();
        for (int id : new int[]{R.id.play_button, R.id.pack_button, R.id.hint_button, R.id.more_button,
                R.id.listAppListFooter, R.id.imgSmallBanner, R.id.native_ad_container, R.id.adView}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Pack 0, the default, holds three puzzles.
        assertEquals(3, PixelMap.getPuzzleCount());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void loadedInterstitialShowsFirstThenPacksOpenWhenItCloses() {
        InterstitialAd.fill = true;
        start();
        activity.findViewById(R.id.pack_button).performClick();
        // With an interstitial loaded, the click starts nothing at once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // PackType starts only after the main looper runs, once the ad has closed.
        assertEquals(PackType.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensMoreAppsRateAndPrivacy() {
        start();
        AppItem first = new AppItem();
        first.setAccountLink("https://apps.example/");
        // The more item opens the first main app's account link.
        HomeActivity.mainApps.add(first);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_more));
        assertEquals("https://apps.example/", started());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate));
        assertEquals("market://details?id=com.taldemex.connectdots", started());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_privacy));
        assertEquals("https://policy.example/privacy", started());
    }

    @Test
    public void withoutNetworkBannerIsGoneAndMenuToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the banner is hidden and the menu toasts instead of starting
        // anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_more));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitDialogWithAppsRateCancelAndExit() {
        start();
        // One back app gives the exit grid one cell.
        HomeActivity.backApps.add(new AppItem());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((GridView) dialog.findViewById(R.id.grdExit)).getAdapter().getCount());
        dialog.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.taldemex.connectdots", started());
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the dialog and keeps the activity running. Exit finishes it.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdReplacesSmallBannerOnlyWhenItLoads() {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgSmallBanner).getVisibility());
        NativeAd.serve("Title", "Body", "Social", "Install");
        // A second start builds a new activity, which now gets the served native ad.
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.imgSmallBanner).getVisibility());
        View adUnit = ((LinearLayout) activity.findViewById(R.id.native_ad_container)).getChildAt(0);
        assertEquals("Title", ((TextView) adUnit.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) adUnit.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertTrue(adUnit.hasOnClickListeners());
    }

    @Test
    public void deniedPermissionIsAskedAgainButNeverAskAgainOrEmptyResultIsNot() {
        start();
        Object first = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = {READ_EXTERNAL_STORAGE};
        // -1 is a denial. With no rationale to show, as after "never ask again", no new request is
        // made.
        activity.onRequestPermissionsResult(0, permissions, new int[]{-1});
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        // Once a rationale is due, a denial asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(0, permissions, new int[]{-1});
        Object second = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, second);
        // An empty result, as from a cancelled request, asks nothing.
        activity.onRequestPermissionsResult(0, permissions, new int[0]);
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void dotsTappedInOrderSolveThePuzzleAndWrongTapsJoinNothing() {
        start();
        Activity game = open(R.id.play_button, GameActivity.class);
        List<Point> dots = PixelMap.getDots(0);
        // Dot index 1 is not next, and the point (0, 0) is not near dot 0, so neither tap joins
        // anything.
        tap(content(game), dots, 1, 2);
        tap(content(game), List.of(new Point(0, 0)), 0, 1);
        tap(content(game), dots, 0, dots.size() - 1);
        // Every dot but the last is joined, so the puzzle is not solved yet and pid is unchanged.
        assertEquals(0, GameData.getInstance(game).pid);
        tap(content(game), dots, dots.size() - 1, dots.size());
        // The last tap solves puzzle 0, so 1 is saved and play then passes it.
        assertEquals(1, savedPid());
        activity.findViewById(R.id.play_button).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("pid", -1));
    }

    @Test
    public void playOpensGameWithPackAndPidAndItsLastPuzzleEndsThePack() {
        // Set on the shared instance before start. The application keeps its preferences, so
        // HomeActivity sees pack 1 and pid 2 without a save.
        GameData gameData = GameData.getInstance(RuntimeEnvironment.getApplication());
        gameData.pack = 1;
        gameData.pid = 2;
        start();
        Activity game = open(R.id.play_button, GameActivity.class);
        assertEquals(1, game.getIntent().getIntExtra("pack", -1));
        assertEquals(2, game.getIntent().getIntExtra("pid", -1));
        List<Point> dots = PixelMap.getDots(2);
        tap(content(game), dots, 0, dots.size());
        // Puzzle 2 is pack 1's last, so the pack ends, index 0 is saved and the game closes.
        assertEquals(0, savedPid());
        assertEquals("Pack done!", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void choosingAPackSetsAndLoadsIt() {
        // Left unsaved. Picking a pack overwrites it with 0.
        GameData.getInstance(RuntimeEnvironment.getApplication()).pid = 1;
        start();
        Activity packs = open(R.id.pack_button, PackType.class);
        shadowOf((ListView) content(packs)).performItemClick(2);
        GameData gameData = GameData.getInstance(packs);
        assertTrue(gameData.pack == 2 && gameData.pid == 0 && savedPid() == 0);
        // Pack 2 holds two puzzles.
        assertEquals(2, PixelMap.getPuzzleCount());
        assertTrue(packs.isFinishing());
    }

    @Test
    public void hintsShowTheirText() {
        start();
        Activity hints = open(R.id.hint_button, GetHints.class);
        assertEquals(hints.getString(R.string.hints_text), ((TextView) content(hints)).getText().toString());
    }
}
