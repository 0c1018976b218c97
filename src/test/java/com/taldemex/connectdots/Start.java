/*
 * Renders the home screen to a PNG for inspection instead of asserting anything. It starts
 * HomeActivity with AsyncTasks on a paused executor, runs the queued work and drains the main
 * looper several times. It then draws the window's decor view into a bitmap and writes it under
 * target.
 */
package com.taldemex.connectdots;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taldemex.connectdots.MySplash.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the home screen and writes a picture of it to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // Tasks wait on this executor until runAll, so the rounds below decide when the feed and
        // the icon downloads run.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A task's result can queue more work, such as icon downloads started when grid cells
        // bind, so one round is not enough.
        for (int i = 0; i < 3; i++) {
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activity.getWindow().getDecorView();
        // Native graphics mode makes this bitmap receive real pixels, so the picture shows the
        // laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
