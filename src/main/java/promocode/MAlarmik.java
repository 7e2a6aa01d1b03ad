/*
 * Downloads an XML descriptor, parses it with ObslugaXMLa, and posts a notification when the
 * package it names is not installed and its notification flag is true. setAlarmik runs one check
 * at once through start, then registers a repeating RTC_WAKEUP alarm whose broadcasts come back to
 * onReceive, which repeats the same check. CancelAlarm removes that alarm by building an equal
 * PendingIntent. Both paths share the static baseURL and added flag plus one handler instance, so
 * the fields read after parsing come from the last element parsed.
 */
package promocode;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evroren.mathformulas.R;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@SuppressLint("NewApi")
public class MAlarmik extends BroadcastReceiver {

/**
 * Holds only a prefix until the first onReceive or start call appends the rest; added makes that
 * append happen once per process, since both fields are static.
 */
static String baseURL="https://promo";
	
/**
 * Refilled by every parse; makenotification reads it afterwards, so its values are only meaningful
 * after a parse that reached the end.
 */
ObslugaXMLa xml = new ObslugaXMLa();
static boolean added=false;

// External entities in the downloaded XML resolve to nothing
private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}
};

	public MAlarmik() {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (added==false)
		{
		baseURL+="host.example/homeadsystem/notification/notification.xml";
		added=true;
		}  
		// The download and parse run off the main thread; the broadcast stays alive until they end
		final PendingResult pendingResult = goAsync();
		AsyncTask.execute(new Runnable() {
			public void run() {
		  try {
			  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				    StrictMode.setThreadPolicy(policy);
				}
		URL website = new URL(baseURL);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(xml);
		xr.setEntityResolver(NO_EXTERNAL_ENTITIES);
        
        try (InputStream in = website.openStream()) {
        xr.parse(new InputSource(in));   
        }
  	  // getNotification throws if the last element had no notification attribute; the outer catch
  	  // then absorbs it and no notification is posted.
  	  Log.e("shared", Boolean.toString(xml.getNotification()));
      
		// A null package attribute equals no installed package, so this check passes and only the
		// notification flag decides.
		if (packageexist(xml.getPackagename(), context)==false)
		{
	if(xml.getNotification()==true){
		makenotification(context);
		Log.i("alarm", "puszczam notyfikacje");

	}
}
} catch (Exception e) {
System.out.println("XML Pasing Excpetion = " + e);
}
		// Sits after the catch, so the broadcast is released on both success and failure.
		pendingResult.finish();
			}
		});

	}
	/**
	 * Same check as onReceive but without goAsync, for callers outside a broadcast; nothing waits
	 * for the background work, and the method returns at once.
	 */
	public void start(final Context context){
		if (added==false)
		{
		baseURL+="host.example/homeadsystem/notification/notification.xml";
		added=true;
		}  
		// The download and parse run off the main thread, which the boot receiver calls this on
		AsyncTask.execute(new Runnable() {
			public void run() {
		  try {
			  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				    StrictMode.setThreadPolicy(policy);
				}
		URL website = new URL(baseURL);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(xml);
		xr.setEntityResolver(NO_EXTERNAL_ENTITIES);
        
        try (InputStream in = website.openStream()) {
        xr.parse(new InputSource(in));   
        }
  	  Log.e("shared", Boolean.toString(xml.getNotification()));
      
		if (packageexist(xml.getPackagename(), context)==false)
		{
	if(xml.getNotification()==true){
		makenotification(context);
		Log.i("alarm", "puszczam notyfikacje");

	}
}
} catch (Exception e) {
System.out.println("XML Pasing Excpetion = " + e);
}
			}
		});
	}
	   public void setAlarmik(Context context){
		start(context);	  
       AlarmManager am=( AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    Intent i = new Intent(context, MAlarmik.class);
	    // Request code 0 and no flags; CancelAlarm builds an equal intent, so its cancel matches
	    // this alarm.
	    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
	    // The first trigger is the current time, then every 75600000 ms; because setAlarmik
	    // already ran start, the first alarm broadcast repeats that check almost immediately.
	    am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),75600000L, pi); 
	    Log.e("tag", "startalarm");
	
}
	   public void CancelAlarm(Context context)
	   {
	       Intent intent = new Intent(context, MAlarmik.class);
	       PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
	       AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	       alarmManager.cancel(sender);
	   }
/**
 * Linear scan of every installed application; a null target returns false, since equals(null) is
 * false.
 */
private boolean packageexist(String targetPackage, Context context){
	boolean packageinstalled=false;

						PackageManager pm=context.getPackageManager();
			            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
			            
			            for (ApplicationInfo packageInfo : packages) 
			            {
			            	
			                if(packageInfo.packageName.equals(targetPackage))                      
			                {
			                	packageinstalled=true;
			                    break;
			                }
			            }
		            	return packageinstalled;

				}
private void makenotification(Context context){
	Intent intent;
	
	String paczka = xml.getLink();

	NotificationManager  nm=(NotificationManager )context.getSystemService(Context.NOTIFICATION_SERVICE);
	int nicon;
	// Maps nicon values ad1 to ad7 onto the matching drawable; any other value falls through to
	// ad8, while a null nicon throws at this first equals.
	if (xml.getNicon().equals("ad1")) {
		nicon = R.drawable.ad1;
	}
else if (xml.getNicon().equals("ad2")) {
	nicon = R.drawable.ad2;
}else if (xml.getNicon().equals("ad3")) {
	nicon = R.drawable.ad3;
}else if (xml.getNicon().equals("ad4")) {
	nicon = R.drawable.ad4;
}else if (xml.getNicon().equals("ad5")) {
	nicon = R.drawable.ad5;
}else if (xml.getNicon().equals("ad6")) {
	nicon = R.drawable.ad6;
}else if (xml.getNicon().equals("ad7")) {
	nicon = R.drawable.ad7;
}else
	nicon = R.drawable.ad8;


intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(paczka));

PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
Notification.Builder builder= new Notification.Builder(context)
.setContentIntent(pending)
.setSmallIcon(nicon)
.setContentTitle(xml.getTitle())
.setContentText(xml.getText()+" ad by: "+ context.getApplicationContext().getString(beltatix.R.string.app_name));
Notification noti;
noti= builder.build();

// Assignment replaces every flag rather than adding one, leaving only auto-cancel so a tap
// dismisses the notification.
noti.flags = Notification.FLAG_AUTO_CANCEL;


PreferenceManager.getDefaultSharedPreferences(context);
// Posted only when WebReader.isNotiOnList accepts this app's package; the fixed id 0 makes each
// new notification replace the previous one.
if (WebReader.isNotiOnList(context.getPackageName()))
{
nm.notify(0, noti);
}
}
    }
