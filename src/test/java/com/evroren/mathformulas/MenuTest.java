/*
 * Checks the main menu's section list, the intents started by its rows, its menu item and its exit
 * dialog, and the page name that each section row passes on. The helpers open an activity and idle
 * the looper, tap a list row and return the intent it queued, or press Back and then a dialog
 * button.
 */
package com.evroren.mathformulas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu, the section menus and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * performItemClick goes through the list's item listener with no row view.
     * getNextStartedActivity pops the queued intent, so each call reads only the intent of its own
     * tap, or null.
     */
    private static Intent tap(Activity activity, int row) {
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainMenuListsSectionsOpensThemAndSettings() {
        MyActivity menu = open(MyActivity.class);
        ListView list = menu.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add((String) list.getAdapter().getItem(i));
        // Row order is part of the check, because index i must open sections[i] below.
        assertEquals(Arrays.asList("Algebra", "Analysis", "Geometry", "Trigonometry"), rows);

        Class<?>[] sections = {Algebra.class, Analysis.class, Geometry.class, Trigonometry.class};
        for (int i = 0; i < sections.length; i++)
            assertEquals(sections[i].getName(), tap(menu, i).getComponent().getClassName());

        // Selects the options item with id 1, which must start the settings screen.
        shadowOf(menu).clickMenuItem(1);
        assertEquals(PreferenceAct.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        RelativeLayout rel = menu.findViewById(R.id.menu_rel);
        // The ad banner must be the last child of the menu layout and be pinned to its bottom.
        View banner = rel.getChildAt(rel.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void sectionRowsOpenTheirFormulaPages() {
        List<String> extras = new ArrayList<>();
        for (Class<? extends Activity> section : Arrays.asList(Algebra.class, Analysis.class,
                AnalysisIntegrals.class, Geometry.class, Trigonometry.class)) {
            Activity activity = open(section);
            int rows = ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount();
            for (int row = 0; row < rows; row++) {
                Intent started = tap(activity, row);
                // Analysis row 2 opens the integrals menu rather than a page, so it adds no name.
                if (section == Analysis.class && row == 2) {
                    assertEquals(AnalysisIntegrals.class.getName(), started.getComponent().getClassName());
                    continue;
                }
                assertEquals(SelectedActivity.class.getName(), started.getComponent().getClassName());
                String extra = started.getStringExtra("extra");
                // Each name, lower-cased, must match a layout resource. getIdentifier gives 0 when
                // no such resource exists, and the message then shows the failing name.
                assertNotEquals(extra, 0, activity.getResources().getIdentifier(extra.toLowerCase(),
                        "layout", activity.getPackageName()));
                extras.add(extra);
            }
        }
        // Fixes both the order and the number of pages: sections in the order visited, and rows
        // from top to bottom.
        assertEquals(Arrays.asList("Algebra_quadratic", "Algebra_powers", "Algebra_logarithms",
                "Analysis_derivatives", "Analysis_limits", "Analysis_series",
                "Integrals_basic", "Integrals_rules", "Integrals_definite",
                "Geometry_triangle", "Geometry_circle", "Geometry_rectangle",
                "Trigonometry_sine", "Trigonometry_cosine", "Trigonometry_identities"), extras);
    }

    /** Presses Back on the menu, then the exit dialog's button; the click runs on the looper. */
    private static void pressBackThen(MyActivity menu, int button) {
        // onKeyDown must return true, meaning the menu handled Back instead of closing at once.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Callers check isFinishing or the started intent only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogExitsOnlineAndOffline() {
        MyActivity menu = open(MyActivity.class);
        pressBackThen(menu, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(menu.isFinishing());

        MyActivity offline = open(MyActivity.class);
        // A null active network makes the menu see no connection, and Neutral must still close it.
        shadowOf((ConnectivityManager) offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pressBackThen(offline, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void exitDialogRateAndMoreAppsOpenTheStore() {
        MyActivity menu = open(MyActivity.class);
        shadowOf(menu.getApplication()).checkActivities(true); // no store app: Rate leaves the menu up
        pressBackThen(menu, DialogInterface.BUTTON_POSITIVE);
        assertFalse(menu.isFinishing());
        // With the checks off, the intent is only recorded, so Rate's market URI for this package
        // can be read back.
        shadowOf(menu.getApplication()).checkActivities(false);
        pressBackThen(menu, DialogInterface.BUTTON_POSITIVE);
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.evroren.mathformulas", rate.getDataString());

        // Negative is the more-apps button: it opens a developer page on the store, and the menu
        // stays open.
        pressBackThen(menu, DialogInterface.BUTTON_NEGATIVE);
        Intent more = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString(), more.getDataString().contains("/store/apps/developer?id="));
        assertFalse(menu.isFinishing());
    }
}
