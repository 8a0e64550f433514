/*
 * Holds the rank, name and score text views of one ranking row and forwards a tap on the row to
 * its ItemClickListener with the current adapter position.
 */
package aptitude.master.preparations;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RankingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
    List<Category> branches;
    ItemClickListener itemClickListener;
    TextView

            txt_rank,txt_name,txt_score;


    public RankingViewHolder(View itemView){
        super(itemView);
        txt_rank=itemView.findViewById(R.id.txt_rank);
        txt_name=itemView.findViewById(R.id.txt_name);
        txt_score=itemView.findViewById(R.id.txt_score);



        itemView.setOnClickListener(this);

    }

    /**
     * Must be set before the row can be tapped, because onClick calls the listener without a null
     * check.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

        itemClickListener.onItemClick(getAdapterPosition());
    }
}
