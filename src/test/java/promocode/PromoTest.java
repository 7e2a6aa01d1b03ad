/*
 * Serves promo files from a local HTTP server whose paths are filled per test and points the promo
 * classes at it. It checks the boot notification and its repeating alarm, the filters that
 * suppress a notification, the promo dialog and the rate-me screen. A latch can hold every server
 * answer, which proves that the downloads run off the main thread, because the caller returns
 * while the answer is still held. awaitPromoWork then waits for the background work and runs
 * whatever it posted back.
 */
package promocode;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.evroren.mathformulas.MyActivity;
import com.evroren.mathformulas.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate-me screen, the promo notification and the promo dialog. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    private static final String OWN = "com.evroren.mathformulas";
    /**
     * Maps a request path to its response body; a missing path gets a 404.
     */
    private final Map<String, String> served = new HashMap<>();
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    // Holds the server's answers until released, so a caller that waits for them blocks
    private CountDownLatch held = new CountDownLatch(0);

    @Before
    public void promoServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The wait is bounded, so a latch that is never released delays a request by 5 s
                // instead of hanging it.
                held.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            String body = served.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            // A length of -1 tells HttpServer that no body follows, which is used for the empty
            // 404 answer.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        MAlarmik.baseURL = base + "/notification.xml";
        MAlarmik.added = true;
        MDialog.baseURL = base + "/dialog.xml";
        WebReader.listURL = base + "/list.txt";
        // The list names this app's package, so by default notifications pass the list check.
        served.put("/list.txt", "com.other.app\n" + OWN + "\n");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Waits until the promo downloads queued so far have ended and their results reached the main looper. */
    private static void awaitPromoWork() throws InterruptedException {
        // AsyncTask.execute runs tasks one at a time and in order, so this countdown runs only
        // after every earlier promo task has ended.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The idle then runs whatever those tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void notificationXml(String notification, String advertised) {
        served.put("/notification.xml", "<ad notification=\"" + notification + "\" package=\"" + advertised
                + "\" title=\"Try Physics\" text=\"All physics formulas\" nicon=\"ad3\""
                + " link=\"market://details?id=" + advertised + "\" />");
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void bootPostsTheNotificationAndSetsTheAlarm() throws InterruptedException {
        notificationXml("true", "com.example.physics");
        held = new CountDownLatch(1);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(notifications().isEmpty()); // the receiver returned while the server still held the XML
        held.countDown();
        awaitPromoWork();

        Notification notification = notifications().get(0);
        assertEquals("Try Physics", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification text is the XML's text with a suffix appended.
        assertEquals("All physics formulas ad by: Math Formulas",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ad3, notification.getSmallIcon().getResId());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every 21 × 60 × 60 × 1000 ms, which is 21 hours.
        assertEquals(21 * 60 * 60 * 1000L, alarm.getIntervalMs());
        // Cleared so that the notification posted again by the alarm can be seen.
        app.getSystemService(NotificationManager.class).cancelAll();
        assertTrue(notifications().isEmpty());
        held = new CountDownLatch(1);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is still held, so firing the alarm must not block on the download.
        assertTrue(notifications().isEmpty());
        held.countDown();
        awaitPromoWork();
        // Once released, the alarm's download posts the notification again.
        assertEquals(1, notifications().size());

        new MAlarmik().CancelAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void noNotificationWhenInstalledOffTheListOrSwitchedOff() throws InterruptedException {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        notificationXml("true", "com.example.installed");
        // The advertised package is already installed, so no notification is posted.
        new MAlarmik().start(app);
        awaitPromoWork();

        notificationXml("false", "com.example.physics");
        // The notification attribute is false, so none is posted.
        new MAlarmik().start(app);
        awaitPromoWork();

        notificationXml("true", "com.example.physics");
        served.put("/list.txt", "com.other.app\n");
        // The list no longer names this app's package, so none is posted.
        new MAlarmik().start(app);
        awaitPromoWork();
        // One check covers all three runs, because any run that posted would leave a notification.
        assertTrue(notifications().isEmpty());
    }

    private void dialogXml(String dialog) {
        served.put("/dialog.xml", "<ad dialog=\"" + dialog + "\" package=\"com.example.physics\" title=\"Physics\""
                + " text=\"All physics formulas\" bicon=\"ad2\" link=\"market://details?id=com.example.physics\" />");
    }

    @Test
    public void promoDialogShowsWhenTheServerAsks() throws InterruptedException {
        dialogXml("false");
        Robolectric.buildActivity(MyActivity.class).setup();
        awaitPromoWork();
        // With dialog false, the menu's promo download ends without showing a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        dialogXml("true");
        held = new CountDownLatch(1);
        MyActivity menu = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the menu is up before the XML arrives
        held.countDown();
        awaitPromoWork();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Physics", shadowOf(dialog).getTitle().toString());
        assertEquals("All physics formulas", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button opens the XML's link through the menu activity.
        assertEquals("market://details?id=com.example.physics", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateMeAnsweredOnceThenClosesAtOnce() {
        shadowOf(app).checkActivities(true); // no store app: the tap leaves the screen up
        RateMeActivity noStore = Robolectric.buildActivity(RateMeActivity.class).setup().get();
        noStore.findViewById(R.id.rate).performClick();
        assertFalse(noStore.isFinishing());
        shadowOf(app).checkActivities(false);
        // Cleared so that the next screen starts unanswered, whatever the no-store tap stored.
        app.getSharedPreferences("PREFS", 0).edit().clear().commit();

        RateMeActivity rateMe = Robolectric.buildActivity(RateMeActivity.class).setup().get();
        rateMe.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + OWN, shadowOf(rateMe).getNextStartedActivity().getDataString());
        // After a rating, a newly created screen finishes at once.
        assertTrue(Robolectric.buildActivity(RateMeActivity.class).create().get().isFinishing());

        app.getSharedPreferences("PREFS", 0).edit().clear().commit();
        ActivityController<RateMeActivity> second = Robolectric.buildActivity(RateMeActivity.class).setup();
        // The dont button also counts as an answer: it closes the screen, and later screens close
        // at once.
        second.get().findViewById(R.id.dont).performClick();
        assertTrue(second.get().isFinishing());
        assertTrue(Robolectric.buildActivity(RateMeActivity.class).create().get().isFinishing());
    }
}
