/*
 * Binds InformationNote documents from a Firestore query to RecyclerView cards with a title,
 * information text and an optional image, using FirebaseUI's FirestoreRecyclerAdapter, which
 * supplies each model and its backing snapshot by position. A note of type 1 is text only; any
 * other type also loads its photo URL with Picasso. A tap on a card is passed, with its document
 * snapshot and position, to the listener given to setOnItemClickListener, and deleteItem removes
 * the document at a position from Firestore.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.squareup.picasso.Picasso;

public class InformationAdapter extends FirestoreRecyclerAdapter<InformationNote, InformationAdapter.NoteHolder> implements DownloadCallBack {
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener;
    InformationNote note;
    int position;
    ProgressBar progressBar;
    Context context;

    public InformationAdapter(Context context,@NonNull FirestoreRecyclerOptions<InformationNote> options)
    {
        super(options);
        this.context = context;

    }


    @Override
    protected void onBindViewHolder(@NonNull final NoteHolder holder, int position, @NonNull InformationNote model)
    {
        int type = model.getType();
        Log.d("type1234", String.valueOf(model.getShow())+ String.valueOf(type) +"_"+String.valueOf(model.getType()));

        // Type 1 hides the image slot. Holders are recycled, so the else branch has to make it
        // visible again.
        if (type == 1){
            Log.d("type1234", "true"+String.valueOf(type));

            holder.textViewTitle.setText(model.getTitle());
            holder.textViewInformation.setText(model.getInfo());


            holder.imageView.setVisibility(View.GONE);

        }
        else {
            Log.d("type", "true111" + String.valueOf(type));
            holder.textViewTitle.setText(model.getTitle());
            holder.textViewInformation.setText(model.getInfo());
            Picasso.get().load(model.getPhotoUrl()).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated against the parent with attachToRoot false, so the item keeps its layout params
        // while RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.information_item,parent,false);
        return new NoteHolder(v);
    }

    class NoteHolder extends RecyclerView.ViewHolder
    {
        TextView textViewTitle, textViewInformation;
        ImageView imageView;

        public NoteHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.InfoItem_title);
            textViewInformation = itemView.findViewById(R.id.InfoItem_information);
            imageView = itemView.findViewById(R.id.InfoItem_image);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is read at tap time; NO_POSITION means the item is not
                    // currently bound to a position, so the tap is dropped.
                    int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION && listener != null)
                        listener.onItemClick(getSnapshots().getSnapshot(position), position);
                }
            });
        }

    }

    public void deleteItem(int position)
    {
        // Deletes the backing Firestore document at that position; the returned task is not
        // awaited here.
        getSnapshots().getSnapshot(position).getReference().delete();


    }


    public interface OnItemClickListener
    {
        void onItemClick(DocumentSnapshot documentSnapshot , int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onDownloadComplete() {
    }
}
