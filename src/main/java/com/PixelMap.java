/*
 * Holds the puzzles of one pack as lists of pixel points, in static state shared by every caller.
 * The screen width must be set before loadPack, because scaling reads it at load time. loadPack
 * replaces every puzzle, and getDots and getPuzzleCount read the last pack loaded.
 */
package com;

import android.content.Context;
import android.graphics.Point;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PixelMap {
    private static int screenWidth;
    private static int screenHeight;
    private static ArrayList<ArrayList<Point>> puzzles = new ArrayList<ArrayList<Point>>();

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    /**
     * Reads assets/pack<pack>.txt: one puzzle a line, its dots as "x,y" pairs from 0 to 100
     * separated by spaces, kept in pixels on a square board as wide as the screen.
     */
    public static void loadPack(int pack, Context c) {
        // Cleared first, so a pack whose asset cannot be opened leaves zero puzzles, not the
        // previous pack's.
        puzzles.clear();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(c.getAssets().open("pack" + pack + ".txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                ArrayList<Point> dots = new ArrayList<Point>();
                // Splitting on one or more spaces lets pairs be separated by runs of spaces.
                for (String pair : line.trim().split(" +")) {
                    String[] xy = pair.split(",");
                    // Both axes scale by the width, which keeps the board square. With width 1080,
                    // the pair "50,20" becomes (540, 216). Integer division truncates.
                    dots.add(new Point(Integer.parseInt(xy[0]) * screenWidth / 100,
                            Integer.parseInt(xy[1]) * screenWidth / 100));
                }
                puzzles.add(dots);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int getPuzzleCount() {
        return puzzles.size();
    }

    public static ArrayList<Point> getDots(int pid) {
        // Returns the stored list itself, so callers share it with PixelMap.
        return puzzles.get(pid);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }
}
