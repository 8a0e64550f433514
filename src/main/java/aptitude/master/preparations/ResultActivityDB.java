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

/**
 * Scores a finished UserTest: counts correct, wrong and skipped answers, charts them, and picks a
 * comment from the percentage.
 */
public class ResultActivityDB extends AppCompatActivity {

    PieChart progressBar;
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
    private int atemted = 0;
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
    ConstraintLayout constraintLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity_db);
        try {
            userTest = new UserTest();
            Bundle bundle = getIntent().getExtras();
            Log.d("TEST123",bundle.getSerializable("object").getClass().toString());
            // Expects a UserTest under "object". If reading it throws, the error is logged and
            // userTest stays the empty instance made above.
            userTest = (UserTest) bundle.getSerializable("object");

        }catch (Exception e){
            Log.d("TEST123",e.toString());
        }

        constraintLayout=(ConstraintLayout)findViewById(R.id.constraint_layout);
        constraintLayout.setVisibility(View.VISIBLE);
        tvCorrect=(TextView)findViewById(R.id.tvCorrect);
        tvWrong=(TextView)findViewById(R.id.tvWrong);
        tvSkip=(TextView)findViewById(R.id.tvSkip);
        tvP=(TextView)findViewById(R.id.tvPercentage);
        tvComment=(TextView)findViewById(R.id.tvComment);

        getIntent();
        ArrayList<String> models = new ArrayList(userTest.getQuestionsList().keySet());

        str_totalNoofQuestion = String.valueOf(models.size());
        for (int j=0;j<models.size();j++)
        {
            // Both sides are upper-cased but only the user's answer is trimmed, e.g. correct "b"
            // matches selected " B ".
            if(userTest.getQuestionsList().get(models.get(j)).getCorrectAnswer()
                    .toUpperCase().equals(userTest.getQuestionsList().get(models.get(j)).getUserSelectedAnswer().toUpperCase().trim()))
            {
                correct++;
            }
        }
        for (int k=0;k<models.size();k++)
        {
            // Only an empty answer counts as skipped; whitespace counts as attempted.
            if(!(userTest.getQuestionsList().get(models.get(k)).getUserSelectedAnswer().equals("")))
            {
                atemted++;
            }
        }

        int wrong=0, total=0;
        // wrong = attempted - correct; skipped = total - attempted.
        wrong=atemted-correct;
        total=models.size();
        // Integer division truncates: 7 of 9 gives 77, not 78. A total of zero throws
        // ArithmeticException.
        int temp = (correct * 100) / total;
        tvCorrect.setText(String.valueOf(correct));
        tvWrong.setText(String.valueOf((atemted-correct)));
        tvSkip.setText(String.valueOf(models.size()-atemted));


        progressBar =findViewById(R.id.circularProgressbar);


        List<PieEntry> pieEntries=new ArrayList<>();


        pieEntries.add(new PieEntry((float)(Float.valueOf(correct)), "Correct"));
        // total - correct - wrong equals the skipped count.
        pieEntries.add(new PieEntry((float)(Float.valueOf(total-correct-wrong)), "Skiped"));
        pieEntries.add(new PieEntry((float)(Float.valueOf(wrong)), "Wrong"));


        Description description = new Description();
        description.setText("Result");
        description.setTextSize(20);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

        pieDataSet.setValueFormatter(new PercentFormatter());
        progressBar.setUsePercentValues(true);

        int myColor1 = Color.parseColor("#7cfc00");
        int myColor2 =Color.parseColor("#fabb00");
        int myColor3 =Color.parseColor("#e60000");
        // Colors pair with the entries in order: Correct, Skipped, Wrong.
        pieDataSet.setColors(myColor1,myColor2,myColor3);


        PieData pieData = new PieData(pieDataSet);
        progressBar.setDescription(description);
        progressBar.setData(pieData);
        progressBar.animateXY(1500, 1500);
        // Bands on the truncated percentage: 80 and up, 50 to 79, below 50.
        if(temp>=80) tvComment.setText(R.string.tx_best);
        else if(temp>=50) tvComment.setText(R.string.tx_good);
        else tvComment.setText(R.string.tx_bad);

    }

    public void answerBtn(View view) {
        Intent detailIntent = new Intent(this, DetailActivity.class);
        // The same UserTest is passed on under the same "object" key.
        detailIntent.putExtra("object",userTest);
        startActivity(detailIntent);
    }

    public void retakeBtn(View view) {
        finish();
    }
}
