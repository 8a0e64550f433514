/*
 * Runs a test screen whose questions come from the local DatabaseHelper: either the saved
 * questions or the set named by the QuestionListObj passed in. onCreate loads the questions into
 * the shared Common.TestQuestions list and wraps them in a UserTest for the AdapterDB pager. It
 * also wires two AnswerSheetAdapter views, a horizontal strip and a five-column full-screen grid;
 * either one moves the pager to a question, and both are redrawn on each page change. Submitting,
 * from the button or from Back, goes through a confirmation dialog that cancels
 * Common.countDownTimer, writes Common.models back into Common.mUserTest and opens
 * ResultActivityDB, after an interstitial ad when one is loaded. Ads are also loaded up front so
 * that one can be shown when the screen is destroyed.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.victor.loading.rotate.RotateLoading;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityDB extends AppCompatActivity {

    /**
     * Interstitial for the submit path; its ad-closed listener, set at the end of onCreate, opens
     * the results screen.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Separate interstitial kept only for onDestroy, where it is shown when the Facebook one is
     * not loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdforDestroy;
    private InterstitialAd interstitialAd1FaceBook;
    private AdView mAdView; // bannerAd

    Context context;
    TextView TvTimer;
    TextView tvAttemptedQuestions;
    private RecyclerView answer_sheet_view;
    private RecyclerView answer_sheet_view_full_screen;
    AdapterDB adapter;
    ViewPager viewPager;
    private AnswerSheetAdapter answerSheetAdapter;
    private AnswerSheetAdapter answerSheetAdapter1;
    TextView submitBtn;
    ImageView btnDetailed;
    List<Question> questionList = new ArrayList<>();
    /**
     * Set from the "type" extra; the value "saved" switches onCreate to the saved-question set,
     * and anything else loads the set named by questionListObj.
     */
    String TYPE = "";
    private String TAG = "TEST1";
    /**
     * Keeps this default instance if reading the "PATH" extra throws.
     */
    private QuestionListObj questionListObj = new QuestionListObj();
    RotateLoading rotateLoading;
    RelativeLayout relative_layout_full_view_MainActivity;
    ImageView imageViewCloseFullScreen;
    LinearLayout linearLayout_fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The extra may be absent, so null is turned into "" below; without that, the TYPE.equals
        // call later would throw.
        TYPE = getIntent().getStringExtra("type");

        if (TYPE == null) {
            TYPE = "";
        }

        // Common.TestQuestions is shared static state, so it is cleared before this test fills it
        // again; the answer sheet's current question starts again at the first.
        Common.TestQuestions.clear();
        Common.currentQuestionIndex = 0;
        context = getApplicationContext();
        rotateLoading = findViewById(R.id.rotateloading);

        try {
            // The cast sits in a try so that a wrong extra type leaves the default object instead
            // of crashing onCreate.
            questionListObj = (QuestionListObj) getIntent().getSerializableExtra("PATH");

        } catch (Exception e) {

        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Loaded now so that it may be ready by the time the user submits; isLoaded is checked
        // before it is shown.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAdforDestroy = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdforDestroy.setAdUnitId("YOUR_ADMOB_DESTROY_INTERSTITIAL_UNIT_ID");
        mInterstitialAdforDestroy.loadAd(new AdRequest.Builder().build());

        // Loaded here and checked with isAdLoaded in onDestroy, where it takes priority over the
        // AdMob destroy ad.
        interstitialAd1FaceBook = new com.facebook.ads.InterstitialAd(getApplicationContext(), "YOUR_FACEBOOK_PLACEMENT_ID");

        interstitialAd1FaceBook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });


        interstitialAd1FaceBook.loadAd();
        rotateLoading.stop();

        TvTimer = findViewById(R.id.tvTimer);
        tvAttemptedQuestions = findViewById(R.id.tvAttemptedCount);
        answer_sheet_view = findViewById(R.id.recycler_view_main_activity);
        answer_sheet_view_full_screen = findViewById(R.id.grid_answer);
        linearLayout_fullScreen = findViewById(R.id.relativelayout_question_full_screen_view);
        // Fixed size lets each RecyclerView skip re-measuring itself when the answer-sheet
        // contents change.
        answer_sheet_view_full_screen.setHasFixedSize(true);
        answer_sheet_view.setHasFixedSize(true);
        relative_layout_full_view_MainActivity = findViewById(R.id.relative_layout_full_view_MainActivity);

        imageViewCloseFullScreen = findViewById(R.id.img_close_full_screen_qv);
        // Closing the full-screen grid and opening it with btnDetailed swap the same two layouts
        // between VISIBLE and INVISIBLE.
        imageViewCloseFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
            }
        });

        submitBtn = findViewById(R.id.button_Submit);
        btnDetailed = findViewById(R.id.button_detailedView);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogButtonClicked();
            }
        });

        btnDetailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout_fullScreen.setVisibility(View.VISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.INVISIBLE);
            }
        });

        // Any exception in this block, such as an empty question list, an unparsable time or a
        // missing QuestionListObj field, ends in the toast in the catch, and the screen stays open
        // without a working pager.
        try {
            viewPager = findViewById(R.id.viewPager);
            long startTime = System.nanoTime();
            rotateLoading.stop();
            long endTime = System.nanoTime();
            final List<Question> questionList = new ArrayList<>();

            if (TYPE.equals("saved")) {
                ArrayList<Question> tempListSavedQuestions = (ArrayList<Question>) new DatabaseHelper(getApplicationContext()).getAllSavedQuestions();
                // Saved tests always use 180 for Common.testTime, while other tests take the value
                // from questionListObj.
                Common.testTime = 180;
                if (tempListSavedQuestions.size() > 0) {
                    Common.TestQuestions.clear();
                    Common.TestQuestions = new ArrayList<>(tempListSavedQuestions);
                    Log.d("TEST123 DB", tempListSavedQuestions.toString());
                    UserTest userTest = new UserTest();

                    Map<String, Question> testquestions = new HashMap<>();


                    // Keys are the string indices, so three saved questions become "0", "1" and
                    // "2".
                    for (int i = 0; i < tempListSavedQuestions.size(); i++)
                        testquestions.put(String.valueOf(i), tempListSavedQuestions.get(i));

                    userTest.setQuestionsList(testquestions);

                    // AdapterDB gets the submit button, detail button, attempted counter and timer
                    // views so the pager pages can update them.
                    adapter = new AdapterDB(userTest, context, submitBtn, btnDetailed, tvAttemptedQuestions, TvTimer);
                    Common.TestQuestions = new ArrayList<>(userTest.getQuestionsList().values());

                } else {
                    // With no saved questions, adapter stays unset; Common.TestQuestions was
                    // cleared above, so the get(0) further down throws and the catch shows its
                    // toast as well.
                    Toasty.info(getApplicationContext(), "No Saved Questions are Available...", Toast.LENGTH_LONG, true).show();
                }
            } else {
                ArrayList<Question> tempList = (ArrayList<Question>) new DatabaseHelper(getApplicationContext()).getAllQuestions(questionListObj.getExtrafield1());

                // Integer.parseInt throws on a non-numeric time, which the surrounding catch turns
                // into the toast.
                Common.testTime = Integer.parseInt(questionListObj.getTime());

                Common.TestQuestions.clear();
                // Replaces the shared list with a copy of tempList, so later changes to the shared
                // list do not touch tempList.
                Common.TestQuestions = new ArrayList<>(tempList);
                Log.d("TEST123 DB", tempList.toString());
                UserTest userTest = new UserTest();

                Map<String, Question> testquestions = new HashMap<>();
                for (int i = 0; i < tempList.size(); i++)
                    testquestions.put(String.valueOf(i), tempList.get(i));

                userTest.setQuestionsList(testquestions);

                adapter = new AdapterDB(userTest, context, submitBtn, btnDetailed, tvAttemptedQuestions, TvTimer);
                Common.TestQuestions = new ArrayList<>(userTest.getQuestionsList().values());
            }

            viewPager.setAdapter(adapter);
            viewPager.setPadding(0, 0, 0, 0);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // The direction is decided once per drag from the first positionOffset reported,
                // and is reset when scrolling goes idle.
                int SCROLLING_RIGHT = 0;
                int SCROLLING_LEFT = 1;
                int SCROLLING_UNDETERMINED = 2;
                int currentScrollingDirection = SCROLLING_UNDETERMINED;

                private void setScrollingDirection(float positionOffset) {

                    // Offset 0.2 gives 1 - 0.2 = 0.8, which is at least 0.5, so the drag counts as
                    // right; offset 0.7 gives 0.3, so it counts as left; exactly 0.5 counts as
                    // right because this branch is tested first.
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
                    // Only the first callback of a drag sets the direction; later callbacks of the
                    // same drag leave it as it is.
                    if (isScrollDirectionUndetermined()) {
                        setScrollingDirection(positionOffset);
                    }
                }

                @Override
                public void onPageSelected(int position) {

                    // The shared index is what other classes read as the current question, so it
                    // is updated before the question at that index is changed.
                    Common.currentQuestionIndex = position;
                    // Each question shown gets solution8 set to "3", and both answer sheets are
                    // then redrawn.
                    Common.TestQuestions.get(Common.currentQuestionIndex).setSolution8("3");

                    // Relies on both answer-sheet adapters, which are assigned further down in
                    // this block.
                    answerSheetAdapter.notifyDataSetChanged();
                    answerSheetAdapter1.notifyDataSetChanged();
                    // Keeps the current question's cell in view in the horizontal strip.
                    answer_sheet_view.scrollToPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        currentScrollingDirection = SCROLLING_UNDETERMINED;
                    }
                }
            });

            // Five columns, so a test of 23 questions fills four full rows and a fifth row of
            // three.
            answer_sheet_view_full_screen.setLayoutManager(new GridLayoutManager(context, 5));
            answerSheetAdapter1 = new AnswerSheetAdapter(context);
            answer_sheet_view_full_screen.setAdapter(answerSheetAdapter1);

            //when the grid view question is clicke form recycler view
            answerSheetAdapter1.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Picking a question in the grid closes the full-screen view and shows that
                    // question in the pager.
                    linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                    relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(position);
                    answerSheetAdapter1.notifyDataSetChanged();
                }
            });

            answer_sheet_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            answerSheetAdapter = new AnswerSheetAdapter(context);
            answer_sheet_view.setAdapter(answerSheetAdapter);

            // The first page does not trigger onPageSelected, so question 0 gets the same "3" here
            // by hand.
            Common.TestQuestions.get(0).setSolution8("3");

            //when the recycler view question in item selected in
            answerSheetAdapter.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Moving the pager fires onPageSelected, which updates
                    // Common.currentQuestionIndex and scrolls the strip.
                    viewPager.setCurrentItem(position);
                    answerSheetAdapter.notifyDataSetChanged();
                    answerSheetAdapter1.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            Toasty.info(getApplicationContext(), "No Saved Questions are Available..", Toast.LENGTH_LONG, true).show();
        }

        // Once the submit interstitial is closed, the results screen opens with Common.mUserTest
        // under the "object" key.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivityDB.this, ResultActivityDB.class);
                Log.d("TEST1234 ", "Add closed   on AdClosed from 1");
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
        try {
            // Back first closes the full-screen grid; otherwise it asks before leaving, and the
            // default Back runs only if that fails.
            if (linearLayout_fullScreen.getVisibility() == View.VISIBLE) {
                linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
            } else {
                showAlertDialogButtonClicked();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("TEST123", "Destroy");

        try {
            // When cancelling the timer throws, for example because none was started, the catch
            // below still runs super.onDestroy and the same ad choice.
            Common.countDownTimer.cancel();
            super.onDestroy();
            // The Facebook interstitial is preferred; the AdMob destroy ad is the fallback, and if
            // neither is loaded nothing is shown.
            if (interstitialAd1FaceBook.isAdLoaded()) {
                interstitialAd1FaceBook.show();
            } else if (mInterstitialAdforDestroy.isLoaded()) {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

        } catch (Exception e) {
            super.onDestroy();
            if (interstitialAd1FaceBook.isAdLoaded()) {
                interstitialAd1FaceBook.show();
            } else if (mInterstitialAdforDestroy.isLoaded()) {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

    }

    //custom alert dialog code....
    public void showAlertDialogButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityDB.this);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because AlertDialog.Builder.setView attaches it.
        final View dialogView = inflater.inflate(R.layout.custom_layout_dilog, null);

        TextView title1 = dialogView.findViewById(R.id.txt_title_custum_1);
        TextView title2 = dialogView.findViewById(R.id.txt_title_custum_2);

        mAdView = dialogView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner request is made each time the dialog opens.
        mAdView.loadAd(adRequest);


        TextView atempted_no = dialogView.findViewById(R.id.txt_custum_atempted_no);
        TextView unatempted_no = dialogView.findViewById(R.id.txt_custum_unatempted_no);
        TextView total_no = dialogView.findViewById(R.id.txt_custum_total_no);

        Button submitButton = dialogView.findViewById(R.id.button_Submit2);
        Button continueButton = dialogView.findViewById(R.id.button_Submit1);
        Button exitButton = dialogView.findViewById(R.id.button_exit);

        title1.setText("Are you sure you want to submit ?");
        title2.setVisibility(View.GONE);
        atempted_no.setText(String.valueOf(Common.mUserTest.getNumberofQuestionAttempted()));
        // Unattempted is the total minus attempted, so 20 questions with 7 attempted shows 13.
        unatempted_no.setText(String.valueOf(Common.TestQuestions.size() - Common.mUserTest.getNumberofQuestionAttempted()));
        total_no.setText(String.valueOf(Common.TestQuestions.size()));

        builder.setView(dialogView);

        // create and show
        final AlertDialog alertDialog = builder.create();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes, so coming back from the result does not offer it again.
                alertDialog.dismiss();

                Map<String, Question> questionMap = new HashMap<>();
                try {
                    // The timer may not exist, so any exception from cancelling it is ignored and
                    // submission goes on.
                    Common.countDownTimer.cancel();
                } catch (Exception e) {

                }
                int i = 0;
                Log.d("TEST1", Common.mUserTest.getQuestionsList().keySet().toString());
                // Each Question in Common.models is stored under the key at the same position in
                // Common.mUserTest's current keySet order, so models needs no more entries than
                // there are keys.
                for (Question question : Common.models) {
                    questionMap.put((String) Common.mUserTest.getQuestionsList().keySet().toArray()[i], question);
                    i++;
                }
                Common.mUserTest.setQuestionsList(questionMap);


                if (mInterstitialAd.isLoaded()) {
                    // The shown ad still carries the onCreate listener, which opens the results on
                    // close; the fresh instance created next is for any later submit.
                    mInterstitialAd.show();
                    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivityDB.this);
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    Log.d("TEST1234 ", "The interstitial wasn't loaded yet.");
                    // With no ad ready, the results open at once with the same "object" extra used
                    // by the ad listeners.
                    Intent intent = new Intent(MainActivityDB.this, ResultActivityDB.class);
                    intent.putExtra("object", Common.mUserTest);
                    startActivity(intent);
                }

                // This listener goes on the new instance created above, or on the unshown one, not
                // on an ad already being displayed.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivityDB.this, ResultActivityDB.class);
                        Log.d("TEST1234 ", "Add closed   on AdClosed from 2");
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

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Finishing runs onDestroy, which cancels the timer and may show an interstitial.
                finish();
            }
        });

        alertDialog.show();

    }
}
