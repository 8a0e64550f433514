/*
 * Lists each question of a UserTest received under the "object" extra in an expandable list, one
 * group per question key, with the matching Question supplying the content through
 * ExpandableListAdapterDB. Expanding a group collapses the previously open one, so at most one
 * stays open.
 */
package aptitude.master.preparations.tests;

import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import aptitude.master.preparations.ExpandableListAdapterDB;
import aptitude.master.preparations.Question;
import aptitude.master.preparations.R;
import aptitude.master.preparations.UserTest;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTestsDetailActivity extends AppCompatActivity {
    private int lastExpandedPosition = -1;
     ExpandableListView expListView;
    ExpandableListAdapterDB listAdapter;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
DatabaseReference myRef = database.getReference("TEST");
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    TextView textView;

    DocumentReference newCityRef = db.collection("TEST").document();
int correct=0,atemted=0;
    String str_noOfQuestions="",str_totalNoofQuestion="",str_noOfQuestionCorrect="";
    List<String> listDataHeader;
    HashMap<String, Question> listDataChild;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        /*
         * Get value from previous activity
         * */
        Bundle extras = getIntent().getExtras();
        // The extra must be present and hold a Serializable UserTest, as
        // MyResultActivityDBOnline.answerBtn supplies it.
        UserTest test = (UserTest) extras.getSerializable("object");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("key", "val");

        // get the listview
        expListView = findViewById(R.id.lvExp);


        // Keys and values come from the same unchanged map, so index i of listKey and of
        // listQuestion describe the same question.
        ArrayList<String> listKey = new ArrayList<String>(test.getQuestionsList().keySet());

        // preparing list data
        final List<Question> listQuestion = new ArrayList<Question>(test.getQuestionsList().values());


        listAdapter = new ExpandableListAdapterDB(this, listKey,listQuestion);
        // setting list adapter
        expListView.setAdapter(listAdapter);
        // This method is called when the group is expanded
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // -1 means no group has been opened yet. Expanding the group that is already
                // recorded does not collapse it.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

                // Uses the group position as an index into listQuestion, relying on the groups
                // following the list's order.
                Log.d("TEST1",listQuestion.get(groupPosition).getSolution1());
            }
        });

    }

}
