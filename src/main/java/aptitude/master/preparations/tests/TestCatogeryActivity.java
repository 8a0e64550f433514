/*
 * Shows a two-column grid of five test categories inside the navigation drawer and opens the
 * matching subject screen when a tile is tapped. The order of tiles in branchList decides which
 * click position maps to which category extra, so the list and the switch must change together.
 * While the activity is in the foreground, a receiver listens for network changes. When offline it
 * shows a red "No Internet Connection" snackbar that stays until connectivity returns. On creation
 * it also asks for external storage write permission on Android 6.0 and later.
 */
package aptitude.master.preparations.tests;

import android.Manifest;
import android.annotation.SuppressLint;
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

import aptitude.master.preparations.BranchModel;
import aptitude.master.preparations.DatabaseHelper;
import aptitude.master.preparations.NavigationActivity;
import aptitude.master.preparations.R;
import aptitude.master.preparations.RecycleViewAdapterPage3;
import aptitude.master.preparations.engineering.SubjectActivityEngg;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class TestCatogeryActivity extends NavigationActivity {

    private final static String PREFS_NAME = "com.pesce_mandya.firestore002.values";
    private static final String TAG = "TEST123";
    List<BranchModel> branchList = new ArrayList<>();
    RecyclerView recyclerView;
    RecycleViewAdapterPage3 adapter;
    RelativeLayout relativeLayout;
    Context context;

    /**
     * database
     */
    private DatabaseHelper mDBHelper;
    private SQLiteDatabase mDb;
    boolean doubleBackToExitPressedOnce = false;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then inserted at index 0 of the inherited drawer, so this
        // content sits beneath the drawer's other children instead of replacing them.
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.activity_page33, null, true);
        drawer.addView(customView, 0);
        // Any failure while setting the title is swallowed so the rest of the screen still builds.
        try {
            setTitle("Tests");
        } catch (Exception e) {
        }
        // The index in this list is the click position handled below: 0 aptitude, 1 reasoning, 2
        // english, 3 gk, 4 engineering.
        branchList.add(new BranchModel("Aptitude", R.drawable.aptitude));
        branchList.add(new BranchModel("Logical Reasoning", R.drawable.logical_reasoning));
        branchList.add(new BranchModel("Verbal", R.drawable.english_verbal));
        branchList.add(new BranchModel("General Knowledge", R.drawable.general_knowledge));
        branchList.add(new BranchModel("Engineering", R.drawable.engineering));
        relativeLayout = findViewById(R.id.home123);
        recyclerView = findViewById(R.id.recycler_view_branchs1);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's items change,
        // and a span count of 2 puts two tiles in each row.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RecycleViewAdapterPage3(branchList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecycleViewAdapterPage3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 3 open the shared test subject screen with a "category" extra.
                // Position 4 opens the engineering subject screen with a "PATH" extra instead. Any
                // other position does nothing.
                switch (position) {
                    case (0): {
                        Intent intent = new Intent(getApplicationContext(), SubjectActivityTestsDB.class);
                        intent.putExtra("category", "aptitude");
                        startActivity(intent);
                        break;
                    }
                    case (1): {
                        Intent intent = new Intent(getApplicationContext(), SubjectActivityTestsDB.class);
                        intent.putExtra("category", "reasoning");
                        startActivity(intent);
                        break;
                    }
                    case (2): {
                        Intent intent = new Intent(getApplicationContext(), SubjectActivityTestsDB.class);
                        intent.putExtra("category", "english");
                        startActivity(intent);
                        break;
                    }
                    case (3): {
                        Intent intent = new Intent(getApplicationContext(), SubjectActivityTestsDB.class);
                        intent.putExtra("category", "gk");
                        startActivity(intent);
                        break;
                    }
                    case (4): {
                        Intent intent = new Intent(getApplicationContext(), SubjectActivityEngg.class);
                        intent.putExtra("PATH", "ENGINEERING");
                        startActivity(intent);
                        break;
                    }
                }
            }
        });


        isStoragePermissionGranted();
    }


    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * Internet Connectivity
     *
     */
    private void registerInternetCheckReceiver() {
        // Both Wi-Fi state and general connectivity actions are registered, so either kind of
        // change re-runs the offline check.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Each broadcast, whatever its action, re-reads the current network status rather than the
     * intent's extras.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSnackbarMessage(context, false);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause so the two calls stay paired. Unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        registerInternetCheckReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Returns 1 when an active network is connected, and 0 when there is none or it is not
     * connected.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.isConnected())
                return 1;
        }

        return 0;
    }

    private void setSnackbarMessage(Context context, boolean isOnResume) {

        // Status 0 means there is no connected active network. Each offline broadcast builds a new
        // indefinite snackbar and replaces the reference to the previous one. That snackbar is the
        // one the online branch later dismisses.
        if (getConnectivityStatus(context) == 0) {
            snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            sbView.setBackgroundColor(Color.parseColor("#ff1a1a"));
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        } else {
            try {
                // snackbar stays null until the first offline event. If an online broadcast
                // arrives before that, the exception is logged instead of crashing the receiver.
                if (snackbar.isShown()) {
                    snackbar.dismiss();
                }
            } catch (Exception e) {
                Log.d("error1234", e.toString());
            }
        }
    }


    /**
     * *********************************************************
     * Permissions For External Storage
     */
    public boolean isStoragePermissionGranted() {
        // Runtime permission checks apply only from API 23. Below that, permissions are granted at
        // install, so true is returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                // Opens the system permission dialog asynchronously. False is returned at once,
                // before the user answers, and request code 1 tags this request in the result
                // callback.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }
}
