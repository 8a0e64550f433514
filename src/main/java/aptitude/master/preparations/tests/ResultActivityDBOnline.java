/*
 * Shows the outcome of one finished online test and records it. onCreate reads the UserTest from
 * the launching Intent and counts correct, attempted, wrong and skipped answers. It fills the text
 * views and a three-slice pie chart, then picks a comment from the percentage. On a first creation
 * it stamps the shared Common.questionListObj with a timestamp, user name and result id, and
 * writes the attempt to two Firestore collections. It also pushes a ranking score to the Realtime
 * Database under the test name. When the screen finishes, onDestroy opens CategoryActivity and
 * shows an interstitial if one has loaded.
 */
package aptitude.master.preparations.tests;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import aptitude.master.preparations.Common;
import aptitude.master.preparations.DetailActivity;
import aptitude.master.preparations.R;
import aptitude.master.preparations.Ranking;
import aptitude.master.preparations.UserTest;
import aptitude.master.preparations.CategoryActivity;
import aptitude.master.preparations.usersession.UserSession;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResultActivityDBOnline extends AppCompatActivity  {

    UserTest userTest;
    TextView tvCorrect, tvWrong,tvSkip,tvP,tvComment;
    String str_noOfQuestions="",str_totalNoofQuestion="",str_noOfQuestionCorrect="";
    PieChart pieChart;
    ConstraintLayout constraintLayout;



    /**
     * Loaded in onCreate and shown only from onDestroy, so the request has the whole time the
     * result is on screen to complete.
     */
    private InterstitialAd mInterstitialAdforDestroy;

    int flag=0;
    public Handler handler = new Handler();
    int pStatus = 0;
    private RewardedAd rewardedAd;
    /**
     * Tallies are built once in onCreate. correct counts matching answers and attempted counts
     * non-empty selections; wrong and skipped are both derived from these two.
     */
    private int correct=0,attempted=0;
    DatabaseReference reference;

    FirebaseFirestore db = FirebaseFirestore.getInstance();

    private DatabaseReference rankingTable;
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only on leaving: a rotation recreates this screen and stays on it.
        if (!isFinishing()) return;

        Intent intent=new Intent(getApplicationContext(), CategoryActivity.class);
        startActivity(intent);
        // isLoaded guards show(). If the request started in onCreate has not finished, the user
        // lands on CategoryActivity without an ad.
        if (mInterstitialAdforDestroy.isLoaded()) {
            mInterstitialAdforDestroy.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity_db_online);


        constraintLayout      = findViewById(R.id.constraint_layout);
        constraintLayout.setVisibility(View.VISIBLE);



        mInterstitialAdforDestroy = new InterstitialAd(this);
        mInterstitialAdforDestroy.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAdforDestroy.loadAd(new AdRequest.Builder().build());
        // If the extra is absent or is not a UserTest, the log call or the cast throws and the
        // exception is only logged. userTest then keeps the fresh UserTest made on the first line
        // of the block, and the rest of onCreate runs on that object.
        try{
            userTest = new UserTest();
            Bundle extras = getIntent().getExtras();
            Log.d("TEST123",extras.getSerializable("object").getClass().toString());
            this.userTest = (UserTest) extras.getSerializable("object");
        }catch(Exception e){
            Log.d("TEST123",e.toString());
        }


        tvCorrect = findViewById(R.id.tvCorrect);
        tvWrong = findViewById(R.id.tvWrong);
        tvSkip = findViewById(R.id.tvSkip);
        tvP = findViewById(R.id.tvPercentage);
        tvComment = findViewById(R.id.tvComment);

        Intent intent = getIntent();

        // Minute precision, with colons between every field. It is stored on the shared
        // Common.questionListObj, which is written to Firestore below together with the user name
        // and result path.
        String timestamp=new SimpleDateFormat("yyyy:MM:dd:HH:mm").format(new Date());
        Common.questionListObj.setTimestamp(timestamp);
        // document() with no argument makes a reference with a new random id on the device, before
        // anything is written. That is why getId can be read right after the write is started.
        DocumentReference documentReferenceUserResultList= db.collection("USER_TESTSLIST").document();
        DocumentReference documentReferenceUserResult= db.collection("USER_TESTS").document();
        UserSession session = new UserSession(getApplicationContext());
        Common.questionListObj.setUserName(session.getUserDetails().get("email"));
        userTest.setUsername(session.getUserDetails().get("email"));
        // The attempt is stored once; a screen recreated after a rotation only shows it again.
        if (savedInstanceState == null) {
            documentReferenceUserResult.set(userTest).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful())
                        Toasty.success(getApplicationContext(), "Successfully Submited", Toast.LENGTH_SHORT, true).show();
                    else
                        Toasty.error(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_SHORT, true).show();
                }
            });
            // Set before the list entry is written, so that entry carries the id of the USER_TESTS
            // document holding the full answers.
            Common.questionListObj.setUserTestPath(documentReferenceUserResult.getId());
            documentReferenceUserResultList.set(Common.questionListObj).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful())
                        Toasty.error(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_SHORT, true).show();
                }
            });
        }

        ArrayList<String> keys =  new ArrayList<String>(userTest.getQuestionsList().keySet());

        str_totalNoofQuestion=String.valueOf(keys.size());
        for(int i=0;i<keys.size();i++){
            // The stored correct answer is upper-cased but not trimmed, while the selection is
            // upper-cased and trimmed. For example, a correct answer of "b" matches a selection of
            // " B ".
            if(userTest.getQuestionsList().get(keys.get(i)).getCorrectAnswer().toUpperCase().equals(userTest.getQuestionsList().get(keys.get(i)).getUserSelectedAnswer().toUpperCase().trim())){
                correct++;
            }
        }
        for(int i=0;i<keys.size();i++){
            // Only an exact empty string counts as skipped, so a selection made only of spaces
            // counts as attempted.
            if(!userTest.getQuestionsList().get(keys.get(i)).getUserSelectedAnswer().equals("")){
                attempted++;
            }
        }
        int wrongCount=attempted-correct;
        int skippedCount=keys.size()-attempted;
        int totalQuestionCount=keys.size();
        // Integer division truncates: 7 correct out of 9 gives 700 / 9 = 77, which falls in the 50
        // to 79 band below.
        int percentage=(correct*100/totalQuestionCount);
        tvCorrect.setText(String.valueOf(correct));
        tvWrong.setText(String.valueOf(attempted-correct));
        tvSkip.setText(String.valueOf(keys.size()-attempted));



        pieChart = findViewById(R.id.circularProgressbar);
        List<PieEntry> pieEntries;
        pieEntries = new ArrayList<>();
        // Slice order is correct, skipped, wrong, and the three colors set below are applied in
        // that same order.
        pieEntries.add(new PieEntry((float)correct,"Correct"));
        pieEntries.add(new PieEntry((float)(skippedCount),"Skiped"));
        pieEntries.add(new PieEntry((float)wrongCount,"Wrong"));
        // ranking score is stored negated
        int performance=((correct*4)-(1*wrongCount))*-1;
        // Each correct answer earns 4, each wrong one costs 1, and skipped ones count nothing. For
        // example, 7 correct and 2 wrong give 28 - 2 = 26, which is saved as -26.
        Ranking ranking=new Ranking(session.getUserDetails().get("name"),performance);
        // Entries are grouped per test name. push() adds a child with a generated key, so each
        // attempt adds a new row rather than replacing an earlier one.
        rankingTable = database.getReference("Ranking").child(Common.questionListObj.getTestName());
        if (savedInstanceState == null)
            rankingTable.push().setValue(ranking);
        Description description = new Description();
        description.setText("Result");
        description.setTextSize(20);
        //create pie data set
        PieDataSet pieDataSet = new PieDataSet(pieEntries,"");
        pieDataSet.setValueFormatter(new PercentFormatter());
        // With percent values on, the chart turns each slice into its share of the total. For
        // example, 7, 0 and 2 become about 77.8, 0 and 22.2, and the PercentFormatter adds the
        // percent sign.
        pieChart.setUsePercentValues(true);
        pieDataSet.setColors(Color.parseColor("#7cfc00"),Color.parseColor("#fabb00"),Color.parseColor("#e60000"));

        PieData pieData = new PieData(pieDataSet);
        pieChart.setDescription(description);

        pieChart.setData(pieData);
        pieChart.animateXY(1500, 1500);

        // Bands are 80 and above, 50 to 79, and below 50, all using the truncated percentage.
        if(percentage>=80)
        {
            tvComment.setText(R.string.tx_best);
        }
        else if(percentage>=50)
        {
            tvComment.setText(R.string.tx_good);
        }
        else
        {
            tvComment.setText(R.string.tx_bad);
        }
    }


    //code for answer button
    public void answerBtn(View view)
    {

        Intent intent = new Intent(ResultActivityDBOnline.this, DetailActivity.class);
        // Passed under the key "object", the same key this screen reads its own UserTest from.
        intent.putExtra("object", userTest);
        Log.d("TEST123",userTest.getQuestionsList().keySet().toString());
        startActivity(intent);
        return;
    }

    //code for retake quiz
    public void retakeBtn(View view)
    {
        // finish() makes isFinishing true, so onDestroy then opens CategoryActivity and may show
        // the interstitial.
        finish();
    }

}
