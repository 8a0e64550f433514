/*
 * Shows a reviewed test as an expandable list in which each group is one question. The group
 * header shows its number and a Correct, Incorrect or Not Attempted status. Each group expands to
 * exactly one child row showing the question, its four options, the chosen and correct answers,
 * and up to six solution parts. The group count comes from the header list, but every shown value
 * is read from Common.TestQuestions at the group's position, so both must line up index by index.
 * Option rows are coloured green, red or white from the stored user and correct answers, and image
 * parts are loaded with Picasso.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.github.kexanie.library.MathView;

import java.util.List;

/**
 * Adapter for an ExpandableListView, which calls getGroupCount and getChildrenCount to size itself
 * and then getGroupView and getChildView to build rows, passing a recycled row in convertView when
 * one is available.
 */
public class ExpandableListAdapterDB extends BaseExpandableListAdapter {

    /**
     * Used only to get the LayoutInflater system service when a row has to be inflated.
     */
    private Context _context;
    /**
     * Only the size is used for the group count, and getGroup reads elements by position; the
     * visible header text is built from the position, not from these strings.
     */
    private List<String> _listDataHeader; // header titles
    List<Question> _listDataChild;

    /**
     * Keeps the given context and lists by reference; no copy is made here.
     */
    public ExpandableListAdapterDB(Context context, List<String> listDataHeader,
                                   List<Question> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild;
    }

    /**
     * Ids are just the position within the group, which is always 0 because each group has one
     * child.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds the single detail row for question groupPosition. Visibility and option colours are
     * set on every call because convertView may be a recycled row still showing another question's
     * state.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        _listDataChild.get(groupPosition).getOption4();
        // Inflate a new row only when the list offers no recycled one to reuse.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_db, null);
        }


        View finalConvertView = convertView;

        // Look up every slot of the row once per bind; the question, option and first solution
        // slots are MathViews rendered through MathJax, and the rest are plain TextViews and
        // ImageViews.
        TextView txtQuestion1 = finalConvertView.findViewById(R.id.li_txt_question1);
        TextView txtQuestion2 = finalConvertView.findViewById(R.id.li_txt_question2);

        MathView txtQuestion3 = finalConvertView.findViewById(R.id.li_txt_question3);
        MathView opt1 = finalConvertView.findViewById(R.id.li_option_txt1);
        MathView opt2 = finalConvertView.findViewById(R.id.li_option_txt2);
        MathView opt3 = finalConvertView.findViewById(R.id.li_option_txt3);
        MathView opt4 = finalConvertView.findViewById(R.id.li_option_txt4);
        TextView chosenAnswerText = finalConvertView.findViewById(R.id.li_your_answer);
        TextView correctAnswerText = finalConvertView.findViewById(R.id.li_correct_answer);
        TextView txtSolution = finalConvertView.findViewById(R.id.li_txt_solution);

        MathView txtSolution1 = finalConvertView.findViewById(R.id.li_txt_solution1);
        // Turns on automatic line breaking for every MathJax output mode, so a long expression in
        // the first solution part wraps inside the row instead of running past its width; it is
        // applied on each bind, before the text is set.
        txtSolution1.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");



        TextView txtSolution2 = finalConvertView.findViewById(R.id.li_txt_solution2);
        TextView txtSolution3 = finalConvertView.findViewById(R.id.li_txt_solution3);
        TextView txtSolution4 = finalConvertView.findViewById(R.id.li_txt_solution4);
        TextView txtSolution5 = finalConvertView.findViewById(R.id.li_txt_solution5);
        TextView txtSolution6 = finalConvertView.findViewById(R.id.li_txt_solution6);


        ImageView imgQuestion1 = finalConvertView.findViewById(R.id.li_image_question1);
        ImageView imgQuestion2 = finalConvertView.findViewById(R.id.li_image_question2);


        ImageView imgOption1 = finalConvertView.findViewById(R.id.li_img_option1);
        ImageView imgOption2 = finalConvertView.findViewById(R.id.li_img_option2);
        ImageView imgOption3 = finalConvertView.findViewById(R.id.li_img_option3);
        ImageView imgOption4 = finalConvertView.findViewById(R.id.li_img_option4);


        ImageView imgSolution1 = finalConvertView.findViewById(R.id.li_img_solution1);
        ImageView imgSolution2 = finalConvertView.findViewById(R.id.li_img_solution2);
        ImageView imgSolution3 = finalConvertView.findViewById(R.id.li_img_solution3);
        ImageView imgSolution4 = finalConvertView.findViewById(R.id.li_img_solution4);
        ImageView imgSolution5 = finalConvertView.findViewById(R.id.li_img_solution5);
        ImageView imgSolution6 = finalConvertView.findViewById(R.id.li_img_solution6);

        // Questions
        txtQuestion1.setText(Common.TestQuestions.get(groupPosition).getTxtQuestion1());

        // A leading '0' marks text, a leading '1' marks an image URL
        if (Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().length() == 0) {

            // A blank second question field, once trimmed, hides both its text slot and its image
            // slot.
            imgQuestion1.setVisibility(View.GONE);
            txtQuestion2.setVisibility(View.GONE);

        } else {

            // Prefix '0': the prefix is stripped and the rest is shown as text, so "0 Find x" is
            // shown as "Find x".
            if (Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().charAt(0) == '0') {

                imgQuestion1.setVisibility(View.GONE);
                txtQuestion2.setVisibility(View.VISIBLE);
                txtQuestion2.setText(Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().substring(1).trim());

            } else if (Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().charAt(0) == '1') {

                // Prefix '1': the trimmed remainder is passed to Picasso as the image location,
                // and the text slot is hidden so only the image shows.
                imgQuestion1.setVisibility(View.VISIBLE);
                txtQuestion2.setVisibility(View.GONE);

                Picasso.get().load(Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().substring(1).trim()).into(imgQuestion1);

            } else {

                // No known prefix: the whole trimmed value, including its first character, is
                // shown as text.
                imgQuestion1.setVisibility(View.GONE);
                txtQuestion2.setVisibility(View.VISIBLE);
                txtQuestion2.setText(Common.TestQuestions.get(groupPosition).getImgQuestion2().trim());
            }
        }

        // The second question image slot is always hidden. The third question part is always shown
        // as MathJax text, even when it is empty.
        imgQuestion2.setVisibility(View.GONE);
        txtQuestion3.setVisibility(View.VISIBLE);
        txtQuestion3.setText(Common.TestQuestions.get(groupPosition).getImgQuestion3().trim());

        // Options
        imgOption1.setVisibility(View.GONE);
        // Option image slots stay hidden, so options are shown as text only, each starting with
        // its letter.
        opt1.setVisibility(View.VISIBLE);
        opt1.setText("A. " + Common.TestQuestions.get(groupPosition).getOption1().trim());

        //If you chose this option
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("a")) {

            // The user's answer is trimmed but its case is left as stored, while the correct
            // answer is lower-cased. A stored user answer "A" therefore does not count as choosing
            // option a here.
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a"))
            {

                opt1.setBackgroundColor(Color.GREEN);
                imgOption1.setBackgroundColor(Color.GREEN);
            }
            else {

                // Wrong choice: this option turns red and the option named by the correct answer
                // turns green. A correct answer other than a to d leaves every other option
                // unmarked.
                opt1.setBackgroundColor(Color.RED);
                imgOption1.setBackgroundColor(Color.RED);

                //Display wrong answer and right answer
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a"))
                    opt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b"))
                    opt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c"))
                    opt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d"))
                    opt4.setBackgroundColor(Color.GREEN);
            }
        } else
            opt1.setBackgroundColor(Color.WHITE);

        //-----------------------------------------------------------------------------------
        imgOption2.setVisibility(View.GONE);
        // Option b repeats the same pattern. Its WHITE branch runs after option a's block, so it
        // can clear a green mark that block just put on opt2; the step after the solutions puts it
        // back.
        opt2.setVisibility(View.VISIBLE);
        opt2.setText("B. " + Common.TestQuestions.get(groupPosition).getOption2().trim());

        //if you chose this option
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("b")) {

            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b"))
            {
                opt2.setBackgroundColor(Color.GREEN);
                imgOption2.setBackgroundColor(Color.GREEN);
            }
            else {

                opt2.setBackgroundColor(Color.RED);
                imgOption2.setBackgroundColor(Color.RED);

                //Display wrong answer and right answer
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a"))
                    opt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b"))
                    opt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c"))
                    opt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d"))
                    opt4.setBackgroundColor(Color.GREEN);
            }
        } else
            opt2.setBackgroundColor(Color.WHITE);

        //-----------------------------------------------------------------------------------
        imgOption3.setVisibility(View.GONE);
        // Option c follows the same choose, colour and fall-back-to-white rules.
        opt3.setVisibility(View.VISIBLE);
        opt3.setText("C. " + Common.TestQuestions.get(groupPosition).getOption3().trim());

        //If you chose this option
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("c")) {

            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c"))
            {
                opt3.setBackgroundColor(Color.GREEN);
                imgOption3.setBackgroundColor(Color.GREEN);
            }
            else {
                opt3.setBackgroundColor(Color.RED);
                imgOption3.setBackgroundColor(Color.RED);

                //Display wrong answer and right answer
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a"))
                    opt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b"))
                    opt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c"))
                    opt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d"))
                    opt4.setBackgroundColor(Color.GREEN);
            }
        } else
            opt3.setBackgroundColor(Color.WHITE);

        //-----------------------------------------------------------------------------------
        imgOption4.setVisibility(View.GONE);
        opt4.setVisibility(View.VISIBLE);
        opt4.setText("D. " + Common.TestQuestions.get(groupPosition).getOption4().trim());

        //If you chose this option
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("d")) {

            // Option d is the last block, so its colour is final apart from the green applied
            // again after the solutions.
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d"))
            {
                opt4.setBackgroundColor(Color.GREEN);
                imgOption4.setBackgroundColor(Color.GREEN);
            }
            else {
                opt4.setBackgroundColor(Color.RED);
                imgOption4.setBackgroundColor(Color.RED);

                //Display wrong answer and right answer
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a"))
                    opt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b"))
                    opt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c"))
                    opt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d"))
                    opt4.setBackgroundColor(Color.GREEN);
            }
        } else
            opt4.setBackgroundColor(Color.WHITE);

        //-----------------------------------------------------------------------------------
        //Display Result
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().equals(""))
            chosenAnswerText.setText(new StringBuilder("Your Answer : --"));
        else
            chosenAnswerText.setText(new StringBuilder("Your Answer : ").
                    append(Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().toUpperCase()));


        // Unlike the user's answer above, which is upper-cased and shown as "--" when empty, the
        // correct answer is printed as stored, so a stored "b" shows as "Correct Answer : b".
        if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().equals(""))
            correctAnswerText.setText(new StringBuilder("Correct Answer : "));
        else
            correctAnswerText.setText(new StringBuilder("Correct Answer : ").append(Common.TestQuestions.get(groupPosition).getCorrectAnswer()));


        //Solution
        imgSolution1.setVisibility(View.GONE);
        // The first solution part is always shown as MathJax text and takes no '0' or '1' prefix.
        txtSolution1.setVisibility(View.VISIBLE);
        txtSolution1.setText(Common.TestQuestions.get(groupPosition).getSolution1().trim());

        // Solution parts 2 to 6 use the same encoding as the second question field: blank hides
        // both slots, '0' gives text without the prefix, '1' gives a Picasso image, and anything
        // else is shown whole.
        if (Common.TestQuestions.get(groupPosition).getSolution2().trim().length() == 0) {

            imgSolution2.setVisibility(View.GONE);
            txtSolution2.setVisibility(View.GONE);

        } else {

            if (Common.TestQuestions.get(groupPosition).getSolution2().trim().charAt(0) == '0') {

                imgSolution2.setVisibility(View.GONE);
                txtSolution2.setVisibility(View.VISIBLE);
                txtSolution2.setText(Common.TestQuestions.get(groupPosition).getSolution2().trim().substring(1).trim());

            } else if (Common.TestQuestions.get(groupPosition).getSolution2().trim().charAt(0) == '1') {

                imgSolution2.setVisibility(View.VISIBLE);
                txtSolution2.setVisibility(View.GONE);

                // Picasso loads the image in the background, so it can appear after the row is
                // already on screen.
                Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution2().trim().substring(1).trim()).into(imgSolution2);

            } else {

                imgSolution2.setVisibility(View.GONE);
                txtSolution2.setVisibility(View.VISIBLE);
                txtSolution2.setText(Common.TestQuestions.get(groupPosition).getSolution2().trim());
            }

        }


        // Part 3 uses the same blank, '0', '1' or plain-text rules.
        if (Common.TestQuestions.get(groupPosition).getSolution3().trim().length() == 0) {

            imgSolution3.setVisibility(View.GONE);
            txtSolution3.setVisibility(View.GONE);

        } else {

            if (Common.TestQuestions.get(groupPosition).getSolution3().trim().charAt(0) == '0') {

                imgSolution3.setVisibility(View.GONE);
                txtSolution3.setVisibility(View.VISIBLE);
                txtSolution3.setText(Common.TestQuestions.get(groupPosition).getSolution3().trim().substring(1).trim());

            } else if (Common.TestQuestions.get(groupPosition).getSolution3().trim().charAt(0) == '1') {

                imgSolution3.setVisibility(View.VISIBLE);
                txtSolution3.setVisibility(View.GONE);

                Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution3().trim().substring(1).trim()).into(imgSolution3);

            } else {

                imgSolution3.setVisibility(View.GONE);
                txtSolution3.setVisibility(View.VISIBLE);
                txtSolution3.setText(Common.TestQuestions.get(groupPosition).getSolution3().trim());
            }
        }


        // Part 4 uses the same blank, '0', '1' or plain-text rules.
        if (Common.TestQuestions.get(groupPosition).getSolution4().trim().length() == 0) {

            imgSolution4.setVisibility(View.GONE);
            txtSolution4.setVisibility(View.GONE);

        } else {

            if (Common.TestQuestions.get(groupPosition).getSolution4().trim().charAt(0) == '0') {

                imgSolution4.setVisibility(View.GONE);
                txtSolution4.setVisibility(View.VISIBLE);
                txtSolution4.setText(Common.TestQuestions.get(groupPosition).getSolution4().trim().substring(1).trim());

            } else if (Common.TestQuestions.get(groupPosition).getSolution4().trim().charAt(0) == '1') {

                imgSolution4.setVisibility(View.VISIBLE);
                txtSolution4.setVisibility(View.GONE);

                Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution4().trim().substring(1).trim()).into(imgSolution4);

            } else {

                imgSolution4.setVisibility(View.GONE);
                txtSolution4.setVisibility(View.VISIBLE);
                txtSolution4.setText(Common.TestQuestions.get(groupPosition).getSolution4().trim());
            }
        }


        // Part 5 uses the same blank, '0', '1' or plain-text rules.
        if (Common.TestQuestions.get(groupPosition).getSolution5().trim().length() == 0) {

            imgSolution5.setVisibility(View.GONE);
            txtSolution5.setVisibility(View.GONE);

        } else {

            if (Common.TestQuestions.get(groupPosition).getSolution5().trim().charAt(0) == '0') {

                imgSolution5.setVisibility(View.GONE);
                txtSolution5.setVisibility(View.VISIBLE);
                txtSolution5.setText(Common.TestQuestions.get(groupPosition).getSolution5().trim().substring(1).trim());

            } else if (Common.TestQuestions.get(groupPosition).getSolution5().trim().charAt(0) == '1') {

                imgSolution5.setVisibility(View.VISIBLE);
                txtSolution5.setVisibility(View.GONE);

                Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution5().trim().substring(1).trim()).into(imgSolution5);

            } else {

                imgSolution5.setVisibility(View.GONE);
                txtSolution5.setVisibility(View.VISIBLE);
                txtSolution5.setText(Common.TestQuestions.get(groupPosition).getSolution5().trim());
            }
        }


        // Part 6, the last solution slot, uses the same rules.
        if (Common.TestQuestions.get(groupPosition).getSolution6().trim().length() == 0) {

            imgSolution6.setVisibility(View.GONE);
            txtSolution6.setVisibility(View.GONE);

        } else {

            if (Common.TestQuestions.get(groupPosition).getSolution6().trim().charAt(0) == '0') {

                imgSolution6.setVisibility(View.GONE);
                txtSolution6.setVisibility(View.VISIBLE);
                txtSolution6.setText(Common.TestQuestions.get(groupPosition).getSolution6().trim().substring(1).trim());

            } else if (Common.TestQuestions.get(groupPosition).getSolution6().trim().charAt(0) == '1') {

                imgSolution6.setVisibility(View.VISIBLE);
                txtSolution6.setVisibility(View.GONE);

                Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution6().trim().substring(1).trim()).into(imgSolution6);

            } else {

                imgSolution6.setVisibility(View.GONE);
                txtSolution6.setVisibility(View.VISIBLE);
                txtSolution6.setText(Common.TestQuestions.get(groupPosition).getSolution6().trim());
            }
        }


        // Applies green to the correct option again after all four option blocks, since a later
        // block's WHITE branch may have reset it. Example: the user chose a and the answer is b;
        // block a paints opt1 red and opt2 green, block b paints opt2 white because b was not
        // chosen, and this step paints opt2 green again. It runs only when an answer is stored
        // (untrimmed length), so an unattempted question keeps every option white.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().length() != 0) {
            Log.d("TESST!", "Executed " + groupPosition);

            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a")) {
                opt1.setBackgroundColor(Color.GREEN);
            } else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b")) {
                opt2.setBackgroundColor(Color.GREEN);
            } else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c")) {
                opt3.setBackgroundColor(Color.GREEN);
            } else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d")) {
                opt4.setBackgroundColor(Color.GREEN);
            }
        }

        // The same green marking for the option image slots, so their backgrounds follow the same
        // rule as the text options.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().length() != 0) {
            Log.d("TESST!", "Executed " + groupPosition);

            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("a")) {
                imgOption1.setBackgroundColor(Color.GREEN);
            } else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("b")) {
                imgOption2.setBackgroundColor(Color.GREEN);
            } else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("c")) {
                imgOption3.setBackgroundColor(Color.GREEN);
            } else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim().equals("d")) {
                imgOption4.setBackgroundColor(Color.GREEN);
            }
        }


        return finalConvertView;

    }

    /**
     * Each question group expands to exactly one child, the full detail row, so childPosition is
     * always 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    /**
     * The group count follows the header list, while each group reads Common.TestQuestions at the
     * same index, so that list must be at least this long.
     */
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    /**
     * Ids are positions and change if the data is reordered; hasStableIds reports false to match.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Headers are numbered from 1: position 0 gives "#Q1" and position 9 gives "#Q10".
        String headerTitle = "#Q" + String.valueOf(groupPosition + 1);

        // Reuse the recycled header row when one is given; otherwise inflate a new one.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader_QNo);

        lblListHeader.setText(headerTitle);

        TextView lblListType = convertView
                .findViewById(R.id.lblListHeader_type);

        // The status is decided in this order: equal answers first (user answer trimmed, correct
        // answer lower-cased and trimmed), then an empty user answer, else Incorrect. A user
        // answer "c" against a stored "C" is Correct, and since equality is checked first, a
        // question with both answers empty is also labelled Correct.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals(Common.TestQuestions.get(groupPosition).getCorrectAnswer().toLowerCase().trim())) {
            lblListType.setBackgroundColor(Color.GREEN);
            lblListType.setText("Correct");
        } else if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("") || Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals(null)) {
            lblListType.setBackgroundColor(Color.GRAY);
            lblListType.setText("Not Attempted");
        } else {
            lblListType.setBackgroundColor(Color.RED);
            lblListType.setText("Incorrect");
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children report themselves as selectable, so the list can deliver click events for the
     * detail rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
