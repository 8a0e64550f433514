/*
 * Lists Note documents from a Firestore query as rows with a title and an image that Picasso loads
 * from the note's URL. FirebaseUI snapshots supply the items. A tap gives the listener the
 * DocumentSnapshot and the position. deleteItem removes the document at a position from Firestore,
 * and the live query then drops that row.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.squareup.picasso.Picasso;

public class RecycleViewAdapterBranch extends FirestoreRecyclerAdapter<Note,RecycleViewAdapterBranch.NoteHolder> implements DownloadCallBack {
    private OnItemClickListener listener;
Context context;
    public RecycleViewAdapterBranch(Context context,@NonNull FirestoreRecyclerOptions<Note> options) {
        super(options);
        this.context=context;
    }

    @Override
    protected void onBindViewHolder(@NonNull NoteHolder holder, int position, @NonNull Note model) {
        holder.textViewTitle.setText(model.getTitle());
        // Picasso loads in the background and cancels any earlier load into the same ImageView, so
        // a recycled row does not end up with the previous item's image.
        Picasso.get().load(model.getUrl()).into(holder.imgBranch);

    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.branch,parent,false);
        return new NoteHolder(v);
    }

    /**
     * Deletes the backing Firestore document rather than a local item; the row goes away when the
     * snapshot update arrives. position must lie within the current snapshot list.
     */
    public void deleteItem(int position)
    {
        getSnapshots().getSnapshot(position).getReference().delete();
    }



    class NoteHolder extends RecyclerView.ViewHolder{

        ImageView imgBranch;
        TextView textViewTitle;


        public NoteHolder(View view){
            super(view);
            imgBranch=view.findViewById(R.id.image_view_branch);
            textViewTitle=view.findViewById(R.id.text_view_branch_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position!=RecyclerView.NO_POSITION && listener!=null){
                        // The snapshot is looked up at tap time, so it matches the row even after
                        // earlier items were added or removed.
                        listener.onItemClick(getSnapshots().getSnapshot(position),position);

                    }

                }
            });

        }

    }

    @Override
    public void onDownloadComplete() {
    }

    public interface OnItemClickListener{
        void onItemClick(DocumentSnapshot documentSnapshot,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener=listener;
    }
}
