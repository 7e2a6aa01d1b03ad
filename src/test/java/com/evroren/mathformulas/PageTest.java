/*
 * Opens formula pages with a chosen topic name as the extra and checks their views and the Coming
 * soon path. It also checks how the settings switches restyle lists and pages, and the rating
 * dialog that the third page opened brings up. Each test starts with fresh preferences, so the
 * rating count begins at zero.
 */
package com.evroren.mathformulas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import beltatix.FeedbackActivity;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The formula page, the settings and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /**
     * Builds the page with the topic under the extra key and idles the looper, so that posted
     * setup work is done before any view is read.
     */
    private static SelectedActivity page(String extra) {
        Intent intent = new Intent().putExtra("extra", extra);
        SelectedActivity page = Robolectric.buildActivity(SelectedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pageShowsTheTopicsFormulasUnderABanner() {
        // The page lays out the banner first, then the topic's title, then its formula text.
        LinearLayout main = page("Trigonometry_identities").findViewById(R.id.linearMain);
        assertTrue(main.getChildAt(0) instanceof AdView);
        assertEquals("Identities", ((TextView) main.getChildAt(1)).getText().toString());
        assertEquals("sin²x + cos²x = 1", ((TextView) main.getChildAt(2)).getText().toString());
    }

    @Test
    public void unknownTopicSaysComingSoonAndCloses() {
        // Only create is run, because for an unknown topic the page shows its toast and finishes
        // already in onCreate.
        SelectedActivity page = Robolectric.buildActivity(SelectedActivity.class,
                new Intent().putExtra("extra", "Algebra_unknown")).create().get();
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void settingsSwitchWhiteThemeAndFullScreen() {
        PreferenceAct settings = Robolectric.buildActivity(PreferenceAct.class).setup().get();
        // A page opened before the switches change has no full-screen flag.
        assertEquals(0, page("Algebra_powers").getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((CheckBoxPreference) settings.findPreference("WHITE_THEME_KEY")).setChecked(true);
        ((CheckBoxPreference) settings.findPreference("FULL_SCREEN_KEY")).setChecked(true);

        // Activities built after the switch read the white theme, which gives a light grey list
        // background and black row text.
        ListView list = Robolectric.buildActivity(Algebra.class).setup().get().findViewById(android.R.id.list);
        assertEquals(Color.parseColor("#f0f0f0"), ((ColorDrawable) list.getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(android.R.id.text1)).getCurrentTextColor());

        SelectedActivity page = page("Geometry_triangle");
        LinearLayout main = page.findViewById(R.id.linearMain);
        // On the page, the title's text colour and the image's colour filter follow the white
        // theme, and the window turns full screen.
        assertEquals(Color.parseColor("#ea7400"), ((TextView) main.getChildAt(1)).getCurrentTextColor());
        assertNotNull(((ImageView) main.getChildAt(2)).getDrawable().getColorFilter());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back from the white theme to the dark one: the grey background goes with it
        ActivityController<Trigonometry> topics = Robolectric.buildActivity(Trigonometry.class).setup();
        ((CheckBoxPreference) settings.findPreference("WHITE_THEME_KEY")).setChecked(false);
        // topics was built under the white theme. Pausing and resuming it makes it apply the now
        // dark setting without being rebuilt.
        topics.pause().resume();
        ListView dark = topics.get().findViewById(android.R.id.list);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) dark.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) dark.getAdapter().getView(0, null, dark)
                .findViewById(android.R.id.text1)).getCurrentTextColor());
    }

    /** Opens three pages; the third shows the rating dialog, which is answered with the stars. */
    private static Intent rateOnThirdPage(int stars) {
        page("Algebra_powers");
        page("Algebra_logarithms");
        // The first two pages must not show the dialog, which appears only from the third.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SelectedActivity third = page("Algebra_quadratic");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reset so that a dialog from the fourth page would show up here. None must appear,
        // because the answer is stored.
        ShadowAlertDialog.reset();
        page("Algebra_powers");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The store or feedback intent is started from the third page, which hosted the dialog.
        return shadowOf(third).getNextStartedActivity();
    }

    @Test
    public void fiveStarsOpenTheMarketPage() {
        // Five stars, which is at least 4, choose this package's market page.
        Intent started = rateOnThirdPage(5);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.evroren.mathformulas", started.getDataString());
    }

    @Test
    public void twoStarsOpenTheFeedbackScreen() {
        // Two stars, below 4, choose the feedback screen.
        assertEquals(FeedbackActivity.class.getName(), rateOnThirdPage(2).getComponent().getClassName());
    }
}
