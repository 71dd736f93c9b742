/*
 * Shows reminders grouped by status in three tabs, Paid, Missed and Complete, which match status
 * codes 0, 1 and 2. Selecting a tab queries ReminderRepository for that status, installs a new
 * ReminderPagerAdapter built from the tab count and the result, then moves the ViewPager to the
 * tab's page. Swiping between pages selects the matching tab through
 * TabLayoutOnPageChangeListener, which leads back into the same reload.
 */
package beldalor.emireminder.ReminderUI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import beldalor.emireminder.R;

import adapter.ReminderPagerAdapter;
import book.BookRecord;
import app.reminder.ReminderRepository;

public class EmiStatusActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener
{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ReminderPagerAdapter pagerAdapter;
    private ArrayList<BookRecord> reminders;
    ReminderRepository reminderDb;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_status);
        setTitle("EMI Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reminderDb = new ReminderRepository(this);

        tabLayout = (TabLayout) findViewById(R.id.tbl_reminder);
        viewPager = (ViewPager) findViewById(R.id.vp_reminder);
        // Tab title
        tabLayout.addTab(tabLayout.newTab().setText("Paid"));
        tabLayout.addTab(tabLayout.newTab().setText("Missed"));
        tabLayout.addTab(tabLayout.newTab().setText("Complete"));
        tabLayout.setSelectedTabIndicatorColor(Color.BLACK);

        tabLayout.addOnTabSelectedListener(this);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The first tab starts out selected, so the status 0 list is loaded up front.
        reminders = reminderDb.getRemindersByStatus(0);
        showPaidList(reminders);

    }

    public void showCompletedList(ArrayList<BookRecord> reminders)
    {
        // All three show methods build the same adapter, differing only in the list passed in.
        pagerAdapter = new ReminderPagerAdapter(getSupportFragmentManager(),this, tabLayout.getTabCount(), reminders);
        viewPager.setAdapter(pagerAdapter);
    }

    public void showMissedList(ArrayList<BookRecord> reminders)
    {
        pagerAdapter = new ReminderPagerAdapter(getSupportFragmentManager(),this, tabLayout.getTabCount(), reminders);
        viewPager.setAdapter(pagerAdapter);
    }

    public void showPaidList(ArrayList<BookRecord> reminders)
    {
        pagerAdapter = new ReminderPagerAdapter(getSupportFragmentManager(),this, tabLayout.getTabCount(), reminders);
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // The tab position doubles as the status code passed to getRemindersByStatus.
        switch (tab.getPosition())
        {
            case 0:
                reminders = reminderDb.getRemindersByStatus(0);
                showPaidList(reminders);
                break;
            case 1:
                reminders = reminderDb.getRemindersByStatus(1);
                showMissedList(reminders);
                break;
            case 2:
                reminders = reminderDb.getRemindersByStatus(2);
                showCompletedList(reminders);
                break;
        }
        // Keeps the pager page in step with the tab after the new adapter is installed.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_chart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The up arrow behaves like back. super.onOptionsItemSelected still runs for every
            // item afterwards.
            case android.R.id.home:
                onBackPressed();

                break;
            case R.id.mnViewChart:
                // Opens the chart screen from the view_chart menu entry.
                Intent intent = new Intent(this, ViewChartActivity.class);
                startActivity(intent);

                break;

        }

        return super.onOptionsItemSelected(item);
    }

}
