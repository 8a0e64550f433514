/*
 * Runs one timed practice test whose questions come from the local database. It reads a
 * QuestionListObj from the launching intent, loads the matching questions through DatabaseHelper,
 * and stores them both in the static Common.TestQuestions and in a UserTest given to
 * AdapterDBIndividual, which drives the ViewPager. Two AnswerSheetAdapter lists, a horizontal
 * strip and a five-column full-screen grid, follow the pager: tapping a cell moves the pager, and
 * each page change sets that question's solution8 to "3" and refreshes both lists. Submitting goes
 * through a confirmation dialog that cancels Common.countDownTimer, rebuilds Common.mUserTest's
 * question map from Common.models and opens ResultActivityDB, either directly or after the submit
 * interstitial closes.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityDBIndividual extends AppCompatActivity  {
    TextView TvTimer;
    /**
     * Submit interstitial; after each show it is replaced by a fresh, newly loaded instance, so
     * every submit can show its own ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Exit interstitial, loaded in onCreate and shown from onDestroy only if it has finished
     * loading by then.
     */
    private InterstitialAd mInterstitialAdforDestroy;
    /**
     * Horizontal strip of answer cells under the pager; answerSheetAdapter1 is the same kind of
     * list laid out as the full-screen grid, and both are refreshed together.
     */
    private AnswerSheetAdapter answerSheetAdapter;
    private AnswerSheetAdapter answerSheetAdapter1;
    Context context;
    List<Question> questionList = new ArrayList<>();
    private String TAG = "TEST1";
    RelativeLayout relative_layout_full_view_MainActivity;
    ImageView btnDetailed;
    public AdapterDBIndividual adapter;
    private RecyclerView answer_sheet_view;
    TextView submitBtn;
    /**
     * Starts as an empty instance and is replaced by the intent extra; its description selects
     * which questions the database returns.
     */
    QuestionListObj questionListObj = new QuestionListObj();
    LinearLayout linearLayout_fullScreen;
    ImageView imageViewCloseFullScreen;
    RotateLoading rotateLoading;
    TextView tvAttemptedQuestions;
    private RecyclerView answer_sheet_view_full_screen;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getIntent().getStringExtra("PATH");
        try {
            // If the "PATH" extra is not a QuestionListObj, the cast fails, the exception is
            // swallowed and the empty default object stays in place.
            questionListObj = (QuestionListObj) getIntent().getSerializableExtra("PATH");
        }
        catch (Exception e) {

        }
        // Common.TestQuestions is static, so questions from a previously opened test would
        // otherwise still be in it here; the answer sheet's current question starts again at the
        // first.
        Common.TestQuestions.clear();
        Common.currentQuestionIndex = 0;
        // The application context is kept for inflating the dialog and building the adapters and
        // layout managers below.
        context = this.getApplicationContext();

        rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.stop();

        TvTimer = findViewById(R.id.tvTimer);
        tvAttemptedQuestions = findViewById(R.id.tvAttemptedCount);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Both interstitials are requested here, well before they are needed, so one may already
        // be loaded when the user submits or leaves.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_SUBMIT_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mInterstitialAdforDestroy = new InterstitialAd(this);
        mInterstitialAdforDestroy.setAdUnitId("YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdforDestroy.loadAd(new AdRequest.Builder().build());


        answer_sheet_view = findViewById(R.id.recycler_view_main_activity);
        answer_sheet_view_full_screen = findViewById(R.id.grid_answer);


        linearLayout_fullScreen = findViewById(R.id.relativelayout_question_full_screen_view);

        answer_sheet_view_full_screen.setHasFixedSize(true);
        answer_sheet_view.setHasFixedSize(true);

        relative_layout_full_view_MainActivity = findViewById(R.id.relative_layout_full_view_MainActivity);
        imageViewCloseFullScreen = findViewById(R.id.img_close_full_screen_qv);
        // The grid container and the main container are toggled as a pair, so exactly one of them
        // is visible after each of these handlers.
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

        viewPager = findViewById(R.id.viewPager);
        long endTime = 0 , startTime;
        startTime = System.nanoTime();

        rotateLoading.stop();
        endTime = System.nanoTime();
        long timeElapsed = endTime - startTime;





        Common.testTime = 2;

        List<Question> questionListNew = new ArrayList<>();

        ArrayList questionListNew1 = (ArrayList) new DatabaseHelper(getApplicationContext())
                .getAllQuestions(questionListObj.getDescription());

        // A final alias is needed so the anonymous item-click listener below can read the list's
        // size.
        final ArrayList finalQuestionsList = questionListNew1;


        Common.TestQuestions.clear();

        Common.TestQuestions = new ArrayList<>(questionListNew1);

        Log.d("TEST123 DB", Common.TestQuestions.toString());

        UserTest mUserTest = new UserTest();

        // Keys are the string forms of list indexes, so three questions give keys "0", "1" and
        // "2".
        Map<String, Question> stringQuestionMap = new HashMap<>();
        for (int i =0 ; i<finalQuestionsList.size() ;i++ ) {
            stringQuestionMap.put(String.valueOf(i),(Question) finalQuestionsList.get(i));
        }
        mUserTest.setQuestionsList(stringQuestionMap);


        adapter = new AdapterDBIndividual(mUserTest, context,submitBtn,btnDetailed,tvAttemptedQuestions,TvTimer);

        // Common.TestQuestions now follows the iteration order of mUserTest's question map, and
        // onPageSelected indexes it by pager position.
        Common.TestQuestions = new ArrayList<>(mUserTest.getQuestionsList().values());

        // Advances to the page after the one reported; the size check skips positions at or past
        // the end of the list.
        adapter.setOnItemClickListener1(new AdapterDBIndividual.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if( finalQuestionsList.size() > position  ) {
                    viewPager.setCurrentItem(position + 1);

                }
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.setPadding(0, 0, 0, 0);
        // Remembers the direction of the current swipe: it is set from the first onPageScrolled
        // call of a swipe and cleared when the pager becomes idle again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int SCROLLING_RIGHT = 0;
            int SCROLLING_LEFT = 1;
            int SCROLLING_UNDETERMINED = 2;
            int currentScrollingDirection = SCROLLING_UNDETERMINED;
            private void setScrollingDirection(float positionOffset) {
                // An offset of 0.5 or less counts as right and anything above as left; for example
                // 0.2 gives 1 - 0.2 = 0.8, so SCROLLING_RIGHT, while 0.7 gives 0.3, so
                // SCROLLING_LEFT.
                if ((1 - positionOffset) >= 0.5) {
                    this.currentScrollingDirection = SCROLLING_RIGHT;
                } else if ((1 - positionOffset) <= 0.5){
                    this.currentScrollingDirection = SCROLLING_LEFT;
                }
            }
            private boolean isScrollDirectionUndetermined() {
                return this.currentScrollingDirection == SCROLLING_UNDETERMINED;
            }
            private boolean isScrollingRight() {
                return this.currentScrollingDirection == SCROLLING_RIGHT;
            }
            private boolean isScrollingLeft() {
                return this.currentScrollingDirection == SCROLLING_LEFT;
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(isScrollDirectionUndetermined())
                {
                    setScrollingDirection(positionOffset);
                }

            }


            @Override
            public void onPageSelected(int position) {
                // The shared index lets other code read which question is on screen.
                Common.currentQuestionIndex = position;
                {

                    // Both answer sheets are redrawn after the question is changed, so the strip
                    // and the grid show the same state.
                    Common.TestQuestions.get(Common.currentQuestionIndex).setSolution8("3");
                    answerSheetAdapter.notifyDataSetChanged();
                    answerSheetAdapter1.notifyDataSetChanged();
                }


                // Keeps the selected question's cell in view on the horizontal strip.
                answer_sheet_view.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == ViewPager.SCROLL_STATE_IDLE)
                    currentScrollingDirection = SCROLLING_UNDETERMINED;
            }
        });

        // Five columns per row, so 12 questions fill rows of 5, 5 and 2 cells.
        answer_sheet_view_full_screen.setLayoutManager(new GridLayoutManager(context, 5));

        answerSheetAdapter1 = new AnswerSheetAdapter(context);
        answer_sheet_view_full_screen.setAdapter(answerSheetAdapter1);
        answerSheetAdapter1.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A grid tap closes the full-screen view before jumping, so the chosen page is
                // visible straight away.
                linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(position);
                answerSheetAdapter1.notifyDataSetChanged();
            }
        });


        answer_sheet_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        answerSheetAdapter = new AnswerSheetAdapter(context);
        answer_sheet_view.setAdapter(answerSheetAdapter);

        // ViewPager does not call onPageSelected for the page shown first, so question 0 is marked
        // here by hand; this needs the database to have returned at least one question.
        Common.TestQuestions.get(0).setSolution8("3");


        answerSheetAdapter.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
                answerSheetAdapter.notifyDataSetChanged();
                answerSheetAdapter1.notifyDataSetChanged();
            }
        });


        // When the first submit ad closes, the results screen opens with Common.mUserTest passed
        // as the "object" extra.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Intent intent = new Intent(MainActivityDBIndividual.this, ResultActivityDB.class);
                Log.d("TEST1234 ", "Add closed   on AdClosed from 1");
                intent.putExtra("object", Common.mUserTest);
                startActivity(intent);
            }
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
                Log.d("TEST1234 ", "Application left");
            }
        });

    }


    @Override
    public void onBackPressed() {

        // Back first closes the full-screen grid; only from the main view does it ask for
        // confirmation instead of leaving at once.
        if(linearLayout_fullScreen.getVisibility() == View.VISIBLE) {
            linearLayout_fullScreen.setVisibility(View.INVISIBLE);
            relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
        } else {
            showAlertDialogButtonClicked();
        }
    }




    @Override
    protected void onDestroy() {
        // The catch branch repeats the same steps, so a missing or failing timer still leads to
        // super.onDestroy and the exit ad.
        try{
            Common.countDownTimer.cancel();
            super.onDestroy();
            if (mInterstitialAdforDestroy.isLoaded()) {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

        } catch (Exception e) {
            super.onDestroy();
            if (mInterstitialAdforDestroy.isLoaded()) {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

        }

    }
    /**
     * Builds and shows the submit confirmation; it is reached from the submit button and from the
     * back button.
     */
    public void showAlertDialogButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityDBIndividual.this);

        // Set the custom layout as alert dialog view
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_layout_dilog, null);

        TextView txt_title_custom1 = dialogView.findViewById(R.id.txt_title_custum_1);
        TextView txt_title_custom2 = dialogView.findViewById(R.id.txt_title_custum_2);


        AdView mAdView =  dialogView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A banner ad is loaded inside the dialog each time it is built.
        mAdView.loadAd(adRequest);

        TextView txt_custom_atempted_no = dialogView.findViewById(R.id.txt_custum_atempted_no);
        TextView txt_custom_unatempted_no = dialogView.findViewById(R.id.txt_custum_unatempted_no);
        TextView txt_custom_total_no = dialogView.findViewById(R.id.txt_custum_total_no);

        Button btn_positive = dialogView.findViewById(R.id.button_Submit2);
        Button btn_negative = dialogView.findViewById(R.id.button_Submit1);
        Button btn_exit = dialogView.findViewById(R.id.button_exit);




        txt_title_custom1.setText("Are you sure you want to submit ?");
        txt_title_custom2.setVisibility(View.GONE);

        // The counts come from Common.mUserTest, which this class reads but does not assign;
        // unattempted is the total minus attempted, so 20 questions with 12 attempted show 8.
        txt_custom_atempted_no.setText(String.valueOf(Common.mUserTest.getNumberofQuestionAttempted()));
        txt_custom_unatempted_no.setText(String.valueOf(Common.TestQuestions.size() - Common.mUserTest.getNumberofQuestionAttempted()));
        txt_custom_total_no.setText(String.valueOf(Common.TestQuestions.size()));



        builder.setView(dialogView);

        // Create the alert dialog using alert dialog builder
        final AlertDialog dialog = builder.create();





        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes, so coming back from the result does not offer it again.
                dialog.dismiss();

                Map<String, Question> stringQuestionMap = new HashMap<>();

                try {
                    // Stops the countdown before results are built; a missing timer is ignored.
                    Common.countDownTimer.cancel();
                } catch (Exception e) {

                }




                // Pairs the i-th entry of Common.models with the i-th key in the current map's key
                // set, so keys "0", "1", "2" and models a, b, c give "0"→a, "1"→b, "2"→c.
                // Common.models must not hold more entries than the map has keys.
                int i = 0;
                Log.d("TEST1",Common.mUserTest.getQuestionsList().keySet().toString());
                for (Question question : Common.models) {
                    stringQuestionMap.put((String) Common.mUserTest.getQuestionsList().keySet().toArray()[i], question);
                    i++;
                }
                Common.mUserTest.setQuestionsList(stringQuestionMap);

                // When the ad shows, the results screen is opened by that ad's close listener
                // rather than here; the field is then pointed at a new instance that starts
                // loading for the next submit.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd = new InterstitialAd(MainActivityDBIndividual.this);
                    mInterstitialAd.setAdUnitId("YOUR_SUBMIT_INTERSTITIAL_AD_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build()); // interstitial request

                } else {
                    Log.d("TEST1234 ", "The interstitial wasn't loaded yet.");

                    // With no ad ready, the results screen opens straight away so the user is
                    // never left waiting.
                    Intent intent = new Intent(MainActivityDBIndividual.this, ResultActivityDB.class);
                    intent.putExtra("object", Common.mUserTest);
                    startActivity(intent);

                }


                // The listener is attached to the newly created instance, so the ad shown on the
                // next submit also opens the results screen when it closes.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        Intent intent = new Intent(MainActivityDBIndividual.this, ResultActivityDB.class);
                        Log.d("TEST1234 ", "Add closed   on AdClosed from 2");
                        intent.putExtra("object", Common.mUserTest);
                        startActivity(intent);
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        super.onAdLeftApplication();
                        Log.d("TEST1234 ", "Application left");
                    }
                });
            }
        });

        // Set a click listener for button widget
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                // Cancel the dialog
                dialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Cancel the dialog
                dialog.dismiss();
                // Closing the activity leads to onDestroy, which shows the exit interstitial if it
                // is loaded.
                finish();
            }
        });

        // Display the custom alert dialog on interface
        dialog.show();

    }

}
