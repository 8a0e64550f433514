/*
 * Drives the practice flow through Robolectric screens: topic lists, the set list, the question
 * pager, the submit dialog, the result and answer review screens, and saved questions. Each test
 * starts an activity and taps rows as a person would, handing each new screen to the next step.
 * The pager is read only after a forced layout, and each page is found by its left edge. Correct
 * letters come straight from question2.db by question text, so a test knows whether an option it
 * taps is right or wrong. Option positions 0 to 3 index BUTTONS, ROWS and the letters answerOf
 * returns alike.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aptitude.master.preparations.tests.SubjectActivityTestsDB;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The practice path on the bundled question bank: tile, topic, set, questions, result, review, saved questions. */
public class PracticeTest extends AppTest {
    /**
     * The tap target for each option position, used by pick and by the drawable checks on a picked
     * option. The first entry is the detailed-view id as it stands.
     */
    private static final int[] BUTTONS = {R.id.button_detailedView, R.id.button2, R.id.button3, R.id.button4};
    /**
     * The row behind each option, whose ColorDrawable background colour reads. One test taps a row
     * directly rather than its button, and the mark shows there too.
     */
    private static final int[] ROWS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    /** Practice tile, then topic, then set, as a person taps them. */
    private MainActivityDBIndividual openSet(CategoryActivity home, int tile, String topic, String set) {
        // tile is a position in the home list. topic and set are the texts shown on their rows,
        // for example "Synonyms" and "Questions 1 - 10". The taps must come in this order because
        // each list belongs to the screen the previous tap opened.
        click(rows(home.findViewById(R.id.recycler_view_branchs1)).get(tile));
        click(row(follow(SubjectActivityDB.class).findViewById(R.id.recycler_view_branchs), topic));
        click(row(follow(QuestionBranchesIndividualActivity.class).findViewById(R.id.recycler_view_branchs), set));
        return follow(MainActivityDBIndividual.class);
    }

    /** The page of the pager at position, from its laid out place, once a scroll to it has settled. */
    private View page(ViewPager pager, int position) {
        // Advancing the main looper by a second runs scheduled scroll work. computeScroll then
        // applies any scroller offset still pending before the measure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        idle();
        // With an exact width of 720, a page at position p is laid out with its left edge at p *
        // 720, so position 5 sits at 3600. Child order in the pager does not follow position, so
        // the loop matches on the left edge. A page that is not currently attached ends in the
        // AssertionError.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * 720) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    /** The shipped answer letter (0-3) of the question a page shows, looked up by its text. */
    private int answerOf(View page) {
        // The question text is the lookup key into questions2.question1, and the database is
        // opened read only. try-with-resources closes both the cursor and the database, even when
        // the assertion fails. If several rows share the text, the first row's letter is used.
        String question = ((TextView) page.findViewById(R.id.txt_question_txt_3)).getText().toString();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("question2.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select correct_answer from questions2 where question1=?", new String[]{question})) {
            assertTrue("not in the bank: " + question, c.moveToFirst());
            // The letter is turned into a position by subtracting 'a', so "c" gives 2, matching
            // the BUTTONS and ROWS index.
            return c.getString(0).charAt(0) - 'a';
        }
    }

    /** Taps option i of a page and lets its colour fade in. */
    private void pick(View page, int option) {
        page.findViewById(BUTTONS[option]).performClick();
        // Two seconds of looper time let delayed work scheduled by the click run before the test
        // reads colours or visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int colour(View page, int option) {
        // The cast expects a plain ColorDrawable background. Any other drawable type throws
        // ClassCastException, which fails the test.
        return ((ColorDrawable) page.findViewById(ROWS[option]).getBackground()).getColor();
    }

    private static int resId(View view) {
        View item = view.findViewById(R.id.question_item);
        // A strip or grid cell holds its background on the question_item child, while an option
        // button holds it on itself. The shadow reports the drawable resource the background was
        // created from, so it can be compared with R.drawable ids.
        return shadowOf((item != null ? item : view).getBackground()).getCreatedFromResId();
    }

    private static ExpandableListView laidOut(ExpandableListView list) {
        // The list only creates row views during layout. A height of 20000 gives room for all ten
        // groups plus an expanded group's detail, so getChildAt(i) is the i-th row from the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    @Test
    public void eachTileListsItsTopicsWithIcons() {
        CategoryActivity home = start(CategoryActivity.class);
        // Each entry gives the name, icon and topic count of a tile. The first topic row's only
        // text is that name, and its icon was created from that drawable.
        Object[][] tiles = {{"Algebra", R.drawable.algebra, 39}, {"Analogy", R.drawable.analogy, 36},
                {"Antonyms", R.drawable.antonyms, 18}, {"Awards And Honours", R.drawable.awards_and_honours, 25}};
        for (int tile = 0; tile < tiles.length; tile++) {
            // Every pass taps from the same home screen. This also checks that home still takes
            // taps after each topic list has opened.
            click(rows(home.findViewById(R.id.recycler_view_branchs1)).get(tile));
            List<View> topics = rows(follow(SubjectActivityDB.class).findViewById(R.id.recycler_view_branchs));
            assertEquals(tiles[tile][2], topics.size());
            assertEquals(Arrays.asList(tiles[tile][0]), texts(topics.get(0)));
            ImageView icon = topics.get(0).findViewById(R.id.img_icon);
            assertEquals(tiles[tile][1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aTappedSetTakesTapsAgainAfterComingBack() {
        // The Category is built by hand and passed as "PATH", the same extra a topic row tap sends
        // (read back in the last two tests).
        Category topic = new Category();
        topic.setCategory("percentage");
        topic.setTitle("Percentage");
        ActivityController<QuestionBranchesIndividualActivity> sets = Robolectric.buildActivity(QuestionBranchesIndividualActivity.class,
                new Intent(app, QuestionBranchesIndividualActivity.class).putExtra("PATH", topic)).setup();
        View set = rows(sets.get().findViewById(R.id.recycler_view_branchs)).get(0);
        click(set);
        click(set.findViewById(R.id.button_semister));
        // The full pause, stop, restart, start and resume cycle copies leaving the screen and
        // coming back. Rows are looked up again afterwards because the list may have rebound them.
        sets.pause().stop().restart().start().resume();
        set = rows(sets.get().findViewById(R.id.recycler_view_branchs)).get(0);
        assertTrue(set.isClickable());
        assertTrue(set.findViewById(R.id.button_semister).isClickable());
    }

    @Test
    public void aTopicListsItsSetsOfTenAndASetOpensItsQuestions() {
        click(rows(start(CategoryActivity.class).findViewById(R.id.recycler_view_branchs1)).get(0));
        click(row(follow(SubjectActivityDB.class).findViewById(R.id.recycler_view_branchs), "Percentage"));
        QuestionBranchesIndividualActivity sets = follow(QuestionBranchesIndividualActivity.class);
        assertEquals("Percentage", sets.getTitle().toString());
        List<String> shown = new ArrayList<>();
        for (View row : rows(sets.findViewById(R.id.recycler_view_branchs))) shown.addAll(texts(row));
        // Each set row shows its range title followed by its number. Percentage has six sets,
        // which agrees with the six sets of ten in
        // setsAreTheFullTensOfATopicAndEachLoadsItsOwnTen.
        assertEquals(Arrays.asList("Questions 1 - 10", "1", "Questions 11 - 20", "2", "Questions 21 - 30", "3",
                "Questions 31 - 40", "4", "Questions 41 - 50", "5", "Questions 51 - 60", "6"), shown);

        click(row(sets.findViewById(R.id.recycler_view_branchs), "Questions 51 - 60"));
        MainActivityDBIndividual quiz = follow(MainActivityDBIndividual.class);
        assertEquals("0/10", text(quiz, R.id.tvAttemptedCount));
        List<Integer> ids = new ArrayList<>();
        // getSolution7 holds each question's id as a string. The ids are sorted because the pager
        // order is not asserted, and set 6 of Percentage, counting from 1, holds ids 51 to 60.
        for (Question q : Common.TestQuestions) ids.add(Integer.valueOf(q.getSolution7()));
        ids.sort(null);
        assertEquals(Arrays.asList(51, 52, 53, 54, 55, 56, 57, 58, 59, 60), ids);
        assertEquals(10, rows(quiz.findViewById(R.id.recycler_view_main_activity)).size());
    }

    @Test
    public void practiseMarksAnswersAtOnceFollowsThemOnTheSheetAndSubmits() {
        MainActivityDBIndividual quiz = openSet(start(CategoryActivity.class), 2, "Synonyms", "Questions 1 - 10");
        View first = page(quiz.viewPager, 0);
        View solution = first.findViewById(R.id.linearlayout_solution);
        assertEquals(View.GONE, solution.getVisibility());
        // A right pick turns its row Common.GREEN and its button to the correct shape. It also
        // reveals the solution, whose second text must not be empty.
        int right = answerOf(first);
        pick(first, right);
        assertEquals(Common.GREEN, colour(first, right));
        assertEquals(R.drawable.buttonshape_correct, resId(first.findViewById(BUTTONS[right])));
        assertEquals(View.VISIBLE, solution.getVisibility());
        assertTrue(texts(solution).get(1).length() > 0);
        // Submit1 toggles the solution from VISIBLE to INVISIBLE and back.
        click(first.findViewById(R.id.button_Submit1));
        assertEquals(View.INVISIBLE, solution.getVisibility());
        click(first.findViewById(R.id.button_Submit1));
        assertEquals(View.VISIBLE, solution.getVisibility());
        assertEquals("1/10", text(quiz, R.id.tvAttemptedCount));

        // Submit3 moves the pager to the next page, which is why page 1 is read next.
        click(first.findViewById(R.id.button_Submit3));
        View second = page(quiz.viewPager, 1);
        // Adding 1 modulo 4 always picks a letter other than the right one, for example right 3
        // gives 0. A wrong pick leaves the solution GONE, and each pick raises the attempted count
        // by one.
        int wrong = (answerOf(second) + 1) % 4;
        pick(second, wrong);
        assertEquals(Common.RED, colour(second, wrong));
        assertEquals(R.drawable.buttonshape_wrong, resId(second.findViewById(BUTTONS[wrong])));
        assertEquals(View.GONE, second.findViewById(R.id.linearlayout_solution).getVisibility());
        assertEquals("2/10", text(quiz, R.id.tvAttemptedCount));

        // In the strip, answered item 0 shows selected, item 1 shows as current, and untouched
        // item 2 shows the no-answer background.
        List<View> strip = rows(quiz.findViewById(R.id.recycler_view_main_activity));
        assertEquals(R.drawable.border_bg_selected, resId(strip.get(0)));
        assertEquals(R.drawable.border_bg_current_item, resId(strip.get(1)));
        assertEquals(R.drawable.border_bg_no_answer_selected_initially, resId(strip.get(2)));

        // This button is looked up on the activity, not on a page. It opens the full-screen grid
        // numbered 1 to 10.
        click(quiz.findViewById(R.id.button_detailedView));
        View grid = quiz.findViewById(R.id.relativelayout_question_full_screen_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<View> cells = rows(quiz.findViewById(R.id.grid_answer));
        List<String> numbers = new ArrayList<>();
        for (View cell : cells) numbers.addAll(texts(cell));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), numbers);
        assertEquals(R.drawable.border_bg_selected, resId(cells.get(0)));
        // Tapping cell 4, which is question 5, hides the grid and moves the pager to position 4.
        click(cells.get(4).findViewById(R.id.question_item));
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertEquals(4, quiz.viewPager.getCurrentItem());

        // The dialog counts 2 attempted and 8 unattempted out of 10. Its Submit2 starts the result
        // screen with a UserTest under "object".
        click(quiz.findViewById(R.id.button_Submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.txt_custum_atempted_no));
        assertEquals("8", text(dialog.getWindow().getDecorView(), R.id.txt_custum_unatempted_no));
        assertEquals("10", text(dialog.getWindow().getDecorView(), R.id.txt_custum_total_no));
        click(dialog.findViewById(R.id.button_Submit2));
        // peekNextStartedActivity reads the intent without taking it from the queue, so follow can
        // still open ResultActivityDB from it.
        Intent result = shadowOf(app).peekNextStartedActivity();
        assertEquals(2L, (long) ((UserTest) result.getSerializableExtra("object")).getNumberofQuestionAttempted());
        follow(ResultActivityDB.class);
    }

    @Test
    public void aBookmarkedQuestionComesBackInTheSavedTest() {
        CategoryActivity home = start(CategoryActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Before anything is bookmarked, opening saved questions shows the "No Saved Questions"
        // toast.
        drawer.getMenu().performIdentifierAction(R.id.nav_saved, 0);
        follow(MainActivityDB.class);
        assertEquals("No Saved Questions are Available..", ShadowToast.getTextOfLatestToast());

        MainActivityDBIndividual quiz = openSet(home, 3, "Basic General Knowledge", "Questions 1 - 10");
        click(page(quiz.viewPager, 0).findViewById(R.id.button_Submit3));
        View second = page(quiz.viewPager, 1);
        // On a page, Submit2 bookmarks the question. Its text is kept so the saved test can be
        // matched against it.
        click(second.findViewById(R.id.button_Submit2));
        String saved = text(second, R.id.txt_question_txt_3);

        drawer.getMenu().performIdentifierAction(R.id.nav_saved, 0);
        MainActivityDB test = follow(MainActivityDB.class);
        ViewPager pager = test.findViewById(R.id.viewPager);
        // The saved test holds just the one bookmarked question, counted as 0/1, with its single
        // strip item shown as current.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(saved, text(page(pager, 0), R.id.txt_question_txt_3));
        assertEquals("0/1", text(test, R.id.tvAttemptedCount));
        assertEquals(R.drawable.border_bg_current_item, resId(rows(test.findViewById(R.id.recycler_view_main_activity)).get(0)));
    }

    @Test
    public void resultShowsCountsChartAndCommentAndOpensTheAnswers() {
        MainActivityDBIndividual quiz = openSet(start(CategoryActivity.class), 1, "Number Series Completion", "Questions 1 - 10");
        View first = page(quiz.viewPager, 0);
        // One right pick and one wrong pick, then submitting, should give 1 correct, 1 wrong and 8
        // skipped, which earns the tx_bad comment.
        pick(first, answerOf(first));
        click(first.findViewById(R.id.button_Submit3));
        View second = page(quiz.viewPager, 1);
        pick(second, (answerOf(second) + 1) % 4);
        click(quiz.findViewById(R.id.button_Submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_Submit2));
        ResultActivityDB result = follow(ResultActivityDB.class);
        assertEquals("1", text(result, R.id.tvCorrect));
        assertEquals("1", text(result, R.id.tvWrong));
        assertEquals("8", text(result, R.id.tvSkip));
        assertEquals(result.getString(R.string.tx_bad), text(result, R.id.tvComment));
        List<String> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) result.findViewById(R.id.circularProgressbar)).getData().getDataSet().getValues()) {
            // Slice values are floats and are cut to int for the text. The expected order and the
            // "Skiped" label are taken from the chart data as it stands.
            slices.add(e.getLabel() + " " + (int) e.getValue());
        }
        assertEquals(Arrays.asList("Correct 1", "Skiped 8", "Wrong 1"), slices);

        View answers = null;
        // The "View Answers" control is found by its text among the layout's touchables. If
        // several match, the last one wins.
        for (View v : result.findViewById(R.id.constraint_layout).getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("View Answers")) answers = v;
        }
        click(answers);
        ExpandableListView list = laidOut(follow(DetailActivity.class).findViewById(R.id.lvExp));
        // One group per question shows "#Qn" and its status: Correct, Incorrect or Not Attempted.
        assertEquals(10, list.getChildCount());
        assertEquals(Arrays.asList("#Q1", "Correct"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("#Q2", "Incorrect"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("#Q10", "Not Attempted"), texts(list.getChildAt(9)));
    }

    @Test
    public void aPageTapOpensTheReviewWhereAQuestionExpandsToItsAnswers() {
        MainActivityDBIndividual quiz = openSet(start(CategoryActivity.class), 0, "Average", "Questions 11 - 20");
        View first = page(quiz.viewPager, 0);
        int right = answerOf(first);
        // Adding 2 modulo 4 always chooses a wrong option, for example right 1 gives 3.
        int chosen = (right + 2) % 4;
        pick(first, chosen);
        click(first);
        Intent tap = shadowOf(app).peekNextStartedActivity();
        // Tapping the page itself starts the review with FLAG_ACTIVITY_NEW_TASK and the test
        // object.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(tap.getSerializableExtra("object"));
        ExpandableListView list = laidOut(follow(DetailActivity.class).findViewById(R.id.lvExp));
        assertEquals(Arrays.asList("#Q1", "Incorrect"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("#Q2", "Not Attempted"), texts(list.getChildAt(1)));
        // Expanding group 0 and laying out again puts its detail view at child 1, just below the
        // group row.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        View detail = laidOut(list).getChildAt(1);
        assertEquals("A. " + text(first, R.id.option_txt1), text(detail, R.id.li_option_txt1));
        assertEquals("D. " + text(first, R.id.option_txt4), text(detail, R.id.li_option_txt4));
        // Your answer is shown as an upper-case letter and the correct answer as the lower-case
        // letter from the bank. With right 2 and chosen 0, that gives "Your Answer : A" and
        // "Correct Answer : c".
        assertEquals("Your Answer : " + "ABCD".charAt(chosen), text(detail, R.id.li_your_answer));
        assertEquals("Correct Answer : " + "abcd".charAt(right), text(detail, R.id.li_correct_answer));
        int[] options = {R.id.li_option_txt1, R.id.li_option_txt2, R.id.li_option_txt3, R.id.li_option_txt4};
        // The detail marks the chosen option Color.RED and the right one Color.GREEN. These are
        // platform colours, unlike the Common colours on the pager.
        assertEquals(Color.RED, ((ColorDrawable) detail.findViewById(options[chosen]).getBackground()).getColor());
        assertEquals(Color.GREEN, ((ColorDrawable) detail.findViewById(options[right]).getBackground()).getColor());
        assertEquals(text(first, R.id.li_txt_solution1), text(detail, R.id.li_txt_solution1));
    }

    @Test
    public void anAnswerCountsOnceAndItsMarksComeBackWithItsPage() {
        CategoryActivity home = start(CategoryActivity.class);
        MainActivityDBIndividual quiz = openSet(home, 0, "Percentage", "Questions 1 - 10");
        View first = page(quiz.viewPager, 0);
        int right = answerOf(first);
        // Adding 3 modulo 4 is one letter before the right one, so it is always wrong.
        int wrong = (right + 3) % 4;
        // The wrong option is tapped on its row, and the right one is then picked with its button.
        // Both marks stay, and the count stays 1/10, so the second answer does not count again.
        first.findViewById(ROWS[wrong]).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Common.RED, colour(first, wrong));
        pick(first, right);
        assertEquals(Common.GREEN, colour(first, right));
        assertEquals("1/10", text(quiz, R.id.tvAttemptedCount));

        RecyclerView strip = quiz.findViewById(R.id.recycler_view_main_activity);
        click(rows(strip).get(5).findViewById(R.id.question_item));
        page(quiz.viewPager, 5);
        click(rows(strip).get(0).findViewById(R.id.question_item));
        View again = page(quiz.viewPager, 0);
        // Jumping to page 5 and back gives a new page view. It has the same question and its red
        // and green marks restored.
        assertTrue(again != first);
        assertEquals(text(first, R.id.txt_question_txt_3), text(again, R.id.txt_question_txt_3));
        assertEquals(Common.RED, colour(again, wrong));
        assertEquals(Common.GREEN, colour(again, right));
        assertEquals("1/10", text(quiz, R.id.tvAttemptedCount));

        click(rows(strip).get(5).findViewById(R.id.question_item));
        click(quiz.findViewById(R.id.button_Submit));
        // Exiting from the submit dialog finishes the quiz. The next set opened from the same home
        // starts with item 0 current and item 5 unanswered, so marks do not carry across sets.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_exit));
        assertTrue(quiz.isFinishing());
        MainActivityDBIndividual next = openSet(home, 0, "Percentage", "Questions 11 - 20");
        List<View> fresh = rows(next.findViewById(R.id.recycler_view_main_activity));
        assertEquals(R.drawable.border_bg_current_item, resId(fresh.get(0)));
        assertEquals(R.drawable.border_bg_no_answer_selected_initially, resId(fresh.get(5)));
    }

    @Test
    public void resultCountsAndCommentBandsFollowTheAnswers() {
        // Each case is the number of correct and then wrong answers among the 20 average
        // questions, and the rest stay unanswered. Read with comments, the cases pin the band
        // edges: 16 correct gives best, 15 and 10 give good, and 9 gives bad.
        int[][] cases = {{16, 0}, {15, 5}, {10, 2}, {9, 11}};
        int[] comments = {R.string.tx_best, R.string.tx_good, R.string.tx_good, R.string.tx_bad};
        for (int c = 0; c < cases.length; c++) {
            // The questions are loaded again for every case, so selections from an earlier case
            // never leak into the next.
            List<Question> questions = new DatabaseHelper(app).getAllQuestions("select * from questions2 where category='average'");
            UserTest test = new UserTest();
            for (int i = 0; i < questions.size(); i++) {
                Question q = questions.get(i);
                int answer = q.getCorrectAnswer().charAt(0) - 'a';
                if (i < cases[c][0]) q.setUserSelectedAnswer("abcd".substring(answer, answer + 1));
                else if (i < cases[c][0] + cases[c][1]) q.setUserSelectedAnswer("bcda".substring(answer, answer + 1));
                // Questions are stored under their index as a string key in the UserTest map.
                test.getQuestionsList().put(String.valueOf(i), q);
            }
            ResultActivityDB result = start(ResultActivityDB.class, new Intent().putExtra("object", test));
            assertEquals(String.valueOf(cases[c][0]), text(result, R.id.tvCorrect));
            assertEquals(String.valueOf(cases[c][1]), text(result, R.id.tvWrong));
            assertEquals(String.valueOf(20 - cases[c][0] - cases[c][1]), text(result, R.id.tvSkip));
            assertEquals(result.getString(comments[c]), text(result, R.id.tvComment));
        }
    }

    @Test
    public void everyTopicThatPracticeAndTestsListHasASetAndATestOfTen() {
        DatabaseHelper db = new DatabaseHelper(app);
        for (Class<? extends Activity> screen : Arrays.asList(SubjectActivityDB.class, SubjectActivityTestsDB.class)) {
            for (String category : Arrays.asList("aptitude", "reasoning", "english", "gk")) {
                // Both the practice and the test topic screens are checked for each of the four
                // categories.
                Activity topics = start(screen, new Intent().putExtra("category", category));
                for (View row : rows(topics.findViewById(R.id.recycler_view_branchs))) {
                    click(row);
                    // getNextStartedActivity takes the intent off the queue, so each row's tap is
                    // read on its own. The Category sent as "PATH" gives the topic.
                    String topic = ((Category) shadowOf(app).getNextStartedActivity().getSerializableExtra("PATH")).getCategory();
                    assertEquals(topic, "Questions 1 - 10", db.getBranchsList(topic).get(0).getTitle());
                    // The first test entry's extrafield1 is a query that must return exactly ten
                    // questions. The topic is the assertion message.
                    assertEquals(topic, 10, db.getAllQuestions(db.getTestList(topic, "").get(0).getExtrafield1()).size());
                }
            }
        }
    }

    @Test
    public void setsAreTheFullTensOfATopicAndEachLoadsItsOwnTen() {
        DatabaseHelper db = new DatabaseHelper(app);
        // Each entry gives a topic, its number of sets and the id of its first question. Set s
        // holds ids base + 10s up to base + 10s + 9, so set 1 of average runs from 76 to 85.
        Object[][] topics = {{"percentage", 6, 1}, {"average", 2, 66}, {"number-series-completion", 1, 86}, {"algebra", 1, 122}};
        for (Object[] topic : topics) {
            List<QuestionListObj> sets = db.getBranchsList((String) topic[0]);
            assertEquals(topic[0].toString(), topic[1], sets.size());
            for (int s = 0; s < sets.size(); s++) {
                assertEquals("Questions " + (10 * s + 1) + " - " + (10 * s + 10), sets.get(s).getTitle());
                List<Integer> ids = new ArrayList<>();
                List<Integer> expected = new ArrayList<>();
                // A set's description is the query handed to getAllQuestions. The ids are sorted
                // because the query's order is not part of the check.
                for (Question q : db.getAllQuestions(sets.get(s).getDescription())) ids.add(Integer.valueOf(q.getSolution7()));
                for (int k = 0; k < 10; k++) expected.add((Integer) topic[2] + 10 * s + k);
                ids.sort(null);
                assertEquals(expected, ids);
            }
        }
    }
}
