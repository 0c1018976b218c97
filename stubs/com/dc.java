// Stand-in for the obfuscated permission helper that asks for permissions.
package com;

import android.app.Activity;

public class dc {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
