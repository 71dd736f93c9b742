/*
 * After the device boots, reads every stored reminder and sets a yearly alarm for each one whose
 * day and month still lie ahead in the current year. onReceive turns each "dd/MM/yyyy" date into a
 * "day-month-year" string that uses Calendar's zero-based month. scheduleAlarm parses that string
 * back into a 9:00 alarm that broadcasts to AlarmReceiver.
 */
package beldalor.emireminder.ReminderUI.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.reminder.ReminderRepository;
import book.BookRecord;

public class MyBootReceiver extends BroadcastReceiver {
    private PendingIntent alarmIntent;
    AlarmManager alarmManager;
    private ArrayList<BookRecord> reminders;
    ReminderRepository reminderStore;
    Context context;
    /**
     * Expects reminderDate as day-month-year with the month already zero-based, as onReceive
     * builds it; for example, "15-2-2025" sets March 15, 2025.
     */
    private void scheduleAlarm(int reminderId,String title,String category,String reminderDate) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("reminder_id",reminderId);
        intent.putExtra("title",title);
        intent.putExtra("category",category);
        // Using the reminder id as request code gives each reminder its own PendingIntent, so one
        // reminder's alarm does not replace another's.
        alarmIntent = PendingIntent.getBroadcast(context,reminderId,intent,0);
        Calendar timeReminder = Calendar.getInstance();
        String dateTime[]=reminderDate.split("-");
        timeReminder.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateTime[0]));
        timeReminder.set(Calendar.MONTH,Integer.parseInt(dateTime[1]));
        timeReminder.set(Calendar.YEAR,Integer.parseInt(dateTime[2]));

        // 9 in the morning; seconds and milliseconds keep their current values.
        timeReminder.set(Calendar.HOUR_OF_DAY,9);
        timeReminder.set(Calendar.MINUTE,0);
        Calendar timeRepeat = Calendar.getInstance();
        timeRepeat.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateTime[0]));
        timeRepeat.set(Calendar.MONTH,Integer.parseInt(dateTime[1]));
        timeRepeat.set(Calendar.YEAR,Integer.parseInt(dateTime[2]));
        timeRepeat.set(Calendar.HOUR_OF_DAY,9);
        timeRepeat.set(Calendar.MINUTE,0);

        // The interval is the length of that one year in milliseconds, 365 or 366 days, and it
        // stays fixed for later repeats.
        timeRepeat.add(Calendar.YEAR,1);

        // Repeat once a year
        alarmManager.setRepeating(AlarmManager.RTC,timeReminder.getTimeInMillis(),timeRepeat.getTimeInMillis() - timeReminder.getTimeInMillis(), alarmIntent);
    }

    @Override
    public void onReceive(Context context,Intent intent){
        this.context=context;
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) ){
                reminderStore = new ReminderRepository(context);
                reminders = reminderStore.getAllReminders();
                String reminderDate="";
                Calendar rNow = Calendar.getInstance();
                Calendar rDate = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                for (int x=0;x<reminders.size();x++){
                    String dateVal=reminders.get(x).getReminderDate();
                    try {
                        rDate.setTime(simpleDateFormat.parse(dateVal));
                        // Only the day and month are kept and the year becomes the current one;
                        // for example, 15/03/2019 becomes March 15 of this year at midnight.
                        rDate.set(Calendar.YEAR,rNow.get(Calendar.YEAR));
                        // Dates earlier this year are skipped. Because rDate sits at midnight and
                        // rNow holds the current time, a reminder dated today is skipped too.
                        if(rDate.compareTo(rNow)>=0) {
                            reminderDate=rDate.get(Calendar.DAY_OF_MONTH) + "-" + rDate.get(Calendar.MONTH)+"-"+rNow.get(Calendar.YEAR);

                        scheduleAlarm(reminders.get(x).getReminderId(),reminders.get(x).getTitle(),reminders.get(x).getCategory(),reminderDate);
                        }
                    } catch (ParseException e) {
                        // An unparsable date skips only that reminder, and the loop goes on.
                        e.printStackTrace();
                    }


                }
            }

    }
}
