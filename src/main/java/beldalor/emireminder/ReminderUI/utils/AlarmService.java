/*
 * Turns one alarm intent into a visible notification. AlarmReceiver starts this service under a
 * wake lock. onHandleIntent reads the title and category extras into fields, joins them into one
 * message, passes it to showNotification and then releases the wake lock. showNotification reads
 * the context field, so it must run after onHandleIntent has set it. On O and later it posts to
 * channel "channel-01", the same id ReminderReceiver uses.
 */
package beldalor.emireminder.ReminderUI.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import beldalor.emireminder.R;
import beldalor.emireminder.ReminderUI.HomeAppActivity;

import app.reminder.ReminderRepository;

/**
 * IntentService handles starts one at a time on a worker thread, so the fields below hold the
 * values of the intent being handled.
 */
public class AlarmService extends IntentService {

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent){
        context = this;
        title = intent.getStringExtra("title");
        category = intent.getStringExtra("category");
        // A missing extra is joined as the text "null"; for example, title "Car EMI" with no
        // category gives "Car EMI\nnull".
        title = title + "\n"+category;
        new ReminderRepository(this);

        showNotification(title);
        // Releases the wake lock that AlarmReceiver took for this start.
        AlarmReceiver.completeWakefulIntent(intent);
    }
    private NotificationManager notificationManager;
    /**
     * The "Message" default is never shown, because onHandleIntent assigns title before
     * showNotification reads it.
     */
    private String title = "Message";
    String category;
    Context context;
    String channelId = "channel-01";
    String channelName = "channel-01";
    private void showNotification(String msg)
    {
        // Both branches post the same NotificationCompat notification; the O branch first
        // registers channel "channel-01" and posts it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses request code 0 and no flags; tapping the notification opens HomeAppActivity.
            PendingIntent contentIntent = PendingIntent.
                    getActivity(this, 0, new Intent(this, HomeAppActivity.class), 0);

            // Define the notification settings.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

            builder.setContentTitle("Emi Reminder");

            builder.setSmallIcon(R.mipmap.ic_launcher);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(msg);
                builder.setStyle(bigTextStyle);
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            builder.setContentText(msg);
            builder.setContentIntent(contentIntent);


            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level

            // The channel is built on every call with the current message as its description, so
            // re-registering the existing id updates the description to the latest message.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(msg);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
            notificationBuilder.setSmallIcon(R.drawable.ic_add)
                    .setContentTitle("Reminder")
                    .setContentText(msg)
                    .setAutoCancel(true);

            // The channel is registered before notify so the post has a channel to go to. The id
            // (int)(Math.random()*100) is 0 to 99, so two alerts that draw the same id show as
            // one, with the later replacing the earlier.
            notificationManager.createNotificationChannel(notificationChannel);
            // Start the notification, once its channel exists.
            notificationManager.notify((int) (Math.random() * 100), builder.build());
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else {

            // Before O there are no channels, so the builder below takes no channel id and the
            // message is posted directly.
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent contentIntent = PendingIntent.
                    getActivity(this, 0, new Intent(this, HomeAppActivity.class), 0);

            // Define the notification settings.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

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
}
