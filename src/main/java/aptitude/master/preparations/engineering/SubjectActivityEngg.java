/*
 * Lists engineering question sets from a Firestore collection and opens the one the user taps. A
 * FirestoreRecyclerAdapter shows each document as a QuestionListObj. A tap converts the document
 * and passes it in the "object" extra to MainActivityDBIndividualEngg. The listener runs only
 * between onStart and onStop.
 */
package aptitude.master.preparations.engineering;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.QuestionListAdapterOnline;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Lists the engineering question sets of the Firestore collection in the "PATH" extra and opens
 * the chosen one in MainActivityDBIndividualEngg.
 */
public class SubjectActivityEngg extends AppCompatActivity {
    /**
     * Kept as a field so the lifecycle methods can start and stop the same listener.
     */
    private QuestionListAdapterOnline adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tests_11);
        setTitle("Engineering");
        // The collection name comes from the "PATH" extra and is queried with no filter or order.
        FirestoreRecyclerOptions<QuestionListObj> options = new FirestoreRecyclerOptions.Builder<QuestionListObj>()
                .setQuery(FirebaseFirestore.getInstance().collection(getIntent().getStringExtra("PATH")), QuestionListObj.class)
                .build();
        adapter = new QuestionListAdapterOnline(this, options);
        adapter.setOnItemClickListener(new QuestionListAdapterOnline.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
                // The application context is used here only to name the target class; the activity
                // itself starts the Intent.
                Intent intent = new Intent(getApplicationContext(), MainActivityDBIndividualEngg.class);
                // The receiving screen reads the set from "object", not from "PATH".
                intent.putExtra("object", documentSnapshot.toObject(QuestionListObj.class));
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening only while the screen is visible keeps the Firestore snapshot listener from
        // running in the background.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
