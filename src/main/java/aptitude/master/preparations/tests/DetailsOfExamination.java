/*
 * Shows the summary of one test, received under the "object" extra, and decides where its single
 * button leads. It fills in the test's question count, time, title and a fixed list of
 * instructions. While the button shows progress, a Firestore lookup in USER_TESTSLIST looks for a
 * record with the session user's email and this test's name. With no record, the button reads
 * "Start Test" and targets MainActivity or MainActivityDBOnline, chosen by the object's photo-URL
 * field. With a record, it reads "View Result" and targets MyListTests, and a click forwards the
 * same object to the chosen screen.
 */
package aptitude.master.preparations.tests;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import aptitude.master.preparations.MainActivity;
import aptitude.master.preparations.MainActivityDBOnline;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;
import aptitude.master.preparations.usersession.UserSession;

import com.example.myloadingbutton.MyLoadingButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import es.dmoral.toasty.Toasty;

public class DetailsOfExamination extends AppCompatActivity implements MyLoadingButton.MyLoadingButtonClick {
    QuestionListObj questionListObj = new QuestionListObj();
    FirebaseFirestore db= FirebaseFirestore.getInstance();
    MyLoadingButton myLoadingButton;
    UserSession userSession;
    Intent intent;
    /**
     * Written as HTML so that Html.fromHtml turns each <br> into a line break, giving three
     * numbered lines in txt_instruction.
     */
    String instructionsHtml="1. Test will auto submit when time is up.<br>" +
            "2. The test comprises of multiple choice questions (MCQ) with one correct answer. <br>" +
            "3. For correct answer +4 marks is awarded and for wrong answer -1 will be deducted.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_examination);

        // Everything below reads from this object, so the activity needs the extra to be present
        // and to be a QuestionListObj.
        questionListObj=(QuestionListObj)getIntent().getSerializableExtra("object");
        userSession=new UserSession(getApplicationContext());

        final TextView txt_title=findViewById(R.id.txt_title);
        final TextView txt_questions=findViewById(R.id.txt_test_Question_no);
        final TextView txt_time=findViewById(R.id.txt_test_test_no);
        final TextView txt_instruction=findViewById(R.id.txt_instruction_list);


        txt_questions.setText(questionListObj.getNoOfQuestion());
        txt_time.setText(questionListObj.getTime()+" min");
        txt_title.setText(questionListObj.getTitle());
        txt_instruction.setText(Html.fromHtml(instructionsHtml));


        myLoadingButton = findViewById(R.id.my_loading_button);
        myLoadingButton.setMyButtonClickListener(this);
        myLoadingButton.setButtonColor(R.color.colorAccent)
                .setButtonLabelSize(20)
                .setProgressLoaderColor(Color.WHITE)
                .setButtonLabelColor(R.color.white)
                .setProgressDoneIcon(getResources().getDrawable(R.drawable.ic_progress_done))
                .setNormalAfterError(false);
        // Taps are held off until the lookup succeeds, because the click handler uses intent, and
        // intent is assigned only on that success path.
        myLoadingButton.setClickable(false);
        myLoadingButton.showProgressToNormalButton();
        // Both userName and testName must match, so any document for this pair, whether one or
        // several, counts as attempted; only whether the count is zero matters.
        db.collection("USER_TESTSLIST")
                .whereEqualTo("userName", userSession.getUserDetails().get("email"))
                .whereEqualTo("testName",questionListObj.getTestName())
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed lookup has no result; the button stays unclickable and the
                        // failure listener tells the user.
                        if (!task.isSuccessful()) return;

                        myLoadingButton.setClickable(true);
                        myLoadingButton.showNormalButton();


                        QuerySnapshot snap = task.getResult();

                        Log.d("TEST123",snap.getDocuments().toString());

                        if(snap.getDocuments().size()==0){
                            myLoadingButton.showNormalButton();
                            myLoadingButton.setButtonLabel("Start Test");
                            myLoadingButton.setClickable(true);

                            // The literal "online" in the photo-URL field picks MainActivity; any
                            // other value picks MainActivityDBOnline.
                            if(questionListObj.getPhotoUrl().equals("online")){
                                intent =new Intent(getApplicationContext(), MainActivity.class);
                            }
                            else{
                                intent=new Intent(getApplicationContext(), MainActivityDBOnline.class);
                            }
                        }
                        else{
                            myLoadingButton.showNormalButton();
                            myLoadingButton.setButtonLabel("View Result");
                            // A previous attempt leads to the whole attempted-tests list, not to a
                            // single result; the object still goes along as an extra.
                            intent=new Intent(getApplicationContext(), MyListTests.class);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toasty.error(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_SHORT, true).show();
                    }
                });
    }
    @Override
    public void onMyLoadingButtonClick() {
        // The extra is added at click time to whichever intent the lookup chose, and finish()
        // takes this screen off the back stack, so back from the target does not return here.
        intent.putExtra("object", questionListObj);
        startActivity(intent);
        finish();
    }
}
