/*
 * Shows the settings screen built from the preferences XML, first switching the window to full
 * screen when the stored setting asks for it.
 */
package com.evroren.mathformulas;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

/**
 * Settings screen. Its switches are stored in the default shared preferences, which
 * CommonOperations.isWhiteTheme and isFullScreen read.
 */
public class PreferenceAct extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen check runs only in onCreate, so changing that switch affects this screen
        // the next time it is created.
        if (CommonOperations.isFullScreen(getBaseContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        addPreferencesFromResource(R.xml.preferences);
    }
}
