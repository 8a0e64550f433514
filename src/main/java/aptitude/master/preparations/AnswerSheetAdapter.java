/*
 * Draws one numbered cell per question in the shared Common.TestQuestions list and colors each
 * cell by that question's state. getItemCount and binding read Common.TestQuestions, not the
 * models field, so the grid follows whatever list Common holds. A tap stores "3" in the question's
 * solution8, makes it Common.currentQuestionIndex and passes the position to the listener; with no
 * listener set, a tap changes nothing.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.MyViewHolder> {
    private static UserTest muserTest;
    Context context;
    List<Question> models=new ArrayList<>();

    public AnswerSheetAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=LayoutInflater.from(context).inflate(R.layout.layout_grid_answer_sheet_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {

        // "1" = marked for review, "3" = visited
        if(Common.TestQuestions.get(position).getSolution8().equals("1")){
            myViewHolder.question_item.setBackgroundResource(R.drawable.border_bg_marked_as_review);
        }else {
            // Checks run in order: "1" wins over any answer; then an empty answer gives visited if
            // "3", else not answered; any other answer gives selected. For example, solution8 "3"
            // with answer "B" is drawn as selected. equals is called on the answer, so it must not
            // be null.
            if(Common.TestQuestions.get(position).getUserSelectedAnswer().equals("") || Common.TestQuestions.get(position).getUserSelectedAnswer().equals("")){
                if ((Common.TestQuestions.get(position).getSolution8().equals("3"))) {
                    myViewHolder.question_item.setBackgroundResource(R.drawable.border_bg_visited);
                }
                else {
                    myViewHolder.question_item.setBackgroundResource(R.drawable.border_bg_no_answer_selected_initially);
                }
            }
            else {
                myViewHolder.question_item.setBackgroundResource(R.drawable.border_bg_selected);
            }

        }

        // Applied last, so the current question's highlight replaces any state color set above.
        if(Common.currentQuestionIndex==position){
            myViewHolder.question_item.setBackgroundResource(R.drawable.border_bg_current_item);
        }

        // Cells are numbered from 1, so position 0 shows "1".
        myViewHolder.question_item.setText(String.valueOf(position+1));

        myViewHolder.question_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position=myViewHolder.getAdapterPosition();
                if(position!=RecyclerView.NO_POSITION && listener!=null ){
                    // The new state is only stored here; the cell shows it when it is next bound.
                    Common.TestQuestions.get(position).setSolution8("3");
                    Common.currentQuestionIndex=position;
                    listener.onItemClick(position);


                }
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView question_item;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            question_item=itemView.findViewById(R.id.question_item);
        }
    }

    @Override
    public int getItemCount() {
        return Common.TestQuestions.size();
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }


}
