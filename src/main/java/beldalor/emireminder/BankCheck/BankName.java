/*
 * Lists bank names read from a bundled SQLite database and, on a tap, opens StateName with the
 * chosen bank's name and id. onCreate sets up the screen and the query, then starts LoadBanksTask.
 * The task shows a progress dialog, runs loadBanks on a worker thread to fill bankNames and
 * bankIds, and attaches the adapter back on the UI thread. Both lists get one entry per row, so an
 * index always names one bank, which the item click relies on.
 */
package beldalor.emireminder.BankCheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

public class BankName extends AppCompatActivity {
	   Context context;
	   IfscDbHelper dbHelper;
	   ArrayList<String> bankNames;
	   ArrayList<Integer> bankIds;
	   StickyListHeadersListView bankListView;
	   String query;
	   private ImageView backIcon;
		/**
		 * Replaces both lists with fresh ones built from the query rows; any exception is only
		 * printed, which keeps whatever rows were already added.
		 */
		public void loadBanks(){
		   try {
		   new IfscDbHelper(this).copyDatabaseToDataDir();
		   Cursor cursor = dbHelper.query(query);
		   bankNames = new ArrayList<String>();
		   bankIds = new ArrayList<Integer>();
		   // On an empty result moveToFirst leaves the cursor after the last row, so the loop adds
		   // nothing and the list shows no items.
		   cursor.moveToFirst();
		   while (!cursor.isAfterLast()) {
			   String bankName = cursor.getString(cursor.getColumnIndex("bank_name"));
			   int bankId = cursor.getInt(cursor.getColumnIndex("bank_id"));
			   // Drops every character that is not a letter, digit or space, then trims; e.g. "ABC
			   // Bank (Ltd.)" becomes "ABC Bank Ltd". This cleaned name is also what StateName
			   // receives.
			   bankName = bankName.replaceAll("[^A-Za-z0-9 ]", "").trim();
			   bankNames.add(bankName);
			   bankIds.add(bankId);
			   cursor.moveToNext();
		   }
		   cursor.close();
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
	   }
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
}
		   setContentView(R.layout.bank_bank_name_activity);
		   context = this;
		   dbHelper = new IfscDbHelper(this);
         	backIcon = (ImageView) findViewById(R.id.backicon);
            backIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     onBackPressed();
                 }
            });
		   // DISTINCT covers the whole (trimmed name, id) pair, so one name stored under two ids
		   // yields two rows.
		   query = "select distinct(trim(bank_name)) as bank_name, bank_id from bank order by bank_name";
		   bankNames = new ArrayList<String>();
		   bankListView = (StickyListHeadersListView) findViewById(R.id.bankNames);
		   String assetDbName = "assets/IFSCcode1.sqlite";
		   new LoadBanksTask().execute(assetDbName);
		   bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				int bankId = bankIds.get(position);
                Intent intent = new Intent(BankName.this,StateName.class);
                intent.putExtra("bankname",bankNames.get(position));
                intent.putExtra("bankId",bankId);
                // If a StateName is already in the task, the activities above it are closed rather
                // than another one being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
   }
	
	
		class LoadBanksTask extends AsyncTask<String, Void, String> {
	 		ProgressDialog progressDialog = new ProgressDialog(BankName.this);
	 		@Override
	 		public void onPreExecute() {
	 			progressDialog.setTitle("Loading...");
	 			progressDialog.setMessage("Please wait...");
	 			// Dismissing the dialog does not stop the task, which still sets the adapter when
	 			// loading ends.
	 			progressDialog.setCancelable(true);
	 			progressDialog.show();
	 		}
	 		@Override
	 		public String doInBackground(final String... args) {
	 			// do long running background process here
	 			loadBanks();
	 			return null;
	 		}
	 		@Override
	 		public void onPostExecute(final String result) {
	 			bankListView.setAdapter(new TextListAdapter(context,bankNames));
	 			progressDialog.dismiss();
		}
	}
}
