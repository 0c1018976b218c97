/*
 * Shows the hints string as the whole screen in a single padded text view built in code, with no
 * layout file.
 */
package com.taldemex.connectdots;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GetHints extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hints = new TextView(this);
        hints.setPadding(32, 32, 32, 32);
        hints.setTextSize(18);
        hints.setText(R.string.hints_text);
        setContentView(hints);
    }
}
