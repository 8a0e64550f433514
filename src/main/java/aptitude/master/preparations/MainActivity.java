/*
 * Runs an online test. The intent's question-list object names a Firestore document, whose
 * questions are loaded, numbered by position and shown one per page in a ViewPager. Two
 * answer-sheet views, a horizontal strip and a five-column full-screen grid, move the pager to a
 * question when tapped. State shared with other screens lives in static fields of Common: the
 * current index, the test time, the question list, the countdown timer and the user's test.
 * Submitting through the confirmation dialog cancels the timer, rebuilds Common.mUserTest's
 * question map from Common.models and opens the result screen with it.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aptitude.master.preparations.tests.ResultActivityDBOnline;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The visible screen is either the normal test view with the pager, or the full-screen answer
 * grid, never both. The two buttons, the grid's item click and the back key swap their visibility
 * in pairs.
 */
public class MainActivity extends AppCompatActivity {
    TextView submitBtn;
    ImageView btnDetailed;
    Context context;
    private RecyclerView answer_sheet_view;
    private RecyclerView answer_sheet_view_full_screen;
    ViewPager viewPager;
    /**
     * Created only once the Firestore document arrives, so it stays null until then and is never
     * set if the fetch or setup fails.
     */
    AdapterOnline adapter;
    RelativeLayout relative_layout_full_view_MainActivity;
    List<Question> questionList = new ArrayList<>();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private String TAG="TEST1";
    RotateLoading rotateLoading;
    ImageView imageViewCloseFullScreen;
    /**
     * Replaced in onCreate by the object from the intent; the instance created here is not used
     * after that.
     */
    QuestionListObj questionListObj = new QuestionListObj();
    TextView TvTimer,tvAttemptedQuestions;
    LinearLayout linearLayout_fullScreen;
    /**
     * Horizontal strip adapter. Like answerSheetAdapter1, the full-screen grid adapter, it is
     * assigned inside the fetch callback, and the page listener notifies both.
     */
    private AnswerSheetAdapter answerSheetAdapter;
    private AnswerSheetAdapter answerSheetAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The caller must put a QuestionListObj under "object". Its test id and time are read
        // later, so a missing extra fails once the fetch is started.
        questionListObj = (QuestionListObj) getIntent().getSerializableExtra("object");
        Common.questionListObj = questionListObj;
        // Cleared and the index reset before loading, so values left in Common by an earlier test
        // are not shown while the new one loads.
        Common.TestQuestions.clear();
        rotateLoading = findViewById(R.id.rotateloading);
        Common.currentQuestionIndex = 0;
        rotateLoading.start();
        TvTimer = findViewById(R.id.tvTimer);
        tvAttemptedQuestions = findViewById(R.id.tvAttemptedCount);
        answer_sheet_view = findViewById(R.id.recycler_view_main_activity);
        answer_sheet_view_full_screen = findViewById(R.id.grid_answer);
        linearLayout_fullScreen=findViewById(R.id.relativelayout_question_full_screen_view);


        answer_sheet_view_full_screen.setHasFixedSize(true);
        answer_sheet_view.setHasFixedSize(true);
        relative_layout_full_view_MainActivity = findViewById(R.id.relative_layout_full_view_MainActivity);
        imageViewCloseFullScreen = findViewById(R.id.img_close_full_screen_qv);
        imageViewCloseFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
            }
        });
        submitBtn = findViewById(R.id.button_Submit);
        btnDetailed=findViewById(R.id.button_detailedView);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialogButtonClicked();
            }
        });
        btnDetailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout_fullScreen.setVisibility(View.VISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.INVISIBLE);
            }
        });
        Map<String, Question> map = new HashMap<>();
        Map<String, UserTest> mapuser = new HashMap<>();
        // One-element arrays act as holders that the anonymous success listener can assign into,
        // since locals it captures must be effectively final.
        UserTest[] userTest = {new UserTest()};
        UserTest userTest1 = new UserTest();

        final Map[] questionsMapHolder = new Map[]{new HashMap<>()};
        context = getApplicationContext();
        List<String> strings = new ArrayList<String>();
        viewPager  = findViewById(R.id.viewPager);
        // Start of the timing window logged once the document arrives; the difference is divided
        // by 1,000,000 to turn nanoseconds into milliseconds.
        long startTime = System.nanoTime();
        // The test id is used as a full document path. Only the success listener is attached, so a
        // failed read leaves the loading spinner running and the pager empty.
        db.document(questionListObj.getTestid()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            try{
                                rotateLoading.stop();
                                long endTime = System.nanoTime();
                                long duration = (endTime - startTime);
                                // The test time must be a decimal integer string. A value like
                                // "30" gives 30, while "30 min" throws NumberFormatException,
                                // which the catch below swallows. The spinner is already stopped,
                                // so the rest of the setup is skipped and the screen stays empty.
                                Common.testTime=Integer.parseInt(questionListObj.getTime());
                                Log.d(TAG, "Total execution time to get objects in Java in millis: "+duration/1000000);
                                userTest[0] = documentSnapshot.toObject(UserTest.class);
                                questionsMapHolder[0] = userTest[0].getQuestionsList();
                                List<String> questionKeys = new ArrayList<>(questionsMapHolder[0].keySet());
                                Log.d(TAG,questionKeys.toString());
                                // Questions are taken from the map's values, so their order
                                // follows the map's iteration order, not the document's keys.
                                List<Question> questions =new ArrayList<Question>(userTest[0].getQuestionsList().values());
                                Common.TestQuestions.clear();
                                Common.TestQuestions = new ArrayList<Question>(questions);
                                Log.d("TEST123 DB", questions.toString());
                                UserTest userTest1 = new UserTest();
                                Map<String, Question> map = new HashMap<>();
                                // The questions are re-keyed by their position in the fetched
                                // list, "0" to "n-1", before being handed to AdapterOnline. The
                                // document's own keys are only logged.
                                for (int i = 0; i < questions.size(); i++) {
                                    map.put(String.valueOf(i), questions.get(i));
                                }
                                userTest1.setQuestionsList(map);
                                adapter = new AdapterOnline(userTest1, context, submitBtn, btnDetailed, tvAttemptedQuestions, TvTimer);
                                // Rebuilt from the re-keyed map, so Common.TestQuestions holds the
                                // same Question objects that were given to AdapterOnline.
                                Common.TestQuestions =new ArrayList<Question>(userTest1.getQuestionsList().values());
                                viewPager.setAdapter(adapter);
                                viewPager.setPadding(0,0,0,0);
                                // Keeps Common.currentQuestionIndex in step with the visible page.
                                // It relies on both answer-sheet adapters, which are assigned
                                // further down in this same callback.
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    int SCROLLING_RIGHT = 0;
                                    int SCROLLING_LEFT = 1;
                                    int SCROLLING_UNDETERMINED = 2;
                                    int currentScrollingDirection = SCROLLING_UNDETERMINED;
                                    private boolean isScrollDirectionUndetermined() {
                                        return currentScrollingDirection == SCROLLING_UNDETERMINED;
                                    }
                                    private boolean isScrollingRight() {
                                        return currentScrollingDirection == SCROLLING_RIGHT;
                                    }
                                    private boolean isScrollingLeft() {
                                        return currentScrollingDirection == SCROLLING_LEFT;
                                    }
                                    // Direction comes from how far the scroll has moved. An offset
                                    // of 0.2 gives 1 - 0.2 = 0.8 ≥ 0.5, so RIGHT. An offset of 0.7
                                    // gives 0.3, so LEFT. Exactly 0.5 matches the first test and
                                    // counts as RIGHT.
                                    private void setScrollingDirection(float positionOffset) {
                                        if ((1 - positionOffset) >= 0.5) {
                                            this.currentScrollingDirection = SCROLLING_RIGHT;
                                        } else if ((1 - positionOffset) <= 0.5) {
                                            this.currentScrollingDirection = SCROLLING_LEFT;
                                        }
                                    }
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        // Only the first scroll event of a gesture sets the
                                        // direction, and it stays fixed until the pager goes idle.
                                        if(isScrollDirectionUndetermined()){
                                            setScrollingDirection(positionOffset);
                                        }
                                    }
                                    @Override
                                    public void onPageSelected(int position) {
                                        Common.currentQuestionIndex = position;
                                        // The newly shown question gets solution8 set to "3"
                                        // before both answer sheets redraw. The strip is then
                                        // scrolled so the current question's cell is in view.
                                        Common.TestQuestions.get(position).setSolution8("3");
                                        answerSheetAdapter.notifyDataSetChanged();
                                        answerSheetAdapter1.notifyDataSetChanged();
                                        answer_sheet_view.scrollToPosition(position);
                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                                            // Once scrolling settles, the direction is unknown again.
                                            currentScrollingDirection = SCROLLING_UNDETERMINED;
                                        }
                                    }
                                });
                                // Five cells per row. For example, 23 questions fill four full
                                // rows and a fifth row of three.
                                answer_sheet_view_full_screen.setLayoutManager(new GridLayoutManager(context,5));
                                answerSheetAdapter1 = new AnswerSheetAdapter(context);
                                answer_sheet_view_full_screen.setAdapter(answerSheetAdapter1);
                                // Tapping a cell closes the full-screen grid, goes back to the
                                // pager and jumps to that question.
                                answerSheetAdapter1.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                                        relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
                                        // Moving to a different page fires onPageSelected, which
                                        // marks the question and scrolls the strip. Tapping the
                                        // current page's cell only hides the grid and refreshes
                                        // it.
                                        viewPager.setCurrentItem(position);
                                        answerSheetAdapter1.notifyDataSetChanged();
                                    }
                                });
                                answer_sheet_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
                                answerSheetAdapter = new AnswerSheetAdapter(context);
                                answer_sheet_view.setAdapter(answerSheetAdapter);
                                // The first question is marked here directly, because the listener
                                // is added after the adapter is set and receives no onPageSelected
                                // call for the starting page.
                                Common.TestQuestions.get(0).setSolution8("3");
                                answerSheetAdapter.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        viewPager.setCurrentItem(position);
                                        answerSheetAdapter.notifyDataSetChanged();
                                        answerSheetAdapter1.notifyDataSetChanged();
                                    }
                                });
                            }catch (Exception e){
                                Log.d(TAG, "DocumentSnapshot dadfsdta: exception " + e.toString());
                            }

                            Log.d(TAG, "DocumentSnapshot data: " + documentSnapshot.getData().keySet());
                        } else {
                            Log.d(TAG, "No such document");
                        }
                    }
                });
    }
    @Override
    public void onBackPressed() {
       // Back first closes the full-screen grid if it is open, and only leaves the activity when
       // the normal view is showing.
       if(linearLayout_fullScreen.getVisibility()==View.VISIBLE){
           linearLayout_fullScreen.setVisibility(View.INVISIBLE);
           relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
       }else{
           super.onBackPressed();
       }
    }

    @Override
    protected void onDestroy() {
        // If cancelling throws, for example because no timer was ever assigned, the catch still
        // calls super.onDestroy as Android requires.
        try {
            Common.countDownTimer.cancel();
            super.onDestroy();
        }catch (Exception e){
            super.onDestroy();
        }
    }
    /**
     * The counts shown come from Common.mUserTest and Common.TestQuestions. With 20 questions and
     * 7 attempted, the dialog shows 7 attempted, 13 unattempted and 20 total.
     */
    public void showAlertDialogButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View dialogView = layoutInflaterAndroid.inflate(R.layout.custom_layout_dilog, null);
        TextView txt_title_custum_1 = dialogView.findViewById(R.id.txt_title_custum_1);
        TextView txt_title_custum_2 = dialogView.findViewById(R.id.txt_title_custum_2);
        AdView adView = dialogView.findViewById(R.id.adView);
        // Each time the dialog opens, a new ad request is built and loaded into its AdView.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        TextView txt_custum_atempted_no = dialogView.findViewById(R.id.txt_custum_atempted_no);
        TextView txt_custum_unatempted_no = dialogView.findViewById(R.id.txt_custum_unatempted_no);
        TextView txt_custum_total_no = dialogView.findViewById(R.id.txt_custum_total_no);
        Button btn_submit = dialogView.findViewById(R.id.button_Submit2);
        Button btn_continue = dialogView.findViewById(R.id.button_Submit1);
        Button btn_exit = dialogView.findViewById(R.id.button_exit);
        txt_title_custum_1.setText("Are you sure you want to submit ?");
        txt_title_custum_2.setVisibility(View.GONE);
        txt_custum_atempted_no.setText(String.valueOf(Common.mUserTest.getNumberofQuestionAttempted()));
        txt_custum_unatempted_no.setText(String.valueOf(Common.TestQuestions.size() - Common.mUserTest.getNumberofQuestionAttempted()));
        txt_custum_total_no.setText(String.valueOf(Common.TestQuestions.size()));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes, so coming back from the result does not offer it again.
                dialog.dismiss();
                Map<String, Question> map = new HashMap<>();
                try{
                    // Timer errors, such as a null timer, are ignored so that submitting always
                    // goes on to the result screen.
                    Common.countDownTimer.cancel();
                }catch (Exception e){};
                int i = 0;
                Log.d("TEST1",Common.mUserTest.getQuestionsList().keySet().toString());
                // Each question from Common.models is stored under the key found at the same
                // position in Common.mUserTest's current key set. The pairing therefore depends on
                // both sequences having the same order.
                for(Question question: Common.models){
                    map.put((String) Common.mUserTest.getQuestionsList().keySet().toArray()[i++], question);
                }
                Common.mUserTest.setQuestionsList(map);
                Intent intent = new Intent(MainActivity.this, ResultActivityDBOnline.class);
                // The whole updated UserTest goes to the result screen as the "object" extra,
                // which the intent carries as a Serializable.
                intent.putExtra("object", Common.mUserTest);
                startActivity(intent);
            }
        });
        // Continue only closes the dialog; the test and timer keep running.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Exit leaves the test without the result screen; onDestroy then cancels the
                // timer.
                finish();
            }
        });
        dialog.show();


    }
}
