// Stand-in for the obfuscated permission helper that checks one permission.
package com;

import android.content.Context;

public class ec {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
