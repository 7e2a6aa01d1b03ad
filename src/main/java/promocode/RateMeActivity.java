/*
 * Shows a full-screen rating prompt until the user answers it once, keeping that state in the
 * stars boolean of the private PREFS preferences. Either button sets stars to false, so later
 * launches finish straight away without showing a layout. The rate button also opens the store
 * page for this app's own package.
 */
package promocode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evroren.mathformulas.R;

public class RateMeActivity extends Activity {

    public static final int PLUS_ONE_REQUEST_CODE = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Must run before setContentView, since the platform rejects window feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	SharedPreferences sstars=getSharedPreferences("PREFS", Context.MODE_PRIVATE);

// Defaults to true, so the prompt shows until either button has been pressed.
boolean showStars=sstars.getBoolean("stars", true);
if (showStars==true)
{
 setContentView(R.layout.ocena);

	Button stars=(Button) findViewById(R.id.rate);
	stars.setOnClickListener(new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			String url = "market://details?id=" + getPackageName();
			Log.i("test", "market://details?id="+getPackageName());

          Intent i1 = new Intent(Intent.ACTION_VIEW);
      		SharedPreferences sstars=getSharedPreferences("PREFS", Context.MODE_PRIVATE);
      		SharedPreferences.Editor editor2=sstars.edit();
      		editor2.putBoolean("stars", false);
      		// Saved before launching the store, so the prompt stays dismissed even when no store
      		// app handles the link.
      		editor2.commit();
          i1.setData(Uri.parse(url));
          try {
          startActivity(i1);  
          } catch (ActivityNotFoundException e) {
          	Log.i("test", "no store app for " + url);
          }
		}});
	Button dont=(Button) findViewById(R.id.dont);
	dont.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
    		SharedPreferences sstars=getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor2=sstars.edit();
    		editor2.putBoolean("stars", false);
    		editor2.commit();
			// Only this button finishes the activity; after the rate button it stays beneath the
			// store screen, or in view when no store app was found.
			RateMeActivity.this.finish();
		}
	});	
}
else
{
	finish();
}
    }//onCreate
    protected void onStart()
	{
		super.onStart();
		 

		SharedPreferences sstars=getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}
	protected void onStop()
	{
		super.onStop();
		SharedPreferences sstars=getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	protected void onResume()
	{
		SharedPreferences sstars=getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	
		
		
		super.onResume();
	}
}
