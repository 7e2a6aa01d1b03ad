/*
 * Lists the algebra topics from a string-array resource and, on a tap, opens a shared detail
 * screen with a key naming the chosen entry. onCreate loads the labels and a parallel array of
 * keys, then sets up the layout and banner. onResume rebuilds the adapter and backgrounds from the
 * current theme preference. onListItemClick joins this class's simple name with the key at the
 * tapped position.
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

public class Algebra extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title bar can only be removed before setContentView runs, so the full-screen check
        // comes first.
        if (CommonOperations.isFullScreen(getBaseContext())) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        values = getResources().getStringArray(R.array.algebra);
        // Entry i of classes belongs to label i of values, so the two arrays must stay in the same
        // order.
        classes = getResources().getStringArray(R.array.classes_algebra);

        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values));

        // The layout must be in place before addBanner, which looks up the menu_rel container in
        // it.
        setContentView(R.layout.mainmenu);
        CommonOperations.addBanner(this);
    }

    String[] values;
    String[] classes;

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on each resume lets a theme change made in settings show when the user
        // returns; getView reads the preference for every row.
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
        // The white theme recolors the background. The dark theme clears it back to the layout's,
        // which has none.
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
        try {
            classname = getPackageName() + ".SelectedActivity";
            Class classToRun = Class.forName(classname);
            Intent i = new Intent(this, classToRun);
            // The key is the simple class name plus the entry, e.g. an entry "X" gives "AlgebraX",
            // so renaming this class changes every key sent.
            i.putExtra("extra", this.getClass().getSimpleName() + classes[position]);

            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "Coming soon!", 2000);
            toast.show();
            Log.e("ERROR", "Class not found: " + classname);
        }
    }
}
