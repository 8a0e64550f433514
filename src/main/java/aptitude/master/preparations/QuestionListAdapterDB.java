/*
 * Shows a fixed in-memory list of QuestionListObj items as RecyclerView rows with a title, an
 * optional category, an optional description and an info line of type, question count and time.
 * Each holder keeps the listener it was given when it was created. setOnItemClickListener must
 * therefore be called before the rows are first created for taps to reach it. A tap reports the
 * adapter position and turns off clicks on that row until onBindViewHolder binds it again.
 */
package aptitude.master.preparations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class QuestionListAdapterDB extends RecyclerView.Adapter<QuestionListAdapterDB.BranchViewHolder>
  {
    /**
     * The list is kept by reference: getItemCount and binding read it live, so changes made to it
     * elsewhere need a notify call before they show.
     */
    List<QuestionListObj> branches;
    OnItemClickListener mListener;

    /**
     * Only holders created after this call get the listener, because each holder captures it in
     * its constructor.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public  QuestionListAdapterDB(List<QuestionListObj> branches)
    {
        this.branches=branches;
    }

    @NonNull
    @Override
    public BranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.questionl_list_item,parent,false);
        // mListener is passed in now, so if it is null at this point, taps on this holder never
        // report anything for the holder's whole life.
        return new BranchViewHolder(v,mListener);

    }

    @Override
    public void onBindViewHolder(@NonNull BranchViewHolder holder, int position) {
        holder.tvTitle.setText(branches.get(position).getTitle());
        // Category and description are hidden when null or empty rather than shown as blank
        // labels, and shown again when a recycled row gets an item that has them.
        if(branches.get(position).getCatogery()!=null && !branches.get(position).getCatogery().isEmpty()) {
            holder.tvCatogery.setText("category : "+branches.get(position).getCatogery());
            holder.tvCatogery.setVisibility(View.VISIBLE);
        } else
            holder.tvCatogery.setVisibility(View.GONE);
        if(branches.get(position).getDescription()!=null && !branches.get(position).getDescription().isEmpty()) {
            holder.tvDescription.setText(branches.get(position).getDescription());
            holder.tvDescription.setVisibility(View.VISIBLE);
        } else
            holder.tvDescription.setVisibility(View.GONE);
        // Example: type Quiz, 20 questions and 30 minutes give " Quiz  |  20 ques  |  30 min",
        // with one leading space.
        holder.tvinfo.setText(" "+(branches.get(position).getType()+"  |  "+branches.get(position).getNoOfQuestion()+" ques  |  "+branches.get(position).getTime()+" min"));
        // A row tapped earlier takes taps again.
        holder.itemView.setClickable(true);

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
        TextView tvTitle;
        TextView tvCatogery;
        TextView tvDescription;
        TextView tvinfo;
        BranchViewHolder(View itemView, OnItemClickListener listener)
        {
            super(itemView);

            tvTitle=itemView.findViewById(R.id.note_item_text_view_title);
            tvCatogery=itemView.findViewById(R.id.note_item_text_view_catogery);
            tvDescription=itemView.findViewById(R.id.note_item_text_view_description);
            tvinfo=itemView.findViewById(R.id.note_item_text_view_info);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns NO_POSITION while the item is being removed
                        // or a layout is pending, so such taps are dropped without disabling the
                        // row.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // prevent repeated clicks on the same item until it is bound again
                            itemView.setClickable(false);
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
