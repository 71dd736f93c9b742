/*
 * Receives an alarm broadcast and hands the same intent, extras included, to AlarmService,
 * starting it under a wake lock that AlarmService releases when it finishes.
 */
package beldalor.emireminder.ReminderUI.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context,Intent intent) {
     // setComponent returns the intent itself, so the title and category extras reach AlarmService
     // unchanged.
     Intent service = intent.setComponent(new ComponentName(context.getPackageName(), AlarmService.class.getName()));
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, service);
        setResultCode(Activity.RESULT_OK);
    }

}
