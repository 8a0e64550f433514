/*
 * Shows a list of Firestore documents from a collection whose path arrives in the PATH extra, and
 * opens NotesActivity for the tapped row with that document's subject as the next path. onCreate
 * builds a query and a SubjectAdapter, onStart and onStop attach and detach the adapter's live
 * listener, and onResume and onPause register and remove a connectivity receiver. Each
 * connectivity broadcast re-checks the active network and either shows a red Snackbar that stays
 * up or dismisses the one held in the snackbar field.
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

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.victor.loading.rotate.RotateLoading;

public class SubjectActivity extends AppCompatActivity {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private SubjectAdapter adapter;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;

    RotateLoading rotateLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main20);

        Intent intent = getIntent();
        // The caller must supply PATH naming a Firestore collection; it goes to db.collection
        // without any check.
        String path =intent.getStringExtra("PATH");

        // The no-connection Snackbar is anchored to this layout, which is looked up here before
        // onResume can register the receiver.
        coordinatorLayout = findViewById(R.id.main_3_activity_rel);

        CollectionReference notebookRef = db.collection( path) ;

        Toast.makeText(getApplicationContext(), "Loading Please Wait...", Toast.LENGTH_SHORT).show();

        // Only documents whose numeric show field is at least 1 are listed, sorted by that field;
        // Firestore requires the first orderBy to be on the field used in an inequality filter.
        // For show values 0, 3 and 1 the list shows the document with 1, then the one with 3, and
        // documents without a show field are left out.
        Query query = notebookRef.whereGreaterThanOrEqualTo("show",1).orderBy("show", Query.Direction.ASCENDING);

        FirestoreRecyclerOptions<Note> options = new FirestoreRecyclerOptions.Builder<Note>()
                .setQuery(query, Note.class)
                .build();
        // The adapter holds no rows until startListening runs in onStart.
        adapter = new SubjectAdapter(getApplicationContext(),options);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
                // The tapped document's subject field becomes the PATH for NotesActivity, so each
                // document here names the next collection to open.
                Note note = documentSnapshot.toObject(Note.class);

                Intent notesIntent = new Intent(getApplicationContext(), NotesActivity.class);
                notesIntent.putExtra("PATH",note.getSubject());

               startActivity(notesIntent);
            }
        });

        String title[]={"ENGINEERING MATHEMATICS","FIRST YEAR ","COMPUTER science  engineering",
                "electronics and communication  engineering",
                "mechanical engineering",
        "civil engineering",
        "electrical engineering",
        "information science engineering",
        "automobile engineering",
        "aerospace  engineering",
        "aeronautical engineering",
        };
        String url[] = {"/SYLLABUS/1/1",
                "/SYLLABUS/1/2",
                "/SYLLABUS/1/3",
                "/SYLLABUS/1/4",
                "/SYLLABUS/1/5",
                "/SYLLABUS/1/6",
                "/SYLLABUS/1/7",
                "/SYLLABUS/1/8",
                "/SYLLABUS/1/9",
                "/SYLLABUS/1/10",
                "/SYLLABUS/1/11",
        };

        int pos[]={
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1,2,1,1,1,1,1,1,1 };

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the Firestore snapshot listener so rows appear and update live; the adapter must
        // already exist, which onCreate ensures.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener while the activity is hidden so no updates arrive in the
        // background.
        adapter.stopListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so the receiver is live only while
        // the activity is in the foreground and each register is matched by one unregister.
        registerInternetCheckReceiver();

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);


    }


    private void registerInternetCheckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        /* register the broadcast receiver with the intent values to be matched */
        registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Ignores the broadcast's contents and re-queries the current network, so every wifi or
     * connectivity change just refreshes the bar.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSnackbarMessage(context,false );

        }

    };

    /**
     * Returns 1 when there is an active network that is connected, and 0 otherwise. With no
     * active network at all the result is always 0.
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

    private void setSnackbarMessage(Context context,boolean showBar) {
        int status = getConnectivityStatus(context);
        // A status of 0, meaning no connected active network, builds and shows a new bar;
        // LENGTH_INDEFINITE keeps it up until the else branch dismisses it.
        if ( status == 0 ) {
            snackbar = Snackbar
                    .make(coordinatorLayout, "No Internet connection\nPlease connect to Internet", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);

            // Fetches the bar's message TextView so its text can be drawn white on the red
            // background.
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbar.getView().setBackgroundColor(Color.parseColor("#ff1a1a"));
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        } else {

            // If no bar has been made yet, the snackbar field is still null; the exception from
            // isShown is caught and logged under the error1234 tag rather than ending the
            // activity.
            try {
                if(snackbar.isShown())
                    snackbar.dismiss();
            } catch (Exception e ){Log.d("error1234",e.toString());}

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.new_note_menu, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home/up button closes this screen and returns to the one that started it;
        // the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
