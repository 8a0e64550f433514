/*
 * Shows a test's questions as ViewPager pages, one inflated page per question, and grades each
 * choice the moment it is tapped. The constructor copies the test's questions into a list and also
 * publishes the test and that list through Common's static fields; getCount, instantiateItem and
 * updateAtemptedQuestions all read the same list. instantiateItem fills the question and four
 * options, picking a MathView or a TextView for each string, and wires the option buttons and rows
 * so that a tap records the letter on the Question, raises the test's attempted count on the first
 * choice only, and fades the row green or red. Because the choices live on the Question objects, a
 * page rebuilt after destroyItem repaints earlier choices from those marks. Three further buttons
 * toggle the solution panel, pass the page position to an OnItemClickListener, or save the
 * question through DatabaseHelper.
 */
package aptitude.master.preparations;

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

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are keyed by their own root view: instantiateItem adds and returns the same View,
 * isViewFromObject compares against it, and destroyItem removes it.
 */
public class AdapterDBIndividual extends PagerAdapter {

    View submit;
    View detailedView;
    /**
     * Counter label outside the pages; it is rewritten through updateAtemptedQuestions whenever a
     * page is built and whenever an option is tapped on any page.
     */
    TextView tvAtemptedQuestions;
    TextView TvTimer;
    /**
     * Receives the page position when button_submit3 is tapped; only setOnItemClickListener1
     * assigns it, so that call must come before such a tap or the handler throws
     * NullPointerException.
     */
    OnItemClickListener listener;
    int sec = 0, min = 0, hour = 0, remainingSeconds;
    String strSec = "", strMin = "", strHour = "";

    /**
     * Test whose attempted count the option handlers raise; the same instance is stored in
     * Common.mUserTest and sent to DetailActivity.
     */
    private UserTest muserTest;
    /**
     * This adapter's own list, so pages an older adapter still shows keep their questions when a
     * newer adapter is built.
     */
    private List<Question> models = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private int minutes;

    /**
     * Requires muserTest.getQuestionsList() to return a non-null map whose values are Questions;
     * these become the pages in the order values() yields them at this moment, and questions added
     * to the map later do not appear.
     */
    public AdapterDBIndividual(UserTest muserTest, Context context, View submit, View detailedView, TextView tvAtemptedQuestions, TextView tvTimer) {
        this.submit = submit;
        this.muserTest = muserTest;
        // A new list is built from the map's values, so removing or reordering entries in the map
        // afterwards leaves the pages unchanged, while the Question objects themselves are shared
        // with the map.
        models = new ArrayList<>(muserTest.getQuestionsList().values());
        this.context = context;
        this.detailedView = detailedView;
        this.tvAtemptedQuestions = tvAtemptedQuestions;
        this.TvTimer=tvTimer;
        // Both static fields now refer to this adapter's test and list; building another adapter
        // replaces them, so Common always reflects the most recently built adapter.
        Common.mUserTest = this.muserTest;
        Common.models = models;
    }

    @Override
    public int getCount() {
        // One page per question; with an empty question map the pager has no pages.
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Plain equality is enough because the key returned by instantiateItem is the page view
        // itself.
        return view.equals(o);
    }

    /**
     * The annotation declares that this method needs API level 23 (M) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // at the end of this method, at index 0.
        layoutInflater = LayoutInflater.from(this.context);
        final View view = layoutInflater.inflate(R.layout.item_db_individual, container, false);

        final MathView questionMath = view.findViewById(R.id.txt_question_math_3);
        final TextView questionText = view.findViewById(R.id.txt_question_txt_3);

        final TextView option_txt1 = view.findViewById(R.id.option_txt1);
        final TextView option_txt2 = view.findViewById(R.id.option_txt2);
        final TextView option_txt3 = view.findViewById(R.id.option_txt3);
        final TextView option_txt4 = view.findViewById(R.id.option_txt4);

        // Solution panel: made visible by a correct choice and toggled by button_submit1.
        final LinearLayout linearLayoutSolutions = view.findViewById(R.id.linearlayout_solution);


        final MathView option_math1 = view.findViewById(R.id.option_math_1);
        final MathView option_math2 = view.findViewById(R.id.option_math_2);
        final MathView option_math3 = view.findViewById(R.id.option_math_3);
        final MathView option_math4 = view.findViewById(R.id.option_math_4);

        // Each option has a Button that gets the correct or wrong drawable and a row layout that
        // gets the animated background; tapping either runs the same steps.
        final Button option1 = view.findViewById(R.id.button_detailedView);
        final Button option2 = view.findViewById(R.id.button2);
        final Button option3 = view.findViewById(R.id.button3);
        final Button option4 = view.findViewById(R.id.button4);

        // button_submit1 toggles the solution panel, button_submit2 saves the question,
        // button_submit3 forwards the position to the listener.
        final Button button_submit1 = view.findViewById(R.id.button_Submit1);
        final Button button_submit2 = view.findViewById(R.id.button_Submit2);
        final Button button_submit3 = view.findViewById(R.id.button_Submit3);


        // Rows hold the option's TextView or MathView; their backgrounds are the ones faded and,
        // on rebuild, repainted.
        final LinearLayout optionRow1 = view.findViewById(R.id.option1);
        final LinearLayout optionRow2 = view.findViewById(R.id.option2);
        final LinearLayout optionRow3 = view.findViewById(R.id.option3);
        final LinearLayout optionRow4 = view.findViewById(R.id.option4);



        // Handlers capture the final position and look the question up at tap time, so they act on
        // this adapter's list.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Counts a question only on its first choice: with 0 attempted, tapping a makes it
                // 1, and tapping b on the same page afterwards leaves it at 1.
                // getUserSelectedAnswer must be non-null, and this check must run before the
                // letter is stored, or the count would never rise.
                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                // Runs after the increment, so the label already shows the new count, for example
                // "1/20" after the first choice on a 20-question test.
                updateAtemptedQuestions();

                // The letter replaces any earlier choice; solution3 set to "s" records that a was
                // tapped, and the repaint block further down reads it when the page is rebuilt.
                // The other options use solution4 to solution6 the same way.
                models.get(position).setUserSelectedAnswer("a");
                models.get(position).setSolution3("s");

                // Only the stored correct answer is lower-cased, so "A" or "a" both match this
                // letter.
                if (models.get(position).getCorrectAnswer().toLowerCase().equals("a")) {
                    option1.setBackgroundResource(R.drawable.buttonshape_correct);
                    // Fades the row from white to Common.GREEN over 1000 ms through ArgbEvaluator,
                    // which blends each colour channel separately.
                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    // Setting the fraction before start makes the fade begin a fifth of the way
                    // in, so the first frame is already tinted instead of plain white.
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow1.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    // The solution panel is opened only for a correct choice; a wrong choice
                    // leaves it as it was.
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    // Wrong choice: the button gets the wrong drawable and the row fades toward
                    // Common.RED; the row of the correct option is not highlighted here.
                    option1.setBackgroundResource(R.drawable.buttonshape_wrong);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow1.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                }

            }
        });

        // Same steps as the first option, for letter b, marked in solution4 and fading the second
        // row.
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                // Marks b in solution4; the mark stays even if another option is chosen later.
                models.get(position).setUserSelectedAnswer("b");
                models.get(position).setSolution4("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("b")) {
                    option2.setBackgroundResource(R.drawable.buttonshape_correct);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);

                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow2.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option2.setBackgroundResource(R.drawable.buttonshape_wrong);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow2.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();

                }

            }
        });

        // Same steps for letter c, marked in solution5 and fading the third row.
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                // Marks c in solution5 for the repaint on rebuild.
                models.get(position).setUserSelectedAnswer("c");
                models.get(position).setSolution5("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("c")) {
                    option3.setBackgroundResource(R.drawable.buttonshape_correct);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow3.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option3.setBackgroundResource(R.drawable.buttonshape_wrong);
                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow3.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();

                }

            }
        });

        // Same steps for letter d, marked in solution6 and fading the fourth row.
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                // Marks d in solution6 for the repaint on rebuild.
                models.get(position).setUserSelectedAnswer("d");
                models.get(position).setSolution6("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("d")) {
                    option4.setBackgroundResource(R.drawable.buttonshape_correct);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow4.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option4.setBackgroundResource(R.drawable.buttonshape_wrong);
                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow4.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();

                }

            }
        });

        // The row handlers repeat the button handlers step for step, so a tap on the row or on its
        // button leaves the same question state, count and colours.
        optionRow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                models.get(position).setUserSelectedAnswer("a");
                models.get(position).setSolution3("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("a")) {
                    option1.setBackgroundResource(R.drawable.buttonshape_correct);
                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow1.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option1.setBackgroundResource(R.drawable.buttonshape_wrong);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow1.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                }

            }
        });

        // Row version of the b handler; it shares the first-choice counting rule, so tapping the
        // button and then the row counts once.
        optionRow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                models.get(position).setUserSelectedAnswer("b");
                models.get(position).setSolution4("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("b")) {
                    option2.setBackgroundResource(R.drawable.buttonshape_correct);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);

                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow2.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option2.setBackgroundResource(R.drawable.buttonshape_wrong);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow2.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();

                }

            }
        });

        // Row version of the c handler, identical in effect to the third button.
        optionRow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                models.get(position).setUserSelectedAnswer("c");
                models.get(position).setSolution5("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("c")) {
                    option3.setBackgroundResource(R.drawable.buttonshape_correct);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow3.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option3.setBackgroundResource(R.drawable.buttonshape_wrong);
                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow3.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();

                }

            }
        });

        // Row version of the d handler, identical in effect to the fourth button.
        optionRow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(models.get(position).getUserSelectedAnswer().equals(""))
                {
                    Long i = muserTest.getNumberofQuestionAttempted();
                    i = i + 1L;
                    muserTest.setNumberofQuestionAttempted(i);
                }

                updateAtemptedQuestions();

                models.get(position).setUserSelectedAnswer("d");
                models.get(position).setSolution6("s");

                if (models.get(position).getCorrectAnswer().toLowerCase().equals("d")) {
                    option4.setBackgroundResource(R.drawable.buttonshape_correct);

                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.GREEN;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow4.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                    linearLayoutSolutions.setVisibility(view.VISIBLE);

                } else {

                    option4.setBackgroundResource(R.drawable.buttonshape_wrong);
                    int colorFrom = Color.parseColor("#ffffff");
                    int colorTo = Common.RED;
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(1000);
                    colorAnimation.setCurrentFraction(0.2f);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            optionRow4.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();

                }

            }
        });


        // Text containing markup characters is rendered with a MathView, plain text with a TextView
        if (models.get(position).getImgQuestion3().contains("{") || models.get(position).getImgQuestion3().contains("<") || models.get(position).getImgQuestion3().contains("$") || models.get(position).getImgQuestion3().contains("[")) {
            // Turns on automatic line breaking for MathJax's CommonHTML, HTML-CSS and SVG outputs,
            // so long question markup wraps inside the page width.
            questionMath.config("MathJax.Hub.Config({\n" +
                    "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                    "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                    "         SVG: { linebreaks: { automatic: true } }\n" +
                    "});");
            Log.d("TEST123", "MathView is Used in Question");
            // Only one of the two question views stays visible; the unused one is set to GONE so
            // it takes no space.
            questionText.setVisibility(View.GONE);
            questionMath.setText(models.get(position).getImgQuestion3());
        } else {
            questionMath.setVisibility(View.GONE);
            questionText.setText(models.get(position).getImgQuestion3());

        }


        // Condition is the inverse of the question check: plain text needs none of the four
        // characters. For example "12 apples" stays in the TextView, while "$x^2$" or "a[1]" goes
        // to the MathView.
        if (!models.get(position).getOption1().contains("{") && !models.get(position).getOption1().contains("<") && !models.get(position).getOption1().contains("$") && !models.get(position).getOption1().contains("[")) {

            option_math1.setVisibility(View.GONE);
            option_txt1.setText(models.get(position).getOption1());

        } else {
            Log.d("TEST123", "MathView is Used 1");
            option_txt1.setVisibility(View.GONE);
            option_math1.setText(models.get(position).getOption1());
        }

        // Same rule for the second option; in the MathView branch the foreground gravity is also
        // centred, which the first option does not do.
        if (!models.get(position).getOption2().contains("{") && !models.get(position).getOption2().contains("<") && !models.get(position).getOption2().contains("$") && !models.get(position).getOption2().contains("[")) {

            option_math2.setVisibility(View.GONE);
            option_txt2.setText(models.get(position).getOption2());
            Log.d("TEST123", "TxtView is Used");

        } else {
            Log.d("TEST123", "MathView is Used 2");
            option_txt2.setVisibility(View.GONE);
            option_math2.setForegroundGravity(Gravity.CENTER);
            option_math2.setText(models.get(position).getOption2());
        }

        // Same rule for the third option.
        if (!models.get(position).getOption3().contains("{") && !models.get(position).getOption3().contains("<") && !models.get(position).getOption3().contains("$") && !models.get(position).getOption3().contains("[")) {

            option_math3.setVisibility(View.GONE);
            option_txt3.setText(models.get(position).getOption3());
        } else {
            Log.d("TEST123", "MathView is Used");
            option_txt3.setVisibility(View.GONE);
            option_math3.setForegroundGravity(Gravity.CENTER);
            option_math3.setText(models.get(position).getOption3());
        }

        // Same rule for the fourth option.
        if (!models.get(position).getOption4().contains("{") && !models.get(position).getOption4().contains("<") && !models.get(position).getOption4().contains("$") && !models.get(position).getOption4().contains("[")) {

            Log.d("TEST123", "ttxtView is Used 4");

            option_math4.setVisibility(View.GONE);
            option_txt4.setText(models.get(position).getOption4());
        } else {
            Log.d("TEST123", "MathView is Used");
            option_txt4.setVisibility(View.GONE);
            option_math4.setForegroundGravity(Gravity.CENTER);
            option_math4.setText(models.get(position).getOption4());
        }

        // Refreshes the shared label whenever a page is built, so it matches the test's count even
        // before any tap on this page.
        updateAtemptedQuestions();

        // Repaints earlier choices without animation, using the final colours directly. Every
        // option whose mark is "s" is painted, not just the latest choice: if a was tapped and
        // then b, with b correct, row one ends red and row two green.
        if (models.get(position).getSolution3().equals("s")) {
            if (models.get(position).getCorrectAnswer().toLowerCase().equals("a")) {
                option1.setBackgroundResource(R.drawable.buttonshape_correct);

                optionRow1.setBackgroundColor(Common.GREEN);


            } else {
                option1.setBackgroundResource(R.drawable.buttonshape_wrong);
                optionRow1.setBackgroundColor(Common.RED);

            }
        }
        // Option b, marked by either b handler.
        if (models.get(position).getSolution4().equals("s")) {
            if (models.get(position).getCorrectAnswer().toLowerCase().equals("b")) {
                option2.setBackgroundResource(R.drawable.buttonshape_correct);

                optionRow2.setBackgroundColor(Common.GREEN);


            } else {
                option2.setBackgroundResource(R.drawable.buttonshape_wrong);

                optionRow2.setBackgroundColor(Common.RED);

            }
        }
        // Option c, marked by either c handler.
        if (models.get(position).getSolution5().equals("s")) {
            if (models.get(position).getCorrectAnswer().toLowerCase().equals("c")) {
                option3.setBackgroundResource(R.drawable.buttonshape_correct);

                optionRow3.setBackgroundColor(Common.GREEN);


            } else {
                option3.setBackgroundResource(R.drawable.buttonshape_wrong);
                optionRow3.setBackgroundColor(Common.RED);
            }
        }
        // Option d, marked by either d handler.
        if (models.get(position).getSolution6().equals("s")) {
            if (models.get(position).getCorrectAnswer().toLowerCase().equals("d")) {
                option4.setBackgroundResource(R.drawable.buttonshape_correct);

                optionRow4.setBackgroundColor(Common.GREEN);


            } else {
                option4.setBackgroundResource(R.drawable.buttonshape_wrong);

                optionRow4.setBackgroundColor(Common.RED);

            }
        }

        Log.d("TEST1", models.get(position).getCorrectAnswer() + "     models.get(position) " + position + "    " + models.get(position).getOption1());

        // Taps anywhere else on the page open DetailActivity on the test as "object"; the
        // buttons and option rows handle their own taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // putExtra with a UserTest compiles only because UserTest is Serializable or
                // Parcelable, so the activity receives the test, not the single question.
                Intent detailintent = new Intent(context, DetailActivity.class);
                detailintent.putExtra("object", muserTest);
                // Required because the context may not be an Activity, and starting an activity
                // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                detailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailintent);

            }
        });

        MathView solution = view.findViewById(R.id.li_txt_solution1);

        // The solution view itself is always made visible; whether it is seen depends on the
        // solution panel's visibility, which the option handlers and button_submit1 change.
        solution.setVisibility(View.VISIBLE);
        // Same MathJax line-break setup as for the question, applied to the solution text.
        solution.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        // The solution is always rendered with the MathView, whatever characters getSolution1
        // contains.
        solution.setText(models.get(position).getSolution1());
        Log.d("TEST123", models.get(position).getSolution1());

        button_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles between VISIBLE and INVISIBLE; INVISIBLE hides the panel but keeps its
                // space in the layout. Any state other than VISIBLE, including GONE, becomes
                // VISIBLE.
                if (linearLayoutSolutions.getVisibility() == view.VISIBLE) {

                    linearLayoutSolutions.setVisibility(view.INVISIBLE);

                } else {
                    linearLayoutSolutions.setVisibility(view.VISIBLE);
                }


            }
        });

        button_submit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the captured page position; the listener decides what to do with it.
                listener.onItemClick(position);
            }
        });

        button_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a new DatabaseHelper for each tap from the adapter's context.
                DatabaseHelper helper = new DatabaseHelper(context);
                // getSolution7 must hold a decimal integer; otherwise Integer.parseInt throws
                // NumberFormatException and nothing is saved.
                helper.saveQuestion(Integer.parseInt(models.get(position).getSolution7()));

            }
        });

        // Inserts at index 0; the returned view is the page key that isViewFromObject and
        // destroyItem receive.
        container.addView(view, 0);

        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is dropped; choices and marks stay on the Question objects, so
        // instantiateItem can restore them when the page comes back.
        container.removeView((View) object);
    }


    /**
     * Callback for button_submit3, given the position of the page whose button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Reads the test's counter and this adapter's list size, so it can be called from any page's
     * handler and gives the same text.
     */
    @SuppressLint("SetTextI18n")
    public void updateAtemptedQuestions() {


        // Shows attempted over total, e.g. 3 attempted of 20 questions gives "3/20". The total is
        // the size of this adapter's list.
        tvAtemptedQuestions.setText(muserTest.getNumberofQuestionAttempted() + "/" + models.size());


    }

    /**
     * Must be called before a page's button_submit3 is tapped; a later call replaces the previous
     * listener for all pages, since each handler reads the field at tap time.
     */
    public void setOnItemClickListener1(OnItemClickListener listener) {
        this.listener = listener;
    }

}
