/*
 * Displays a list of Category items supplied by the caller as rows with a title and an icon
 * resource, and reports taps as the row position. Each BranchViewHolder captures the listener when
 * it is created, so the listener has to be set before the RecyclerView lays out its first rows.
 */
package aptitude.master.preparations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SubjectAdapterDB extends RecyclerView.Adapter<SubjectAdapterDB.BranchViewHolder> {

    List<Category> branches;

    OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }


    /**
     * Keeps the caller's list reference; changes to that list show only after a notify call on
     * this adapter.
     */
    public SubjectAdapterDB(List<Category> branches) {
        this.branches = branches;
    }


    @NonNull
    @Override
    public BranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_item_db,parent,false);
        // Passes mListener as it is at this moment; holders created earlier keep the listener,
        // possibly null, that was set when they were made.
        BranchViewHolder branchViewHolder=new BranchViewHolder(v,mListener);
        return  branchViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BranchViewHolder holder, int position) {
        holder.textView.setText(branches.get(position).getTitle());
        // getUrl must return a drawable resource id, since it goes straight to setImageResource.
        holder.imageViewIcon.setImageResource(branches.get(position).getUrl());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }


    public static class BranchViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView imageViewIcon;

        BranchViewHolder(View itemView,OnItemClickListener listener){
            super(itemView);
            textView=itemView.findViewById(R.id.text_view_title_subject_db);
            imageViewIcon=itemView.findViewById(R.id.img_icon);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // The position is looked up at tap time, so it reflects the row's current
                        // index; NO_POSITION during removal or relayout is skipped.
                        int position=getAdapterPosition();
                        if(position!= RecyclerView.NO_POSITION){
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

     public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
