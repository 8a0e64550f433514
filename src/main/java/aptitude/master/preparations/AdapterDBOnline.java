/*
 * Runs a timed multiple-choice test as a ViewPager, one question per page, with a countdown in a
 * shared timer view. The constructor copies the test's questions into models and starts the
 * countdown in Common.countDownTimer. instantiateItem builds each page, shows question and option
 * text in either a MathView or a TextView, redraws the stored answer, and wires eight pickers that
 * write "a" to "d" or "" into the Question and keep muserTest's attempted count in step. When time
 * runs out or submit is tapped, the Question objects are put back under the test's original keys
 * by position, and the test is passed to ResultActivityDBOnline under "object".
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
 * Each answer is stored on its Question object in models, not in the page views. A page that is
 * destroyed and built again redraws its highlight from that field, and the attempted count lives
 * on muserTest.
 */
public class AdapterDBOnline extends PagerAdapter {
    /**
     * Pager positions are indexes into this list. The same indexes pair each Question with its
     * original map key on submit and timeout, so the list must keep its order and size.
     */
    private List<Question> models= new ArrayList<>();
    /**
     * Set again on every instantiateItem call from the current context.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * A single view shared by all pages. Each call to instantiateItem sets its click listener
     * again, and each of those listeners uses only fields, so they all act the same.
     */
    View submit;
    View detailedView;
    TextView tvAtemptedQuestions;
    TextView TvTimer;
    private UserTest muserTest;
    /**
     * The constructor's value is only a starting point, because every tick overwrites it.
     */
    int remainingSeconds;
    private int minutes;
    /**
     * Scratch values for the tick handler, recomputed in full on every tick, so leftovers from an
     * earlier tick never show.
     */
    int sec=0,min=0,hour=0;

    /**
     * Zero-padded forms of hour, min and sec, joined into the timer text on each tick.
     */
    String strSec="",strMin="",strHour="";
    /**
     * Preconditions: Common.testTime must be set and muserTest must hold its questions map before
     * construction. The countdown starts here, so it runs from the adapter's creation, not from
     * when the first page appears.
     */
    public AdapterDBOnline(UserTest muserTest, Context context, View submit,View detailedView,TextView tvAtemptedQuestions,TextView tvTimer) {
        this.submit=submit;
        this.muserTest=muserTest;
        // Questions are taken in the map's iteration order, and the write-back on submit and
        // timeout depends on that order.
        models = new ArrayList<>(muserTest.getQuestionsList().values());
        this.context=context;
        this.detailedView=detailedView;
        this.tvAtemptedQuestions=tvAtemptedQuestions;
        this.TvTimer=tvTimer;
        // remainingSeconds starts at testTime times 60: with testTime 90 it starts at 5400.
        remainingSeconds=Common.testTime*60;
        Log.d("TEST123",String.valueOf(remainingSeconds));
        // Total length is testTime minutes in milliseconds, ticking every 1000 ms. The product is
        // int arithmetic, so it stays in range only up to 35791 minutes. The timer is kept in
        // Common so the submit handler can cancel it, and one an earlier adapter started stops here.
        if (Common.countDownTimer != null) Common.countDownTimer.cancel();
        Common.countDownTimer  =new CountDownTimer(Common.testTime*1000*60, 1000) {

            // Runs once per interval while the timer is live and only redraws the timer view. It
            // changes no test state, so missed ticks are harmless.
            public void onTick(long millisUntilFinished) {


                // Splits the remaining seconds, taken from millisUntilFinished rounded to whole
                // seconds so skipped ticks do not hold the display back. With 5400: min is 90,
                // hour 1, min becomes 30 and sec 0, shown as 01:30:00. The next tick shows 01:29:59.
                remainingSeconds=(int) ((millisUntilFinished+500)/1000);
                min=remainingSeconds/60;
                hour=min/60;
                min=min%60;
                sec=remainingSeconds%60;
                // Each unit gets a leading zero below 10. For example, 7 minutes becomes "07" and
                // 42 stays "42".
                if(min>=10){
                       strMin=String.valueOf(min);
                }
                else {
                   strMin="0"+String.valueOf(min);
                }
                if(sec>=10){
                    strSec=String.valueOf(sec);
                }
                else {
                    strSec="0"+String.valueOf(sec);
                }
                // Hours are never reduced, so they can grow past two digits. For example, 6000
                // minutes shows as "100:00:00".
                if(hour>=10){
                    strHour=String.valueOf(hour);
                }
                else {
                    strHour="0"+String.valueOf(hour);
                }

                tvTimer.setText(strHour+":"+strMin+":"+strSec);
            }

            // Times out the test with the same write-back and hand-off as the submit button. The
            // timer has already finished, so nothing needs cancelling here.
            public void onFinish() {
                // The test's question list is replaced by a new HashMap, so its iteration order
                // can differ from the map it replaces.
                Map<String,Question> map=new HashMap<>();
                Log.d("TEST1",muserTest.getQuestionsList().keySet().toString());
                int index=0;
                for(Question question:models){
                    // The index-th Question goes back under the index-th key of the current map.
                    // This pairing holds only because models was built from values() in that map's
                    // iteration order, and the map has not changed since. With keys k1, k2, k3 and
                    // values q1, q2, q3, index 1 puts q2 under k2.
                    map.put((String) muserTest.getQuestionsList().keySet().toArray()[index], question);
                    index++;
                }

                muserTest.setQuestionsList(map);
                Intent intent=new Intent(context, ResultActivityDBOnline.class);
                // The whole test, with its answers and attempted count, goes to the result screen
                // as one extra under "object". UserTest must therefore be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("object", muserTest);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // for example an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.start();
    }
    @Override
    public int getCount() {
        // One page per question, so a test with 20 questions gives pager positions 0 to 19.
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page's root view as its key object, so a page matches only
        // its own view.
        return view.equals(o);
    }
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position){

        layoutInflater=LayoutInflater.from(context);
        // attachToRoot is false because the page is added to the container by hand at the end of
        // this method.
        View view= layoutInflater.inflate(R.layout.item_db,container,false);
        final MathView mathQuestion = view.findViewById(R.id.txt_question_math_3);
        final TextView txtQuestion=view.findViewById(R.id.txt_question_txt_3);
        TextView tvOption1=view.findViewById(R.id.option_txt1);
        TextView tvOption2=view.findViewById(R.id.option_txt2);
        TextView tvOption3=view.findViewById(R.id.option_txt3);
        TextView tvOption4=view.findViewById(R.id.option_txt4);
        final MathView tvMathOption1=view.findViewById(R.id.option_math_1);
        final MathView tvMathOption2=view.findViewById(R.id.option_math_2);
        final MathView tvMathOption3=view.findViewById(R.id.option_math_3);
        final MathView tvMathOption4=view.findViewById(R.id.option_math_4);
        // This button selects answer "a". Its listener is shared in logic with the option1 row.
        Button btn_detailedView=view.findViewById(R.id.button_detailedView);
        Button btn2=view.findViewById(R.id.button2);
        Button btn3=view.findViewById(R.id.button3);
        Button btn4=view.findViewById(R.id.button4);
        LinearLayout option1=view.findViewById(R.id.option1);
        LinearLayout option2=view.findViewById(R.id.option2);
        LinearLayout option3=view.findViewById(R.id.option3);
        LinearLayout option4=view.findViewById(R.id.option4);
        // Tapping "a" toggles it. From "" it records "a" and adds one to the attempted count. From
        // "b", "c" or "d" it switches to "a" and leaves the count alone. From "a" it clears the
        // answer and subtracts one. For example, with a count of 3, tapping a, then b, then b
        // again gives 4, 4, then 3.
        View.OnClickListener btn1Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // getUserSelectedAnswer must not be null, because equals is called on its result.
               // Any value outside this list takes the clearing branch.
               if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){

                   // Only the move from unanswered to answered adds to the count. Switching
                   // between letters keeps it the same.
                   if(models.get(position).getUserSelectedAnswer().equals("")) {
                       Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                       muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                   }

               // The counter text depends only on the count, which is already updated at this
               // point. Calling this before setUserSelectedAnswer is therefore fine.
               updateAtemptedQuestions();


                   // After the answer is stored, one button and one row are highlighted and the
                   // other three of each are reset, so only one option ever looks selected.
                   models.get(position).setUserSelectedAnswer("a");
        btn_detailedView.setBackgroundResource(R.drawable.buttonshape_selected);
                   option1.setBackgroundColor(Color.parseColor("#ccffff"));

        btn2.setBackgroundResource(R.drawable.buttonshape);
        option2.setBackgroundColor(Color.parseColor("#ffffff"));

        btn3.setBackgroundResource(R.drawable.buttonshape);
                   option3.setBackgroundColor(Color.parseColor("#ffffff"));

        btn4.setBackgroundResource(R.drawable.buttonshape);
                   option4.setBackgroundColor(Color.parseColor("#ffffff"));


               } else {

                   // Tapping the chosen option again un-answers the question. All four buttons and
                   // rows return to the plain look.
                   models.get(position).setUserSelectedAnswer("");
                   Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                   muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                   updateAtemptedQuestions();


                   btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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
        btn_detailedView.setOnClickListener(btn1Listener);

        // Same toggle as for "a", applied to answer "b".
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();


                models.get(position).setUserSelectedAnswer("b");
                btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                option2.setBackgroundColor(Color.parseColor("#ccffff"));

                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));

                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {

                    // The count goes down before the answer is cleared. The two steps are
                    // independent, so their order does not matter.
                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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
        // Same toggle, applied to answer "c".
        View.OnClickListener btn3Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("d")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();

            models.get(position).setUserSelectedAnswer("c");
            btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
            option1.setBackgroundColor(Color.parseColor("#ffffff"));

            btn2.setBackgroundResource(R.drawable.buttonshape);
            option2.setBackgroundColor(Color.parseColor("#ffffff"));

            btn3.setBackgroundResource(R.drawable.buttonshape_selected);
            option3.setBackgroundColor(Color.parseColor("#ccffff"));

            btn4.setBackgroundResource(R.drawable.buttonshape);
            option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {

                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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

        // Same toggle, applied to answer "d".
        View.OnClickListener btn4Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("a")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();

            models.get(position).setUserSelectedAnswer("d");
            btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
            option1.setBackgroundColor(Color.parseColor("#ffffff"));

            btn2.setBackgroundResource(R.drawable.buttonshape);
            option2.setBackgroundColor(Color.parseColor("#ffffff"));

            btn3.setBackgroundResource(R.drawable.buttonshape);
            option3.setBackgroundColor(Color.parseColor("#ffffff"));

            btn4.setBackgroundResource(R.drawable.buttonshape_selected);
            option4.setBackgroundColor(Color.parseColor("#ccffff"));


                } else {

                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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

        // The option rows repeat the button logic. Tapping a row or its button gives the same
        // result, and both branches restyle buttons and rows together.
        View.OnClickListener option1Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();

            models.get(position).setUserSelectedAnswer("a");


            btn_detailedView.setBackgroundResource(R.drawable.buttonshape_selected);
            option1.setBackgroundColor(Color.parseColor("#ccffff"));

            btn2.setBackgroundResource(R.drawable.buttonshape);
            option2.setBackgroundColor(Color.parseColor("#ffffff"));

            btn3.setBackgroundResource(R.drawable.buttonshape);
            option3.setBackgroundColor(Color.parseColor("#ffffff"));

            btn4.setBackgroundResource(R.drawable.buttonshape);
            option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {

                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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
        // Row version of the "b" toggle.
        View.OnClickListener option2Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();


                    models.get(position).setUserSelectedAnswer("b");
                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));

                    btn3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));

                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {

                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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
        // Row version of the "c" toggle.
        View.OnClickListener option3Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("d")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();


                    models.get(position).setUserSelectedAnswer("c");
                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    btn2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));

                    btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                    option3.setBackgroundColor(Color.parseColor("#ccffff"));

                    btn4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));


                } else {

                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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
        // Row version of the "d" toggle.
        View.OnClickListener option4Listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("a")){

                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long NumberofQuestionAttempted=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    }

                    updateAtemptedQuestions();

            models.get(position).setUserSelectedAnswer("d");
            btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
            option1.setBackgroundColor(Color.parseColor("#ffffff"));

            btn2.setBackgroundResource(R.drawable.buttonshape);
            option2.setBackgroundColor(Color.parseColor("#ffffff"));

            btn3.setBackgroundResource(R.drawable.buttonshape);
            option3.setBackgroundColor(Color.parseColor("#ffffff"));

            btn4.setBackgroundResource(R.drawable.buttonshape_selected);
            option4.setBackgroundColor(Color.parseColor("#ccffff"));


                } else {

                    Long NumberofQuestionAttempted = muserTest.getNumberofQuestionAttempted() - 1;
                    muserTest.setNumberofQuestionAttempted(NumberofQuestionAttempted);
                    models.get(position).setUserSelectedAnswer("");

                    updateAtemptedQuestions();


                    btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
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
        // Sets the shared submit view again each time a page is built. The listener only reads
        // fields, so whichever page set it last makes no difference.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Question> map=new HashMap<>();
                // Cancelling first stops onFinish from firing later and launching the result
                // screen a second time. The constructor always assigns Common.countDownTimer, so
                // it is not null here.
                Common.countDownTimer.cancel();
                Intent intent=new Intent(context, ResultActivityDBOnline.class);

                Log.d("TEST1",muserTest.getQuestionsList().keySet().toString());
                int index=0;
                for(Question question:models){
                    // Same positional pairing as in onFinish: the index-th Question goes back
                    // under the index-th key of the current question map.
                    map.put((String) muserTest.getQuestionsList().keySet().toArray()[index], question);
                    index++;
                }

                muserTest.setQuestionsList(map);
                intent.putExtra("object", muserTest);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Text containing any of the characters {, <, $ or [ goes to the MathView, and everything
        // else goes to the plain TextView. For example, "$x^2$" uses the MathView, while "What is
        // 2+2?" uses the TextView. The views are freshly inflated, so hiding the unused one is the
        // only visibility change needed.
        if(models.get(position).getImgQuestion3().contains("{")||models.get(position).getImgQuestion3().contains("<")||models.get(position).getImgQuestion3().contains("$")||models.get(position).getImgQuestion3().contains("[")){
            Log.d("TEST123","MathView is Used in Question");
            txtQuestion.setVisibility(View.GONE);
            mathQuestion.setText(models.get(position).getImgQuestion3());
        }
        else {
            mathQuestion.setVisibility(View.GONE);
            txtQuestion.setText(models.get(position).getImgQuestion3());
        }
        // Option 1 uses the same character test, but without the gravity call that options 2 to 4
        // make.
        if(models.get(position).getOption1().contains("{")||models.get(position).getOption1().contains("<")||models.get(position).getOption1().contains("$")||models.get(position).getOption1().contains("[")){
            Log.d("TEST123","MathView is Used 1");
          tvOption1.setVisibility(View.GONE);
            tvMathOption1.setText(models.get(position).getOption1());
        }
        else {
            tvMathOption1.setVisibility(View.GONE);
            tvOption1.setText(models.get(position).getOption1());
        }
        if(models.get(position).getOption2().contains("{")||models.get(position).getOption2().contains("<")||models.get(position).getOption2().contains("$")||models.get(position).getOption2().contains("[")){
            Log.d("TEST123","MathView is Used 2");
            tvOption2.setVisibility(View.GONE);
            // This centers the math content for options 2 to 4 when MathView is chosen.
            tvMathOption2.setForegroundGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            tvMathOption2.setText(models.get(position).getOption2());
        }
        else {
            tvMathOption2.setVisibility(View.GONE);
            tvOption2.setText(models.get(position).getOption2());
            Log.d("TEST123","TxtView is Used");
        }
        if(models.get(position).getOption3().contains("{")||models.get(position).getOption3().contains("<")||models.get(position).getOption3().contains("$")||models.get(position).getOption3().contains("[")){
            Log.d("TEST123","MathView is Used");
            tvOption3.setVisibility(View.GONE);
            tvMathOption3.setForegroundGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            tvMathOption3.setText(models.get(position).getOption3());
        }
        else {
            tvMathOption3.setVisibility(View.GONE);
            tvOption3.setText(models.get(position).getOption3());
        }
        if(models.get(position).getOption4().contains("{")||models.get(position).getOption4().contains("<")||models.get(position).getOption4().contains("$")||models.get(position).getOption4().contains("[")){
            Log.d("TEST123","MathView is Used");
            tvOption4.setVisibility(View.GONE);
            tvMathOption4.setForegroundGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            tvMathOption4.setText(models.get(position).getOption4());
        }
        else {
            Log.d("TEST123","ttxtView is Used 4");
            tvMathOption4.setVisibility(View.GONE);
            tvOption4.setText(models.get(position).getOption4());
        }

        // The counter is refreshed whenever a page is built, so it is correct even before any tap
        // on this page.
        updateAtemptedQuestions();
        // The highlight is restored from the stored answer, since the views are new on every
        // instantiation. A null answer would make the switch throw.
        switch (models.get(position).getUserSelectedAnswer()){

            case "a":
                btn_detailedView.setBackgroundResource(R.drawable.buttonshape_selected);
               option1.setBackgroundColor(Color.parseColor("#ccffff"));

                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));

                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));

                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));

                break;
            case "b":
                btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                btn2.setBackgroundResource(R.drawable.buttonshape_selected);
                option2.setBackgroundColor(Color.parseColor("#ccffff"));

                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));

                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "c":
                btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));

                btn3.setBackgroundResource(R.drawable.buttonshape_selected);
                option3.setBackgroundColor(Color.parseColor("#ccffff"));

                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "d":
                btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));

                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));

                btn4.setBackgroundResource(R.drawable.buttonshape_selected);
                option4.setBackgroundColor(Color.parseColor("#ccffff"));
                break;
            // Covers "" and any value other than the four letters, showing every option as
            // unselected.
            default:
                updateAtemptedQuestions();
                btn_detailedView.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                btn2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));

                btn3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));

                btn4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }

Log.d("TEST1",models.get(position).getCorrectAnswer()+"     models.get(position) "+position+"    "+models.get(position).getOption1());

        // Tapping the page itself opens DetailActivity on the test under "object".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, DetailActivity.class);
                intent.putExtra("object", muserTest);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Inserted at index 0. The returned view becomes the key that isViewFromObject and
        // destroyItem receive.
        container.addView(view,0);
        return view;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is dropped. The answer stays on the Question in models, so the page looks
        // the same when rebuilt.
        container.removeView((View) object);
    }
    static class ViewHolder{
        TextView txt_viewHolder;
        ImageButton delete_btn_view;
        ImageButton butdownload_btn;
        String filename;
        String url;
    }
    /**
     * Lint is suppressed because the counter text is built by concatenation.
     */
    @SuppressLint("SetTextI18n")
    public void updateAtemptedQuestions(){

        // The text shows the attempted count over the number of questions, for example "4/20". The
        // count comes from muserTest and is changed only by the pickers.
        tvAtemptedQuestions.setText(muserTest.getNumberofQuestionAttempted()+"/"+models.size());
    }
}
