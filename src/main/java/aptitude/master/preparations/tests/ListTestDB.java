/*
 * Lists the tests of one category from the local database and opens the one the user picks. The
 * Category arrives under the "PATH" extra, and its category and title select the rows through
 * DatabaseHelper. QuestionListAdapterDB shows the rows, a tap hands the tapped row's object to
 * MainActivityDB, and a banner ad is requested at the end of onCreate.
 */
package aptitude.master.preparations.tests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.Category;
import aptitude.master.preparations.DatabaseHelper;
import aptitude.master.preparations.MainActivityDB;
import aptitude.master.preparations.QuestionListAdapterDB;
import aptitude.master.preparations.QuestionListObj;
import aptitude.master.preparations.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ListTestDB extends AppCompatActivity {
    Context context;
    Category mCatogary;
    int allow3;
    RecyclerView recyclerView;


    List<QuestionListObj> branchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_notes_branchs_11);

        mCatogary=(Category) getIntent().getSerializableExtra("PATH");

        recyclerView = findViewById(R.id.recycler_view_branchs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        branchList=new ArrayList<>();
        // The adapter and the click handler share this list, so an adapter position indexes
        // straight into it.
        branchList=new DatabaseHelper(getApplicationContext()).getTestList(mCatogary.getCategory(),mCatogary.getTitle());
      

        try{
            setTitle("Tests");
        }
        catch (Exception e){

        }

        QuestionListAdapterDB adapter=new QuestionListAdapterDB(branchList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new QuestionListAdapterDB.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent=new Intent(getApplicationContext(),MainActivityDB.class);
                // The same "PATH" key this screen reads a Category from carries a QuestionListObj
                // to MainActivityDB.
                intent.putExtra("PATH",branchList.get(position));
                startActivity(intent);
            }
        });


        // Any exception from finding the ad view or loading the ad is swallowed, so the list works
        // without the banner.
        try {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        catch (Exception e){
        }
    }

    /**
     * Back from a test, the rows are bound again so the tapped row takes taps again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        recyclerView.getAdapter().notifyDataSetChanged();
    }}
