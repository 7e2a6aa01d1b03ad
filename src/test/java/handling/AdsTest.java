/*
 * Checks that the backfill handler falls over to the AdMob interstitial when the Facebook one
 * cannot load offline. It also checks that a failing banner is added again three times, and that
 * no further banners are added while the static failure count keeps its value.
 */
package handling;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.evroren.mathformulas.Algebra;
import com.evroren.mathformulas.CommonOperations;
import com.evroren.mathformulas.R;
import com.facebook.ads.AdView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The backfill between ad networks and the banner retries. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A null active network makes connectivity checks report offline for the whole app.
     */
    private static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void backfillShowsTheAdMobInterstitialWhenFacebookFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobHandler adMob = new AdMobHandler(activity, "admob", "admob-banner");
        // The AdMob handler is built and idled while the network still counts as up, so only the
        // Facebook handler starts offline.
        shadowOf(Looper.getMainLooper()).idle();
        offline();
        BackfillHandler backfill = new BackfillHandler(activity,
                new FacebookHandler(activity, "facebook", "facebook-banner"), adMob);
        AtomicInteger closed = new AtomicInteger();
        backfill.setOnCloseInterstitialListener(closed::incrementAndGet);
        backfill.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // One close means the interstitial flow ended exactly once through the backfill.
        assertEquals(1, closed.get());
    }

    private static int banners(Activity activity) {
        ViewGroup rel = activity.findViewById(R.id.menu_rel);
        int banners = 0;
        for (int i = 0; i < rel.getChildCount(); i++)
            if (rel.getChildAt(i) instanceof AdView)
                banners++;
        return banners;
    }

    @Test
    public void aFailedBannerIsRetriedThreeTimesPerProcess() {
        // bannerFails is static and survives between activities, so it is zeroed to start the
        // retries from scratch.
        CommonOperations.bannerFails = 0;
        offline();
        Algebra first = Robolectric.buildActivity(Algebra.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first banner plus three retries, each adding another view, gives 1 + 3 = 4.
        assertEquals(4, banners(first));
        Algebra second = Robolectric.buildActivity(Algebra.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The retry count is spent, so the second activity keeps its single failed banner.
        assertEquals(1, banners(second));
    }
}
