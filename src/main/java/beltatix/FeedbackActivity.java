/*
 * Collects free-text feedback on a full-screen page and posts it, with the app's package name and
 * the device language, through FormHandler on a worker thread. The keyboard's send action and the
 * button both go through send, and the sent flag lets only the first of them start a post. When
 * the post completes or fails, the UI thread shows a thanks toast and closes the activity.
 */
package beltatix;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import googleformhandler.lib.FormHandler;

import java.util.Locale;

public class FeedbackActivity extends Activity {

	// Set by the first send, so a second tap or the keyboard's send can't post again
	private boolean sent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, so the title is removed
		// here first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		

		setContentView(R.layout.feedback_activity);
    	final EditText etFeedback = (EditText) findViewById(R.id.etFeedback);
    	
    	etFeedback.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_SEND is consumed by returning true; other editor actions return
				// false and keep their default handling.
				boolean result=false;
				
				if (actionId ==EditorInfo.IME_ACTION_SEND) {
					send(etFeedback);
					result = true;
				}
				
				return result;
			}
		});
    	
    	Button btFeedback = (Button) findViewById(R.id.btFeedback);
    	
    	btFeedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				send(etFeedback);		
			}
		});
    	
    	// Focusing the field and asking for a visible keyboard lets the user start typing at once.
    	etFeedback.requestFocus();
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    	

	}
	

	   /**
	    * Sends the package name, the language and the feedback text to a Google Docs form
	    * on a background thread, then thanks the user and closes the activity.
	    * @param etFeedback The field holding the feedback text.
	    */
	  private void send(final EditText etFeedback) {
		   // Both listeners run on the UI thread, so checking and setting the flag here stops a
		   // second tap before another thread starts.
		   if (sent)
			   return;
		   sent = true;

	       new Thread(new Runnable() {
	           public void run() {

	            FormHandler formHandler = FormHandler.getInstance();
	            formHandler.setActionUrl("https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse");
	            // Entries and values are matched by position: the first entry gets the package
	            // name, the second the language code (such as "en"), the third the typed text.
	            formHandler.setEntries("entry.290269138", "entry.1373712279", "entry.1641556560");
	            formHandler.setValues(getPackageName(), Locale.getDefault().getLanguage(), String.valueOf(etFeedback.getText()));
	            formHandler.setListener(new FormHandler.FormHandlerListener() {
	            	
	                @Override
	                public void onPostComplete() {
	                	// The toast and finish need the UI thread, so the result is handed to it
	                	// with runOnUiThread.
	                	runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(FeedbackActivity.this, R.string.thanks_for_feedback, Toast.LENGTH_LONG).show();
								finish();
							}
						});
	                }

	                @Override
	                public void onPostError() {
	                	// A failed post ends the same way as a successful one: the same thanks
	                	// toast, then the activity closes.
	                	runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(FeedbackActivity.this, R.string.thanks_for_feedback, Toast.LENGTH_LONG).show();
								finish();
							}
						});
	                }
	            });

	         // The listener is set before posting, so the outcome of this post reaches it.
	         formHandler.post();	
                
	           }
	       }).start();
	   }

}
