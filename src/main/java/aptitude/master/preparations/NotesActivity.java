/*
 * Shows a Firestore collection of notes as a live list through NoteAdapter, which provides the
 * download and delete buttons. A tap on a row rebuilds the local path of the note's file from its
 * filename. If that file exists, it is handed to a PDF viewer through a FileProvider URI. The list
 * receives Firestore updates only between onStart and onStop.
 */
package aptitude.master.preparations;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;

/**
 * Lists the notes of the Firestore collection in the "PATH" extra. A note's buttons download or
 * delete its file; tapping the note opens the downloaded file.
 */
public class NotesActivity extends AppCompatActivity {
    /**
     * Kept as a field so onStart and onStop can start and stop the same listener.
     */
    private NoteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main20);
        // The whole collection named by "PATH" is queried with no filter or order, so rows appear
        // in Firestore's default document order.
        FirestoreRecyclerOptions<Note> options = new FirestoreRecyclerOptions.Builder<Note>()
                .setQuery(FirebaseFirestore.getInstance().collection(getIntent().getStringExtra("PATH")), Note.class)
                .build();
        adapter = new NoteAdapter(this, options);
        adapter.setOnItemClickListener(new NoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
                Note note = documentSnapshot.toObject(Note.class);
                // The folder NoteAdapter downloads into.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Documents/gt/1/9/4/aaa/qw1/paper/2/5/10004/698/" + note.getFilename());
                // A file that has not been downloaded is never opened; the user gets a toast
                // instead.
                if (!file.exists()) {
                    Toast.makeText(getApplicationContext(), "Download the note first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The authority has to match a provider declared for package name +
                // ".fileprovider", or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(NotesActivity.this, getPackageName() + ".fileprovider", file);
                // Without the read grant the viewer app could not open the content URI.
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser is titled with the note's title and lets the user pick a PDF viewer.
                startActivity(Intent.createChooser(intent, note.getTitle()));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting to listen here and stopping in onStop means Firestore updates reach the list
        // only while the screen is visible.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
