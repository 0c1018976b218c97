/*
 * Runs HomeActivity against a local HTTP server serving a 13-app feed. The tests check how that
 * feed fills the home grid, the saved lists, the exit dialog and the more screen. AsyncTasks go to
 * a paused executor, so each test decides when background work runs. The server reads the status
 * field on every request, so a test can change it before starting the activity.
 */
package com.taldemex.connectdots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.WebService;
import com.sun.net.httpserver.HttpServer;
import com.taldemex.connectdots.MySplash.HomeActivity;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private HttpServer server;
    private int status = 200;
    private PausedExecutorService executor = new PausedExecutorService();
    private Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Builds entries "App 0" to "App 12", each with an empty icon URL, so icon downloads fail
        // and cells keep the placeholder.
        StringBuilder feed = new StringBuilder("{\"details\":[");
        for (int i = 0; i < 13; i++) {
            feed.append(i > 0 ? "," : "").append("{\"app_name\":\"App ").append(i)
                    .append("\",\"app_links\":\"https://apps.example/").append(i)
                    .append("\",\"app_icon\":\"\",\"acc_link\":\"https://apps.example/\"}");
        }
        byte[] body = feed.append("]}").toString().getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps_feed.php", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // WebService reads this property at each call, so requests reach this server.
        System.setProperty("webservice.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // mainApps is static and outlives a test, so it starts empty here.
        HomeActivity.mainApps.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the queued tasks, then drains the main looper, where their onPostExecute results
        // land.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int count(View grid) {
        return ((GridView) grid).getAdapter().getCount();
    }

    @Test
    public void feedFillsHomeGridAndExitListSavesBothAndShowsSavedWithoutNetwork() {
        HomeActivity activity = start();
        // Of the 13 entries, six fill the home grid. Six more, starting at App 6, are saved as the
        // back list.
        assertEquals(6, count(activity.findViewById(R.id.listAppListFooter)));
        assertEquals(6, HomeActivity.loadAppList(app, HomeActivity.mainAppsKey).size());
        assertEquals("App 6", HomeActivity.loadAppList(app, HomeActivity.backAppsKey).get(0).getName());
        activity.onBackPressed();
        assertEquals(6, count(ShadowDialog.getLatestDialog().findViewById(R.id.grdExit)));

        // With no active network and mainApps cleared, the grid can only be filled from the saved
        // lists.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity.mainApps.clear();
        assertEquals(6, count(start().findViewById(R.id.listAppListFooter)));
    }

    @Test
    public void serverErrorReachesOnFailureAndLeavesListsEmpty() {
        status = 500;
        final int[] failure = new int[1];
        // request blocks, so failure[0] is already set at the assert.
        WebService.request("", "apps_feed.php", false, new WebService.Callback() {
            public void onFailure(int code, String error) {
                failure[0] = code;
            }

            public void onSuccess(int code, String responseData) {
            }
        });
        assertEquals(500, failure[0]);
        start();
        assertTrue(HomeActivity.mainApps.isEmpty() && HomeActivity.backApps.isEmpty());
        // After a failed feed nothing is saved, so the load gives null.
        assertNull(HomeActivity.loadAppList(app, HomeActivity.mainAppsKey));
    }

    @Test
    public void gridItemShowsNameAndTapOpensLink() {
        HomeActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.listAppListFooter);
        // A null convertView makes the adapter inflate a new cell.
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals("App 2", ((TextView) item.findViewById(R.id.txtAppName)).getText().toString());
        item.performClick();
        assertEquals("https://apps.example/2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreScreenShowsEverySavedApp() {
        HomeActivity activity = start();
        activity.findViewById(R.id.more_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreScreen.class.getName(), intent.getComponent().getClassName());
        MoreScreen more = Robolectric.buildActivity(MoreScreen.class, intent).setup().get();
        // Twelve is the six main apps plus the six back apps.
        assertEquals(12, count(more.findViewById(R.id.grdMore)));
    }
}
