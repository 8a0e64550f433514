/*
 * Runs a timed quiz screen built from a serialized QuestionListObj passed in the launching intent.
 * onCreate loads that test's questions from DatabaseHelper, keyed by the object's extrafield1, and
 * publishes them, the time limit and the descriptor through Common for other classes. A ViewPager
 * backed by AdapterDBOnline shows one question per page. Two AnswerSheetAdapter lists, a
 * horizontal strip and a five-column full-screen grid, let the user jump to any question, and page
 * changes keep Common.currentQuestionIndex and both lists in step. The grid overlay and the main
 * layout swap visibility, and the back button closes the overlay first.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivityDBOnline extends AppCompatActivity
{
    TextView TvTimer;
    List<Question> questionList=new ArrayList<>();
    private RecyclerView answer_sheet_view;
    private String TAG="TEST1";
    AdapterDBOnline adapter;
    /**
     * Starts as a fresh instance, which survives only if reading the intent extra throws; a
     * missing extra assigns null instead.
     */
    private QuestionListObj questionListObj =new QuestionListObj();
    TextView submitBtn;
    ImageView btnDetailed;
    private RecyclerView answer_sheet_view_full_screen;
    LinearLayout linearLayout_fullScreen;
    ViewPager viewPager;
    TextView tvAttemptedQuestions;
    Context context;
    RotateLoading rotateLoading;
    /**
     * answerSheetAdapter drives the horizontal strip and answerSheetAdapter1 the full-screen grid;
     * every change of current question refreshes both.
     */
    private AnswerSheetAdapter answerSheetAdapter,answerSheetAdapter1;
    RelativeLayout relative_layout_full_view_MainActivity;
    private InterstitialAd mInterstitialAd;
    /**
     * Loaded in onCreate but shown only from onDestroy, and then only if loading has finished by
     * that time.
     */
    private InterstitialAd mInterstitialAdforDestroy;
    ImageView imageViewCloseFullScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getIntent().getStringExtra("TESTID");

        // Clears shared state a previous test may have left behind, so this test starts at
        // question 0.
        Common.TestQuestions.clear();
        Common.currentQuestionIndex = 0;

        context = getApplicationContext();

        // Finding the rotate loader
        rotateLoading = findViewById(R.id.rotateloading);



        // Publishing the descriptor in Common lets other classes read the current test without the
        // intent. A failed cast is swallowed here, and the code below then runs with whatever
        // value questionListObj holds.
        try {

            questionListObj = (QuestionListObj)getIntent().getSerializableExtra("object");
            Common.questionListObj=questionListObj;
        }catch (Exception e){

        }

        // Stopping the rotate loader
        rotateLoading.stop();

        TvTimer = findViewById(R.id.tvTimer);
        tvAttemptedQuestions=findViewById(R.id.tvAttemptedCount);
        answer_sheet_view = findViewById(R.id.recycler_view_main_activity);
        answer_sheet_view_full_screen=findViewById(R.id.grid_answer);
        linearLayout_fullScreen=findViewById(R.id.relativelayout_question_full_screen_view);

        answer_sheet_view_full_screen.setHasFixedSize(true);
        answer_sheet_view.setHasFixedSize(true);

        relative_layout_full_view_MainActivity=findViewById(R.id.relative_layout_full_view_MainActivity);

        imageViewCloseFullScreen=findViewById(R.id.img_close_full_screen_qv);

        // Closing the overlay restores the main layout; grid taps and the back button perform the
        // same swap.
        imageViewCloseFullScreen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                        relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
                    }
                }
        );

        // Each ad is requested as soon as the screen is built, so it has time to load before any
        // show call checks isLoaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAdforDestroy= new InterstitialAd(this);
        mInterstitialAdforDestroy.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        mInterstitialAdforDestroy.loadAd(new AdRequest.Builder().build());

        submitBtn =findViewById(R.id.button_Submit);
        btnDetailed=findViewById(R.id.button_detailedView);

        submitBtn.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                }
        );

        // Opens the full-screen answer grid and hides the main layout behind it.
        btnDetailed.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                        {
                            linearLayout_fullScreen.setVisibility(View.VISIBLE);
                            relative_layout_full_view_MainActivity.setVisibility(View.INVISIBLE);
                        }
                }
        );

        viewPager = findViewById(R.id.viewPager);

        long tStart = System.nanoTime();
        rotateLoading.stop();
        long tEnd = System.nanoTime();

        // The descriptor's time is a decimal string, so "30" gives 30. A non-numeric value throws
        // NumberFormatException and ends onCreate here.
        Common.testTime=Integer.parseInt(questionListObj.getTime());

        List<Question> questionsList = new ArrayList<>();

        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());

        questionsList = databaseHelper.getAllQuestions(questionListObj.getExtrafield1());

        Common.TestQuestions.clear();
        Common.TestQuestions = new ArrayList<>(questionsList);

        Log.d("TEST123 DB",questionsList.toString());
        UserTest userTest=new UserTest();

        // Keys each question by its list index as a string, so the first three become "0", "1" and
        // "2"; UserTest carries this map into AdapterDBOnline.
        HashMap<String, Question> stringQuestionHashMap = new HashMap<>();

        for (int i=0;i<questionsList.size();i++)
        {
            stringQuestionHashMap.put(String.valueOf(i),questionsList.get(i));
        }

        userTest.setQuestionsList(stringQuestionHashMap);

        adapter=new AdapterDBOnline(userTest,context,submitBtn,btnDetailed,
                                    tvAttemptedQuestions,TvTimer);

        // Replaces the database-ordered list with the map's values, so the order here is HashMap
        // iteration order over the string keys.
        Common.TestQuestions=new ArrayList<>(userTest.getQuestionsList().values());


        viewPager.setAdapter(adapter);
        viewPager.setPadding(0,0,0,0);
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener()
                {
                    // Direction is decided once per drag and cleared when the pager returns to
                    // idle.
                    int SCROLLING_RIGHT = 0, SCROLLING_LEFT = 1, SCROLLING_UNDETERMINED = 2;
                    int currentScrollingDirection = SCROLLING_UNDETERMINED;

                    // For example, an offset of 0.2 gives 1 - 0.2 = 0.8, which is RIGHT, and 0.7
                    // gives 0.3, which is LEFT. Exactly 0.5 gives RIGHT because the first branch
                    // is tested first.
                    private void setScrollingDirection(float positionOffset)
                    {
                        if ((1 - positionOffset) >= 0.5 )
                            this.currentScrollingDirection = SCROLLING_RIGHT;
                        else if ((1 - positionOffset) <= 0.5)
                            this.currentScrollingDirection = SCROLLING_LEFT;
                    }

                    private boolean isScrollDirectionUndetermined()
                    {
                        return currentScrollingDirection == SCROLLING_UNDETERMINED;
                    }

                    private boolean isScrollingRight()
                    {
                        return currentScrollingDirection == SCROLLING_RIGHT;
                    }

                    private boolean isScrollingLeft()
                    {
                        return currentScrollingDirection == SCROLLING_LEFT;
                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset,
                                               int positionOffsetPixels)
                    {
                        // Only the first scroll callback of a gesture sets the direction; later
                        // callbacks leave it alone until onPageScrollStateChanged reports idle.
                        if(isScrollDirectionUndetermined()){
                            setScrollingDirection(positionOffset);
                        }
                    }

                    @Override
                    public void onPageSelected(int position)
                    {
                        // Sets the shared index, marks the newly shown question with solution8 "3"
                        // as question 0 is marked at startup, then redraws both sheets and brings
                        // the strip to that cell. Both sheet adapters are assigned further down in
                        // onCreate, so this depends on no page being selected before then.
                        Common.currentQuestionIndex=position;
                        Common.TestQuestions.get(position).setSolution8("3");
                        answerSheetAdapter.notifyDataSetChanged();
                        answerSheetAdapter1.notifyDataSetChanged();

                        answer_sheet_view.scrollToPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if(state==ViewPager.SCROLL_STATE_IDLE){
                            currentScrollingDirection = SCROLLING_UNDETERMINED;
                        }
                    }

                }
        );

        // Five columns per row, so question index 12 sits in row 12 / 5 = 2 and column 12 % 5 = 2,
        // counting from zero.
        answer_sheet_view_full_screen.setLayoutManager(new GridLayoutManager(context,5));
        answerSheetAdapter1=new AnswerSheetAdapter(context);
        answer_sheet_view_full_screen.setAdapter(answerSheetAdapter1);
        answerSheetAdapter1.setOnItemClickListener(
                new AnswerSheetAdapter.OnItemClickListener()
                {
                    // Closes the overlay before moving the pager. setCurrentItem fires
                    // onPageSelected when the page actually changes, which updates the shared
                    // index and both sheets.
                    @Override
                    public void onItemClick(int position)
                    {
                        linearLayout_fullScreen.setVisibility(View.INVISIBLE);
                        relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(position);
                        answerSheetAdapter1.notifyDataSetChanged();
                    }
                }
        );

        answer_sheet_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        answerSheetAdapter=new AnswerSheetAdapter(context);
        answer_sheet_view.setAdapter(answerSheetAdapter);
        // The pager reports no selection for its initial page, so question 0 is marked here by
        // hand. An empty query result makes this get(0) throw IndexOutOfBoundsException.
        Common.TestQuestions.get(0).setSolution8("3");
        answerSheetAdapter.setOnItemClickListener(
                new AnswerSheetAdapter.OnItemClickListener()
                {
                    // Tapping a strip cell moves the pager, and the page listener then records
                    // that question as current.
                    @Override
                    public void onItemClick(int position)
                    {
                        viewPager.setCurrentItem(position);
                        answerSheetAdapter.notifyDataSetChanged();
                        answerSheetAdapter1.notifyDataSetChanged();
                    }
                }
        );

        // Logs when an ad click takes the user out of the app; closing the ad does nothing.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Log.d("TEST1234 ","Application left");
            }

            @Override
            public void onAdClosed() {
            }

        });
    }

    @Override
    public void onBackPressed()
    {
        // The first back press only closes the grid overlay; the activity finishes only when the
        // overlay is already hidden.
        if(linearLayout_fullScreen.getVisibility()== View.VISIBLE)
        {
            linearLayout_fullScreen.setVisibility(View.INVISIBLE);
            relative_layout_full_view_MainActivity.setVisibility(View.VISIBLE);
        }
        else
            {
                super.onBackPressed();
            }
    }

    @Override
    protected void onDestroy()
    {
        // If Common.countDownTimer is null or cancel throws, the catch block still shows the ad,
        // so the ad is attempted on both paths. super.onDestroy runs last, after the timer and the
        // ad have been handled.
        try {
            Common.countDownTimer.cancel();
            if (mInterstitialAdforDestroy.isLoaded())
            {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }catch(Exception e)
        {
            if (mInterstitialAdforDestroy.isLoaded())
            {
                mInterstitialAdforDestroy.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

        super.onDestroy();
    }
}
