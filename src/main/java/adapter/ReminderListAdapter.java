/*
 * Shows a list of reminder records, one row each, in a RecyclerView. The adapter and its view
 * holders work on the same list object the caller passed in, so a delete in a row changes the
 * caller's list as well. A tap on a row opens the edit screen with that reminder's id. A delete
 * removes the record from the repository and then from the list, and tells the RecyclerView which
 * row went away.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.reminder.ReminderRepository;
import beldalor.emireminder.R;
import beldalor.emireminder.ReminderUI.EditReminderActivity;
import book.BookRecord;

/**
 * One row per reminder: title, category, amount, date and time. Tapping a row opens
 * EditReminderActivity for that reminder; the delete button removes it from the database and the list.
 */
public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ReminderViewHolder> {

    /**
     * This is the caller's list, not a copy. Every bind, count and click reads from it by
     * position.
     */
    ArrayList<BookRecord> reminders;

    public ReminderListAdapter(ArrayList<BookRecord> reminders) {
        this.reminders = reminders;
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        BookRecord reminder = reminders.get(position);
        holder.titleText.setText(reminder.getTitle());
        holder.categoryText.setText(reminder.getCategory());
        // Joining with an empty string turns the amount into text, so setText gets a CharSequence.
        holder.amountText.setText("" + reminder.getAmount());
        holder.dateText.setText(reminder.getSelectedDate());
        holder.timeText.setText(reminder.getReminderTime());
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    class ReminderViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, categoryText, amountText, dateText, timeText;
        Button deleteButton;

        public ReminderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_reminder_title);
            categoryText = (TextView) view.findViewById(R.id.tv_reminder_category);
            amountText = (TextView) view.findViewById(R.id.tv_reminder_amount);
            dateText = (TextView) view.findViewById(R.id.tv_reminder_date);
            timeText = (TextView) view.findViewById(R.id.tv_reminder_time);
            // The views are looked up once per holder here, so binding a row only sets texts.
            deleteButton = (Button) view.findViewById(R.id.btn_reminder_delete);

            // The row is looked up when the click happens, because one holder is reused for many rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), EditReminderActivity.class);
                    intent.putExtra("reminder_id", reminders.get(getAdapterPosition()).getReminderId());
                    v.getContext().startActivity(intent);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read once, so the database delete, the list removal and the
                    // notification all use the same index.
                    int position = getAdapterPosition();
                    // The record is deleted through the repository while it is still in the list.
                    // Removing it from the list first would make get(position) return the next row
                    // or throw.
                    new ReminderRepository(v.getContext()).deleteReminder(reminders.get(position));
                    reminders.remove(position);
                    // This announces only the one removal, so the rows below move up without a
                    // full rebind.
                    notifyItemRemoved(position);
                }
            });
        }
    }
}
