/*
 * Finds the activity that the manifest registers for the launcher intent and opens it with that
 * intent. It then prints each row's text1 to stdout and renders the window into a 480 × 800 PNG.
 * It asserts nothing and serves only to show the start screen.
 */
package com.evroren.mathformulas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: opens the launcher activity as a phone's launcher does, prints the rows it lists
 * and saves a screenshot to target/screenshot.png. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.evroren.mathformulas");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Takes the first match; the test fails with an index error if no activity answers the
        // launcher intent.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each row afresh, as the list would on
            // first display.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(android.R.id.text1)).getText());
        }

        View decor = activity.getWindow().getDecorView();
        // The window is not on a real screen, so it is measured and laid out at exactly 480 × 800
        // by hand before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels only because the class runs in native graphics mode.
        decor.draw(new Canvas(bitmap));
        // mkdirs creates target when it is missing, so the file below can be opened.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
