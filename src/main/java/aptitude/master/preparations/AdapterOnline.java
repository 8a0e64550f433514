/*
 * Runs a timed multiple-choice test as a set of swipeable pages, one page per question, and then
 * hands the finished test to a result screen. The constructor copies the test's questions into a
 * list and shares the test and a one-second countdown through static fields of Common. It starts
 * that countdown at once, and the countdown writes hh:mm:ss into the timer label. For each page,
 * instantiateItem fills in the question and four options, choosing a math view or a plain text
 * view from the characters in the text, and wires eight tap targets that set or clear the answer
 * stored on that page's Question while keeping the attempted count and its label in step. Either a
 * tap on the submit view or the end of the countdown rebuilds the test's question map from the
 * list and starts the result activity with the test attached. Answers live on the Question
 * objects, not in the views, so a page rebuilt after being destroyed shows its stored selection
 * again.
 */
package aptitude.master.preparations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import aptitude.master.preparations.tests.ResultActivityDBOnline;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PagerAdapter whose item keys are the page views themselves. The page count is the size of the
 * question list built in the constructor, and every page shares the one UserTest held in
 * muserTest, including its attempted counter.
 */
public class AdapterOnline extends PagerAdapter {

    /**
     * This adapter's own list, so the pages and timer of an older adapter keep reading its own
     * test's questions.
     */
    private List<Question> models = new ArrayList<>();
    /**
     * View whose click listener is set again by each new page; the listener cancels the countdown
     * and submits the test.
     */
    View submit;
    View detailedView;
    /**
     * Working values of the latest tick, overwritten on every tick, so they carry nothing from one
     * tick to the next.
     */
    int sec = 0, min = 0, hour = 0;
    /**
     * Zero-padded two-digit strings built from sec, min and hour on each tick, so 7 becomes "07"
     * and 42 stays "42".
     */
    String strSec = "", strMin = "", strHour = "";
    /**
     * Fetched again from context at the start of each instantiateItem call.
     */
    private LayoutInflater layoutInflater;
    /**
     * Used to inflate pages and to start both DetailActivity and the result activity.
     */
    private Context context;
    /**
     * Label that updateAtemptedQuestions rewrites after each change to the attempted count and on
     * each page build.
     */
    TextView tvAtemptedQuestions;
    /**
     * Label that onTick rewrites with the remaining time in hh:mm:ss form.
     */
    TextView TvTimer;
    /**
     * Despite its name, this counts remaining seconds. It starts at testTime * 60 and each tick
     * sets it from the time left.
     */
    int remainingSeconds;
    private int minutes;
    /**
     * The test being taken. The answer listeners change its attempted counter, and its question
     * map is replaced on submit or when time runs out.
     */
    private UserTest muserTest;

    /**
     * The countdown starts here, so the clock runs from construction and not from when the first
     * page is shown. The pager's order comes from the map's values() iteration: position i is the
     * i-th value.
     */
    public AdapterOnline(UserTest userTest, Context context, View submit, View detailedView, TextView tvAtemptedQuestions, TextView TvTimer) {
        this.submit = submit;
        this.muserTest = userTest;
        // Stored in a static field so that code outside this adapter can reach the same test
        // object.
        Common.mUserTest = userTest;
        // The ArrayList copy holds references to the same Question objects as the map, so an
        // answer set on a list item is set on the object the map also refers to.
        this.models = new ArrayList<>(userTest.getQuestionsList().values());
        this.context = context;
        this.detailedView = detailedView;
        this.tvAtemptedQuestions = tvAtemptedQuestions;
        this.TvTimer = TvTimer;

        // For example, a testTime of 30 gives 1800 here.
        remainingSeconds = Common.testTime * 60;
        Log.d("TEST123", String.valueOf(remainingSeconds));
        // The countdown starts as soon as the adapter is built. It runs for testTime minutes in
        // milliseconds, with one tick per second. It is stored in Common so the submit handler can
        // cancel it. One that was stored earlier is stopped first.
        if (Common.countDownTimer != null) Common.countDownTimer.cancel();
        // With testTime 30 the first argument is 30 * 1000 * 60 = 1,800,000 ms. The first tick
        // then shows "00:30:00".
        Common.countDownTimer = new CountDownTimer(Common.testTime * 1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

               // The display is worked out from the millis argument, rounded to whole seconds, so
               // skipped ticks do not hold it back. For example, 5400 gives hour 1 and min
               // 90 % 60 = 30 with sec 0, shown as "01:30:00". The next tick shows "01:29:59".
               // Hours are not wrapped, so 100 hours or more prints three digits.
               remainingSeconds= (int) ((millisUntilFinished+500)/1000);
               // The +500 rounds to the nearest second: 1,799,600 ms gives (1,799,600 + 500) /
               // 1000 = 1800, not the 1799 plain division would give.
               min= remainingSeconds/60;
               // At this point min is still the total in minutes, so hour becomes whole hours
               // before min is reduced modulo 60.
               hour= min/60;
               min = min%60;
                sec = remainingSeconds%60;

                // Padding each part to at least two digits keeps the label at a fixed hh:mm:ss
                // width for anything under 100 hours.
                if (min >= 10)
                    strMin =  String.valueOf(min);
                else
                    strMin =   "0" + String.valueOf(min);
                if (sec >= 10)
                    strSec =  String.valueOf(sec);
                else
                    strSec  =   "0" + String.valueOf(sec);
                if (hour >= 10)
                    strHour = String.valueOf(hour);
                else
                    strHour = "0" + String.valueOf(hour);
                TvTimer.setText(strHour + ":" + strMin + ":" + strSec);


            }

            // When time runs out, the test is submitted with no tap from the user, through the
            // same steps as the submit listener: the question map is rebuilt, then the result
            // activity starts.
            @Override
            public void onFinish() {
                // A new map is filled instead of editing the current one, so the test ends with
                // exactly one entry per list item, each under a key read from the current map.
                Map<String, Question> questions = new HashMap<>();
                Log.d("TEST1",muserTest.getQuestionsList().keySet().toString());
                int i = 0;

                for (Question question : models) {
                    // Pairs the i-th key of the current map with the i-th list item. This depends
                    // on keySet() here and the values() used in the constructor iterating in the
                    // same order. With three questions, keys 0, 1 and 2 go to models 0, 1 and 2.
                    String key = (String) muserTest.getQuestionsList().keySet().toArray()[i];
                    questions.put(key, question);
                    ++i;
                }

                // The test's map is replaced before the activity starts, so the extra below
                // carries the rebuilt map.
                muserTest.setQuestionsList(questions);

                Intent resultIntent = new Intent(context, ResultActivityDBOnline.class);
                // An object value given to putExtra must be Serializable or Parcelable, so
                // UserTest has to be one of them. "object" is also the key under which the page
                // tap sends the test to DetailActivity.
                resultIntent.putExtra("object", muserTest);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work through a Context that may not be
                // an Activity, which matters because this path runs from a timer callback.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                context.startActivity(resultIntent);



            }
        }.start();
    }



    /**
     * One page per question. The count stays fixed after construction because nothing in this
     * adapter adds to or removes from the list.
     */
    @Override
    public int getCount() {
        return models.size();
    }

    /**
     * instantiateItem returns the inflated page view as its key, so a page matches its key only
     * when both are the same view.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    /**
     * Builds one page. It inflates the layout, binds the question and the options, attaches the
     * answer and submit listeners, restores any stored selection, then adds the view to the
     * container and returns it as the key. The annotation marks the method as needing API level M
     * (23) or newer.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = LayoutInflater.from(context);
        // With attachToRoot set to false the view is not added here; addView at the end of the
        // method adds it.
        View view = layoutInflater.inflate(R.layout.item_db, container, false);

        MathView mathQuestion = view.findViewById(R.id.txt_question_math_3);
        TextView txtQuestion = view.findViewById(R.id.txt_question_txt_3);
        TextView option_txt1 = view.findViewById(R.id.option_txt1);
        TextView option_txt2 = view.findViewById(R.id.option_txt2);
        TextView option_txt3 = view.findViewById(R.id.option_txt3);
        TextView option_txt4 = view.findViewById(R.id.option_txt4);
        MathView option_math_1 = view.findViewById(R.id.option_math_1);
        MathView option_math_2 = view.findViewById(R.id.option_math_2);
        MathView option_math_3 = view.findViewById(R.id.option_math_3);
        MathView option_math_4 = view.findViewById(R.id.option_math_4);

        // btn1 is looked up by the id button_detailedView, yet it works as the first option's
        // button paired with option1. btn2 to btn4 pair with option2 to option4 in the same way.
        Button btn1 = view.findViewById(R.id.button_detailedView);
        Button btn2 = view.findViewById(R.id.button2);
        Button btn3 = view.findViewById(R.id.button3);
        Button btn4 = view.findViewById(R.id.button4);
        LinearLayout option1 = view.findViewById(R.id.option1);
        LinearLayout option2 = view.findViewById(R.id.option2);
        LinearLayout option3 = view.findViewById(R.id.option3);
        LinearLayout option4 = view.findViewById(R.id.option4);

        // Each answer listener follows one pattern for its letter: "a" for btn1 and option1, then
        // "b", "c" and "d" for the rest. If the stored answer is empty or another letter, this
        // letter is selected; otherwise it is cleared. Selecting from empty raises the attempted
        // count by one. Switching, such as from "b" to "a", leaves the count unchanged. Clearing
        // lowers it by one.
        View.OnClickListener btn1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else branch runs when the stored answer is already "a", so a second tap on
                // the chosen option clears it. Any value other than "", "a", "b", "c" or "d" also
                // takes that branch.
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b") || models.get(position).getUserSelectedAnswer().equals("c") || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {

                        // The count is a boxed Long. ++ unboxes it, adds one and boxes it again,
                        // so 2 attempted becomes 3 in the test.
                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    // Runs after the count changes and before the answer is stored. The label
                    // reads only the count, so it already shows the new figure, for example
                    // "3/20".
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("a");
                    // The chosen button gets the selected shape and its row a light cyan
                    // background. The other three buttons and rows are reset, so exactly one
                    // option looks chosen.
                    btn1.setBackgroundResource(R.drawable.buttonshape_selected);
                    option1.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    // Clearing path: the count drops by one, for example from 3 to 2, and all four
                    // buttons and rows go back to the unselected look.
                    Long t = muserTest.getNumberofQuestionAttempted();

                    --t;
                    models.get(position).setUserSelectedAnswer("");

                    muserTest.setNumberofQuestionAttempted(t);
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        btn1.setOnClickListener(btn1Listener);


        // Same pattern for "b". Here the count is stored before the answer is cleared; neither
        // step reads what the other writes, so the order does not change the result.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("a") || models.get(position).getUserSelectedAnswer().equals("c") || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {

                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("b");
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
        // Same pattern for "c", paired with option3.
        View.OnClickListener btn3Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b") || models.get(position).getUserSelectedAnswer().equals("a") || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {
                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("c");

                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                    option3.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        btn3.setOnClickListener(btn3Listener);

        // Same pattern for "d", paired with option4.
        View.OnClickListener btn4Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b") || models.get(position).getUserSelectedAnswer().equals("c") || models.get(position).getUserSelectedAnswer().equals("a")) {

                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {
                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);
                    }
                    updateAtemptedQuestions();

                    models.get(position).setUserSelectedAnswer("d");
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                    option4.setBackgroundColor(Color.parseColor("#ccffff"));


                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        btn4.setOnClickListener(btn4Listener);

        // The row listeners repeat the button listeners letter for letter, so tapping an option's
        // button or its row has the same effect on the answer, the count and the highlight.
        View.OnClickListener option1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b") || models.get(position).getUserSelectedAnswer().equals("c") || models.get(position).getUserSelectedAnswer().equals("d")) {

                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {

                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("a");
                    btn1.setBackgroundResource(R.drawable.buttonshape_selected);
                    option1.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option1.setOnClickListener(option1Listener);
        // Row listener for "b", matching btn2's listener.
        View.OnClickListener option2Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("a") || models.get(position).getUserSelectedAnswer().equals("c") || models.get(position).getUserSelectedAnswer().equals("d")) {

                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {

                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("b");
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option2.setOnClickListener(option2Listener);

        // Row listener for "c", matching btn3's listener.
        View.OnClickListener option3Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b") || models.get(position).getUserSelectedAnswer().equals("a") || models.get(position).getUserSelectedAnswer().equals("d")) {

                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {

                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("c");
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                    option3.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option3.setOnClickListener(option3Listener);

        // Row listener for "d", matching btn4's listener.
        View.OnClickListener option4Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b") || models.get(position).getUserSelectedAnswer().equals("c") || models.get(position).getUserSelectedAnswer().equals("a")) {
                    if (models.get(position).getUserSelectedAnswer().equals(""))

                    {

                        Long t = muserTest.getNumberofQuestionAttempted();
                        ++t;
                        muserTest.setNumberofQuestionAttempted(t);

                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("d");
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                    option4.setBackgroundColor(Color.parseColor("#ccffff"));


                } else {
                    Long t = muserTest.getNumberofQuestionAttempted();
                    --t;
                    muserTest.setNumberofQuestionAttempted(t);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option4.setOnClickListener(option4Listener);
        // Each page built sets this listener again and replaces the previous one. The body reads
        // only fields, so submitting works the same whichever page set it last.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Question> questions = new HashMap<>();
                // The countdown is cancelled first so that its onFinish cannot submit a second
                // time. Any exception from the cancel, such as one from a null timer field, is
                // caught and ignored so that submission still goes ahead.
                try {
                    Common.countDownTimer.cancel();
                } catch (Exception ignored) {

                }
                int i = 0;
                Log.d("TEST1",muserTest.getQuestionsList().keySet().toString());
                // Same key pairing as in onFinish: the i-th key of the current map receives the
                // i-th list item.
                for (Question question : models) {
                    String key = (String) muserTest.getQuestionsList().keySet().toArray()[i];
                    questions.put(key, question);
                    ++i;
                }

                muserTest.setQuestionsList(questions);

                Intent resultIntent = new Intent(context, ResultActivityDBOnline.class);
                resultIntent.putExtra("object", muserTest);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // The result activity gets the test with its rebuilt map. The cancel above keeps
                // the timer from starting a second result activity.
                context.startActivity(resultIntent);
            }
        });
        // Text with markup characters is rendered in the MathView, plain text in the TextView
        if (models.get(position).getImgQuestion3().contains("{") || models.get(position).getImgQuestion3().contains("<") || models.get(position).getImgQuestion3().contains("$") || models.get(position).getImgQuestion3().contains("[")) {
            Log.d("TEST123", "MathView is Used in Question");
            // Only one of the two views stays visible, because the unused one is set to GONE and
            // takes no space. For example, "$x^2$" goes to the MathView and "12 km" goes to the
            // TextView.
            txtQuestion.setVisibility(View.GONE);
            mathQuestion.setText(models.get(position).getImgQuestion3());
        } else {
            mathQuestion.setVisibility(View.GONE);
            txtQuestion.setText(models.get(position).getImgQuestion3());
        }

        // The options use the negated test, so the TextView branch comes first. A text holding any
        // of {, <, $ or [ still goes to the MathView, the same rule as for the question.
        if (!models.get(position).getOption1().contains("{") && !models.get(position).getOption1().contains("<") && !models.get(position).getOption1().contains("$") && !models.get(position).getOption1().contains("[")) {
            option_math_1.setVisibility(View.GONE);
            option_txt1.setText(models.get(position).getOption1());
        } else {
            Log.d("TEST123","MathView is Used 1");
            option_txt1.setVisibility(View.GONE);
            option_math_1.setText(models.get(position).getOption1());
        }
        if (!models.get(position).getOption2().contains("{") && !models.get(position).getOption2().contains("<") && !models.get(position).getOption2().contains("$") && !models.get(position).getOption2().contains("[")) {
            option_math_2.setVisibility(View.GONE);
            option_txt2.setText(models.get(position).getOption2());
            Log.d("TEST123", "TxtView is Used");
        } else {
            Log.d("TEST123", "MathView is Used 2");
            option_txt2.setVisibility(View.GONE);
            // Options 2 to 4 also set the MathView's foreground gravity to center; option 1 does
            // not.
            option_math_2.setForegroundGravity(Gravity.CENTER);
            option_math_2.setText(models.get(position).getOption2());
        }
        if (!models.get(position).getOption3().contains("{") && !models.get(position).getOption3().contains("<") && !models.get(position).getOption3().contains("$") && !models.get(position).getOption3().contains("[")) {
            option_math_3.setVisibility(View.GONE);
            option_txt3.setText(models.get(position).getOption3());
        } else {
            Log.d("TEST123","MathView is Used");
            option_txt3.setVisibility(View.GONE);
            option_math_3.setForegroundGravity(Gravity.CENTER);
            option_math_3.setText(models.get(position).getOption3());
        }
        if (!models.get(position).getOption4().contains("{") && !models.get(position).getOption4().contains("<") && !models.get(position).getOption4().contains("$") && !models.get(position).getOption4().contains("[")) {
            Log.d("TEST123", "ttxtView is Used 4");
            option_math_4.setVisibility(View.GONE);
            option_txt4.setText(models.get(position).getOption4());
        } else {
            Log.d("TEST123","MathView is Used");
            option_txt4.setVisibility(View.GONE);
            option_math_4.setForegroundGravity(Gravity.CENTER);
            option_math_4.setText(models.get(position).getOption4());
        }

        // Sets the label on every page build, so it shows the shared count before any tap on this
        // page.
        updateAtemptedQuestions();

        // Restores the highlight from the stored answer, because a page that was destroyed and
        // rebuilt has fresh views. A stored "c" marks button 3 and row 3. Anything else, such as
        // "", falls to default and shows all four options unselected.
        String option = models.get(position).getUserSelectedAnswer();
        switch (option) {
            case "a": {
                btn1.setBackgroundResource(R.drawable.buttonshape_selected);
                option1.setBackgroundColor(Color.parseColor("#ccffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));

                break;
            }
            case "b": {
                btn1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                option2.setBackgroundColor(Color.parseColor("#ccffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            }
            case "c": {
                btn1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                option3.setBackgroundColor(Color.parseColor("#ccffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            }
            case "d": {
                btn1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                option4.setBackgroundColor(Color.parseColor("#ccffff"));
                break;
            }
            default: {
                updateAtemptedQuestions();
                btn1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            }
        }



        // Logs the correct answer, the position and the first option under the tag TEST1 for each
        // page built.
        Log.d("TEST1", models.get(position).getCorrectAnswer()+"     models.get(position) "+position+ "    "+models.get(position).getOption1());
        // Tapping the page view opens DetailActivity, passing the test as "object".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("object", muserTest);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Index 0 places the page first among the container's children. The returned view is the
        // key later passed to isViewFromObject and destroyItem.
        container.addView(view, 0);
        return view;
    }


    /**
     * Removes the page view given as the key. The answer stays on the Question object, so a later
     * instantiateItem for this position restores the selection.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }
    /**
     * The label format is attempted/total, so 3 attempted out of 20 shows "3/20". The total is the
     * size of this adapter's list.
     */
    @SuppressLint("SetTextI18n")
    public void updateAtemptedQuestions() {
        // The count comes from the test object that all pages share, so every page shows the same
        // figure, while the total is the list size fixed in the constructor.
        tvAtemptedQuestions.setText(muserTest.getNumberofQuestionAttempted() + "/" + models.size());
    }

    /**
     * Groups two image buttons, a text view, and a file name and URL string for one item view.
     */
    static class ViewHolder {
        ImageButton butdownload_btn, delete_btn_view;
        TextView txt_viewHolder;
        String filename;
        String url;
    }


}
