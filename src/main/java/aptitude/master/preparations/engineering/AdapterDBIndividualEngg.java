/*
 * Drives a ViewPager that shows one multiple-choice question per page from a UserTest and grades
 * each tap at once. The constructor copies the test's questions into a list and publishes both the
 * test and the list through Common's static fields. instantiateItem builds each page from that
 * list, showing each text in a MathJax MathView or a plain TextView. Its option taps record the
 * letter on the Question, raise the test's attempted count once per question, and color the chosen
 * option green or red. The ViewPager destroys and rebuilds pages as the user swipes, so per-option
 * markers stored on each Question let a rebuilt page repaint earlier choices. Taps on the page
 * body open DetailActivity, and the page's submit button reports its position to the listener set
 * through setOnItemClickListener1.
 */
package aptitude.master.preparations.engineering;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import aptitude.master.preparations.Common;
import aptitude.master.preparations.DetailActivity;
import aptitude.master.preparations.Question;
import aptitude.master.preparations.R;
import aptitude.master.preparations.UserTest;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class AdapterDBIndividualEngg extends PagerAdapter {
    /**
     * This adapter's own list, so listeners on its pages index its own questions when they fire.
     */
    private List<Question> models = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    int sec = 0;
    int min = 0;
    int hour = 0;
    String strSec = "";
    String strMin = "";
    String strHour = "";
    /**
     * The test whose attempted-question count is raised by option taps, shown in the counter and
     * passed to DetailActivity when the page body is tapped.
     */
    private UserTest muserTest;
    View submit;
    /**
     * Receives the page position when a page's submit button is tapped; it is read directly in
     * that handler, so setOnItemClickListener1 must be called before any page is tapped.
     */
    OnItemClickListener listener;
    View detailedView;
    /**
     * Counter view that updateAtemptedQuestions rewrites as "attempted/total".
     */
    TextView tvAtemptedQuestions;
    int remainingSeconds;
    TextView TvTimer;
    private int minutes;

    /**
     * Page order follows the iteration order of the map returned by getQuestionsList, since its
     * values are copied as they come. Common.models is given the very list this adapter indexes,
     * and the Question objects are shared rather than copied here, so answers recorded by taps are
     * visible to any other code that reads Common.models or the test's map.
     */
    public AdapterDBIndividualEngg(UserTest userTest, Context context, View submitBtn, View detailedView, TextView tv, TextView tvTimer) {
        submit = submitBtn;
        muserTest = userTest;
        models = new ArrayList<>(userTest.getQuestionsList().values());
        this.context = context;
        this.detailedView = detailedView;
        tvAtemptedQuestions = tv;
        TvTimer = tvTimer;
        Common.mUserTest = muserTest;
        Common.models = models;
    }

    @Override
    public int getCount() {
        // One page per question; an empty question map gives zero pages and instantiateItem is
        // never called.
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page view itself as the page key, so a page matches
        // its key only when they are the same view.
        return view.equals(o);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        // Inflated with attachToRoot false; the page is attached by the addView call at the end of
        // this method instead.
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_db_individual, container, false);
        MathView questionMath = view.findViewById(R.id.txt_question_math_3);
        TextView questionText = view.findViewById(R.id.txt_question_txt_3);
        TextView txtoption1 = view.findViewById(R.id.option_txt1);
        TextView txtoption2 = view.findViewById(R.id.option_txt2);
        TextView txtoption3 = view.findViewById(R.id.option_txt3);
        TextView txtoption4 = view.findViewById(R.id.option_txt4);
        LinearLayout linearLayout = view.findViewById(R.id.linearlayout_solution);
        MathView optionMath1 = view.findViewById(R.id.option_math_1);
        MathView optionMath2 = view.findViewById(R.id.option_math_2);
        MathView optionMath3 = view.findViewById(R.id.option_math_3);
        MathView optionMath4 = view.findViewById(R.id.option_math_4);


        // btn1 to btn4 are the letter buttons for options a to d, as the listeners below show, and
        // llay1 to llay4 are the matching option rows whose background is animated.
        Button btn1 = view.findViewById(R.id.button_detailedView);
        Button btn2 = view.findViewById(R.id.button2);
        Button btn3 = view.findViewById(R.id.button3);
        Button btn4 = view.findViewById(R.id.button4);
        // showSolution toggles the solution panel and clsSolution is hidden below. The local
        // submit button shadows the submit field, so only this page's button gets the listener
        // that reports the position.
        Button showSolution = view.findViewById(R.id.button_Submit1);
        Button clsSolution = view.findViewById(R.id.button_Submit2);
        Button submit = view.findViewById(R.id.button_Submit3);
        final LinearLayout llay1 = view.findViewById(R.id.option1);
        final LinearLayout llay2 = view.findViewById(R.id.option2);
        final LinearLayout llay3 = view.findViewById(R.id.option3);
        final LinearLayout llay4 = view.findViewById(R.id.option4);

        // Grades option a. The attempted count rises only when the question had no answer yet, so
        // switching answers never counts twice. Example with 3 of 20 attempted: a first tap on an
        // unanswered question gives 4 and the counter reads "4/20", while a later tap on b for the
        // same question leaves it at "4/20". The counter is refreshed after the increment but
        // before the letter is stored; the count is all it shows, so this order is enough.
        // setSolution3 marks option a as tapped so a rebuilt page can repaint it.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("a");
                models.get(position).setSolution3("s");
                // The correct answer is lowercased before comparing, so a stored "A" or "a" both
                // match the letter "a". Only a correct pick opens the solution panel; a wrong pick
                // leaves it as it was.
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("a")) {
                    btn1.setBackgroundResource(R.drawable.buttonshape_correct);

                    // Fades the row from white toward Common.GREEN using ARGB interpolation, each
                    // frame setting the row's background to the interpolated color.
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    // Set before start, so playback begins 20 percent of the way along: the row
                    // jumps to a slightly tinted color and covers the remaining 80 percent, about
                    // 800 ms of the 1000 ms duration.
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay1.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {

                    btn1.setBackgroundResource(R.drawable.buttonshape_wrong);
                    // Same fade as the correct branch but toward Common.RED.
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay1.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();
                }

            }
        });
        // Same flow as the option a button, for letter "b", with setSolution4 as the tapped marker
        // for option b.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("b");
                models.get(position).setSolution4("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("b")) {
                    btn2.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay2.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn2.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay2.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();
                }
            }

        });
        // Same flow for letter "c", with setSolution5 as the tapped marker for option c.
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("c");
                models.get(position).setSolution5("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("c")) {
                    btn3.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay3.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn3.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay3.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();
                }
            }

        });
        // Same flow for letter "d", with setSolution6 as the tapped marker for option d.
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("d");
                models.get(position).setSolution6("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("d")) {
                    btn4.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay4.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn4.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay4.setBackgroundColor((Integer) animation.getAnimatedValue());


                        }
                    });
                    anim.start();
                }
            }

        });

        // Tapping an option row behaves like tapping its letter button
        llay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler repeats its button's steps and recolors the matching letter
                // button, so tapping the row or the letter leaves the same state on the Question.
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("a");
                models.get(position).setSolution3("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("a")) {
                    btn1.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay1.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn1.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay1.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                }
            }
        });
        // Row for option b; it writes the same "b" answer and setSolution4 marker as btn2.
        llay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("b");
                models.get(position).setSolution4("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("b")) {
                    btn2.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay2.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn2.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay2.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                }
            }
        });
        // Row for option c; it writes the same "c" answer and setSolution5 marker as btn3.
        llay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("c");
                models.get(position).setSolution5("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("c")) {
                    btn3.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay3.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn3.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay3.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                }
            }
        });
        // Row for option d; it writes the same "d" answer and setSolution6 marker as btn4.
        llay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.get(position).getUserSelectedAnswer().equals("")) {
                    Long attemptedQuestions = muserTest.getNumberofQuestionAttempted() + 1;
                    muserTest.setNumberofQuestionAttempted(attemptedQuestions);
                }
                updateAtemptedQuestions();
                models.get(position).setUserSelectedAnswer("d");
                models.get(position).setSolution6("s");
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("d")) {
                    btn4.setBackgroundResource(R.drawable.buttonshape_correct);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.GREEN
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay4.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();

                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    btn4.setBackgroundResource(R.drawable.buttonshape_wrong);
                    ValueAnimator anim = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.parseColor("#ffffff"),
                            Common.RED
                    );
                    anim.setDuration(1000);
                    anim.setCurrentFraction(0.2f);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            llay4.setBackgroundColor((Integer) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                }
            }
        });

        // Any of the characters {, <, $ or [ routes the text to the MathView and hides the
        // TextView, otherwise the reverse. Example: "$x^2 + 1$" contains $ and goes to MathJax,
        // while "42 km" has none of the four and goes to the TextView. The question text must be
        // non-null, since contains is called on it directly.
        if (models.get(position).getImgQuestion3().contains("{") || models.get(position).getImgQuestion3().contains("<") || models.get(position).getImgQuestion3().contains("$") || models.get(position).getImgQuestion3().contains("[")) {
            // Enables automatic line breaking for every MathJax output renderer, so long formulas
            // wrap inside the page width instead of overflowing.
            questionMath.config("MathJax.Hub.Config({\n" +
                    "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                    "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                    "         SVG: { linebreaks: { automatic: true } }\n" +
                    "});");
            Log.d("TEST123", "MathView is Used in Question");
            questionText.setVisibility(View.GONE);
            questionMath.setText(models.get(position).getImgQuestion3());
        } else {
            questionMath.setVisibility(View.GONE);
            questionText.setText(models.get(position).getImgQuestion3());
        }

        // Each option uses the same four-character test as the question; the option MathViews get
        // no line-break config here, unlike the question and solution views.
        if (models.get(position).getOption1().contains("{") || models.get(position).getOption1().contains("<") || models.get(position).getOption1().contains("$") || models.get(position).getOption1().contains("[")) {
            Log.d("TEST123", "MathView is Used 1");
            txtoption1.setVisibility(View.GONE);
            optionMath1.setText(models.get(position).getOption1());
        } else {
            optionMath1.setVisibility(View.GONE);
            txtoption1.setText(models.get(position).getOption1());
        }
        if (models.get(position).getOption2().contains("{") || models.get(position).getOption2().contains("<") || models.get(position).getOption2().contains("$") || models.get(position).getOption2().contains("[")) {
            Log.d("TEST123", "MathView is Used 2");
            txtoption2.setVisibility(View.GONE);
            // Centers this option's MathView content; the option 1 branch above does not set this.
            optionMath2.setForegroundGravity(Gravity.CENTER);
            optionMath2.setText(models.get(position).getOption2());
        } else {
            optionMath2.setVisibility(View.GONE);
            txtoption2.setText(models.get(position).getOption2());
            Log.d("TEST123", "TxtView is Used");
        }
        if (models.get(position).getOption3().contains("{") || models.get(position).getOption3().contains("<") || models.get(position).getOption3().contains("$") || models.get(position).getOption3().contains("[")) {
            Log.d("TEST123", "MathView is Used");
            txtoption3.setVisibility(View.GONE);
            optionMath3.setForegroundGravity(Gravity.CENTER);
            optionMath3.setText(models.get(position).getOption3());
        } else {
            optionMath3.setVisibility(View.GONE);
            txtoption3.setText(models.get(position).getOption3());
        }
        if (models.get(position).getOption4().contains("{") || models.get(position).getOption4().contains("<") || models.get(position).getOption4().contains("$") || models.get(position).getOption4().contains("[")) {
            Log.d("TEST123", "MathView is Used");
            txtoption4.setVisibility(View.GONE);
            optionMath4.setForegroundGravity(Gravity.CENTER);
            optionMath4.setText(models.get(position).getOption4());
        } else {
            Log.d("TEST123", "ttxtView is Used 4");
            optionMath4.setVisibility(View.GONE);
            txtoption4.setText(models.get(position).getOption4());
        }

        // Refreshes the counter whenever a page is built, so it stays current after swipes even
        // when no option was tapped on this page.
        updateAtemptedQuestions();

        // Restores colors on a rebuilt page. Each option has its own marker, so every option
        // tapped earlier on this question is repainted, not only the last one. The final color is
        // set directly with no animation; for example, markers on a and c with correct answer "c"
        // give a red row for a and a green row for c.
        if (models.get(position).getSolution3().equals("s")) {

            if (models.get(position).getCorrectAnswer().toLowerCase().equals("a")) {
                btn1.setBackgroundResource(R.drawable.buttonshape_correct);
                llay1.setBackgroundColor(Common.GREEN);
            } else {
                btn1.setBackgroundResource(R.drawable.buttonshape_wrong);
                llay1.setBackgroundColor(Common.RED);
            }

        }
        // Marker for option b, set by the b button and row.
        if (models.get(position).getSolution4().equals("s")) {

            if (models.get(position).getCorrectAnswer().toLowerCase().equals("b")) {
                btn2.setBackgroundResource(R.drawable.buttonshape_correct);
                llay2.setBackgroundColor(Common.GREEN);
            } else {
                btn2.setBackgroundResource(R.drawable.buttonshape_wrong);
                llay2.setBackgroundColor(Common.RED);
            }

        }
        // Marker for option c, set by the c button and row.
        if (models.get(position).getSolution5().equals("s")) {

            if (models.get(position).getCorrectAnswer().toLowerCase().equals("c")) {
                btn3.setBackgroundResource(R.drawable.buttonshape_correct);
                llay3.setBackgroundColor(Common.GREEN);
            } else {
                btn3.setBackgroundResource(R.drawable.buttonshape_wrong);
                llay3.setBackgroundColor(Common.RED);
            }

        }
        // Marker for option d, set by the d button and row.
        if (models.get(position).getSolution6().equals("s")) {

            if (models.get(position).getCorrectAnswer().toLowerCase().equals("d")) {
                btn4.setBackgroundResource(R.drawable.buttonshape_correct);
                llay4.setBackgroundColor(Common.GREEN);
            } else {
                btn4.setBackgroundResource(R.drawable.buttonshape_wrong);
                llay4.setBackgroundColor(Common.RED);
            }

        }

        Log.d("TEST1", models.get(position).getCorrectAnswer() + "     models.get(position) " + position + "    " + models.get(position).getOption1());

        // Tapping anywhere else on the page opens DetailActivity. The test is passed under the
        // "object" extra. Taps on the option rows and buttons are handled
        // by their own listeners and do not reach this one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // putExtra with a custom object compiles only if UserTest is Serializable or
                // Parcelable. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the stored
                // context is not an Activity.
                Intent detailPage = new Intent(context, DetailActivity.class);
                detailPage.putExtra("object", muserTest);
                detailPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailPage);
            }
        });
        //Solution
        final MathView txtSolution1 = view.findViewById(R.id.li_txt_solution1);


        // The solution always renders through MathJax with the same line-break config as the
        // question, whatever characters it contains; the panel holding it is linearLayout, whose
        // visibility the taps and showSolution control.
        txtSolution1.setVisibility(View.VISIBLE);

        txtSolution1.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        txtSolution1.setText(models.get(position).getSolution1());
        Log.d("TEST123", models.get(position).getSolution1());

        showSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and INVISIBLE; INVISIBLE keeps the panel's space in the
                // layout, so the page does not reflow when the solution is hidden.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.INVISIBLE);

                } else {
                    linearLayout.setVisibility(View.VISIBLE);

                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports this page's position, captured when the page was built, to the
                // registered listener.
                listener.onItemClick(position);
            }
        });
        clsSolution.setVisibility(View.GONE);
        // Index 0 inserts the page at the front of the container's children; the ViewPager
        // positions pages by the adapter position, not by child order.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds; removing it frees
        // the page, and any state worth keeping has already been stored on its Question.
        container.removeView((View) object);
    }

    @SuppressLint("SetTextI18n")
    public void updateAtemptedQuestions() {
        // Shows attempted over total question count, for example "4/20"; the total is the list
        // size, so a test with no questions shows "0/0".
        tvAtemptedQuestions.setText(muserTest.getNumberofQuestionAttempted() + "/" + models.size());
    }

    /**
     * Callback for the per-page submit button; it receives the page position, which is also the
     * index into this adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnItemClickListener1(OnItemClickListener listener) {
        this.listener = listener;
    }


}
