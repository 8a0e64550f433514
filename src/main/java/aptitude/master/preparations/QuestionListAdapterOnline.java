/*
 * Binds QuestionListObj documents from a Firestore query to list rows through FirebaseUI's
 * FirestoreRecyclerAdapter, which supplies the items and the item count from the live snapshots in
 * the options. Rows show a title, an optional category, an optional description and an info line.
 * A tap hands the listener the row's DocumentSnapshot and its position, both looked up at tap time
 * so they match the current snapshot list.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

public class QuestionListAdapterOnline extends FirestoreRecyclerAdapter<QuestionListObj, QuestionListAdapterOnline.NoteHolder> {
    /**
     * Read at tap time rather than captured per holder, so it can be set or replaced after rows
     * already exist.
     */
    private OnItemClickListener listener;
Context context;
    public QuestionListAdapterOnline(Context context,@NonNull FirestoreRecyclerOptions<QuestionListObj> options) {
        super(options);
        this.context=context;
    }

    @Override
    protected void onBindViewHolder(@NonNull NoteHolder holder, int position, @NonNull QuestionListObj model) {
        holder.tvTitle.setText(model.getTitle());
        // Unlike QuestionListAdapterDB, the category text is shown without a "category : " prefix.
        if(model.getCatogery()!=null && !model.getCatogery().isEmpty()) {
            holder.tvCatogery.setText(model.getCatogery());
            holder.tvCatogery.setVisibility(View.VISIBLE);
        } else
            holder.tvCatogery.setVisibility(View.GONE);
        if(model.getDescription()!=null && !model.getDescription().isEmpty()) {
            holder.tvDescription.setText(model.getDescription());
            holder.tvDescription.setVisibility(View.VISIBLE);
        } else
            holder.tvDescription.setVisibility(View.GONE);
        // Example: type Quiz, 15 questions and 20 minutes give "Quiz  |  15 ques  |  20 min".
        holder.tvinfo.setText(model.getType()+"  |  "+model.getNoOfQuestion()+
                " ques  |  "+model.getTime()+" min");

    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.questionl_list_item_online,parent,false);
        return new NoteHolder(v);
    }

    /**
     * Inner rather than static, so the click handler can reach the adapter's listener field and
     * getSnapshots().
     */
    class NoteHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvCatogery;
        TextView tvDescription;
        TextView tvinfo;

        public NoteHolder(View view){
            super(view);
            tvTitle=view.findViewById(R.id.note_item_text_view_title);
            tvCatogery=view.findViewById(R.id.note_item_text_view_catogery);
            tvDescription=view.findViewById(R.id.note_item_text_view_description);
            tvinfo=view.findViewById(R.id.note_item_text_view_info);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position!=RecyclerView.NO_POSITION && listener!=null){
                        // The snapshot is the backing Firestore document, so the listener can use
                        // its id or reference and not only a model copy.
                        listener.onItemClick(getSnapshots().getSnapshot(position),position);

                    }

                }
            });

        }

    }

    public interface OnItemClickListener{
        void onItemClick(DocumentSnapshot documentSnapshot,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener=listener;
    }
}
