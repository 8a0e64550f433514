/*
 * Shows a list of QuestionListObj items in a RecyclerView, each row holding a title text and a
 * button with the question count, and reports a tap on the row or its button to one listener as
 * the adapter position. onCreateViewHolder hands the current mListener to each new holder, so the
 * listener must be set before holders are created; holders made earlier keep the listener they
 * got. A tap turns off clicks on the view tapped until onBindViewHolder makes it clickable again.
 */
package aptitude.master.preparations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterQuestionList extends RecyclerView.Adapter<AdapterQuestionList.BranchViewHolder>{
    /**
     * Kept as passed to the constructor and read directly by getItemCount and onBindViewHolder, so
     * it must not be null.
     */
    private List<QuestionListObj> branches;
    OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }


    public AdapterQuestionList(List<QuestionListObj> branches) {
        this.branches = branches;
    }

    @NonNull
    @Override
    public BranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.semister, parent, false);
        return new BranchViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BranchViewHolder holder, int position) {
        // Holders are recycled, so the button background and the taps that a press turned off are
        // set again on every bind.
        holder.btnBranch.setBackgroundResource(R.drawable.buttonshape1);
        holder.btnBranch.setClickable(true);
        holder.itemView.setClickable(true);


        holder.btnBranch.setText(branches.get(position).getNoOfQuestion());
        holder.textView.setText(branches.get(position).getTitle());

    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public int getItemCount() {
        return branches.size();
    }



    public static class BranchViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView textView;
        Button btnBranch;
        BranchViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            cardView=itemView.findViewById(R.id.card_view_branch);
            textView=itemView.findViewById(R.id.text_view_branch_name_semister);
            btnBranch=itemView.findViewById(R.id.button_semister);

            btnBranch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                        // Read at click time, not captured at bind time, because the holder may
                        // since have moved; NO_POSITION means the item is being removed or not yet
                        // laid out, and the tap is then ignored.
                        int position=getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION)
                        {
                            // Taps on this button are turned off after the first press so one
                            // press sends only one click; the next bind turns them back on.
                            btnBranch.setClickable(false);
                            listener.onItemClick(position);

                        }
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                        int position=getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION)
                        {
                            // Like the button, the row ignores further taps after the first until
                            // the next bind sets it clickable again.
                            itemView.setClickable(false);
                            listener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }


}
