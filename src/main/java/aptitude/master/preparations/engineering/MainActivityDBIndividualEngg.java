/*
 * Loads one test from Firestore, using the path carried by the "object" extra, and shows its
 * questions in a ViewPager alongside two answer sheets: a horizontal strip and a 5-column
 * full-screen grid. Both sheets follow the selected page. Shared state lives in Common's static
 * fields (TestQuestions, currentQuestionIndex, testTime, mUserTest, models, countDownTimer), which
 * the adapters and the result screen also read. Submitting goes through a confirmation dialog that
 * rebuilds mUserTest's question map from Common.models and then opens ResultActivityDB, either
 * directly or once an interstitial closes. The pager and both sheets are only wired up inside the
 * Firestore success callback, so page handling depends on that callback having run first.
 */
package aptitude.master.preparations.engineering;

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

import aptitude.master.preparations.AnswerSheetAdapter;
import aptitude.master.preparations.Common;
import aptitude.master.preparations.Question;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;
import aptitude.master.preparations.ResultActivityDB;
import aptitude.master.preparations.UserTest;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityDBIndividualEngg extends AppCompatActivity {
    public ViewPager viewPager;
    public AdapterDBIndividualEngg adapter;
    TextView submitBtn,tvAttemptedQuestions,TvTimer;
    ImageView btnDetailed;
    Context context;
    List<Question> questionList=new ArrayList<>();
    private RecyclerView answer_sheet_view,answer_sheet_view_full_screen;
    private AnswerSheetAdapter answerSheetAdapter,answerSheetAdapter1;
    LinearLayout linearLayout_fullScreen;
    /**
     * mInterstitialAd belongs to the submit flow and is replaced after each show;
     * mInterstitialAdforDestroy is only shown from onDestroy.
     */
    private InterstitialAd mInterstitialAd,mInterstitialAdforDestroy;
    RelativeLayout relative_layout_full_view_MainActivity;
    ImageView imageViewCloseFullScreen;
    RotateLoading rotateLoading;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private String TAG="TEST1";
    /**
     * Replaced in onCreate by the intent extra; if reading or casting the extra throws, the
     * exception is swallowed and this default instance stays.
     */
    QuestionListObj questionListObj=new QuestionListObj();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            questionListObj = (QuestionListObj) getIntent().getSerializableExtra("object");
        }catch (Exception e){

        }
        // Resets the shared static state before loading, so questions and position left over from
        // an earlier test are not reused.
        Common.TestQuestions.clear();
        Common.currentQuestionIndex = 0;
        context = getApplicationContext();

        rotateLoading = findViewById(R.id.rotateloading);
        TvTimer = findViewById(R.id.tvTimer);
        tvAttemptedQuestions= findViewById(R.id.tvAttemptedCount);
        // The spinner keeps turning until the success callback stops it, which only happens when
        // the document exists.
        rotateLoading.start();
        answer_sheet_view = findViewById(R.id.recycler_view_main_activity);
        answer_sheet_view_full_screen = findViewById(R.id.grid_answer);
        linearLayout_fullScreen = findViewById(R.id.relativelayout_question_full_screen_view);
        answer_sheet_view_full_screen.setHasFixedSize(true);
        answer_sheet_view.setHasFixedSize(true);
        relative_layout_full_view_MainActivity = findViewById(R.id.relative_layout_full_view_MainActivity);
        imageViewCloseFullScreen = findViewById(R.id.img_close_full_screen_qv);
        // The full-screen grid and the main layout are always toggled as a pair, so exactly one of
        // them is visible.
        imageViewCloseFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
            }
        });
        submitBtn = findViewById(R.id.button_Submit);
        btnDetailed=findViewById(R.id.button_detailedView);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogButtonClicked();

            }
        });
        // Opens the full-screen answer grid over the main layout; the close icon, back press and
        // grid item clicks reverse this.
        btnDetailed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linearLayout_fullScreen.setVisibility(View.VISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.INVISIBLE);
            }
        });

        viewPager = findViewById(R.id.viewPager);


        // Captured before the fetch so the callback can log elapsed milliseconds as nanoseconds /
        // 1,000,000; for example, 250,000,000 ns logs 250.
        final long startTime = System.nanoTime();
        final long endTime = System.nanoTime();


        // Single-element arrays let the anonymous success callback assign results while the locals
        // themselves stay effectively final.
        final UserTest[] userTestHolder = {new UserTest()};
        final Map[] questionsMapHolder = {new HashMap<>()};
        context = getApplicationContext();
        final List[] questionsListHolder = {new ArrayList<>()};

        // Both interstitials start loading now, so each has time to become ready before it is
        // needed at submission or at destroy.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAdforDestroy = new InterstitialAd(this);
        mInterstitialAdforDestroy.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        mInterstitialAdforDestroy.loadAd(new AdRequest.Builder().build());

        // getTestid() is used as a full document path; the listener runs later on the main thread,
        // after onCreate has returned.
        db.document(questionListObj.getTestid()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {

                    try {
                        rotateLoading.stop();
                        long estimatedTime = System.nanoTime() - startTime;
                        // A non-numeric time string throws NumberFormatException here, which jumps
                        // to the catch below and skips all pager and sheet setup.
                        Common.testTime = Integer.parseInt(questionListObj.getTime());
                        Log.d(TAG, "Total execution time to get objects in Java in millis: " + ((estimatedTime) / 1000000));
                        userTestHolder[0] = documentSnapshot.toObject(UserTest.class);
                        questionsMapHolder[0] = userTestHolder[0].getQuestionsList();
                        ArrayList keyset = new ArrayList<String>(questionsMapHolder[0].keySet());
                        Log.d(TAG, keyset.toString());

                        // Question order is whatever order the map from UserTest iterates its
                        // values in; that order is reused for the re-keyed map below.
                        ArrayList questions=new ArrayList<Question>(userTestHolder[0].getQuestionsList().values());
                        Common.TestQuestions.clear();
                        Common.TestQuestions = new ArrayList<>(questions);


                        Log.d("TEST123 DB", questions.toString());

                        // Re-keys the questions by index position, so three questions become keys
                        // "0", "1" and "2" before the adapter receives them.
                        UserTest userTestTemp = new UserTest();
                        Map questionListHolder=new HashMap<String,Question>();

                        for(int i=0;i<questions.size();i++){
                            questionListHolder.put(String.valueOf(i),questions.get(i));
                        }
                        userTestTemp.setQuestionsList(questionListHolder);

                        adapter = new AdapterDBIndividualEngg(userTestTemp, context, submitBtn,btnDetailed,tvAttemptedQuestions,TvTimer);

                        // Replaces the shared list again with the values of the re-keyed map; the
                        // Question objects are the same ones, and only the list order follows that
                        // map.
                        Common.TestQuestions= new ArrayList<>(userTestTemp.getQuestionsList().values());

                        // A click inside a page moves to the following page, so position 2 goes to
                        // page 3; the size check skips positions beyond the loaded questions.
                        adapter.setOnItemClickListener1(new AdapterDBIndividualEngg.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                if(questions.size()>position)
                                    viewPager.setCurrentItem(position+1);

                            }
                        });
                        viewPager.setAdapter(adapter);
                        viewPager.setPadding(0, 0, 0, 0);
                        // Records the swipe direction once per gesture and resets it when the
                        // pager goes idle, so each new drag decides afresh.
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            int SCROLLING_RIGHT = 0;
                            int SCROLLING_LEFT = 1;
                            int SCROLLING_UNDETERMINED = 2;

                            int currentScrollingDirection = SCROLLING_UNDETERMINED;

                            // Offset below 0.5 counts as right and above 0.5 as left; exactly 0.5
                            // hits the first branch and counts as right. For example, 0.2 gives 1
                            // − 0.2 = 0.8 ≥ 0.5, so the swipe is recorded as right.
                            private void setScrollingDirection(float positionOffset) {
                                if ((1 - positionOffset) >= 0.5) {
                                    this.currentScrollingDirection = SCROLLING_RIGHT;
                                } else if ((1 - positionOffset) <= 0.5) {
                                    this.currentScrollingDirection = SCROLLING_LEFT;
                                }
                            }

                            private boolean isScrollDirectionUndetermined() {
                                return currentScrollingDirection == SCROLLING_UNDETERMINED;
                            }

                            private boolean isScrollingRight() {
                                return currentScrollingDirection == SCROLLING_RIGHT;
                            }

                            private boolean isScrollingLeft() {
                                return currentScrollingDirection == SCROLLING_LEFT;
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                if (isScrollDirectionUndetermined()) {
                                    setScrollingDirection(positionOffset);
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Other code reads the current index from Common, so it is kept in
                                // step with the page shown.
                                Common.currentQuestionIndex = position;

                                // Sets solution8 to "3" on the selected question, the same value
                                // given to question 0 during setup, before both sheets redraw from
                                // Common.TestQuestions.
                                Common.TestQuestions.get(position).setSolution8("3");

                                // Both sheet adapters are assigned further down in this callback;
                                // this relies on them being set by the time a page is selected.
                                answerSheetAdapter.notifyDataSetChanged();
                                answerSheetAdapter1.notifyDataSetChanged();

                                answer_sheet_view.scrollToPosition(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                if (state == ViewPager.SCROLL_STATE_IDLE) {
                                    currentScrollingDirection = SCROLLING_UNDETERMINED;
                                }

                            }
                        });

                        // Picking a cell in the full-screen grid closes the overlay and jumps the
                        // pager to that question.
                        answer_sheet_view_full_screen.setLayoutManager(new GridLayoutManager(context, 5));
                        answerSheetAdapter1 = new AnswerSheetAdapter(context);
                        answer_sheet_view_full_screen.setAdapter(answerSheetAdapter1);
                        answerSheetAdapter1.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                                relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
                                viewPager.setCurrentItem(position);
                                answerSheetAdapter1.notifyDataSetChanged();
                            }
                        });
                        // Horizontal strip under the pager; onPageSelected scrolls it so the
                        // current question's cell stays in view.
                        answer_sheet_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        answerSheetAdapter = new AnswerSheetAdapter(context);
                        answer_sheet_view.setAdapter(answerSheetAdapter);
                        // Marks question 0 the way onPageSelected marks each selected page, since
                        // the pager opens on page 0. An empty question list throws here and lands
                        // in the catch.
                        Common.TestQuestions.get(0).setSolution8("3");
                        answerSheetAdapter.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                viewPager.setCurrentItem(position);
                                answerSheetAdapter.notifyDataSetChanged();
                                answerSheetAdapter1.notifyDataSetChanged();
                            }
                        });

                    } catch (Exception e) {
                        Log.d(TAG, "DocumentSnapshot dadfsdta: exception " + e.toString());
                    }

                    // Runs after the try whether or not setup succeeded, logging the document's
                    // top-level keys.
                    Log.d(TAG, "DocumentSnapshot data: " + documentSnapshot.getData().keySet());
                } else {
                    Log.d(TAG, "No such document");
                }
            }
        });
        // Used when the interstitial loaded in onCreate is shown and closed: results open with the
        // shared mUserTest.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivityDBIndividualEngg.this, ResultActivityDB.class);
                Log.d("TEST1234 ", "Add closed " + "  " + "on AdClosed from 1");
                intent.putExtra("object", Common.mUserTest);
                startActivity(intent);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d("TEST1234 ", "Application left");

            }
        });


    }



    @Override
    public void onBackPressed() {
        // Back first closes the full-screen grid; otherwise it asks for confirmation, so back
        // never leaves this screen directly.
        if (linearLayout_fullScreen.getVisibility() == View.VISIBLE) {
            linearLayout_fullScreen.setVisibility(View.INVISIBLE);
            relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
        } else {
            showAlertDialogButtonClicked();
        }
    }

    @Override
    protected void onDestroy() {
        // If the shared timer is null or cancel throws, the catch still runs super.onDestroy and
        // tries the destroy interstitial.
        try {
            Common.countDownTimer.cancel();
            super.onDestroy();
            if (mInterstitialAdforDestroy.isLoaded()) {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }catch (Exception e){
            super.onDestroy();
            if (mInterstitialAdforDestroy.isLoaded()) {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

    }

    /**
     * Builds the submit confirmation from shared counters: with 20 questions and 12 attempted, it
     * shows 12 attempted, 8 unattempted and 20 total.
     */
    public void showAlertDialogButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityDBIndividualEngg.this);
        View customLayout = LayoutInflater.from(context).inflate(R.layout.custom_layout_dilog, null);
        final TextView title1 = customLayout.findViewById(R.id.txt_title_custum_1);
        final TextView title2 = customLayout.findViewById(R.id.txt_title_custum_2);
        AdView mAdView = customLayout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        final TextView attemptedText = customLayout.findViewById(R.id.txt_custum_atempted_no);
        final TextView unattemptedText = customLayout.findViewById(R.id.txt_custum_unatempted_no);
        final TextView totalText = customLayout.findViewById(R.id.txt_custum_total_no);
        final Button submitButton = customLayout.findViewById(R.id.button_Submit2);
        final Button continueButton = customLayout.findViewById(R.id.button_Submit1);
        final Button exitButton = customLayout.findViewById(R.id.button_exit);
        title1.setText("Are you sure you want to submit ?");
        title2.setVisibility(View.GONE);
        attemptedText.setText(String.valueOf(Common.mUserTest.getNumberofQuestionAttempted()));
        unattemptedText.setText(String.valueOf(Common.TestQuestions.size() - Common.mUserTest.getNumberofQuestionAttempted()));
        totalText.setText(String.valueOf(Common.TestQuestions.size()));
        builder.setView(customLayout);
        final AlertDialog dialog = builder.create();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes, so coming back from the result does not offer it again.
                dialog.dismiss();
                Map<String, Question> questionMap = new HashMap<>();
                try {
                    // The timer may not exist yet, so a failure to cancel it is ignored and
                    // submission goes on.
                    Common.countDownTimer.cancel();
                } catch (Exception e) {

                }
                // Pairs the i-th entry of Common.models with the i-th key of mUserTest's current
                // map in its iteration order; for example, models [a, b] with keys k0, k1 give
                // {k0: a, k1: b}. This needs at least as many keys as models.
                int i = 0;
                Log.d("TEST1", Common.mUserTest.getQuestionsList().keySet().toString());
                for (Question question : Common.models) {
                    questionMap.put((String) (Common.mUserTest.getQuestionsList().keySet().toArray()[i]), question);
                    i++;
                }


                Common.mUserTest.setQuestionsList(questionMap);

                // Once shown, the ad is replaced by a freshly loading instance. The listener set
                // below attaches to that new instance, so the ad on screen reports its close
                // through the listener it already had.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd = new InterstitialAd(MainActivityDBIndividualEngg.this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    Log.d("TEST1234 ", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(MainActivityDBIndividualEngg.this, ResultActivityDB.class);
                    intent.putExtra("object", Common.mUserTest);
                    startActivity(intent);
                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivityDBIndividualEngg.this, ResultActivityDB.class);
                        Log.d("TEST1234 ", "Add closed " + "  " + "on AdClosed from 2");
                        intent.putExtra("object", Common.mUserTest);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Log.d("TEST1234 ", "Application left");

                    }
                });


            }
        });
        // Continue only closes the dialog; the timer is cancelled only on submit, so it keeps
        // running.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Exit closes the activity without submitting, which leads to onDestroy and its
        // interstitial.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivityDBIndividualEngg.this.finish();
            }
        });
        dialog.show();
    }




}
