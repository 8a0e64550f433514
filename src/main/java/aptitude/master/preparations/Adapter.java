/*
 * Runs a timed multiple-choice test inside a ViewPager, one page per Question of a UserTest. Each
 * page shows up to two question parts and four options, and each of these can be plain text or an
 * image loaded with Picasso. The constructor copies the questions into a list that fixes page
 * order. It also starts one countdown, held in Common, that prints hh:mm:ss into the timer label.
 * Tapping an option's letter button or its row sets, moves or clears that Question's chosen
 * letter, adjusts the test's attempted count and refreshes the "attempted/total" label. When the
 * countdown ends or the submit view is tapped, the questions are written back into a fresh map
 * under the test's original keys, and the test is sent to DetailActivity.
 */
package aptitude.master.preparations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages are the inflated views themselves. The answer state lives in the Question objects and the
 * UserTest, not in the views, so a page the pager destroys and later rebuilds can restore its
 * highlight from the stored letter.
 */
public class Adapter extends PagerAdapter{
    /**
     * This adapter's own questions, which it reads and counts.
     */
    private List<Question> models;
      /**
       * Used to inflate pages and to start DetailActivity and Main2Activity; every start adds
       * FLAG_ACTIVITY_NEW_TASK, so this context does not have to be an Activity.
       */
      private Context context;
      /**
       * One submit view is shared by all pages. Each instantiateItem call replaces its listener,
       * but every listener captures the same models and muserTest, so whichever was set last
       * behaves the same.
       */
      View submit;
      private LayoutInflater layoutInflater;
      View detailedView;
      /**
       * Shows the test's attempted count over the number of questions, for example "4/10"; only
       * updateAtemptedQuestions writes it.
       */
      TextView tvAtemptedQuestions;
      private int minutes;
      /**
       * Whole seconds left in the test, starting at testTime*60 and recomputed from
       * millisUntilFinished on every tick rather than counted down.
       */
      int remainingSeconds;
      TextView TvTimer;
      /**
       * Scratch fields that onTick overwrites on every tick with the hour, minute and second split
       * of remainingSeconds.
       */
      int sec=0;
      int min=0;
      int hour=0;
      /**
       * Two-digit forms of the split values that onTick builds before joining them into the timer
       * text.
       */
      String strSec="";
      String strMin="";
      String strHour="";
      /**
       * The test being taken: answer taps raise or lower its attempted count, and the end of the
       * test replaces its question map and passes it to DetailActivity.
       */
      private UserTest muserTest;
    /**
     * Common.testTime is read here as the test length in minutes, so it must be set before the
     * adapter is built. Both the countdown and the starting value of remainingSeconds come from
     * it.
     */
    public Adapter(UserTest userTest, Context context, View submit, View detailedView, TextView tvAtemptedQuestions, TextView tvTimer) {
        this.submit=submit;
        this.muserTest=userTest;
        // Page order is the iteration order of the map's values. The write-back in onFinish and in
        // the submit handler pairs this list, index by index, with the same map's keySet, and that
        // pairing relies on both views of the unchanged map iterating in the same order.
        this.models = new ArrayList<>(userTest.getQuestionsList().values());
        this.context = context;
        this.detailedView=detailedView;
        this.tvAtemptedQuestions=tvAtemptedQuestions;
        this.TvTimer=tvTimer;
        // For example, testTime 45 gives 2700 seconds, which is what gets logged.
        remainingSeconds=Common.testTime*60;
        Log.d("TEST123",String.valueOf(remainingSeconds));

        //Loading Timer with testTime; one an earlier adapter started stops here

        if (Common.countDownTimer != null) Common.countDownTimer.cancel();
        // The length is computed as int minutes*1000*60 and then widened: 30 minutes gives
        // 1,800,000 ms, with a tick every 1000 ms. The timer is stored in Common so that the
        // submit handler, or a later adapter, can cancel it.
        Common.countDownTimer= new CountDownTimer(Common.testTime* 1000*60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This splits the remaining seconds into hours, minutes and seconds. For example,
                // 3725 gives min 62, then hour 1, min 2 and sec 5, shown as "01:02:05". The seconds
                // come from millisUntilFinished, rounded, so skipped ticks do not hold them back.
                remainingSeconds=(int) ((millisUntilFinished+500)/1000);
                min=remainingSeconds/60;
                hour=min/60;
                min=min%60;
                sec=remainingSeconds%60;

                // Each part is padded to two digits, so 7 becomes "07". An hour value of 100 or
                // more prints all of its digits, because padding is only added below 10.
                if(min>=10)
                 strMin=String.valueOf(min);
                else
                    strMin="0"+String.valueOf(min);

                if(sec>=10)
                    strSec=String.valueOf(sec);
                else
                    strSec="0"+String.valueOf(sec);

                if(hour>=10)
                    strHour=String.valueOf(hour);
                else
                    strHour="0"+String.valueOf(hour);

                // The label is overwritten whole on each tick, so it never keeps text from an
                // earlier tick.
                TvTimer.setText(strHour+":"+strMin + ":" + strSec);

            }
            // Time has run out. This does the same write-back and navigation as the submit
            // handler, but it has no cancel call because this timer has already finished.
            @Override
            public void onFinish() {
                //Synchronising with original question list

                Map<String,Question> newquestionList=new HashMap<>();
                // k walks models in page order and picks the key at the same index of the original
                // keySet.
                int k=0;
                Log.d("TEST1",muserTest.getQuestionsList().keySet().toString());
                for(Question question: models){
                    // With keys [q1, q2, q3] and models [A, B, C], the new map becomes {q1: A, q2:
                    // B, q3: C}. The key array is rebuilt on every pass, and a model list longer
                    // than the key set would index past the array's end.
                    newquestionList.put((String)muserTest.getQuestionsList().keySet().toArray()[k],question);
                    k++;
                }
                // The map is swapped in before the test goes into the intent, so DetailActivity
                // receives the questions together with their chosen answers.
                muserTest.setQuestionsList(newquestionList);
                Intent answerSheetExam = new Intent(context, DetailActivity.class);
                // Passing the UserTest as an Intent extra requires it to be Serializable or
                // Parcelable. It is stored under the key "object".
                answerSheetExam.putExtra("object",muserTest);
                answerSheetExam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answerSheetExam);
            }
        }.start();










    }


    @Override
    public int getCount() {
        // One page per question; a test with no questions gives a pager with no pages.
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // instantiateItem returns the page view itself as the key object, so a page matches its
        // key only when the two are the same view.
        return view.equals(o);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container,final int position) {
        // The inflater is fetched again for every page from the stored context.
        layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the view is added to the container by hand at the end of
        // this method, at index 0.
        View view = layoutInflater.inflate(R.layout.item,container,false);




        final TextView txt_question1,txt_question2;
        MathView txt_question3;
        final ImageView image_question1,image_question2;

        //Question Set View

        txt_question1 = view.findViewById(R.id.txt_question1);
        txt_question2 = view.findViewById(R.id.txt_question2);
        txt_question3 = view.findViewById(R.id.txt_question3);
        image_question1 = view.findViewById(R.id.image_question1);
        image_question2 = view.findViewById(R.id.image_question2);
        // image_question1 displays getImgQuestion2. A tap opens Main2Activity under "IMAGE1",
        // passing the string with its one-character marker stripped, so " 1pic.png " trims to
        // "1pic.png" and becomes "pic.png". position is captured as final, so the Question is
        // looked up at the moment of the tap.
        image_question1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fullScreen = new Intent(context, Main2Activity.class);
                fullScreen.putExtra("IMAGE1",models.get(position).getImgQuestion2().trim().substring(1).trim());
                fullScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fullScreen);
            }
        });
        // Same as above, but image_question2 displays getImgQuestion3 and passes that string, with
        // its marker removed, to Main2Activity.
        image_question2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fullScreen = new Intent(context, Main2Activity.class);
                fullScreen.putExtra("IMAGE1",models.get(position).getImgQuestion3().trim().substring(1).trim());
                fullScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fullScreen);
            }
        });



        //Option View

        final ImageView image_option1,image_option2,image_option3,image_option4;

        final TextView option_txt1,option_txt2,option_txt3,option_txt4;

        image_option1 = view.findViewById(R.id.image_option1);
        image_option2 = view.findViewById(R.id.image_option2);
        image_option3 = view.findViewById(R.id.image_option3);
        image_option4 = view.findViewById(R.id.image_option4);

        option_txt1 = view.findViewById(R.id.option_txt1);
        option_txt2 = view.findViewById(R.id.option_txt2);
        option_txt3 = view.findViewById(R.id.option_txt3);
        option_txt4 = view.findViewById(R.id.option_txt4);



        //Option Views Containers
        final Button b1 = view.findViewById(R.id.button_detailedView);
        // option1 to option4 are the row containers and b1 to b4 are the letter buttons. Each
        // button is paired with the row of the same number and applies the same rule to the
        // Question at this position.
        final LinearLayout option1 =view.findViewById(R.id.option1);
        final LinearLayout option2 =view.findViewById(R.id.option2);
        final LinearLayout option3 =view.findViewById(R.id.option3);
        final LinearLayout option4 =view.findViewById(R.id.option4);
        final Button b2 = view.findViewById(R.id.button2);
        final Button b3 = view.findViewById(R.id.button3);
        final Button b4 = view.findViewById(R.id.button4);




        // Letter "a" rule. From unanswered, a tap selects "a" and adds one to the attempted count.
        // From "b", "c" or "d", it moves the choice to "a" and leaves the count alone. From "a",
        // or from any other stored value, it clears the answer and subtracts one. Example with 10
        // questions and 3 attempted: tapping a fresh question gives "4/10", tapping it again gives
        // "3/10".
        View.OnClickListener button1_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){
                    // The count goes up only when the question had no answer, so switching from
                    // one letter to another does not count a question twice.
                    if(models.get(position).getUserSelectedAnswer().equals("")){
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    // The label reads the count from muserTest, which has already changed, so it
                    // shows the new total even though the answer letter is set on the next line.
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("a");
                    // The chosen button gets the selected shape and its row turns light cyan. The
                    // other three are reset to plain and white so that the highlight of an earlier
                    // choice is removed.
                    b1.setBackgroundResource(R.drawable.buttonshape_selected);
                    option1.setBackgroundColor(Color.parseColor("#ccffff"));
                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                else{

                    // This branch undoes a selection: the count drops by one, the answer goes back
                    // to empty, and all four options go back to plain.
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                    updateAtemptedQuestions();
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));
                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }



            }
        };
        b1.setOnClickListener(button1_onClick);

        // Letter "b" rule, the same as for "a": a tap from empty or another letter selects "b",
        // and a tap on an already chosen "b" clears it.
        View.OnClickListener button2_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("b");
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                updateAtemptedQuestions();
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        b2.setOnClickListener(button2_onClick);

                // Letter "c" rule: a tap selects "c" from empty, "a", "b" or "d"; otherwise it
                // clears the answer and lowers the count.
                View.OnClickListener button3_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("d")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("c");
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape_selected);
                option3.setBackgroundColor(Color.parseColor("#ccffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
               updateAtemptedQuestions();
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                }
            }
        };
        b3.setOnClickListener(button3_onClick);
        // Letter "d" rule: a tap selects "d" from empty, "a", "b" or "c"; otherwise it clears the
        // answer and lowers the count.
        View.OnClickListener button4_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("a")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("d");
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape_selected);
                    option4.setBackgroundColor(Color.parseColor("#ccffff"));
                }
                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                updateAtemptedQuestions();
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        b4.setOnClickListener(button4_onClick);


        // A row tap repeats its button's rule. Both read and write the same Question, so tapping
        // button "a" and then row one clears the answer, just as tapping button "a" twice would.
        View.OnClickListener option1_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("a");
                    b1.setBackgroundResource(R.drawable.buttonshape_selected);
                    option1.setBackgroundColor(Color.parseColor("#ccffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                updateAtemptedQuestions();
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option1.setOnClickListener(option1_onClick);

        // Row two repeats the "b" button's rule, including its clearing branch.
        View.OnClickListener option2_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("d")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("b");
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape_selected);
                    option2.setBackgroundColor(Color.parseColor("#ccffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                }

                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                updateAtemptedQuestions();
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option2.setOnClickListener(option2_onClick);

        // Row three repeats the "c" button's rule.
        View.OnClickListener option3_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("a")||models.get(position).getUserSelectedAnswer().equals("d")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("c");
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape_selected);
                    option3.setBackgroundColor(Color.parseColor("#ccffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape);
                    option4.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                updateAtemptedQuestions();
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option3.setOnClickListener(option3_onClick);
        // Row four repeats the "d" button's rule.
        View.OnClickListener option4_onClick = new View.OnClickListener() {
            public void onClick(View v) {
                if(models.get(position).getUserSelectedAnswer().equals("")||models.get(position).getUserSelectedAnswer().equals("b")||models.get(position).getUserSelectedAnswer().equals("c")||models.get(position).getUserSelectedAnswer().equals("a")){
                    if(models.get(position).getUserSelectedAnswer().equals("")) {
                        Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()+1;
                        muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    }
                    updateAtemptedQuestions();
                    models.get(position).setUserSelectedAnswer("d");
                    b1.setBackgroundResource(R.drawable.buttonshape);
                    option1.setBackgroundColor(Color.parseColor("#ffffff"));

                    b2.setBackgroundResource(R.drawable.buttonshape);
                    option2.setBackgroundColor(Color.parseColor("#ffffff"));
                    b3.setBackgroundResource(R.drawable.buttonshape);
                    option3.setBackgroundColor(Color.parseColor("#ffffff"));
                    b4.setBackgroundResource(R.drawable.buttonshape_selected);
                    option4.setBackgroundColor(Color.parseColor("#ccffff"));
                }
                else{
                    Long newatemptedQuestions=muserTest.getNumberofQuestionAttempted()-1;
                    muserTest.setNumberofQuestionAttempted(newatemptedQuestions);
                    models.get(position).setUserSelectedAnswer("");
                updateAtemptedQuestions();
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        option4.setOnClickListener(option4_onClick);


        //Submit Button on click
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit handler ends the test early, with the same write-back and navigation
                // as onFinish.
                Map<String,Question> newquestionList=new HashMap<>();
                // The countdown is cancelled first; otherwise its onFinish would still fire later
                // and open DetailActivity a second time.
                Common.countDownTimer.cancel();
                Log.d("TEST1",muserTest.getQuestionsList().keySet().toString());
                int k=0;
                for(Question question: models){
                    // The same index pairing as in onFinish: the k-th key of the original keySet
                    // gets the k-th question in page order.
                    newquestionList.put((String)muserTest.getQuestionsList().keySet().toArray()[k],question);
                    k++;
                }
                muserTest.setQuestionsList(newquestionList);
                Intent answerSheetExam = new Intent(context, DetailActivity.class);
                answerSheetExam.putExtra("object",muserTest);
                answerSheetExam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answerSheetExam);

            }
        });
        // The first question part is always shown as plain text, with no marker check.
        txt_question1.setText(models.get(position).getTxtQuestion1());
        // An empty second part hides both its image view and its text view, so the page shows only
        // the first part.
        if(models.get(position).getImgQuestion2().length()==0) {
            image_question1.setVisibility(View.GONE);
            txt_question2.setVisibility(View.GONE);
        }
        else {
            // The first character after trimming chooses how the part is shown. With '0', the rest
            // is shown as text, so "0 Find x" shows "Find x". With '1', the rest is loaded as an
            // image. With any other character, the whole untrimmed string is shown as text, marker
            // test and all.
            if (models.get(position).getImgQuestion2().trim().charAt(0) == '0') {
                image_question1.setVisibility(View.GONE);
                txt_question2.setVisibility(View.VISIBLE);
                txt_question2.setText(models.get(position).getImgQuestion2().trim().substring(1).trim());
            } else if (models.get(position).getImgQuestion2().trim().charAt(0) == '1') {
                image_question1.setVisibility(View.VISIBLE);
                txt_question2.setVisibility(View.GONE);
                // Picasso loads the image asynchronously into the view, so the page is added
                // before the picture appears.
                Picasso.get().load(models.get(position).getImgQuestion2().trim().substring(1).trim()).into(image_question1);
            } else {
                image_question1.setVisibility(View.GONE);
                txt_question2.setVisibility(View.VISIBLE);
                txt_question2.setText(models.get(position).getImgQuestion2());
            }
        }

        // The third part follows the same marker rules, but its text goes into txt_question3,
        // which is a MathView rather than a TextView, and its image goes into image_question2.
        if(models.get(position).getImgQuestion3().length()==0) {
            image_question2.setVisibility(View.GONE);
            txt_question3.setVisibility(View.GONE);
        }
        else {
            if (models.get(position).getImgQuestion3().trim().charAt(0) == '0') {
                image_question2.setVisibility(View.GONE);
                txt_question3.setVisibility(View.VISIBLE);
                txt_question3.setText(models.get(position).getImgQuestion3().trim().substring(1).trim());
            } else if (models.get(position).getImgQuestion3().trim().charAt(0) == '1') {
                image_question2.setVisibility(View.VISIBLE);
                txt_question3.setVisibility(View.GONE);
                Picasso.get().load(models.get(position).getImgQuestion3().trim().substring(1).trim()).into(image_question2);
            } else {
                image_question2.setVisibility(View.GONE);
                txt_question3.setVisibility(View.VISIBLE);
                txt_question3.setText(models.get(position).getImgQuestion3());
            }
        }
        // An empty option only sets empty text and does not change either view's visibility, so it
        // shows whatever the layout sets by default.
        if(models.get(position).getOption1().length()==0) {
            option_txt1.setText(models.get(position).getOption1());
        }
        else {
            // The same marker rules as the question parts: '0' shows the trimmed text after the
            // marker, '1' hides the text and loads the rest as an image, and anything else shows
            // the raw string.
            if (models.get(position).getOption1().trim().charAt(0) == '0') {
                image_option1.setVisibility(View.GONE);
                option_txt1.setVisibility(View.VISIBLE);
                option_txt1.setText(models.get(position).getOption1().trim().substring(1).trim());
            } else if (models.get(position).getOption1().trim().charAt(0) == '1') {
                option_txt1.setVisibility(View.GONE);
                image_option1.setVisibility(View.VISIBLE);
                Picasso.get().load(models.get(position).getOption1().trim().substring(1).trim()).into(image_option1);
            } else {
                image_option1.setVisibility(View.GONE);
                option_txt1.setVisibility(View.VISIBLE);
                option_txt1.setText(models.get(position).getOption1());
            }
        }
        // Option two follows the same empty check and marker rules as option one.
        if(models.get(position).getOption2().length()==0) {
            option_txt2.setText(models.get(position).getOption2());
        }
        else {
            if (models.get(position).getOption2().trim().charAt(0) == '0') {
                image_option2.setVisibility(View.GONE);
                option_txt2.setVisibility(View.VISIBLE);
                option_txt2.setText(models.get(position).getOption2().trim().substring(1).trim());
            } else if (models.get(position).getOption2().trim().charAt(0) == '1') {
                option_txt2.setVisibility(View.GONE);
                image_option2.setVisibility(View.VISIBLE);
                Picasso.get().load(models.get(position).getOption2().trim().substring(1).trim()).into(image_option2);
            } else {
                image_option2.setVisibility(View.GONE);
                option_txt2.setVisibility(View.VISIBLE);
                option_txt2.setText(models.get(position).getOption2());
            }
        }
        // Option three follows the same empty check and marker rules as option one.
        if(models.get(position).getOption3().length()==0) {
            option_txt3.setText(models.get(position).getOption3());
        }
        else {
            if (models.get(position).getOption3().trim().charAt(0) == '0') {
                image_option3.setVisibility(View.GONE);
                option_txt3.setVisibility(View.VISIBLE);
                option_txt3.setText(models.get(position).getOption3().trim().substring(1).trim());
            } else if (models.get(position).getOption3().trim().charAt(0) == '1') {
                option_txt3.setVisibility(View.GONE);
                image_option3.setVisibility(View.VISIBLE);
                Picasso.get().load(models.get(position).getOption3().trim().substring(1).trim()).into(image_option3);
            } else {
                image_option3.setVisibility(View.GONE);
                option_txt3.setVisibility(View.VISIBLE);
                option_txt3.setText(models.get(position).getOption3());
            }
        }
        // Option four follows the same empty check and marker rules as option one.
        if(models.get(position).getOption4().length()==0) {
            option_txt4.setText(models.get(position).getOption4());
        }
        else {
            if (models.get(position).getOption4().trim().charAt(0) == '0') {
                image_option4.setVisibility(View.GONE);
                option_txt4.setVisibility(View.VISIBLE);
                option_txt4.setText(models.get(position).getOption4().trim().substring(1).trim());
            } else if (models.get(position).getOption4().trim().charAt(0) == '1') {
                option_txt4.setVisibility(View.GONE);
                image_option4.setVisibility(View.VISIBLE);
                Picasso.get().load(models.get(position).getOption4().trim().substring(1).trim()).into(image_option4);
            } else {
                image_option4.setVisibility(View.GONE);
                option_txt4.setVisibility(View.VISIBLE);
                option_txt4.setText(models.get(position).getOption4());
            }
        }



       //checking if answer exists
        updateAtemptedQuestions();
        // The page is built fresh each time the pager instantiates it, so the highlight is
        // restored from the Question's stored letter rather than from any earlier view.
        switch(models.get(position).getUserSelectedAnswer()){
            case "a":
                b1.setBackgroundResource(R.drawable.buttonshape_selected);
                option1.setBackgroundColor(Color.parseColor("#ccffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "b":
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape_selected);
                option2.setBackgroundColor(Color.parseColor("#ccffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "c":
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape_selected);
                option3.setBackgroundColor(Color.parseColor("#ccffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case "d":
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape_selected);
                option4.setBackgroundColor(Color.parseColor("#ccffff"));
                break;
            // No answer, or a value other than the four letters, leaves all four options plain.
            default:
                updateAtemptedQuestions();
                b1.setBackgroundResource(R.drawable.buttonshape);
                option1.setBackgroundColor(Color.parseColor("#ffffff"));

                b2.setBackgroundResource(R.drawable.buttonshape);
                option2.setBackgroundColor(Color.parseColor("#ffffff"));
                b3.setBackgroundResource(R.drawable.buttonshape);
                option3.setBackgroundColor(Color.parseColor("#ffffff"));
                b4.setBackgroundResource(R.drawable.buttonshape);
                option4.setBackgroundColor(Color.parseColor("#ffffff"));
        }



        Log.d("TEST1",models.get(position).getCorrectAnswer() + "     models.get(position) "+position+"    "+models.get(position).getOption1());


        //Sending the test so that we can view it in DetailActivity
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the page background also opens DetailActivity with the test. Unlike
                // submit, it neither cancels the countdown nor rebuilds the question map, so the
                // test is sent with the map it holds at that moment.
                Intent showQuestion = new Intent(context, DetailActivity.class);
                showQuestion.putExtra("object", muserTest);
                showQuestion.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(showQuestion);
            }
        });

        // Adding the view here matches the false attachToRoot used when inflating; without it the
        // page would never appear.
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem returned, so the cast holds for every page
        // this adapter made.
        container.removeView((View)object);

    }


    /**
     * Rebuilds the progress label from the test's stored count and the number of pages; with 4
     * attempted out of 10 it shows "4/10". It is called after every answer change and on every
     * page build, so the label stays current.
     */
    @SuppressLint("SetTextI18n")
    public void updateAtemptedQuestions(){
        tvAtemptedQuestions.setText(muserTest.getNumberofQuestionAttempted()+"/"+models.size());
    }
    static class ViewHolder{
        TextView txt_viewHolder;
        String url;
        String filename;
        ImageButton butdownload_btn;
        ImageButton delete_btn_view;
    }
}
