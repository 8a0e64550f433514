/*
 * Feeds an expandable list that reviews a finished test: each group is one question, headed "#Q"
 * plus its 1-based position and a Correct, Not Attempted or Incorrect status, and its single child
 * shows the question, four options, both answers and up to six solution parts. The group count
 * comes from the header list, but every shown value is read from the static Common.TestQuestions
 * by group position. Each content string is trimmed, and its first character picks text ('0'), a
 * Picasso-loaded image ('1') or plain text. Options are colored one by one, then two last passes
 * repaint the correct option green.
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
 * Neither view method keeps per-row state: every bind re-reads Common.TestQuestions at
 * groupPosition and sets the visibility and background of every field again, which is what lets
 * recycled convertViews be reused for other questions.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to obtain the LayoutInflater system service when the list supplies no recycled
     * view.
     */
    private Context _context;
    /**
     * Its size sets the number of groups; the header text itself is never displayed, since
     * getGroupView builds its own title from the position.
     */
    private List<String> _listDataHeader; // header titles
    /**
     * Package-private; read by getChild, which hands back the whole list, and indexed by
     * groupPosition at the start of getChildView, while everything shown comes from
     * Common.TestQuestions instead.
     */
    List<Question> _listDataChild;

    /**
     * Stores the three references as given, without copying, so later changes the caller makes to
     * these lists are seen by the adapter.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 List<Question> listDataChild    ) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    /**
     * Returns the entire child list whatever groupPosition and childPosition are, so callers
     * receive a List<Question> rather than a single Question.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild;
    }

    /**
     * The child id is the child position, which is 0 for every group because each group has
     * exactly one child.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds the one detail row of question groupPosition; childPosition is ignored. Steps run in a
     * fixed order: inflate or reuse, find views, show the question parts, show and color each
     * option in turn, write both answer labels, show the solution parts, then repaint the correct
     * option green. Each field sets both of its views' visibility on every call, so a recycled row
     * never keeps the previous question's layout.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        _listDataChild.get(groupPosition).getOption4();

        // Inflates the detail layout only when no recycled row is offered; a recycled row already
        // holds all the views, and they are overwritten below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtQuestion1,txtQuestion2,optionTxt1,optionTxt2,optionTxt3,optionTxt4,yourAns,correctAns,solutionTxt,solutionTxt2
                ,solutionTxt3,solutionTxt4,solutionTxt5,solutionTxt6;
        MathView solutionmathTxt1,mathQuestion3;
        ImageView img_question1, img_question2 ,img_option1,img_option2,img_option3,img_option4,img_solution1,img_solution2
                ,img_solution3,img_solution4,img_solution5,img_solution6;

        txtQuestion1 = convertView.findViewById(R.id.li_txt_question1);
        txtQuestion2 = convertView.findViewById(R.id.li_txt_question2);
        mathQuestion3 = convertView.findViewById(R.id.li_txt_question3);
        optionTxt1 = convertView.findViewById(R.id.li_option_txt1);
        optionTxt2 = convertView.findViewById(R.id.li_option_txt2);
        optionTxt3 = convertView.findViewById(R.id.li_option_txt3);
        optionTxt4 = convertView.findViewById(R.id.li_option_txt4);
        yourAns = convertView.findViewById(R.id.li_your_answer);
        correctAns = convertView.findViewById(R.id.li_correct_answer);
        solutionTxt = convertView.findViewById(R.id.li_txt_solution);
        solutionmathTxt1 = convertView.findViewById(R.id.li_txt_solution1);
        // Turns on automatic line breaking for the CommonHTML, HTML-CSS and SVG MathJax outputs so
        // long solution formulas wrap inside the row; this runs on every bind, recycled row or
        // not.
        solutionmathTxt1.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");

        solutionTxt2 = convertView.findViewById(R.id.li_txt_solution2);
        solutionTxt3 = convertView.findViewById(R.id.li_txt_solution3);
        solutionTxt4 = convertView.findViewById(R.id.li_txt_solution4);
        solutionTxt5 = convertView.findViewById(R.id.li_txt_solution5);
        solutionTxt6 = convertView.findViewById(R.id.li_txt_solution6);
        img_question1 = convertView.findViewById(R.id.li_image_question1);
        img_question2 = convertView.findViewById(R.id.li_image_question2);
        img_option1 = convertView.findViewById(R.id.li_img_option1);
        img_option2 = convertView.findViewById(R.id.li_img_option2);
        img_option3 = convertView.findViewById(R.id.li_img_option3);
        img_option4 = convertView.findViewById(R.id.li_img_option4);
        img_solution1 = convertView.findViewById(R.id.li_img_solution1);
        img_solution2 = convertView.findViewById(R.id.li_img_solution2);
        img_solution3 = convertView.findViewById(R.id.li_img_solution3);
        img_solution4 = convertView.findViewById(R.id.li_img_solution4);
        img_solution5 = convertView.findViewById(R.id.li_img_solution5);
        img_solution6 = convertView.findViewById(R.id.li_img_solution6);


            // The first question text is always shown as plain text, with no prefix handling and
            // no visibility change.
            txtQuestion1.setText(Common.TestQuestions.get(groupPosition).getTxtQuestion1());


        // Prefix rule used for every field below: after trim, an empty value hides both views; a
        // leading '0' shows the rest, trimmed again, as text; a leading '1' loads the rest into
        // the image with Picasso; any other first character shows the whole value as text. For
        // example "0  x = 5" shows "x = 5", "1 q1.png" loads "q1.png", and "Speed" shows "Speed".
        // Plain text must therefore not begin with 0 or 1.
        if (Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().length() == 0) {
            img_question1.setVisibility(View.GONE);
            txtQuestion2.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().charAt(0) == '0') {
            img_question1.setVisibility(View.GONE);
            txtQuestion2.setVisibility(View.VISIBLE);
            txtQuestion2.setText(Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().charAt(0) == '1') {
            img_question1.setVisibility(View.VISIBLE);
            txtQuestion2.setVisibility(View.GONE);
            // The Picasso request runs asynchronously, so the image is set on the view when it is
            // delivered, after this method has returned.
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getImgQuestion2().trim().substring(1).trim()).into(img_question1);
        } else {
            img_question1.setVisibility(View.GONE);
            txtQuestion2.setVisibility(View.VISIBLE);
            txtQuestion2.setText(Common.TestQuestions.get(groupPosition).getImgQuestion2().trim());
        }

        // Same prefix rule for the third question part, but its text goes into a MathView so
        // formulas are rendered rather than shown raw.
        if (Common.TestQuestions.get(groupPosition).getImgQuestion3().trim().length() == 0) {
            img_question2.setVisibility(View.GONE);
            mathQuestion3.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getImgQuestion3().trim().charAt(0) == '0') {
            img_question2.setVisibility(View.GONE);
            mathQuestion3.setVisibility(View.VISIBLE);
            mathQuestion3.setText(Common.TestQuestions.get(groupPosition).getImgQuestion3().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getImgQuestion3().trim().charAt(0) == '1') {
            img_question2.setVisibility(View.VISIBLE);
            mathQuestion3.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getImgQuestion3().trim().substring(1).trim()).into(img_question2);
        } else {
            img_question2.setVisibility(View.GONE);
            mathQuestion3.setVisibility(View.VISIBLE);
            mathQuestion3.setText(Common.TestQuestions.get(groupPosition).getImgQuestion3().trim());
        }


        // Option 1 may end up as text or as image, so the coloring block below paints both views
        // to cover either case.
        if (Common.TestQuestions.get(groupPosition).getOption1().trim().length() == 0) {
            img_option1.setVisibility(View.GONE);
            optionTxt1.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getOption1().trim().charAt(0) == '0') {
            img_option1.setVisibility(View.GONE);
            optionTxt1.setVisibility(View.VISIBLE);
            optionTxt1.setText(Common.TestQuestions.get(groupPosition).getOption1().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getOption1().trim().charAt(0) == '1') {
            img_option1.setVisibility(View.VISIBLE);
            optionTxt1.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getOption1().trim().substring(1).trim()).into(img_option1);
        } else {
            img_option1.setVisibility(View.GONE);
            optionTxt1.setVisibility(View.VISIBLE);
            optionTxt1.setText(Common.TestQuestions.get(groupPosition).getOption1().trim());
        }

        // Letters "a" to "d" stand for options 1 to 4. They are compared after trimming and are
        // case-sensitive. A matching choice turns the option green. A wrong choice turns it red
        // and the correct option's text green. If the option was not chosen, its text and image go
        // back to white, which recycled rows need.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("a")) {//check the user's answer
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a")) {//check the correct answer
                //set option1 as correct answer
                optionTxt1.setBackgroundColor(Color.GREEN);
                img_option1.setBackgroundColor(Color.GREEN);
            } else {//if incorrect
                // Only the correct option's text is painted green here, never its image; images
                // are painted in the last pass. If the correct option comes later, its own reset
                // block whitens this green again, which is why the final passes repeat the work.
                optionTxt1.setBackgroundColor(Color.RED);//option1 colored red
                img_option1.setBackgroundColor(Color.RED);
                //now color correct answer in green
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a"))//again check and color correct option
                    optionTxt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b"))
                    optionTxt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c"))
                    optionTxt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d"))
                    optionTxt4.setBackgroundColor(Color.GREEN);
            }
        } else {//this block colors the option white as default
            // This reset is needed because a recycled convertView can carry red or green from
            // another question; it also wipes a green set by an earlier option's wrong-answer
            // branch, which the last passes restore.
            optionTxt1.setBackgroundColor(Color.WHITE);
            img_option1.setBackgroundColor(Color.WHITE);
        }



        if (Common.TestQuestions.get(groupPosition).getOption2().trim().length() == 0) {
            img_option2.setVisibility(View.GONE);
            optionTxt2.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getOption2().trim().charAt(0) == '0') {
            img_option2.setVisibility(View.GONE);
            optionTxt2.setVisibility(View.VISIBLE);
            optionTxt2.setText(Common.TestQuestions.get(groupPosition).getOption2().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getOption2().trim().charAt(0) == '1') {
            img_option2.setVisibility(View.VISIBLE);
            optionTxt2.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getOption2().trim().substring(1).trim()).into(img_option2);
        } else {
            img_option2.setVisibility(View.GONE);
            optionTxt2.setVisibility(View.VISIBLE);
            optionTxt2.setText(Common.TestQuestions.get(groupPosition).getOption2().trim());
        }

        // Same coloring as option 1 with letter "b". Example: selected "b", correct "a":
        // optionTxt2 and img_option2 turn red and optionTxt1 turns green; option 1's reset has
        // already run, so that green survives.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("b")) {
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b")) {
                optionTxt2.setBackgroundColor(Color.GREEN);
                img_option2.setBackgroundColor(Color.GREEN);
            } else {
                optionTxt2.setBackgroundColor(Color.RED);
                img_option2.setBackgroundColor(Color.RED);
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a"))
                    optionTxt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b"))
                    optionTxt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c"))
                    optionTxt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d"))
                    optionTxt4.setBackgroundColor(Color.GREEN);
            }
        } else {//this block colors the option white as default
            // Example of an overwrite: with selected "a" and correct "b", option 1's branch made
            // optionTxt2 green, and this reset turns it white again until the final pass.
            optionTxt2.setBackgroundColor(Color.WHITE);
            img_option2.setBackgroundColor(Color.WHITE);
        }



        // Option 3 follows the same prefix rule; its text or image is the target of any "c"
        // coloring done earlier or below.
        if (Common.TestQuestions.get(groupPosition).getOption3().trim().length() == 0) {
            img_option3.setVisibility(View.GONE);
            optionTxt3.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getOption3().trim().charAt(0) == '0') {
            img_option3.setVisibility(View.GONE);
            optionTxt3.setVisibility(View.VISIBLE);
            optionTxt3.setText(Common.TestQuestions.get(groupPosition).getOption3().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getOption3().trim().charAt(0) == '1') {
            img_option3.setVisibility(View.VISIBLE);
            optionTxt3.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getOption3().trim().substring(1).trim()).into(img_option3);
        } else {
            img_option3.setVisibility(View.GONE);
            optionTxt3.setVisibility(View.VISIBLE);
            optionTxt3.setText(Common.TestQuestions.get(groupPosition).getOption3().trim());
        }

        // Letter "c": for selected "c" with correct "d", optionTxt4 turns green here, but option
        // 4's reset below turns it white until the final pass.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("c")) {
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c")) {
                optionTxt3.setBackgroundColor(Color.GREEN);
                img_option3.setBackgroundColor(Color.GREEN);
            } else {
                optionTxt3.setBackgroundColor(Color.RED);
                img_option3.setBackgroundColor(Color.RED);
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a"))
                    optionTxt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b"))
                    optionTxt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c"))
                    optionTxt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d"))
                    optionTxt4.setBackgroundColor(Color.GREEN);
            }
        } else {//this block colors the option white as default
            optionTxt3.setBackgroundColor(Color.WHITE);
            img_option3.setBackgroundColor(Color.WHITE);
        }


        // Option 4 is handled last, so its reset is the last one that can overwrite a green set by
        // an earlier option's wrong-answer branch.
        if (Common.TestQuestions.get(groupPosition).getOption4().trim().length() == 0) {
            img_option4.setVisibility(View.GONE);
            optionTxt4.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getOption4().trim().charAt(0) == '0') {
            img_option4.setVisibility(View.GONE);
            optionTxt4.setVisibility(View.VISIBLE);
            optionTxt4.setText(Common.TestQuestions.get(groupPosition).getOption4().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getOption4().trim().charAt(0) == '1') {
            img_option4.setVisibility(View.VISIBLE);
            optionTxt4.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getOption4().trim().substring(1).trim()).into(img_option4);
        } else {
            img_option4.setVisibility(View.GONE);
            optionTxt4.setVisibility(View.VISIBLE);
            optionTxt4.setText(Common.TestQuestions.get(groupPosition).getOption4().trim());
        }

        // Letter "d": when this choice is wrong, the green it sets on an earlier option's text
        // stays, since every other reset block has already run.
        if (Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("d")) {
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d")) {
                optionTxt4.setBackgroundColor(Color.GREEN);
                img_option4.setBackgroundColor(Color.GREEN);
            } else {
                optionTxt4.setBackgroundColor(Color.RED);
                img_option4.setBackgroundColor(Color.RED);
                if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a"))
                    optionTxt1.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b"))
                    optionTxt2.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c"))
                    optionTxt3.setBackgroundColor(Color.GREEN);
                else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d"))
                    optionTxt4.setBackgroundColor(Color.GREEN);
            }
        } else {//this block colors the option white as default
            optionTxt4.setBackgroundColor(Color.WHITE);
            img_option4.setBackgroundColor(Color.WHITE);
        }


        // The empty test uses the untrimmed value, unlike the trimmed letter checks above; the
        // stored letter is printed as is, e.g. "Your Answer : c".
        if(Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().equals(""))
            yourAns.setText("Your Answer : --");
        else
            yourAns.setText("Your Answer : " + Common.TestQuestions.get(groupPosition).getUserSelectedAnswer());

        // An empty correct answer leaves the label with nothing after the colon.
        if(Common.TestQuestions.get(groupPosition).getCorrectAnswer().equals(""))
            correctAns.setText("Correct Answer : ");
        else
            correctAns.setText("Correct Answer : " + Common.TestQuestions.get(groupPosition).getCorrectAnswer());


        // The first solution part renders its text through the MathJax-configured MathView; the
        // other five use plain TextViews with the same prefix rule.
        if (Common.TestQuestions.get(groupPosition).getSolution1().trim().length() == 0) {
            img_solution1.setVisibility(View.GONE);
            solutionmathTxt1.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getSolution1().trim().charAt(0) == '0') {
            img_solution1.setVisibility(View.GONE);
            solutionmathTxt1.setVisibility(View.VISIBLE);
            solutionmathTxt1.setText(Common.TestQuestions.get(groupPosition).getSolution1().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getSolution1().trim().charAt(0) == '1') {
            img_solution1.setVisibility(View.VISIBLE);
            solutionmathTxt1.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution1().trim().substring(1).trim()).into(img_solution1);
        } else {
            img_solution1.setVisibility(View.GONE);
            solutionmathTxt1.setVisibility(View.VISIBLE);
            solutionmathTxt1.setText(Common.TestQuestions.get(groupPosition).getSolution1().trim());
        }

        // Solution parts 2 to 6 are independent: each hides, shows or loads on its own, and hidden
        // ones are GONE, so gaps between filled parts take no space.
        if (Common.TestQuestions.get(groupPosition).getSolution2().trim().length() == 0) {
            img_solution2.setVisibility(View.GONE);
            solutionTxt2.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getSolution2().trim().charAt(0) == '0') {
            img_solution2.setVisibility(View.GONE);
            solutionTxt2.setVisibility(View.VISIBLE);
            solutionTxt2.setText(Common.TestQuestions.get(groupPosition).getSolution2().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getSolution2().trim().charAt(0) == '1') {
            img_solution2.setVisibility(View.VISIBLE);
            solutionTxt2.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution2().trim().substring(1).trim()).into(img_solution2);
        } else {
            img_solution2.setVisibility(View.GONE);
            solutionTxt2.setVisibility(View.VISIBLE);
            solutionTxt2.setText(Common.TestQuestions.get(groupPosition).getSolution2().trim());
        }

        if (Common.TestQuestions.get(groupPosition).getSolution3().trim().length() == 0) {
            img_solution3.setVisibility(View.GONE);
            solutionTxt3.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getSolution3().trim().charAt(0) == '0') {
            img_solution3.setVisibility(View.GONE);
            solutionTxt3.setVisibility(View.VISIBLE);
            solutionTxt3.setText(Common.TestQuestions.get(groupPosition).getSolution3().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getSolution3().trim().charAt(0) == '1') {
            img_solution3.setVisibility(View.VISIBLE);
            solutionTxt3.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution3().trim().substring(1).trim()).into(img_solution3);
        } else {
            img_solution3.setVisibility(View.GONE);
            solutionTxt3.setVisibility(View.VISIBLE);
            solutionTxt3.setText(Common.TestQuestions.get(groupPosition).getSolution3().trim());
        }

        if (Common.TestQuestions.get(groupPosition).getSolution4().trim().length() == 0) {
            img_solution4.setVisibility(View.GONE);
            solutionTxt4.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getSolution4().trim().charAt(0) == '0') {
            img_solution4.setVisibility(View.GONE);
            solutionTxt4.setVisibility(View.VISIBLE);
            solutionTxt4.setText(Common.TestQuestions.get(groupPosition).getSolution4().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getSolution4().trim().charAt(0) == '1') {
            img_solution4.setVisibility(View.VISIBLE);
            solutionTxt4.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution4().trim().substring(1).trim()).into(img_solution4);
        } else {
            img_solution4.setVisibility(View.GONE);
            solutionTxt4.setVisibility(View.VISIBLE);
            solutionTxt4.setText(Common.TestQuestions.get(groupPosition).getSolution4().trim());
        }

        if (Common.TestQuestions.get(groupPosition).getSolution5().trim().length() == 0) {
            img_solution5.setVisibility(View.GONE);
            solutionTxt5.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getSolution5().trim().charAt(0) == '0') {
            img_solution5.setVisibility(View.GONE);
            solutionTxt5.setVisibility(View.VISIBLE);
            solutionTxt5.setText(Common.TestQuestions.get(groupPosition).getSolution5().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getSolution5().trim().charAt(0) == '1') {
            img_solution5.setVisibility(View.VISIBLE);
            solutionTxt5.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution5().trim().substring(1).trim()).into(img_solution5);
        } else {
            img_solution5.setVisibility(View.GONE);
            solutionTxt5.setVisibility(View.VISIBLE);
            solutionTxt5.setText(Common.TestQuestions.get(groupPosition).getSolution5().trim());
        }

        if (Common.TestQuestions.get(groupPosition).getSolution6().trim().length() == 0) {
            img_solution6.setVisibility(View.GONE);
            solutionTxt6.setVisibility(View.GONE);
        } else if (Common.TestQuestions.get(groupPosition).getSolution6().trim().charAt(0) == '0') {
            img_solution6.setVisibility(View.GONE);
            solutionTxt6.setVisibility(View.VISIBLE);
            solutionTxt6.setText(Common.TestQuestions.get(groupPosition).getSolution6().trim().substring(1).trim());
        } else if (Common.TestQuestions.get(groupPosition).getSolution6().trim().charAt(0) == '1') {
            img_solution6.setVisibility(View.VISIBLE);
            solutionTxt6.setVisibility(View.GONE);
            Picasso.get().load(Common.TestQuestions.get(groupPosition).getSolution6().trim().substring(1).trim()).into(img_solution6);
        } else {
            img_solution6.setVisibility(View.GONE);
            solutionTxt6.setVisibility(View.VISIBLE);
            solutionTxt6.setText(Common.TestQuestions.get(groupPosition).getSolution6().trim());
        }

        // Runs after every option's white reset, so nothing later can overwrite it. Trace:
        // selected "a", correct "c": option 1 turns red and paints optionTxt3 green, option 3's
        // reset whitens it, and this pass makes it green again. With an empty selection the pass
        // is skipped, so the correct option stays white for unattempted questions.
        if(Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().length() != 0)
        {//if user has attempted the question then only this block code will be executed
            //i.e. the question is Correct/Incorrect/Not done (not done condition will never occur here)
            Log.d("TESST!", "Executed "+groupPosition);
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a"))
                optionTxt1.setBackgroundColor(Color.GREEN);
            else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b"))
                optionTxt2.setBackgroundColor(Color.GREEN);
            else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c"))
                optionTxt3.setBackgroundColor(Color.GREEN);
            else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d"))
                optionTxt4.setBackgroundColor(Color.GREEN);
        }

        // Same as the pass above but for option images, which the wrong-answer branches never
        // paint; without it a correct image option would stay white after a wrong choice.
        if(Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().length() != 0)
        {//if user has attempted the question then only this block code will be executed
            //i.e. the question is Correct/Incorrect/Not done (not done condition will never occur here)
            Log.d("TESST!", "Executed "+groupPosition);
            if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("a"))
                img_option1.setBackgroundColor(Color.GREEN);
            else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("b"))
                img_option2.setBackgroundColor(Color.GREEN);
            else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("c"))
                img_option3.setBackgroundColor(Color.GREEN);
            else if (Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim().equals("d"))
                img_option4.setBackgroundColor(Color.GREEN);
        }

        // Returns the same object it was given when recycling, now fully rebound to this question.
        return convertView;
    }

    /**
     * Each question has exactly one detail child, so the list only ever asks for child position 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Returns the stored header string, though getGroupView does not display it.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    /**
     * The count follows the header list only; Common.TestQuestions must hold an entry for every
     * index below it, since both view methods read it by groupPosition.
     */
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, e.g. the third question has id 2.
        return groupPosition;
    }

    /**
     * Binds a group header: a number label and a status label whose color comes from comparing the
     * selected and correct answers.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // 1-based question number: position 0 gives "#Q1", position 9 gives "#Q10".
        String headerTitle = "#Q"+String.valueOf(groupPosition+1);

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

        // Branches are tried in order, with trimmed equality first, so "a" and " a " count as
        // Correct, and a selection and a correct answer that are both blank also land here.
        if(Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals(Common.TestQuestions.get(groupPosition).getCorrectAnswer().trim())){
            lblListType.setBackgroundColor(Color.GREEN);
            lblListType.setText("Correct");
        } else if(Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals("") | Common.TestQuestions.get(groupPosition).getUserSelectedAnswer().trim().equals(null)){
            // Reached only when the answers differ; a blank trimmed selection means no option was
            // chosen and shows gray.
            lblListType.setBackgroundColor(Color.GRAY);
            lblListType.setText("Not Attempted");
        } else {
            // Any other non-blank selection that differs from the correct answer is Incorrect.
            lblListType.setBackgroundColor(Color.RED);
            lblListType.setText("Incorrect");
        }
        return convertView;
    }

    /**
     * Ids are tied to positions, not to particular questions, so they are reported as not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Detail rows report as selectable, so the list lets them be selected and delivers their
     * clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
