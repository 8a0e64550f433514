/*
 * Shows a live ranking list for one test, read from the Firebase Realtime Database under
 * Ranking/<test name> and ordered by the score child. The test comes from the "object"
 * Serializable extra. A spinner runs until a row is bound. An interstitial ad is requested in
 * onCreate and shown in onDestroy if it has loaded by then. updateScore separately sums a user's
 * scores from the Question_Score node and passes the total back through a RankingCallback.
 */
package aptitude.master.preparations;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.victor.loading.rotate.RotateLoading;

public class RankingActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the object taken from the intent.
     */
    QuestionListObj questionListObj = new QuestionListObj();
    FirebaseDatabase database;
    DatabaseReference rankingTable;
    LinearLayoutManager layoutManager;
    DatabaseReference questionRef;
    /**
     * Running total that updateScore adds each fetched score into.
     */
    int sum = 0;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list stops following the ranking node.
        adapter.cleanup();
        // isLoaded stays false until the loadAd request made in onCreate has finished; in that
        // case only a log line is written.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }
    RecyclerView rankingList;
    RotateLoading rotateLoading;

    FirebaseRecyclerAdapter<Ranking, RankingViewHolder> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        database= FirebaseDatabase.getInstance();
        // The caller must put a QuestionListObj under "object"; its test name selects the child of
        // the Ranking node read below.
        questionListObj=(QuestionListObj) getIntent().getSerializableExtra("object");
        questionRef=database.getReference("Question_Score");
        rankingTable=database.getReference("Ranking")
                .child(questionListObj.getTestName());

        Log.d("TEST123",String.valueOf(rankingTable.getRef()));

        rotateLoading=findViewById(R.id.rotateloading);
        rotateLoading.start();

        rankingList=findViewById(R.id.rankingList);
        layoutManager=new LinearLayoutManager(getApplicationContext());
        rankingList.setHasFixedSize(true);
        rankingList.setLayoutManager(layoutManager);

        // Any exception from setting the title is caught and ignored, and setup carries on.
        try{
            setTitle("Ranking");
        }catch (Exception e){
        }


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The query sorts by score in ascending order, and scores are stored negated. Stored
        // values -90 and -75 therefore come out in that order, so the 90-point user gets rank 1
        // and the 75-point user gets rank 2.
        adapter = new FirebaseRecyclerAdapter<Ranking, RankingViewHolder>(Ranking.class
        ,R.layout.ranking_item
        ,RankingViewHolder.class
                ,rankingTable.orderByChild("score")) {
            @Override
            protected void populateViewHolder(RankingViewHolder viewHolder, Ranking model, int position) {
                      // position is zero-based, so the first row shows rank 1.
                      viewHolder.txt_rank.setText(String.valueOf(position+1));
                      viewHolder.txt_name.setText(model.getUserName());
                      // scores are stored negated so that ascending order ranks highest first
                      viewHolder.txt_score.setText(String.valueOf(model.getScore()*-1L));
                     Log.d("TEST123",String.valueOf(position+1+model.userName+String.valueOf(model.score)));
                      //Loading
                rotateLoading.stop();


                      //event
                viewHolder.setItemClickListener(new ItemClickListener() {
                    // An empty handler is still set on each bound holder, because
                    // RankingViewHolder.onClick calls its listener without checking for null.
                    @Override
                    public void onItemClick(int position) {
                        //we dont need implement this
                    }
                });

                Log.d("TEST123",adapter.toString());
            }
        };

        // The list fills in as data arrives; adapter.cleanup in onDestroy detaches it from the
        // query.
        rankingList.setAdapter(adapter);
    }

    /**
     * Sums one user's scores from Question_Score and hands a Ranking built from that user name and
     * total to the callback.
     */
    public  void updateScore(String username, final RankingCallback<Ranking> callback){
        // Matches children whose User field equals username and reads them once, with no lasting
        // listener.
        questionRef.orderByChild("User")
                .equalTo(username)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot data: snapshot.getChildren()){
                            QuestionScore questionScore = data.getValue(QuestionScore.class);
                            // Scores are stored as strings; Integer.parseInt throws
                            // NumberFormatException on a non-numeric value.
                            sum +=Integer.parseInt(questionScore.getScore());
                        }
                        // Example: starting from sum 0, scores "40" and "35" give a Ranking of 75.
                        Ranking ranking = new Ranking(username,sum);
                        // Runs later, once the read completes, so callers must use the result
                        // inside the callback rather than after updateScore returns.
                        callback.Callback(ranking);
                    }

                    // A cancelled read never calls the callback.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
