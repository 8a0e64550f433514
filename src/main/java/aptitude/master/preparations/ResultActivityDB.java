/*
 * Scores a finished test passed in as the "object" extra. It shows the counts of correct, wrong
 * and skipped answers, a pie chart of the three, and a comment chosen by percentage. A question
 * counts as attempted when its selected answer is not the empty string. Wrong is attempted minus
 * correct, and skipped is total minus attempted. The answer button passes the same test on to
 * DetailActivity, and the retake button finishes this screen.
 */
package aptitude.master.preparations;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class ResultActivityDB extends AppCompatActivity {

    PieChart pieChart;
    UserTest userTest ;
    String str_noOfQuestions ="";
    String str_totalNoofQuestion  ="";
    String str_noOfQuestionCorrect  ="";
    TextView
    tvCorrect,
    tvWrong,
    tvSkip,
    tvP,
    tvComment;
    int flag=0;
    public Handler handler = new Handler();
    private int correct = 0;
    private int attempted = 0;
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
    ConstraintLayout constraintLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity_db);
        // If the extra is missing or is not a UserTest, the exception is logged and userTest keeps
        // the empty instance created just before.
        try {
            userTest = new UserTest();
            Bundle bundle = getIntent().getExtras();
            Log.d("TEST123",bundle.getSerializable("object").getClass().toString());
            userTest = (UserTest) bundle.getSerializable("object");

        }catch (Exception e){
            Log.d("TEST123",e.toString());
        }

        constraintLayout=findViewById(R.id.constraint_layout);
        constraintLayout.setVisibility(View.VISIBLE);
        tvCorrect=findViewById(R.id.tvCorrect);
        tvWrong=findViewById(R.id.tvWrong);
        tvSkip=findViewById(R.id.tvSkip);
        tvP=findViewById(R.id.tvPercentage);
        tvComment=findViewById(R.id.tvComment);

        getIntent();
        ArrayList<String> questionKeys = new ArrayList(userTest.getQuestionsList().keySet());

        str_totalNoofQuestion = String.valueOf(questionKeys.size());
        for (int j=0;j<questionKeys.size();j++)
        {
            // Example: a correct answer "b" and a selected answer " B " both become "B" after
            // upper-casing and trimming, so the question counts as correct.
            if(userTest.getQuestionsList().get(questionKeys.get(j)).getCorrectAnswer()
                    .toUpperCase().equals(userTest.getQuestionsList().get(questionKeys.get(j)).getUserSelectedAnswer().toUpperCase().trim()))
            {
                correct++;
            }
        }
        for (int k=0;k<questionKeys.size();k++)
        {
            // A question counts as skipped only when its selected answer is exactly the empty
            // string.
            if(!(userTest.getQuestionsList().get(questionKeys.get(k)).getUserSelectedAnswer().equals("")))
            {
                attempted++;
            }
        }

        int wrong=0, total=0;
        wrong=attempted-correct;
        total=questionKeys.size();
        // Integer division truncates: 7 correct out of 9 gives 700 / 9 = 77, which falls in the
        // 50–79 band and shows tx_good.
        int percentage = (correct * 100) / total;
        tvCorrect.setText(String.valueOf(correct));
        tvWrong.setText(String.valueOf((attempted-correct)));
        tvSkip.setText(String.valueOf(questionKeys.size()-attempted));


        pieChart =findViewById(R.id.circularProgressbar);


        List<PieEntry> pieEntries=new ArrayList<>();


        pieEntries.add(new PieEntry((float) correct, "Correct"));
        // total-correct-wrong equals total-attempted, the same skipped count shown in tvSkip; for
        // example 10 questions, 6 attempted and 4 correct give slices of 4 correct, 4 skipped and
        // 2 wrong.
        pieEntries.add(new PieEntry((float) (total-correct-wrong), "Skiped"));
        pieEntries.add(new PieEntry((float) wrong, "Wrong"));


        Description description = new Description();
        description.setText("Result");
        description.setTextSize(20);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

        // With percent values on, each slice is labelled as its share of the whole, so 4, 4 and 2
        // out of 10 show as 40%, 40% and 20%.
        pieDataSet.setValueFormatter(new PercentFormatter());
        pieChart.setUsePercentValues(true);

        int correctColor = Color.parseColor("#7cfc00");
        int skippedColor =Color.parseColor("#fabb00");
        int wrongColor =Color.parseColor("#e60000");
        // Colors are applied in entry order, so the correct, skipped and wrong slices each get the
        // color listed in the same position.
        pieDataSet.setColors(correctColor,skippedColor,wrongColor);


        PieData pieData = new PieData(pieDataSet);
        pieChart.setDescription(description);
        pieChart.setData(pieData);
        pieChart.animateXY(1500, 1500);
        // Bands: 80 and above shows tx_best, 50 to 79 shows tx_good, and below 50 shows tx_bad.
        if(percentage>=80) tvComment.setText(R.string.tx_best);
        else if(percentage>=50) tvComment.setText(R.string.tx_good);
        else tvComment.setText(R.string.tx_bad);

    }

    /**
     * Button handler that sends the same UserTest under the "object" key, so DetailActivity
     * receives the answers that were just scored.
     */
    public void answerBtn(View view) {
        Intent detailIntent = new Intent(this, DetailActivity.class);
        detailIntent.putExtra("object",userTest);
        startActivity(detailIntent);
    }

    /**
     * Finishing returns to whatever screen lies below this one on the back stack.
     */
    public void retakeBtn(View view) {
        finish();
    }
}
