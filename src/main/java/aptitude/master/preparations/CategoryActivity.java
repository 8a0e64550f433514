/*
 * Shows a two-column grid of five fixed practice categories inside the layout of the navigation
 * drawer and starts the matching screen on a tap. The first four tiles open SubjectActivityDB with
 * a "category" extra; the fifth opens SubjectActivityEngg with "PATH" set to "ENGINEERING", so the
 * switch cases depend on the order in which branchList is filled. A connectivity receiver
 * registered in onResume and removed in onPause shows a red indefinite snackbar while no network
 * is connected and dismisses it when one returns. isStoragePermissionGranted checks the external
 * storage write permission and requests it when missing.
 */
package aptitude.master.preparations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.engineering.SubjectActivityEngg;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity  extends NavigationActivity{
    /**
     * Filled in onCreate; the index of each entry is the position the click switch tests.
     */
    List<BranchModel> branchList=new ArrayList<>();


    private static final String TAG = "TEST123";
    boolean doubleBackToExitPressedOnce=false;
    private SQLiteDatabase mDb;
    private DatabaseHelper mDBHelper;
    private static final String PREFS_NAME = "com.example.firestore002.values";

    Context context;
    RelativeLayout relativeLayout;
    private Snackbar snackbar;
    /**
     * Static, so it holds the view of the last created instance.
     */
    static RecyclerView recyclerView;
    RecycleViewAdapterPage3 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null root, the attach flag is ignored and the inflated view is returned; it is
        // then added as the first child of the drawer inherited from NavigationActivity.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_page33, null,
                true);
        drawer.addView(contentView, 0);
        // Any exception from setting the title is ignored and the screen still loads.
        try {
            setTitle("Practice");
        }catch (Exception e){}

        branchList.add(new BranchModel("Aptitude",R.drawable.aptitude));
        branchList.add(new BranchModel("Logical Reasoning",R.drawable.logical_reasoning));
        branchList.add(new BranchModel("Verbal",R.drawable.english_verbal));
        branchList.add(new BranchModel("General Knowledge",R.drawable.general_knowledge));
        branchList.add(new BranchModel("Engineering",R.drawable.engineering));
        relativeLayout= findViewById(R.id.home123);
        recyclerView=findViewById(R.id.recycler_view_branchs1);
        recyclerView.setHasFixedSize(true);
        // Two columns, so the five tiles fill rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));


        adapter=new RecycleViewAdapterPage3(branchList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecycleViewAdapterPage3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside 0 to 4 match no case and do nothing.
                switch (position)
                {
                    case 0:
                        Intent aptitude = new Intent(getApplicationContext(), SubjectActivityDB.class);
                        aptitude.putExtra("category","aptitude");
                        startActivity(aptitude);
                        break;
                    case 1:
                        Intent reasoning = new Intent(getApplicationContext(), SubjectActivityDB.class);
                        reasoning.putExtra("category","reasoning");
                        startActivity(reasoning);
                        break;
                    case 2:
                        Intent english = new Intent(getApplicationContext(), SubjectActivityDB.class);
                        english.putExtra("category","english");
                        startActivity(english);
                        break;
                    case 3:
                        Intent gk = new Intent(getApplicationContext(), SubjectActivityDB.class);
                        gk.putExtra("category","gk");
                        startActivity(gk);
                        break;
                    case 4:
                        Intent engineering = new Intent(getApplicationContext(), SubjectActivityEngg.class);
                        engineering.putExtra("PATH","ENGINEERING");
                        startActivity(engineering);
                        break;

                }
            }
        });

    }

    public BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSnackbarMessage(context,false);
        }
    };

    private void registerInternetCheckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE" );
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE" );

        // Both actions lead to setSnackbarMessage, which checks the network state itself rather
        // than reading the intent.
        registerReceiver(broadcastReceiver, intentFilter );

    }
    /**
     * Returns 1 for a connected active network, Wi-Fi, mobile or other. Returns 0 when there is
     * no active network or it is not connected, e.g. still connecting.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.isConnected())
                return 1;
        }
        return 0;
    }

    private void setSnackbarMessage(Context context, boolean status) {
        if(getConnectivityStatus(context)==0){
            // Anchored on the screen's RelativeLayout; each offline broadcast makes a new snackbar
            // and replaces the field, so only the latest is dismissed.
            snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);

            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbar.getView().setBackgroundColor(Color.parseColor("#ff1a1a"));
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
        else {
            // Before the first offline broadcast, snackbar is null and isShown throws; the catch
            // logs it and nothing is dismissed.
            try {
                if(snackbar.isShown())
                    snackbar.dismiss();
            }
            catch (Exception e){

                Log.d("error1234", e.toString());
            }
        }

    }

    @Override
    protected void onResume() {
        super .onResume();
        registerInternetCheckReceiver();

    }

    @Override
    protected void onPause() {
        super .onPause();
        // Pairs with the registration in onResume; removing a receiver that is not registered
        // throws, so the two calls must stay matched.
        unregisterReceiver(broadcastReceiver);


    }
    /**
     * From API 23 on, the write permission is checked at run time; if missing, a request with code
     * 1 starts and false returns at once, before the user answers. Below API 23, permissions are
     * granted at install, so it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {

                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }

}
