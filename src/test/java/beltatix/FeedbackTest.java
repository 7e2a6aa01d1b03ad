/*
 * Drives the feedback screen twice, once by the send button and once by the keyboard's send
 * action. Each time it checks that the screen thanks the user and finishes, even though its https
 * post goes to a proxy that refuses.
 */
package beltatix;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback screen sends the text, thanks the user and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    // The form's https post goes to a closed port on this machine instead of leaving it, so it fails.
    @Before
    public void closedProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    @After
    public void noProxy() {
        // Cleared so the proxy settings do not carry over into other tests in the same JVM.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static void sendsAndCloses(boolean byKeyboard) throws InterruptedException {
        // Reset so that the toast check sees only this run's toast.
        ShadowToast.reset();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.etFeedback);
        text.setText("More formulas, please");
        if (byKeyboard)
            text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        else
            activity.findViewById(R.id.btFeedback).performClick();
        // Polls for up to 500 × 20 ms = 10 s, idling the main looper each time so that work posted
        // back to the main thread gets run.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendButtonAndKeyboardSendPostThankAndClose() throws InterruptedException {
        sendsAndCloses(false);
        // Both paths run in one test, each on a freshly built screen.
        sendsAndCloses(true);
    }
}
