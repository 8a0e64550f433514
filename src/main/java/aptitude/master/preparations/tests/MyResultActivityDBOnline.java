/*
 * Shows the score of one stored test. It reads the test document from the USER_TESTS Firestore
 * collection, using the id carried by the QuestionListObj passed under the "object" extra, and
 * counts correct, wrong and skipped answers. The counts fill three text views, a three-slice pie
 * chart and a comment chosen by percentage band, while a spinner covers the wait. The loaded
 * UserTest stays in a field so answerBtn can pass it to MyTestsDetailActivity, and its questions
 * are also published to Common.TestQuestions. An interstitial ad is requested in onCreate and
 * shown from onDestroy if it has finished loading.
 */
package aptitude.master.preparations.tests;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import aptitude.master.preparations.Common;
import aptitude.master.preparations.Question;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;
import aptitude.master.preparations.UserTest;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.victor.loading.rotate.RotateLoading;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyResultActivityDBOnline  extends AppCompatActivity {
    PieChart pieChart;
    TextView tvCorrect, tvWrong, tvSkip,tvP,tvComment;
    /**
     * Starts as an empty UserTest and is replaced only after a successful fetch finds the
     * document, so answerBtn pressed earlier sends this empty one.
     */
    UserTest userTest=new UserTest();
    String str_noOfQuestions="",str_totalNoofQuestion="",str_noOfQuestionCorrect="";
    private DatabaseReference rankingTable;
    ConstraintLayout constraintLayout;
    RotateLoading rotateLoading;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private  RewardedAd rewardedAd;
    /**
     * Both counters start at zero for each activity instance and are only incremented inside the
     * fetch callback.
     */
    private int correct=0, attempted=0;
    DatabaseReference reference ;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created mInterstitialAd. The ad is shown only if loading
        // finished before the activity was destroyed; otherwise the miss is just logged.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public   void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity_db_online);
        QuestionListObj questionListObj = (QuestionListObj) getIntent().getSerializableExtra("object");
        constraintLayout=findViewById(R.id.constraint_layout);
        rotateLoading= findViewById(R.id.rotateloading);
        rotateLoading.start();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        tvCorrect = findViewById(R.id.tvCorrect);
        tvWrong = findViewById(R.id.tvWrong);
        tvSkip = findViewById(R.id.tvSkip);
        tvP = findViewById(R.id.tvPercentage);
        tvComment = findViewById(R.id.tvComment);

        Intent intent = getIntent();
        Date currentTime = new Date();
        String time=currentTime.toString();

        // Stamps the shared Common.questionListObj, not the object read from the intent, with the
        // current time in Date.toString form.
        Common.questionListObj.setTimestamp(time);
try {
    // The document id is the user test path carried by the intent's QuestionListObj. If that extra
    // is missing, the call throws before any request is made and the catch below shows the error
    // toast.
    db.collection("USER_TESTS").document(questionListObj.getUserTestPath())
            .get()
            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {

                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    // A failed fetch is reported by the failure listener below.
                    if (!task.isSuccessful()) return;
                    DocumentSnapshot document = task.getResult();
                    // The spinner is stopped only here, after a successful fetch, and before
                    // checking whether the document exists.
                    rotateLoading.stop();
                    if (!document.exists()) {
                        Toasty.error(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                    constraintLayout.setVisibility(View.VISIBLE);
                    // From here on answerBtn sends the loaded test instead of the empty
                    // placeholder.
                    userTest = document.toObject(UserTest.class);

                    ArrayList<String> listKey = new ArrayList<String>(userTest.getQuestionsList().keySet());
                    // Publishes the questions in map-value order to shared static state.
                    Common.TestQuestions = new ArrayList<Question>(userTest.getQuestionsList().values());
                    str_totalNoofQuestion = String.valueOf(listKey.size());
                    for (int i = 0; i < listKey.size(); i++) {
                        // A question counts as correct when the stored answer equals the
                        // selection, ignoring case. Only the selection is trimmed, so spaces
                        // around the stored answer prevent a match.
                        if (userTest.getQuestionsList().get(listKey.get(i)).getCorrectAnswer().toUpperCase().equals(userTest.getQuestionsList().get(listKey.get(i)).getUserSelectedAnswer().toUpperCase().trim())) {
                            correct++;
                        }
                    }

                    for (int i = 0; i < listKey.size(); i++) {
                        // Any non-empty selection counts as attempted, even one made only of
                        // spaces.
                        if (!userTest.getQuestionsList().get(listKey.get(i)).getUserSelectedAnswer().equals("")) {
                            attempted++;
                        }
                    }

                    // Example: 10 questions, 7 correct and 9 attempted give 2 wrong, 1 skipped and
                    // 70 percent, which selects tx_good below.
                    int wrong = attempted - correct;
                    // Integer division rounds down, so 2 of 3 gives 66. With an empty question map
                    // this divides by zero and throws.
                    int percentage = (correct * 100) / listKey.size();
                    tvCorrect.setText(String.valueOf(correct));
                    tvWrong.setText(String.valueOf(attempted - correct));
                    tvSkip.setText(String.valueOf(listKey.size() - attempted));

                    pieChart = findViewById(R.id.circularProgressbar);

                    List<PieEntry> pieEntries = new ArrayList<>();
                    pieEntries.add(new PieEntry(correct, "Correct"));
                    // Size minus correct minus wrong equals size minus attempted, the same skipped
                    // count shown in tvSkip.
                    pieEntries.add(new PieEntry(listKey.size() - correct - wrong, "Skiped"));
                    pieEntries.add(new PieEntry(wrong, "Wrong"));
                    int perc = correct;
                    Description description = new Description();
                    description.setText("Result");
                    description.setTextSize(20f);
                    PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
                    pieDataSet.setValueFormatter(new PercentFormatter());
                    // Slices are drawn as shares of the total and labelled by PercentFormatter.
                    // Colours apply in entry order: green for Correct, amber for Skiped, red for
                    // Wrong.
                    pieChart.setUsePercentValues(true);
                    pieDataSet.setColors(Color.parseColor("#7cfc00"),
                            Color.parseColor("#fabb00"),
                            Color.parseColor("#e60000"));

                    //setup pie data with pie dataset
                    PieData pieData = new PieData(pieDataSet);
                    pieChart.setDescription(description);
                    pieChart.setData(pieData);
                    pieChart.animateXY(1500, 1500);

                    // Bands: 80 and above, 50 to 79, below 50.
                    if (percentage >= 80) {
                        tvComment.setText(R.string.tx_best);
                    } else if (percentage >= 50) {
                        tvComment.setText(R.string.tx_good);
                    } else {
                        tvComment.setText(R.string.tx_bad);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            Toasty.error(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_SHORT, true).show();

        }
    });
}catch(Exception error) {
    Toasty.error(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_SHORT, true).show();

}



        }



    /**
     * Sends userTest under the "object" key, which MyTestsDetailActivity reads back with
     * getSerializable.
     */
    public void answerBtn(View view) {
        Intent intent=new Intent(this,MyTestsDetailActivity.class);
        intent.putExtra("object",userTest);
        startActivity(intent);
    }

}
