/*
 * Pages through a timed multiple-choice test in a ViewPager, one page per question taken from the
 * UserTest's question map. The constructor copies the map's values into models, shares the test
 * and that list through Common, and starts a CountDownTimer. Each tick writes hh:mm:ss into
 * TvTimer; when the timer finishes, the questions are put back into a map on the test and
 * ResultActivityDB is opened with it. instantiateItem inflates each page, shows each text in a
 * MathView or a TextView, and restores the highlighted option from the question's stored letter.
 * It also wires taps that change that letter and the test's attempted count, which
 * updateAtemptedQuestions shows as a label.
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

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key object handed back to the ViewPager for each page is the inflated page view itself, and
 * isViewFromObject and destroyItem both rely on that.
 */
public class AdapterDB extends PagerAdapter {
    /**
     * This adapter's own questions, so getCount and every page read the list this adapter was
     * built with.
     */
    private List<Question> models = new ArrayList<>();
    /**
     * Fetched again from context on every instantiateItem call rather than once in the
     * constructor.
     */
    private LayoutInflater layoutInflater;
    View submit, detailedView;
    private Context context;
    /**
     * tvAtemptedQuestions receives the attempted/total label, and TvTimer receives the countdown
     * text on every tick.
     */
    TextView tvAtemptedQuestions, TvTimer;
    private UserTest muserTest;
    /**
     * Scratch values overwritten on every tick: the hour, minute and second parts of the remaining
     * time and their two-digit strings.
     */
    int sec = 0, min = 0, hour = 0;
    String strSec = "", strMin = "", strHour = "";
    private int minutes;
    /**
     * Seeded with the full test length in seconds, then replaced on each tick by the rounded
     * number of seconds left.
     */
    int remainingSeconds;

    /**
     * userTest.getQuestionsList() must return a non-null map, because its values are copied at
     * once, and both text views are written to without null checks. Common.testTime is read here,
     * so it must be set before the adapter is built.
     */
    public AdapterDB(UserTest userTest, Context context, View submit, View detailedView, TextView tvAtemptedQuestions, TextView TvTimer) {
        this.submit = submit;
        this.muserTest = userTest;
        // Shares the test through Common, so code reading Common.mUserTest sees the same object
        // whose attempted count and questions this adapter changes.
        Common.mUserTest = this.muserTest;
        // The page order is the iteration order of the map's values(), not any order stored in the
        // questions.
        this.models = new ArrayList<Question>(userTest.getQuestionsList().values());
        // Common.models is the same list object as models, so answers chosen on pages are visible
        // through either reference.
        Common.models = this.models;
        this.context = context;
        this.detailedView = detailedView;
        this.tvAtemptedQuestions = tvAtemptedQuestions;
        this.TvTimer = TvTimer;
        // For example, a testTime of 30 gives 1800 seconds here, matching the first value the
        // timer will count down from.
        remainingSeconds = Common.testTime * 60;
        Log.d("TEST123", String.valueOf(remainingSeconds));
        // The total run is testTime minutes in milliseconds, with one tick per second; 30 gives
        // 1,800,000 ms. The product is int arithmetic, so testTime must stay below about 35,791 to
        // avoid overflow. The timer starts as soon as the adapter is built. Common.countDownTimer
        // holds the reference, and building another adapter stops and replaces it.
        if (Common.countDownTimer != null) Common.countDownTimer.cancel();
        Common.countDownTimer = new CountDownTimer((Common.testTime) * 1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The display is derived from millisUntilFinished, rounded to whole seconds, so
                // skipped ticks do not hold it back. For example, remainingSeconds 3725 gives min 62
                // and hour 1, then min 2 and sec 5, shown as 01:02:05.
                remainingSeconds = (int) ((millisUntilFinished + 500) / 1000);
                min = remainingSeconds / 60;
                hour = min / 60;
                min = min % 60;
                sec = remainingSeconds % 60;
                if (min >= 10)
                    strMin = String.valueOf(min);
                else
                    strMin = "0" + String.valueOf(min);

                if (sec >= 10)
                    strSec = String.valueOf(sec);
                else
                    strSec = "0" + String.valueOf(sec);

                // Hours are padded the same way as minutes and seconds; a value of 100 or more
                // simply prints all its digits.
                if (hour >= 10)
                    strHour = String.valueOf(hour);
                else
                    strHour = "0" + String.valueOf(hour);

                // Each part has at least two digits, so the last ten seconds show as 00:00:09 down
                // to 00:00:00 or 00:00:01, depending on rounding.
                TvTimer.setText(strHour + ":" + strMin + ":" + strSec);
            }

            @Override
            public void onFinish() {
                // Rebuilds the question map by position: the i-th question in models goes under
                // the i-th key of the test's current key set. models came from the same map's
                // values(), so each question lands back under the key it came from while the map
                // and its iteration order are unchanged. For example, keys [k1, k2] with values
                // [q1, q2] give models [q1, q2], then k1 maps to q1 and k2 to q2.
                Map<String, Question> newQuestionList = new HashMap<>();
                Log.d("TEST1", muserTest.getQuestionsList().keySet().toString());

                int count = 0;
                for (Question question : models) {
                    newQuestionList.put((String) muserTest.getQuestionsList().keySet().toArray()[count], question);

                    count++;
                }

                // Replaces the test's map before the test is sent on, so the result screen
                // receives the questions carrying the letters the user chose.
                muserTest.setQuestionsList(newQuestionList);
                Intent intent = new Intent(context, ResultActivityDB.class);
                // The whole test travels as one extra under the key "object".
                intent.putExtra("object", muserTest);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.start();


    }

    /**
     * One page per question. An empty map gives zero pages, so instantiateItem is never asked for
     * a position.
     */
    @Override
    public int getCount() {
        return models.size();
    }

    /**
     * A page matches its key only when they are the same view, which holds because instantiateItem
     * returns the view it adds.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    /**
     * Builds the page for position and adds it to container. item_db must contain every id looked
     * up here, or the later calls throw NullPointerException. The question text, all four option
     * strings and the stored answer letter must be non-null, because contains, equals and switch
     * are called on them directly. The method is annotated as needing API 23 (M) or later.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_db, container, false);
        final MathView mathQuestion;


        // Every text slot has both a MathView and a TextView in the layout; further down, one of
        // each pair is hidden depending on the text.
        mathQuestion = view.findViewById(R.id.txt_question_math_3);
        final TextView txtQuestion = view.findViewById(R.id.txt_question_txt_3);
        final TextView option_txt1 = view.findViewById(R.id.option_txt1);
        final TextView option_txt2 = view.findViewById(R.id.option_txt2);
        final TextView option_txt3 = view.findViewById(R.id.option_txt3);
        final TextView option_txt4 = view.findViewById(R.id.option_txt4);
        final MathView option_math_1 = view.findViewById(R.id.option_math_1);
        final MathView option_math_2 = view.findViewById(R.id.option_math_2);
        final MathView option_math_3 = view.findViewById(R.id.option_math_3);
        final MathView option_math_4 = view.findViewById(R.id.option_math_4);
        // btn through btn4 are the lettered buttons for options a to d, and option1 through
        // option4 are their rows. btn has the id button_detailedView but acts as the button for
        // option a.
        final Button btn = view.findViewById(R.id.button_detailedView);
        final Button btn2 = view.findViewById(R.id.button2);
        final Button btn3 = view.findViewById(R.id.button3);
        final Button btn4 = view.findViewById(R.id.button4);
        final LinearLayout option1 = view.findViewById(R.id.option1);
        final LinearLayout option2 = view.findViewById(R.id.option2);
        final LinearLayout option3 = view.findViewById(R.id.option3);
        final LinearLayout option4 = view.findViewById(R.id.option4);

        // Tapping an option selects it; tapping the already selected option clears the answer
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reads models.get(position) at tap time, so it sees the current
                // letter even after other taps. Only empty and the other three letters select "a";
                // any other stored value, including "a" itself, takes the clearing branch. Example
                // with a count of 3: empty, then tap a, gives "a" and 4; from "c", tap a gives "a"
                // and still 4; tapping a again gives "" and 3.
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b")|| models.get(position).getUserSelectedAnswer().equals("c")
                        || models.get(position).getUserSelectedAnswer().equals("d")) {
                    // Only a move from no answer to an answer counts as a new attempt; switching
                    // between letters leaves the count alone.
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    // The label reads only the count, so it can be refreshed before the letter is
                    // stored on the next line.
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("a");
                    // Highlights the chosen button and row and resets the other three, so at most
                    // one option looks selected on the page.
                    btn.setBackgroundResource(R.drawable.buttonshape_selected);
                    option1.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    // Clearing the answer undoes the attempt counted when a letter was first
                    // chosen. This keeps the count equal to the number of questions holding a
                    // letter, as long as the two started in step.
                    models.get(position).setUserSelectedAnswer("");

                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // Only btn uses this named listener; option1 below gets its own listener with the same
        // rules.
        btn.setOnClickListener(onClickListener);
        // Same rules for option b: from empty, a, c or d it selects b, counting an attempt only
        // from empty; when b is already stored, it clears the answer and takes one off the count.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("a")|| models.get(position).getUserSelectedAnswer().equals("c")
                        || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("b");
                    btn.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // Same rules for option c, with a, b and d as the letters it may replace.
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("a")|| models.get(position).getUserSelectedAnswer().equals("b")
                        || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("c");
                    btn.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                    option3.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // Same rules for option d, with a, b and c as the letters it may replace.
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") || models.get(position).getUserSelectedAnswer().equals("b")|| models.get(position).getUserSelectedAnswer().equals("c")
                        || models.get(position).getUserSelectedAnswer().equals("a")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("d");
                    btn.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                    option4.setBackgroundColor(Color.parseColor("#ccffff"));

                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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

        // Tapping an option's row works exactly like tapping its button, so both paths keep the
        // stored letter, the count and the highlight in step.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") ||  models.get(position).getUserSelectedAnswer().equals("b")|| models.get(position).getUserSelectedAnswer().equals("c")
                        || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("a");
                    btn.setBackgroundResource(R.drawable.buttonshape_selected);
                    option1.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // Row listener for option b, mirroring btn2's rules and colors.
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") ||  models.get(position).getUserSelectedAnswer().equals("a")|| models.get(position).getUserSelectedAnswer().equals("c")
                        || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("b");
                    btn.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // Row listener for option c, mirroring btn3's rules and colors.
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") ||  models.get(position).getUserSelectedAnswer().equals("a")|| models.get(position).getUserSelectedAnswer().equals("b")
                        || models.get(position).getUserSelectedAnswer().equals("d")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {

                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("c");
                    btn.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                    option3.setBackgroundColor(Color.parseColor("#ccffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // Row listener for option d, mirroring btn4's rules and colors.
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("") ||  models.get(position).getUserSelectedAnswer().equals("a")|| models.get(position).getUserSelectedAnswer().equals("b")
                        || models.get(position).getUserSelectedAnswer().equals("c")) {
                    if (models.get(position).getUserSelectedAnswer().equals("")) {
                        Long setAttempts = muserTest.getNumberofQuestionAttempted() + 1;
                        muserTest.setNumberofQuestionAttempted(setAttempts);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("d");
                    btn.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                    option4.setBackgroundColor(Color.parseColor("#ccffff"));
                } else {
                    Long setAttempts = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(setAttempts);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    btn.setBackgroundResource(R.drawable.buttonshape);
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
        // questions
        if (models.get(position).getImgQuestion3().contains("{") || models.get(position).getImgQuestion3().contains("<") || models.get(position).getImgQuestion3().contains("$") || models.get(position).getImgQuestion3().contains("[")) {
            Log.d("TEST123", "MathView is Used in Question");
            // Any of the characters {, <, $ or [ routes the text to the MathView, as with "$x^2$"
            // or "<b>5</b>". Plain text such as "12 apples" goes to the TextView. The same test is
            // repeated for each option below.
            txtQuestion.setVisibility(View.GONE);
            mathQuestion.setText((models.get(position).getImgQuestion3()));
        } else {
            mathQuestion.setVisibility(View.GONE);
            txtQuestion.setText(models.get(position).getImgQuestion3());
        }
        // option 1 view
        if (models.get(position).getOption1().contains("{") || models.get(position).getOption1().contains("<") || models.get(position).getOption1().contains("$") || models.get(position).getOption1().contains("[")) {
            Log.d("TEST123", "MathView is Used 1");
            option_txt1.setVisibility(View.GONE);
            option_math_1.setText((models.get(position).getOption1()));
        } else {
            option_math_1.setVisibility(View.GONE);
            option_txt1.setText(models.get(position).getOption1());
        }
        // option 2 view
        if (models.get(position).getOption2().contains("{") || models.get(position).getOption2().contains("<") || models.get(position).getOption2().contains("$") || models.get(position).getOption2().contains("[")) {
            Log.d("TEST123", "MathView is Used 2");
            option_txt2.setVisibility(View.GONE);
            // Options 2 to 4 also set the MathView's foreground gravity to centered; the question
            // and option 1 do not.
            option_math_2.setForegroundGravity(Gravity.CENTER);
            option_math_2.setText((models.get(position).getOption2()));
        } else {
            option_math_2.setVisibility(View.GONE);
            option_txt2.setText(models.get(position).getOption2());
            Log.d("TEST123", "TxtView is Used");
        }
        // for option 3
        if (models.get(position).getOption3().contains("{") || models.get(position).getOption3().contains("<") || models.get(position).getOption3().contains("$") || models.get(position).getOption3().contains("[")) {
            Log.d("TEST123", "MathView is Used");
            option_txt3.setVisibility(View.GONE);
            option_math_3.setForegroundGravity(Gravity.CENTER);
            option_math_3.setText((models.get(position).getOption3()));
        } else {
            option_math_3.setVisibility(View.GONE);
            option_txt3.setText(models.get(position).getOption3());
        }
        // for option 4
        if (models.get(position).getOption4().contains("{") || models.get(position).getOption4().contains("<") || models.get(position).getOption4().contains("$") || models.get(position).getOption4().contains("[")) {
            Log.d("TEST123", "MathView is Used");
            option_txt4.setVisibility(View.GONE);
            option_math_4.setForegroundGravity(Gravity.CENTER);
            option_math_4.setText((models.get(position).getOption4()));
        } else {
            Log.d("TEST123", "ttxtView is Used 4");
            option_math_4.setVisibility(View.GONE);
            option_txt4.setText(models.get(position).getOption4());
        }
        // Refreshes the label on every page build, so it matches the count even for pages created
        // after answers changed on other pages.
        updateAtemptedQuestions();
        // Restores the highlight from the stored letter, because the ViewPager destroys off-screen
        // pages and rebuilds them later. Without this, a rebuilt page would show no selection. Any
        // value other than a to d falls to default and shows every option plain.
        switch (models.get(position).getUserSelectedAnswer()) {
            case "a":
                btn.setBackgroundResource(R.drawable.buttonshape_selected);
                option1.setBackgroundColor(Color.parseColor("#ccffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));

                break;
            case "b":
                btn.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                option2.setBackgroundColor(Color.parseColor("#ccffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "c":
                btn.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                option3.setBackgroundColor(Color.parseColor("#ccffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "d":
                btn.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                option4.setBackgroundColor(Color.parseColor("#ccffff"));
                break;
            default:
                updateAtemptedQuestions();
                btn.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }

        Log.d("TEST1", models.get(position).getCorrectAnswer() + "     models.get(position) " + position + "    " + models.get(position).getOption1());
        // Tapping the page outside the options opens DetailActivity on the test.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same "object" extra and NEW_TASK flag as the result screen, so
                // DetailActivity receives the test as it stands at the moment of the tap.
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("object", muserTest);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(view, 0);
        return view;
    }

    /**
     * Removes the page view that instantiateItem returned as the key. The chosen letter lives on
     * the Question, so it survives and is restored when the page is rebuilt.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Writes attempted over total, so 4 answered out of 20 questions shows as "4/20". The total is
     * the page count, and the attempted figure is the test's running count rather than a fresh
     * tally of the letters.
     */
    @SuppressLint("SetTextI18n")
    public void updateAtemptedQuestions() {

        tvAtemptedQuestions.setText(muserTest.getNumberofQuestionAttempted() + "/" + models.size());
    }

    /**
     * Groups a file name and a URL with two image buttons and a text view for one item.
     */
    static class ViewHolder {
        String filename;
        ImageButton butdownload_btn;
        ImageButton delete_btn_view;
        TextView txt_viewHolder;
        String url;
    }

    // Callback interface
    public interface AdapterCallback {
        void onMethodCallback();
    }
}
