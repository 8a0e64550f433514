/*
 * Lists the tests the signed-in user has attempted and opens the result of the one tapped. A
 * Firestore query on USER_TESTSLIST for documents whose userName is the session email, newest
 * timestamp first, feeds a live adapter that listens between onStart and onStop. A delayed check
 * tells the user when nothing has loaded, and a tap sends that test's object to
 * MyResultActivityDBOnline. As in ListTests, a connectivity receiver active between onResume and
 * onPause warns when the device is offline.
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
import android.os.Handler;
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
import aptitude.master.preparations.CategoryActivity;
import aptitude.master.preparations.usersession.UserSession;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import es.dmoral.toasty.Toasty;

public class MyListTests extends AppCompatActivity {
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private QuestionListAdapterOnline adapter;
    AlertDialog.Builder builder;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    /**
     * Holds the last result of getConnectivityStatus, 1 for connected and 0 otherwise; it is
     * written and read only in setSnackbarMessage.
     */
    int conn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_list_tests);


        coordinatorLayout = findViewById(R.id.mainactiviti4_coor);

        final CollectionReference dbQuestions = db.collection("USER_TESTSLIST");

        try{
            setTitle("Attempted Tests");
        }
        catch (Exception e){
        }

        UserSession userSession=new UserSession(getApplicationContext());

        // The email ties rows to the session user; DetailsOfExamination checks the same collection
        // by the same email plus a test name before sending the user here.
        Query query = dbQuestions
                .whereEqualTo("userName",userSession.getUserDetails().get("email"))
                .orderBy("timestamp", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<QuestionListObj> options = new FirestoreRecyclerOptions.Builder<QuestionListObj>()
                .setQuery(query, QuestionListObj.class)
                .build();

        Toasty.info(MyListTests.this, "Loading Please Wait...", Toast.LENGTH_SHORT, true).show();

        // After 4000 ms it reads the snapshots the adapter's listener has loaded so far. Zero at
        // that moment means no attempted test has arrived yet, whether none exist or they are
        // still loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(options.getSnapshots().size()==0){
                    Toasty.info(MyListTests.this, "You have not attempted any Tests..", Toast.LENGTH_LONG, true).show();
                }

            }
        }, 4000);
        adapter = new QuestionListAdapterOnline(this, options);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new QuestionListAdapterOnline.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
                // Each row is a USER_TESTSLIST document mapped back to a QuestionListObj and
                // passed on under the same "object" key the other screens use.
                QuestionListObj questionListObj=documentSnapshot.toObject(QuestionListObj.class);
                Intent intent=new Intent(getApplicationContext(), MyResultActivityDBOnline.class);
                intent.putExtra("object",questionListObj);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The snapshots, and so the 4-second check in onCreate, fill only while the adapter
        // listens, from here until onStop.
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
        registerInternetCheckReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Back opens CategoryActivity (the Practice screen) in a new task before this activity finishes, whichever screen opened it.
     */
    @Override
    public void onBackPressed(){
        Intent intent=new Intent(this, CategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        super.onBackPressed();
    }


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
        conn = getConnectivityStatus(context);

        if (conn == 0) {
            snackbar = Snackbar.make(coordinatorLayout, "No Internet connection\nPlease connect to Internet", Snackbar.LENGTH_INDEFINITE);
            // No dialog is kept in a field, so each offline broadcast shows a dialog of its own
            // and the else branch cannot dismiss it. Only its OK button closes it, and that also
            // finishes the activity.
            showAlertDialog();
            snackbar.setActionTextColor(Color.WHITE);

            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);

            snackbar.getView().setBackgroundColor(Color.parseColor("#ff1a1a"));

            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            try {
                // If no offline broadcast has come yet, snackbar is null, and the exception is
                // caught and logged so nothing else happens.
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
        builder.setCancelable(false);
        builder.setTitle("No Internet");
        builder.setIcon(R.drawable.internetconnection);
        builder.setMessage("Please connect to Internet or Wi-Fi");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog cannot be cancelled, so acknowledging it always leaves this screen.
                finish();
            }

        });
        builder.show();
    }

}
