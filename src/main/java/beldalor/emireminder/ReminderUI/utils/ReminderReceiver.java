/*
 * Shows a notification for a reminder broadcast and, when the intent carries repeat_months, sets
 * the next firing of the same intent. onReceive joins the title and category extras, hands the
 * text to showNotification, then computes the next time from the intent's alarm_time extra. The
 * new alarm keeps the original extras, so each later firing again counts from the first date.
 */
package beldalor.emireminder.ReminderUI.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import beldalor.emireminder.R;
import beldalor.emireminder.ReminderUI.HomeAppActivity;

public class ReminderReceiver extends BroadcastReceiver {
    private String title = "Message";
    String channelId = "channel-01";
    String channelName = "channel-01";
    int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
    private NotificationManager notificationManager;
    /**
     * On O and later, posts a Notification.Builder notification to channel "channel-01" with the
     * message as the channel description. Earlier releases get a NotificationCompat notification
     * with no channel. Each post uses a random id from 0 to 99.
     */
    private void showNotification(Context context,String msg)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent contentIntent = PendingIntent.
                    getActivity(context, 1, new Intent(context, HomeAppActivity.class), 0);

            // Define the notification settings.

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(msg);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
            notificationBuilder.setSmallIcon(R.drawable.ic_add)
                    .setContentTitle("Emi Reminder")
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentText(msg)
                    .setAutoCancel(true);
            // The channel is registered before notify so the post has a channel to go to.
            notificationManager.createNotificationChannel(notificationChannel);



            notificationBuilder.setContentIntent(contentIntent);

            // Start the notification.
            notificationManager.notify((int) (Math.random() * 100), notificationBuilder.build());

            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else {

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent contentIntent = PendingIntent.
                    getActivity(context, 1, new Intent(context, HomeAppActivity.class), 0);

            // Define the notification settings.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setContentTitle("Emi Reminder");

            builder.setSmallIcon(R.mipmap.ic_launcher);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            builder.setStyle(bigTextStyle);
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            builder.setContentText(msg);
            builder.setContentIntent(contentIntent);

            // Start the notification.
            notificationManager.notify((int) (Math.random() * 100), builder.build());

            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        }
    }

    @Override
    public void onReceive(Context context,Intent intent){

        title = intent.getStringExtra("title");
        String category = intent.getStringExtra("category");
        // A missing extra shows as "null"; for example, "Home Loan" with no category gives "Home
        // Loan\nnull".
        title = title + "\n"+category;
        showNotification(context,title);

        // Months differ in length, so a repeating reminder is set again at the first date plus the
        // next whole number of its repeat months, which keeps the chosen day of the month.
        int repeatMonths = intent.getIntExtra("repeat_months", 0);
        // A repeat_months that is zero, negative or missing leaves the alarm as a one-off.
        if (repeatMonths > 0) {
            // Using the reminder id as request code with FLAG_UPDATE_CURRENT replaces any pending
            // alarm for this reminder with this intent and its extras. RTC_WAKEUP wakes the device
            // at that time.
            Calendar next = Calendar.getInstance();
            // next starts at the current time, so the loop runs at least once; each pass
            // recomputes from alarm_time until the result is after now. For example, with
            // alarm_time January 31 09:00 repeating monthly, the first firing gives February 28 or
            // 29. After the February firing, one month is not ahead, so two months give March 31.
            for (int months = repeatMonths; !next.after(Calendar.getInstance()); months += repeatMonths) {
                // With no alarm_time the start is 0, the 1970 epoch, so the loop steps forward
                // from there.
                next.setTimeInMillis(intent.getLongExtra("alarm_time", 0));
                next.add(Calendar.MONTH, months);
            }
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                    PendingIntent.getBroadcast(context, intent.getIntExtra("reminder_id", 0), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }


    }
}
