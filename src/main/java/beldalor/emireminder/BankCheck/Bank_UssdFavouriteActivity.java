/*
 * Lists the favourites saved in the ussdbankfav table and opens the detail screen for a tapped
 * entry. The list is rebuilt in onStart as well as onCreate, so changes made on the detail screen
 * show on return; on first launch it therefore loads twice. Each tap passes the stored name and
 * code, with Favourite_Activity and flag set to 1. The detail screen then shows those values and
 * checks the star state.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

public class Bank_UssdFavouriteActivity extends AppCompatActivity  {

    UssdDbHelper database;
    ArrayList<String> bankNames;
    ArrayList<String> eqNos;
    StickyListHeadersListView bankList;
    String selectedBankName, selectedEqNo;
    private ImageView backIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ussd_favourite);
        database = new UssdDbHelper(this);

        loadFavourites();

        backIcon=findViewById(R.id.backicon);

        backIcon.setOnClickListener(new View.OnClickListener(){
             public void onClick(View view)
             {
                 onBackPressed();
             }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        loadFavourites();
    }

    public void loadFavourites(){

        // With an empty table, moveToFirst fails and isAfterLast is true, so the loop is skipped
        // and an empty list is shown.
        Cursor cursor = database.query("select * from ussdbankfav");
        // Each load creates new lists. The click listener reads these fields, which are the same
        // lists the adapter holds, so a tapped position lines up with its row.
        bankNames = new ArrayList<>();
        eqNos = new ArrayList<>();
        cursor.moveToFirst();
        String bankName, eqNo;
        while (!cursor.isAfterLast()) {
            bankName = cursor.getString(cursor.getColumnIndex("bankname"));
            bankNames.add(bankName);

            eqNo = cursor.getString(cursor.getColumnIndex("eq_no"));
            eqNos.add(eqNo);
            cursor.moveToNext();
        }
        cursor.close();
        bankList = findViewById(R.id.bankNames);
        FavouriteAdapter adapter = new FavouriteAdapter(getApplicationContext(), bankNames, eqNos);
        bankList.setAdapter(adapter);

        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedBankName = bankNames.get(position);
                selectedEqNo = eqNos.get(position);
                Intent intent = new Intent(Bank_UssdFavouriteActivity.this, Bank_UssdDetailActivity.class);
                intent.putExtra("bankname",selectedBankName);
                intent.putExtra("eqno",selectedEqNo);
                intent.putExtra("Favourite_Activity",1);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
    }

}
