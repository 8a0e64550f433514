/*
 * Drives one engineering practice set from the home tile to the result screen, moving from screen
 * to screen through AppTest's follow. It answers the first question correctly and the second
 * wrongly, then submits. It checks the colours, the solution panel, the attempted counter, the
 * summary dialog and the final tallies. The expected titles, counts and question texts come from
 * the Firestore data the test runs against.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aptitude.master.preparations.engineering.MainActivityDBIndividualEngg;
import aptitude.master.preparations.engineering.SubjectActivityEngg;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Engineering practice: tile 4 → SubjectActivityEngg → MainActivityDBIndividualEngg (Firestore questions) → ResultActivityDB. */
public class EngineeringPracticeTest extends AppTest {

    /** Lays the pager out and returns its page showing question. */
    private static View page(ViewPager pager, String question) {
        // Measuring and laying out the pager makes it create its page views; the size 1080×1800
        // matches the tall screen used for lists.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        // The pager's children are not in page order and it holds only nearby pages, so the page
        // is found by its question text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (question.equals(((TextView) page.findViewById(R.id.txt_question_txt_3)).getText().toString())) return page;
        }
        throw new AssertionError("no page shows " + question);
    }

    @Test
    public void engineeringSetIsPractisedThroughToTheResult() {
        CategoryActivity home = start(CategoryActivity.class);
        // Row 4 is the fifth tile, "Engineering", in the order CategoryActivityTest checks.
        click(rows((RecyclerView) home.findViewById(R.id.recycler_view_branchs1)).get(4));
        SubjectActivityEngg sets = follow(SubjectActivityEngg.class);
        List<View> rows = rows((RecyclerView) sets.findViewById(R.id.recycler_view));
        List<String> titles = new ArrayList<>();
        for (View row : rows) titles.add(text(row, R.id.note_item_text_view_title));
        assertEquals(Arrays.asList("Basic Electrical Engineering - Set 1", "Engineering Mechanics - Set 1"), titles);
        // The set holds 8 questions with a 10-minute limit, which is why the counts further down
        // are out of 8.
        assertEquals("Practice  |  8 ques  |  10 min", text(rows.get(0), R.id.note_item_text_view_info));
        click(rows.get(0));

        MainActivityDBIndividualEngg practice = follow(MainActivityDBIndividualEngg.class);
        ViewPager pager = practice.findViewById(R.id.viewPager);
        assertEquals(8, pager.getAdapter().getCount());
        // 2 + 3 + 5 = 10 Ω in series, and 20 V / 10 Ω = 2 A, which is what option 2 shows.
        View first = page(pager, "Resistors of 2 Ω, 3 Ω and 5 Ω are connected in series across a 20 V supply. What current flows?");
        assertEquals("2 A", text(first, R.id.option_txt2));
        assertEquals(View.GONE, first.findViewById(R.id.linearlayout_solution).getVisibility());
        // A correct pick turns its option green and shows the solution right away.
        click(first.findViewById(R.id.button2));
        assertEquals(Common.GREEN, ((ColorDrawable) first.findViewById(R.id.option2).getBackground()).getColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linearlayout_solution).getVisibility());
        // One of eight is answered, hence "1/8".
        assertEquals("1/8", text(practice.findViewById(android.R.id.content), R.id.tvAttemptedCount));

        // This button moves to the next question, so the pager goes from item 0 to item 1.
        click(first.findViewById(R.id.button_Submit3));
        assertEquals(1, pager.getCurrentItem());
        // Two 6 Ω resistors in parallel make 3 Ω; the test relies on option 1 not being that
        // answer.
        View second = page(pager, "What is the equivalent resistance of two 6 Ω resistors connected in parallel?");
        click(second.findViewById(R.id.option1));
        assertEquals(Common.RED, ((ColorDrawable) second.findViewById(R.id.option1).getBackground()).getColor());
        // A wrong pick is marked red and, unlike a correct one, leaves the solution hidden.
        assertEquals(View.GONE, second.findViewById(R.id.linearlayout_solution).getVisibility());
        assertEquals("2/8", text(practice.findViewById(android.R.id.content), R.id.tvAttemptedCount));

        click(practice.findViewById(R.id.button_Submit));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog counts 2 attempted, 8 − 2 = 6 unattempted and 8 in total.
        assertEquals("2", text(dialog, R.id.txt_custum_atempted_no));
        assertEquals("6", text(dialog, R.id.txt_custum_unatempted_no));
        assertEquals("8", text(dialog, R.id.txt_custum_total_no));
        click(dialog.findViewById(R.id.button_Submit2));

        ResultActivityDB result = follow(ResultActivityDB.class);
        // One right and one wrong answer, and the six untouched questions count as skipped: 1 + 1
        // + 6 = 8.
        assertEquals("1", text(result.findViewById(android.R.id.content), R.id.tvCorrect));
        assertEquals("1", text(result.findViewById(android.R.id.content), R.id.tvWrong));
        assertEquals("6", text(result.findViewById(android.R.id.content), R.id.tvSkip));
    }
}
