/*
 * Plays one connect-the-dots puzzle. The pack named in the starting intent is loaded into
 * PixelMap, and the puzzle at index pid is drawn on a custom view. Each tap on the next dot in
 * order raises joined. When every dot is joined, puzzleSolved saves the following index and the
 * board moves on to it. After the pack's last puzzle it saves index 0, shows a toast and closes.
 */
package com.taldemex.connectdots;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.GameData;
import com.PixelMap;

import java.util.ArrayList;

public class GameActivity extends Activity {

    private int pid;
    // How many dots of the puzzle are joined so far, in order.
    private int joined = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getIntent().getIntExtra("pid", 0);
        // Loaded before the view exists, because drawing and touch handling read the pack's
        // points.
        PixelMap.loadPack(getIntent().getIntExtra("pack", 0), getApplicationContext());
        setContentView(new BoardView(this));
    }

    private void puzzleSolved() {
        GameData gameData = GameData.getInstance(getApplicationContext());
        // Reset before pid changes, so the next puzzle starts with nothing joined.
        joined = 0;
        // With three puzzles, pids 0 and 1 advance. Pid 2 is the last and ends the pack.
        if (pid + 1 < PixelMap.getPuzzleCount()) {
            pid++;
            gameData.pid = pid;
            gameData.save();
        } else {
            gameData.pid = 0;
            gameData.save();
            Toast.makeText(this, R.string.pack_done, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    class BoardView extends View {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Read from the width PixelMap holds when the view is made. At 1080 pixels it is 36, which
         * gives 72-pixel labels, 18-pixel lines and a 90-pixel tap reach.
         */
        private int radius = PixelMap.getScreenWidth() / 30;

        BoardView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setTextSize(radius * 2);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStrokeWidth(radius / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            ArrayList<Point> dots = PixelMap.getDots(pid);
            paint.setColor(Color.BLUE);
            // Draws joined - 1 segments. With joined at 3, it joins dots 1 to 2 and 2 to 3.
            for (int i = 1; i < joined; i++) {
                canvas.drawLine(dots.get(i - 1).x, dots.get(i - 1).y, dots.get(i).x, dots.get(i).y, paint);
            }
            for (int i = 0; i < dots.size(); i++) {
                Point dot = dots.get(i);
                paint.setColor(i < joined ? Color.BLUE : Color.BLACK);
                canvas.drawCircle(dot.x, dot.y, radius, paint);
                // Numbers start at 1 and sit above each dot.
                canvas.drawText(String.valueOf(i + 1), dot.x, dot.y - radius * 1.5f, paint);
            }
        }

        /**
         * A tap within a few radii of the next dot joins it; any other tap does nothing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // joined is always below the dot count here, because reaching the count resets it
                // to 0 in puzzleSolved.
                Point next = PixelMap.getDots(pid).get(joined);
                // A tap counts within 2.5 radii of the dot's centre. Only the next dot in order is
                // checked.
                if (Math.hypot(event.getX() - next.x, event.getY() - next.y) <= radius * 2.5) {
                    joined++;
                    if (joined == PixelMap.getDots(pid).size()) {
                        puzzleSolved();
                    }
                    // Also redraws after a solve, so the next puzzle appears.
                    invalidate();
                }
            }
            // Every event is claimed, so the view keeps getting the rest of each gesture.
            return true;
        }
    }
}
