/*
 * Lists the trigonometry entries from a string array and opens SelectedActivity for the one that
 * is tapped. Two parallel arrays are read in onCreate. values holds the shown labels, and classes
 * holds the layout-name suffix at the same position. The adapter and the background colors are
 * rebuilt on every resume, so a theme change made elsewhere shows on return.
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

public class Trigonometry extends ListActivity {
	
	/**
	 * The position of a tapped row indexes both arrays, so the two must have the same length and
	 * order.
	 */
	String[] values;
	String[] classes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		
		// This must come before setContentView at the end of onCreate.
		if (CommonOperations.isFullScreen(getBaseContext())){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}		

		values = getResources().getStringArray(R.array.trigonometry);
		classes = getResources().getStringArray(R.array.classes_trigonometry);
		
		setContentView(R.layout.mainmenu);		
		
		CommonOperations.addBanner(this);		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The theme is read again in getView for each row, so the text is black on the white theme
		// and white otherwise.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values) {
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		      View view = super.getView(position, convertView, parent);

		      TextView text = (TextView) view.findViewById(android.R.id.text1);
		      
		      
		      if (CommonOperations.isWhiteTheme(getBaseContext()))
		    	  text.setTextColor(Color.BLACK);
		      else 
		    	  text.setTextColor(Color.WHITE);
		      
		      return view;
		    }
		  });
		

		if (CommonOperations.isWhiteTheme(getBaseContext())){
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
		try {			
			// The target class is looked up by name; if it can't be found, the catch logs the name
			// and nothing opens.
			classname = getPackageName()+".SelectedActivity";		  
			Class classToRun = Class.forName(classname);
			Intent i = new Intent(this, classToRun);
			// The extra joins this class's simple name with the suffix, for example "Trigonometry"
			// + "X" = "TrigonometryX", which SelectedActivity lowercases to find its layout.
			i.putExtra("extra", this.getClass().getSimpleName() + classes[position]);
			startActivity(i);
		}
		catch (Exception e){
			e.printStackTrace();
			Log.e("ERROR", "Class not found: " + classname);
		}
	}
   
}
