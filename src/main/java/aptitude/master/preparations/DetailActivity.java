/*
 * Shows the questions of a UserTest in an expandable list, one group per question, with at most
 * one group open at a time. The UserTest arrives as the serializable intent extra "object". Its
 * question map is split into a key list and a value list that the adapter pairs by position.
 */
package aptitude.master.preparations;

import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends AppCompatActivity {


    ExpandableListView expListView;
    ExpandableListAdapterDB listAdapter;
    TextView textView;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference("TEST");
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Bundle extras = getIntent().getExtras();
        UserTest userTest = null;

        try {
            // If the extras are missing or hold no UserTest, the exception is swallowed and
            // userTest stays null.
            userTest = (UserTest) extras.getSerializable("object");
            Log.d("TEST123", userTest.getQuestionsList().keySet().toString());

        } catch (Exception e) {

        }


        // Starts the ads SDK. The completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        HashMap<String, String> maps = new HashMap<>();
        maps.put("key", "val");

        expListView = findViewById(R.id.lvExp);
        // Both lists come from the same map, relying on keySet and values iterating in the same
        // order, so index i in each refers to one entry.
        List<String> questionKeys = new ArrayList<String>(userTest.getQuestionsList().keySet());
        List<Question> questions = new ArrayList<>(userTest.getQuestionsList().values());

        listAdapter = new ExpandableListAdapterDB(this, questionKeys, questions);
        expListView.setAdapter(listAdapter);
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keep only one group expanded at a time
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    // Collapsing the previous group before recording the new position keeps only
                    // one group open. Re-expanding the same group skips the collapse.
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

                // groupPosition indexes the questions list, which holds the entries in the same
                // order as the adapter's groups.
                Log.d("TEST1", questions.get(groupPosition).getSolution1());

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
