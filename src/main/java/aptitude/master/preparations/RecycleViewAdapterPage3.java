/*
 * Shows a fixed list of BranchModel entries as rows with a drawable image and a name, and reports
 * taps by adapter position. Each holder captures the listener given at creation time, so
 * setOnItemClickListener must come before the rows are created.
 */
package aptitude.master.preparations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecycleViewAdapterPage3 extends RecyclerView.Adapter<RecycleViewAdapterPage3.BranchViewHolder> {
    /**
     * Kept by reference; getItemCount and binding read it live.
     */
    List<BranchModel> branches;
    OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public  RecycleViewAdapterPage3(List<BranchModel> branches)
    {
        this.branches=branches;
    }
    @Override
    public BranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.icon,parent,false);
          BranchViewHolder viewHolder=new BranchViewHolder(v,mListener);
          return viewHolder;

    }

    @Override
    public void onBindViewHolder(BranchViewHolder holder, int position) {
     // BranchImageId is passed to setImageResource, so it must be a drawable resource id.
     holder.branchimage.setImageResource(branches.get(position).BranchImageId);
        holder.textView.setText(branches.get(position).BranchName);

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    public static  class BranchViewHolder extends RecyclerView.ViewHolder
    {
        TextView textView;
        ImageView branchimage;
        CardView cardView;


        BranchViewHolder(View itemView, OnItemClickListener listener)
        {
            super(itemView);
           cardView=itemView.findViewById(R.id.card_view_branch);
           textView=itemView.findViewById(R.id.text_view_branch_name);
            branchimage=itemView.findViewById(R.id.image_view_branch);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Taps while the position is NO_POSITION are dropped. Unlike
                        // QuestionListAdapterDB, the row stays clickable after a tap, so repeated
                        // taps each call the listener.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });



        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
