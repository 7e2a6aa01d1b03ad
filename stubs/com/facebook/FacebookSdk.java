// Stand-in for the Facebook SDK (not rebuilt): initialisation needs nothing here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
