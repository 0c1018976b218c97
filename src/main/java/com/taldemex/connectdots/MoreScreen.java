/*
 * Fills a grid with every saved app. The lists saved under HomeActivity's main key and back key
 * are joined in that order and shown through AppListAdapter.
 */
package com.taldemex.connectdots;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.AppItem;
import com.AppListAdapter;
import com.taldemex.connectdots.MySplash.HomeActivity;

import java.util.ArrayList;

public class MoreScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        for (String key : new String[]{HomeActivity.mainAppsKey, HomeActivity.backAppsKey}) {
            ArrayList<AppItem> savedApps = HomeActivity.loadAppList(getApplicationContext(), key);
            // null means nothing was saved under that key, so that key adds nothing.
            if (savedApps != null) {
                apps.addAll(savedApps);
            }
        }
        GridView moreGrid = (GridView) findViewById(R.id.grdMore);
        moreGrid.setAdapter(new AppListAdapter(this, apps, true));
    }
}
