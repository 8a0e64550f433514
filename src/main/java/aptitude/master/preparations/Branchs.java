/*
 * Lists the Firestore documents of the collection named by the "PATH" intent extra, keeping those
 * whose "show" field is at least 1, sorted ascending by it, and opens the next screen for a tapped
 * item. The adapter is built in onCreate, starts listening in onStart and stops in onStop, so the
 * list updates live only while the activity is visible. Between onResume and onPause a receiver
 * watches Wi-Fi and connectivity broadcasts, showing a red indefinite snackbar while no network is
 * connected and dismissing it once one returns. A tap opens SubjectActivity when the path is
 * "IMPORTANTNOTES" and ListTests otherwise, passing the note's subject on as the next "PATH".
 */
package aptitude.master.preparations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.tests.ListTests;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.victor.loading.rotate.RotateLoading;

 public class Branchs extends AppCompatActivity{
    private FirebaseFirestore db =FirebaseFirestore.getInstance();
    private RecycleViewAdapterBranch adapter;
    CoordinatorLayout coordinatorLayout;
    RotateLoading rotateLoading;
     Snackbar snackbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main20);
        setUpRecyclerView();
    }

    public BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSnackbarMessage(context,false);
        }
    };

    private void setUpRecyclerView()
    {
        Intent callingIntent= getIntent();
        // The activity must be started with a "PATH" extra naming a collection; the click handler
        // reads the same extra again to choose the next screen.
        String targetPath=callingIntent.getStringExtra("PATH");
        coordinatorLayout=findViewById(R.id.main_3_activity_rel);

        CollectionReference collectionReference=db.collection(targetPath);
        Toast.makeText(getApplicationContext(), "Loading Please Wait...", Toast.LENGTH_SHORT).show();
        // Firestore needs the first orderBy on the field used in a range filter, hence both on
        // "show"; documents without the field are left out. Values 3, 1 and 0 give the list 1, 3.
        Query query= collectionReference.whereGreaterThanOrEqualTo("show", 1).orderBy("show",Query.Direction.ASCENDING);
        rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.start();
        FirestoreRecyclerOptions<Note> options =new FirestoreRecyclerOptions.Builder<Note>()
                .setQuery(query,Note.class)
                .build();


        adapter=new RecycleViewAdapterBranch(getApplicationContext(),options);
        // The spinner stops as soon as the adapter exists; documents arrive later, once
        // startListening runs in onStart.
        rotateLoading.stop();
        RecyclerView recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new RecycleViewAdapterBranch.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
                // Maps the tapped document's fields onto a Note; only its subject is used below.
                Note note=documentSnapshot.toObject(Note.class);
                if((getIntent().getStringExtra("PATH")).equals("IMPORTANTNOTES")) {
                    Intent subjectIntent = new Intent(getApplicationContext(), SubjectActivity.class);
                    subjectIntent.putExtra("PATH", note.getSubject());
                    startActivity(subjectIntent);
                }
                else {
                    Intent listTestsIntent = new Intent(getApplicationContext(), ListTests.class);
                    listTestsIntent.putExtra("PATH", note.getSubject());
                    startActivity(listTestsIntent);
                }

            }
        });
        String itemName[] = {"ENGINEERING MATHEMATICS", "FIRST YEAR ", "COMPUTER science  engineering", "electronics and communication  engineering", "mechanical engineering", "civil engineering", "electrical engineering", "information science engineering", "automobile engineering", "aerospace  engineering", "aeronautical engineering"};
        String itemPath[] = {"/SYLLABUS/1/1", "/SYLLABUS/1/2", "/SYLLABUS/1/3", "/SYLLABUS/1/4", "/SYLLABUS/1/5", "/SYLLABUS/1/6", "/SYLLABUS/1/7", "/SYLLABUS/1/8", "/SYLLABUS/1/9", "/SYLLABUS/1/10", "/SYLLABUS/1/11"};
        int[] itemMaxLevel={1,1,1,1,1,1,1,1,1,1,2,1,1,1,1,1,1,1};

    }
    @Override
    protected void onStart()
    {
        super.onStart();
        // adapter is set in onCreate, which runs before onStart, so it is not null here.
        adapter.startListening();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        adapter.stopListening();
    }
     @Override
     protected void onResume() {
         super .onResume();
         registerInternetCheckReceiver();

     }
     @Override
     protected void onPause() {
         super .onPause();
         // Pairs with the registration in onResume; unregistering a receiver that is not
         // registered throws, so the two must stay balanced.
         unregisterReceiver(broadcastReceiver);
     }

     private void registerInternetCheckReceiver() {
         IntentFilter intentFilter = new IntentFilter();
         // Any Wi-Fi state or connectivity change re-runs the check in setSnackbarMessage.
         intentFilter.addAction("android.net.wifi.STATE_CHANGE" );
         intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE" );
         registerReceiver(broadcastReceiver, intentFilter );
     }
    /**
     * Returns 1 for an active network that is connected, whatever its type. Returns 0 when there
     * is no active network or it is not connected.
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
            // Each broadcast seen while offline makes a new snackbar and overwrites the field, so
            // only the latest one is dismissed later.
            snackbar = Snackbar.make(coordinatorLayout, "No Internet connection\nPlease connect to Internet", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);

            // snackbar_text is the message view inside the Material snackbar layout, recolored to
            // white on the red background.
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbar.getView().setBackgroundColor(Color.parseColor("#ff1a1a"));
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
        else {
            // If no offline broadcast has come yet, snackbar is null and isShown throws; the catch
            // logs it and nothing is shown.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_note_menu, menu);
        return true;
    }
     @Override
     public boolean onOptionsItemSelected( MenuItem item )
     {
         // The home (up) button closes this screen; the item still goes to super.
         if (item.getItemId() == android.R.id.home) {
             finish();
         }
         return super .onOptionsItemSelected( item );
     }
}
