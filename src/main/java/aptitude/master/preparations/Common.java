/*
 * Holds mutable static state for the test in progress, shared by every screen: questions, current
 * index, timer, time limit, colors and user name. Any class can read or replace these.
 */
package aptitude.master.preparations;

import android.graphics.Color;
import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

public class Common {
    public static UserTest UserTestObj =new UserTest();
    public static List<Question>TestQuestions=new ArrayList<>();
    /**
     * AnswerSheetAdapter highlights this index and sets it on a tap.
     */
    public static int currentQuestionIndex=0;
    public static int RED=Color.parseColor("#fe2936");
    public static int GREEN=Color.parseColor("#36fe29");
    public static List<Question> models=null;

    public static CountDownTimer countDownTimer;
    public static int testTime=0;
    public static UserTest mUserTest=null;
    public static QuestionListObj questionListObj = new QuestionListObj();
    public static String userName="";
}
