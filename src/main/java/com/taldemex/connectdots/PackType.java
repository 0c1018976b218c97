/*
 * Lets the player pick a pack from the packs string array, where the row position is the pack
 * number. A pick stores that pack with puzzle index 0 in GameData and saves both. It then loads
 * the pack into PixelMap and closes, so the next game starts at the pack's first puzzle.
 */
package com.taldemex.connectdots;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.GameData;
import com.PixelMap;

public class PackType extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView packList = new ListView(this);
        packList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.packs)));
        packList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                GameData gameData = GameData.getInstance(getApplicationContext());
                gameData.pack = position;
                gameData.pid = 0;
                gameData.save();
                // Loaded here so the puzzle count matches the new pack as soon as this screen
                // closes.
                PixelMap.loadPack(position, getApplicationContext());
                finish();
            }
        });
        setContentView(packList);
    }
}
