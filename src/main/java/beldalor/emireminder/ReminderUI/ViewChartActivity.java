/*
 * Draws a pie chart of saved reminders grouped by status: status 0 in red, 1 in green and 2 in
 * blue. onCreate turns on the up arrow and calls initChart, which finds the chart view and lets
 * loadChartData fetch each status group and the full list from ReminderRepository. Each non-empty
 * group becomes one slice, sized as its whole-number percentage of all reminders. The boolean
 * switches decide labels, center circle, slice spacing and center texts.
 */
package beldalor.emireminder.ReminderUI;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import beldalor.emireminder.R;

import book.BookRecord;
import app.reminder.ReminderRepository;

public class ViewChartActivity extends AppCompatActivity {

    private ReminderRepository database;
    PieChartView chartView;
    private PieChartData pieData;
    public int blueColor = Color.parseColor("#33B5E5");
    public int greenColor = Color.parseColor("#99CC00");
    public int redColor = Color.parseColor("#FF4444");

    /**
     * All display switches are false, so the slice-spacing and center-text branches below do not
     * run unless these are changed.
     */
    private boolean hasCenterCircle = false;
    private boolean showCenterText1 = false;
    private boolean showCenterText2 = false;
    private boolean hasLabelsOnlyForSelected = false;
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean slicesSeparated = false;


    private void initChart() {

        database = new ReminderRepository(this);
        chartView = (PieChartView) findViewById(R.id.chart_view);
        // Lets the user spin the pie by touch.
        chartView.setChartRotationEnabled(true);
        loadChartData();
    }

    private void loadChartData() {

        // The status numbers queried match those ReminderActivity assigns from its paid, missed
        // and complete radio buttons.
        ArrayList<BookRecord> pending = database.getRemindersByStatus(0);
        ArrayList<BookRecord> missed = database.getRemindersByStatus(1);
        ArrayList<BookRecord> complete = database.getRemindersByStatus(2);
        ArrayList<BookRecord> all = database.getAllReminders();

        List<SliceValue> values = new ArrayList<SliceValue>();

        // Multiplying before dividing keeps the percentage: 1 pending of 3 gives 100/3 = 33, where
        // dividing first would give 0. Integer truncation can leave the values summing below 100.
        // A group with no reminders adds no slice, so when all three groups are empty nothing is
        // divided.
        if (pending.size() > 0)
            values.add(new SliceValue(pending.size() * 100 / all.size(), redColor));
        if (missed.size() > 0)
            values.add(new SliceValue(missed.size() * 100 / all.size(), greenColor));
        if (complete.size() > 0)
            values.add(new SliceValue(complete.size() * 100 / all.size(), blueColor));

        pieData = new PieChartData(values);
        pieData.setHasLabels(hasLabels);
        pieData.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
        pieData.setHasLabelsOutside(hasLabelsOutside);
        pieData.setHasCenterCircle(hasCenterCircle);

        if (slicesSeparated) {
            pieData.setSlicesSpacing(24);
        }

        if (showCenterText1) {
            pieData.setCenterText1("Hello!");
            pieData.setCenterText1Typeface(Typeface.createFromAsset(this.getAssets(), "Roboto-Italic.ttf"));
            // The font size comes from a dimension resource in pixels, turned into sp with the
            // display's scaled density.
            pieData.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (showCenterText2) {
            pieData.setCenterText2("Charts (Roboto Italic)");
            pieData.setCenterText2Typeface(Typeface.createFromAsset(this.getAssets(), "Roboto-Italic.ttf"));
            pieData.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }


        chartView.setPieChartData(pieData);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_chart);
        setTitle("Chart");
        database = new ReminderRepository(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initChart();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The up arrow acts as back, and the event still goes to the superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
