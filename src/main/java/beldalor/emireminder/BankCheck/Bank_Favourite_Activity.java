/*
 * Lists the banks saved in the local bankfav table and opens the detail screen for the row tapped.
 * loadFavourites copies every row into three parallel lists that share one index, hands them to
 * BankFavAdapter, and installs a click handler that reads the same index back from all three. It
 * runs from onCreate and again from onStart, so the lists and adapter are rebuilt from the table
 * each time the screen becomes visible.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

public class Bank_Favourite_Activity extends AppCompatActivity {

    private ImageView backIcon;
    IfscDbHelper dbHelper;
    /**
     * Parallel to eqNoList and customerCareList: entry i of each comes from the same table row, so
     * the three must always be filled and replaced together.
     */
    ArrayList<String> bankNameList;
    ArrayList<String> eqNoList;
    ArrayList<String> customerCareList;
    StickyListHeadersListView bankListView;

    String selectedBankName, selectedEqNo, selectedCustomerCare;


    public void loadFavourites() {

        Cursor cursor = dbHelper.query("select * from bankfav");

        bankNameList = new ArrayList<String>();
        eqNoList = new ArrayList<String>();
        customerCareList = new ArrayList<String>();
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // is skipped and the adapter gets three empty lists.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            bankNameList.add(cursor.getString(cursor
                    .getColumnIndex("bankname")));
            eqNoList.add(cursor.getString(cursor.getColumnIndex("eq_no")));
            customerCareList.add(cursor.getString(cursor
                    .getColumnIndex("customer_care")));
            cursor.moveToNext();
        }
        // Closed once the values are copied into the lists; nothing after this reads from the
        // cursor.
        cursor.close();

        bankListView = (StickyListHeadersListView) findViewById(R.id.bankNames);
        BankFavAdapter favAdapter = new BankFavAdapter(
                this.getApplicationContext(), bankNameList, eqNoList,
                customerCareList);
        bankListView.setAdapter(favAdapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes all three lists, so tapping the third row reads element 2 of
                // each.
                selectedBankName = bankNameList.get(position);
                selectedEqNo = eqNoList.get(position);
                selectedCustomerCare = customerCareList.get(position);

                Intent i = new Intent(Bank_Favourite_Activity.this, Bank_Detail_Activity.class);
                i.putExtra("bankname", selectedBankName);
                i.putExtra("eqno", selectedEqNo);
                i.putExtra("customer", selectedCustomerCare);
                // flag 1 with these three strings separates this caller from Bank_MainActivity,
                // which sends flag 0 with a list position instead.
                i.putExtra("Favourite_Activity", 1);
                i.putExtra("flag", 1);
                startActivity(i);

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_fav);


        dbHelper = new IfscDbHelper(this);


        loadFavourites();

        backIcon = (ImageView) findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Reloads from bankfav whenever the screen comes back into view, replacing the lists the
        // click handler reads.
        loadFavourites();
    }

}
