/*
 * Geometry topic menu: labels and keys come from parallel string arrays, the list is themed on
 * every resume, and a tap opens the shared detail screen with "Geometry" plus the chosen key as
 * its extra. onCreate sets up the full-screen state, then the layout, then the banner, in that
 * order.
 */
package com.evroren.mathformulas;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Geometry extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        // Title removal is only allowed before setContentView, hence this position.
        if (CommonOperations.isFullScreen(getBaseContext())) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

		values = getResources().getStringArray(R.array.geometry);
        // Must list one key per label, in the same order as values.
        classes = getResources().getStringArray(R.array.classes_geometry);
        // The banner container menu_rel exists only after this call.
        setContentView(R.layout.mainmenu);
        CommonOperations.addBanner(this);
	}


	String[] values;
    String[] classes;
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter per resume, so a theme changed in settings takes effect on return.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View view = super.getView(position, convertView, parent);
			    TextView text = (TextView) view.findViewById(android.R.id.text1);
			
			if(CommonOperations.isWhiteTheme(getBaseContext()))
			 text.setTextColor(Color.BLACK);
			else text.setTextColor(Color.WHITE);
			
			return view;
			}
			
		});
		// The white theme repaints the backgrounds; the dark theme clears them again.
		if (CommonOperations.isWhiteTheme(getBaseContext())) {
			getListView().setBackgroundColor(Color.parseColor("#f0f0f0"));
			findViewById(R.id.menu_rel).setBackgroundColor(Color.parseColor("#f0f0f0"));
		} else {
			getListView().setBackgroundColor(Color.TRANSPARENT);
			findViewById(R.id.menu_rel).setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String classname = null;
		try{
			classname = getPackageName()+".SelectedActivity";
            Class classToRun = Class.forName(classname);
            Intent i = new Intent(this,classToRun);
            // The prefix is getSimpleName, so an entry "X" at the tapped position becomes
            // "GeometryX".
            i.putExtra("extra",this.getClass().getSimpleName()+classes[position]);

            startActivity(i);
		}
        catch(Exception e)
		{   
			// Catches both a missing class and a position with no entry in classes, showing a
			// toast instead.
			e.printStackTrace();
			Toast toast = Toast.makeText(this, "Coming soon!", 2000);
			toast.show();			
			Log.e("ERROR", "Class not found: "+classname);
		}
	}
}
