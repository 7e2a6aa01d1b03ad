/*
 * On a received broadcast, runs one immediate check through MAlarmik and registers its repeating
 * alarm via setAlarmik.
 */
package promocode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		MAlarmik adalarm = new MAlarmik();
		adalarm.setAlarmik(context);
		Intent serviceIntent = new Intent(context, MAlarmik.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

}
