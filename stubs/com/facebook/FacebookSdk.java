// Stand-in for the Facebook SDK (its login needs the Facebook app or Facebook's servers): there is
// nothing to initialize.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
