/*
 * Shows the signed-in user's saved tests as a live Firestore-backed list and opens RankingActivity
 * for the tapped one. The query, filtered by the session's email and sorted newest first, feeds
 * QuestionListAdapterOnline through FirestoreRecyclerOptions, and the adapter listens only between
 * onStart and onStop. While the screen is resumed, a broadcast receiver watches connectivity. When
 * no connected network exists, it shows a red indefinite snackbar and a non-cancelable dialog
 * whose OK button closes the screen. When the connection returns, it dismisses the snackbar.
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
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.QuestionListAdapterOnline;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;
import aptitude.master.preparations.RankingActivity;
import aptitude.master.preparations.usersession.UserSession;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class RankingMyTestList extends AppCompatActivity {
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private QuestionListAdapterOnline adapter;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    AlertDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tests);
        coordinatorLayout=findViewById(R.id.mainactiviti4_coor);
        // Entries are QuestionListObj documents from USER_TESTSLIST. The query below keeps those
        // whose userName equals the session's email and orders them by timestamp, newest first.
        CollectionReference collRef = db.collection("USER_TESTSLIST");
        try {
            setTitle("Ranking");
        }
        catch (Exception error){
        }
        // get the user details from session and get username for retrieve the tets from firebse cloud store
         Query query = collRef.whereEqualTo("userName", new UserSession(getApplicationContext()).getUserDetails().get("email")).orderBy("timestamp", Query.Direction.DESCENDING);

        // create instance of the database  and retieve values from a firebase db(USER_TESTSLIST)

        FirestoreRecyclerOptions<QuestionListObj> options = new FirestoreRecyclerOptions.Builder<QuestionListObj>()
                .setQuery(query, QuestionListObj.class)
                .build();

        // The toast is only a hint; the list fills in once the adapter starts listening in
        // onStart.
        Toast.makeText(getApplicationContext(),"Loading Please Wait...",Toast.LENGTH_SHORT).show();


        adapter = new QuestionListAdapterOnline(this ,options);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager((this)));
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new QuestionListAdapterOnline.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {

                // The tapped snapshot is mapped back to QuestionListObj and passed under "object",
                // the same key and type MyResultActivityDBOnline reads.
                QuestionListObj questionListObj = documentSnapshot.toObject(QuestionListObj.class);
                Intent intent = new Intent(getApplicationContext(), RankingActivity.class);
                intent.putExtra("object", questionListObj);
                startActivity(intent);


            }
        });
        }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the query listener runs only while the activity
        // is visible. The adapter must already exist from onCreate.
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
        // Registered here and unregistered in onPause, so each resume has one matching unregister.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        registerInternetCheckReceiver();

    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity or Wi-Fi state broadcast re-checks the network. Because
            // CONNECTIVITY_ACTION is sticky, registering in onResume also triggers an immediate
            // check.
            setSnackbarMessage(context, false);
        }
    };

    private void registerInternetCheckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Checking the network connection
     * data connection,wifi
     * returns 1 when connected, 0 otherwise
     */
    public static int getConnectivityStatus(Context context) {
        // The result is 1 whenever an active network exists and is connected, whatever its type.
        // It is 0 when there is no active network, or when it is not connected.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.isConnected())
                return 1;
        }
        return 0;
    }

    /**
     * Each offline broadcast builds a new snackbar and a new dialog; the field keeps only the
     * latest snackbar.
     */
    private void setSnackbarMessage(Context context, boolean showError) {

        int status = getConnectivityStatus(context);

        if (status == 0) {

            snackbar = Snackbar.make(coordinatorLayout, "No Internet connection\nPlease connect to Internet", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            snackbarView.setBackgroundColor(Color.parseColor("#ff1a1a"));
            textView.setTextColor(Color.WHITE);
            showAlertDialog();
            snackbar.show();
        } else {

            try {
                // snackbar stays null until the first offline result, so a connected check before
                // then throws here; the exception is caught and only logged.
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
        // Because the dialog is not cancelable, the back key and outside taps do not close it.
        // Only OK does, and it also finishes this activity.
        builder.setCancelable(false);
        builder.setTitle("No Internet");
        builder.setIcon(R.drawable.internetconnection);
        builder.setMessage("Please connect to Internet or Wi-Fi");
        //Setting message manually and performing action on button click
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
                return;
            }
        });

        // Showing Alert Dialog Box
        builder.show();

    }
}
