/*
 * Keeps the current pack and puzzle index in public fields, read from the default shared
 * preferences when an instance is made. Callers change the fields and then persist them with
 * save(). One static instance is reused while the default preferences object stays the same.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GameData {
    private static GameData instance;
    private final SharedPreferences prefs;
    public int pack;
    public int pid;

    private GameData(SharedPreferences prefs) {
        this.prefs = prefs;
        pack = prefs.getInt("pack", 0);
        pid = prefs.getInt("pid", 0);
    }

    /**
     * One instance for the app's default preferences.
     */
    public static GameData getInstance(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A different preferences object rebuilds the instance from stored values, dropping
        // unsaved field changes.
        if (instance == null || instance.prefs != prefs) {
            instance = new GameData(prefs);
        }
        return instance;
    }

    public void save() {
        // commit writes synchronously, so a new instance built right after this sees the values.
        prefs.edit().putInt("pack", pack).putInt("pid", pid).commit();
    }
}
