/*
 * Keeps a call count and an answered flag in its own private preferences. showAfter counts each
 * call and, from the n-th call on, shows a dialog holding a whole-star rating bar. Pressing OK
 * marks the dialog answered for good and then starts either the store page or the feedback screen,
 * depending on the stars.
 */
package beltatix;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Asks for a rating with five stars once it has been asked for a given number of times. Four or
 * five stars open the market page, fewer open FeedbackActivity. After an answer it never shows
 * again.
 */
public class FiveStarsDialog {

	private final Context context;
	/**
	 * Holds the keys count and answered, which outlive the process, so the count carries over
	 * across app starts.
	 */
	private final SharedPreferences prefs;

	public FiveStarsDialog(Context context, String supportEmail) {
		this.context = context;
		prefs = context.getSharedPreferences("FiveStarsDialog", Context.MODE_PRIVATE);
	}

	/**
	 * Counts this call and shows the dialog from the n-th call on, until it has been answered.
	 */
	public void showAfter(int n) {
		// Once the dialog is answered, this returns before counting, so the count stops changing.
		if (prefs.getBoolean("answered", false))
			return;
		int count = prefs.getInt("count", 0) + 1;
		prefs.edit().putInt("count", count).apply();
		// With n = 3, calls one and two store 1 and 2 and show nothing. Call three stores 3 and
		// shows the dialog, and every later call shows it again until OK is pressed.
		if (count >= n)
			show();
	}

	private void show() {
		final RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		// Wrapped so that the bar keeps its own width and shows exactly five stars.
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This is written before the activity is started, so the dialog stays gone
						// even when nothing can open the intent.
						prefs.edit().putBoolean("answered", true).apply();
						Intent intent;
						// A step size of 1 makes the rating a whole number, so 4 or 5 stars go to
						// the store and 0 to 3 go to feedback.
						if (ratingBar.getRating() >= 4) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName()));
						} else {
							intent = new Intent(context, FeedbackActivity.class);
						}
						// With no app to open the intent, this logs instead of crashing.
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.i("FiveStarsDialog", "nothing opens " + intent);
						}
					}
				})
				.show();
	}
}
