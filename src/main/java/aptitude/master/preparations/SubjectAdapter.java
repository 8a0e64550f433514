/*
 * Binds the results of a FirestoreRecyclerOptions<Note> query to rows that show each Note's title,
 * and reports row taps to a listener as the tapped DocumentSnapshot plus its position. FirebaseUI
 * keeps the snapshot list in sync while listening, so deleteItem removes the backing document and
 * the row goes away when that change arrives.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.File;

public class SubjectAdapter extends FirestoreRecyclerAdapter<Note, SubjectAdapter.NoteHolder> implements DownloadCallBack {


    Context context;
    int position;
    File folder;
    Note tnote ;


    public SubjectAdapter(Context context ,@NonNull FirestoreRecyclerOptions<Note> options) {
        super(options);
        this.context=context;
    }

    @Override
    protected void onBindViewHolder(@NonNull NoteHolder holder,int position, @NonNull Note model) {

        holder.textViewTitle.setText(model.getTitle());


    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_item,parent,false);
        return new NoteHolder(v);
    }


    public void deleteItem(int position){


        // Deletes the Firestore document behind the row at this position; the row is removed by
        // the adapter's snapshot update, not here, so it stays visible while the adapter is not
        // listening.
        getSnapshots().getSnapshot(position).getReference().delete();

    }


    class NoteHolder extends RecyclerView.ViewHolder{
        TextView textViewTitle;


        public NoteHolder(View itemView) {
            super(itemView);
            textViewTitle =itemView.findViewById(R.id.text_view_title);


            // A second holder object with the delete button and the downloading label is stored as
            // the row view's tag, alongside NoteHolder's own title view.
            ViewHolder viewHolder = new  ViewHolder();
            viewHolder.delete_btn_view= itemView.findViewById(R.id.button_delete);
            viewHolder.downloading_textview = itemView.findViewById(R.id.text_view_Downloading);

            position =3;
            itemView.setTag(viewHolder);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local position shadows the adapter's field; NO_POSITION comes up while
                    // the row is being removed or laid out, and skipping it avoids indexing a
                    // stale snapshot.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION && listener !=null){
                        listener.onItemClick(getSnapshots().getSnapshot(position),position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(DocumentSnapshot documentSnapshot, int position);

    }
    /**
     * Stays null until setOnItemClickListener is called; taps before then are dropped by the null
     * check.
     */
    private SubjectAdapter.OnItemClickListener listener;


    public void setOnItemClickListener(SubjectAdapter.OnItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onDownloadComplete() {

    }


    static class ViewHolder{

        ImageButton butdownload_btn;
       TextView downloading_textview;
        ImageButton delete_btn_view;
        String filename;
        String url;
    }
}
