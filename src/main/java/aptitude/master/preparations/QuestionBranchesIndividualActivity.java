package aptitude.master.preparations;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists the practice sets of ten of the topic in the "PATH" extra (a Category) and opens the
 * chosen set in MainActivityDBIndividual.
 */
public class QuestionBranchesIndividualActivity extends AppCompatActivity {
    List<QuestionListObj> branchList;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_branchs_11);
        Category category = (Category) getIntent().getSerializableExtra("PATH");
        setTitle(category.getTitle());

        recyclerView = findViewById(R.id.recycler_view_branchs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        branchList = new DatabaseHelper(getApplicationContext()).getBranchsList(category.getCategory());
        AdapterQuestionList adapter = new AdapterQuestionList(branchList);
        adapter.setOnItemClickListener(new AdapterQuestionList.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getApplicationContext(), MainActivityDBIndividual.class);
                intent.putExtra("PATH", branchList.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** Back from a set, the rows are bound again so the tapped row takes taps again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
