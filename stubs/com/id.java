// Stand-in for the app's obfuscated base activity: everything HomeActivity calls on it comes from
// android.app.Activity.
package com;

import android.app.Activity;

public class id extends Activity {
}
