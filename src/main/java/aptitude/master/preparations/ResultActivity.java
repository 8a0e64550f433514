/*
 * Copies the questions held in Common.UserTestObj into a static list and logs their keys, their
 * values and the selected answer of the second question. Common.UserTestObj must be set before
 * this activity starts.
 */
package aptitude.master.preparations;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AppCompatActivity {

    private static List<Question> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Log.d("TEST1","result Activity a  1111111  "+new ArrayList(Common.UserTestObj.getQuestionsList().keySet()).toString());
        Log.d("TEST1","result Activity"+Common.UserTestObj.getQuestionsList().values());
        // models is static, so it outlives this activity instance; its order follows the iteration
        // order of the questions map.
        models = new ArrayList<>(Common.UserTestObj.getQuestionsList().values());

        Log.d("TEST1","result Activity model  "+models.get(1).getUserSelectedAnswer());
    }
}
