/*
 * Lists the online tests from the Firestore collection named by the "PATH" extra and lets the user
 * enter a test only after it starts. The query keeps tests whose timestamp is at most one hour in
 * the past, oldest first. A FirestoreRecyclerOptions adapter keeps the list live between onStart
 * and onStop. Tapping a started test opens DetailsOfExamination; tapping one that has not started
 * shows its start and end times. Between onResume and onPause a connectivity receiver shows a red
 * snackbar and a blocking dialog when the device is offline, and dismisses both when it is back
 * online.
 */
package aptitude.master.preparations.tests;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.QuestionListAdapterOnline;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ListTests extends AppCompatActivity {
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private QuestionListAdapterOnline adapter;
    AlertDialog dialog;
    AlertDialog.Builder builder;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tests_11);

        coordinatorLayout = findViewById(R.id.mainactiviti4_coor);

        final CollectionReference dbQuestions = db.collection(getIntent().getStringExtra("PATH"));


        // Timestamps are strings in this pattern. Every field is zero-padded and runs from year
        // down to minute, so comparing the strings orders them like the times, which both the
        // range filter and orderBy rely on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        try{
            setTitle("Online Quiz");
        }
        catch (Exception e){

        }

        // The cutoff is one hour before now: at 10:30 the query keeps tests stamped 09:30 or
        // later, matching the one-hour span that showTimeDialog reports.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR,-1);

        Query query = dbQuestions
                .whereGreaterThanOrEqualTo("timestamp", sdf.format(cal.getTime()))
                .orderBy("timestamp", Query.Direction.ASCENDING);

        FirestoreRecyclerOptions<QuestionListObj> options = new FirestoreRecyclerOptions.Builder<QuestionListObj>()
                .setQuery(query, QuestionListObj.class)
                .build();

        Toast.makeText(getApplicationContext(),"Loading Please Wait...",Toast.LENGTH_SHORT).show();
        adapter = new QuestionListAdapterOnline(this, options);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new QuestionListAdapterOnline.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
                QuestionListObj questionListObj = documentSnapshot.toObject(QuestionListObj.class);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
                Date curTime = new Date();
                String timestamp = questionListObj.getTimestamp();
                Date parsedTime = null;
                try {
                    parsedTime = sdf.parse(timestamp);
                    String result = sdf.format(parsedTime);

                    System.out.println(result);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(parsedTime);
                Date startTime = cal.getTime();

                // Entry needs the current moment to be strictly after the start. Stamps carry only
                // minutes while curTime has seconds and milliseconds, so a test stamped 14:00
                // opens from just after 14:00:00; a tap at or before that moment shows the time
                // dialog instead.
                if (curTime.compareTo(startTime) > 0) {
                    Log.d("TEST123", String.valueOf(startTime.compareTo(curTime)));
                    Intent intent = new Intent(getApplicationContext(), DetailsOfExamination.class);
                    intent.putExtra("object", questionListObj);
                    startActivity(intent);
                } else{
                    showTimeDialog(parsedTime);
                    Log.d("TEST123 else", String.valueOf(startTime.compareTo(curTime)));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter follows the query only while the activity is started; stopListening in
        // onStop ends the snapshot listener.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and unregistered in onPause, so the two calls
        // stay balanced and no broadcast reaches a paused screen.
        registerInternetCheckReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Each network-state or connectivity broadcast re-checks the live status instead of reading
     * the intent's contents.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSnackbarMessage(context, false);
        }
    };

    private void registerInternetCheckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Returns 1 for an active network that is connected, of whatever type. Returns 0 otherwise,
     * including when there is no active network or it is still connecting.
     */
    public static int getConnectivityStatus(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (null != networkInfo) {
            if (networkInfo.isConnected()) {
                return 1;
            }
        }
        return 0;
    }

    private void setSnackbarMessage(Context context, boolean showing) {
        int networkStatus = getConnectivityStatus(context);

        if (networkStatus == 0) {
            snackbar = Snackbar.make(coordinatorLayout, "No Internet connection\nPlease connect to Internet", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);

            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbar.getView().setBackgroundColor(Color.parseColor("#ff1a1a"));
            // One dialog at a time, so the next connection dismisses the only one.
            if (dialog == null || !dialog.isShowing())
                showAlertDialog();
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        } else {
            // Before any offline broadcast, dialog and snackbar are still null; the resulting
            // exception is caught and logged, so a connected broadcast then changes nothing.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (snackbar.isShown()) {
                    snackbar.dismiss();
                }
            } catch (Exception e) {
                Log.d("error1234", e.toString());
            }
        }
    }

    private void showAlertDialog() {
        builder = new AlertDialog.Builder(this);
        // Back and outside taps do not close it; OK both dismisses it and finishes the activity,
        // so the only way past the warning is leaving the screen.
        builder.setCancelable(false);
        builder.setTitle("No Internet");
        builder.setIcon(R.drawable.internetconnection);
        builder.setMessage("Please connect to Internet or Wi-Fi");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });
        // Create the AlertDialog
        dialog = builder.create();
        // Kept in the field so setSnackbarMessage can check whether it is showing and dismiss it
        // once the connection returns.
        dialog.show();
    }

    public void showTimeDialog(Date date){
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ListTests.this);
        dialogBuilder.setIcon(R.drawable.icon_info);
        dialogBuilder.setTitle("Test Details");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String startTime=sdf.format(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The end is the start plus one hour, in the same pattern; a 14:00 start shows 15:00.
        cal.add(Calendar.HOUR,1);
        String endTime=sdf.format(cal.getTime());

        dialogBuilder.setMessage("Test will start at "+startTime+
                "\nTest will end at   "+endTime+
                "\n\nCome back at "+startTime);

        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });


        dialogBuilder.show();
    }
}
