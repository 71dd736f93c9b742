package adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import beldalor.emireminder.R;
import book.BookRecord;

/**
 * One page per tab, each listing the reminders it was given, or an empty text when there are none.
 * A state adapter, so a new adapter set on the pager builds its pages anew instead of reusing the
 * old ones.
 */
public class ReminderPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;
    ArrayList<BookRecord> reminders;

    public ReminderPagerAdapter(FragmentManager fm, Context context, int tabCount, ArrayList<BookRecord> reminders) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.reminders = reminders;
    }

    @Override
    public Fragment getItem(int position) {
        ReminderPageFragment page = new ReminderPageFragment();
        page.reminders = reminders;
        return page;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    public static class ReminderPageFragment extends Fragment {

        ArrayList<BookRecord> reminders;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.page_reminder, container, false);
            RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_page_reminder);
            TextView emptyText = (TextView) view.findViewById(R.id.tv_page_no_record);
            // A page rebuilt by the system after a restart has no list, and shows the empty text.
            if (reminders != null && reminders.size() > 0) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
                list.setAdapter(new ReminderListAdapter(reminders));
                emptyText.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
