/*
 * Covers the timed tests built from the bundled question bank, from the drawer's Tests tiles
 * through categories, topics and test lists to MainActivityDB. Each test taps answers on pager
 * pages and checks the counter, timer and answer sheet, then the score on ResultActivityDB and the
 * review on DetailActivity. The running test's questions are read back through Common.models,
 * which the answer helpers use to pick a right or wrong option. The pager builds pages only around
 * the current one, so page() settles it and matches pages by question text rather than by child
 * index.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aptitude.master.preparations.engineering.SubjectActivityEngg;
import aptitude.master.preparations.tests.ListTestDB;
import aptitude.master.preparations.tests.SubjectActivityTestsDB;
import aptitude.master.preparations.tests.TestCatogeryActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Timed tests from the bundled question bank: drawer "Tests" to the result and the answers. */
public class OfflineTestsTest extends AppTest {
    /**
     * The index is the answer letter minus 'a', so 'a' maps to the first id and 'd' to the last,
     * and answer() depends on this order.
     */
    private static final int[] OPTION = {R.id.button_detailedView, R.id.button2, R.id.button3, R.id.button4};

    @Test
    public void drawerTestsShowsCategoriesThatOpenTheirTopics() {
        TestCatogeryActivity home = testsHome();
        assertEquals("Tests", home.getTitle().toString());
        RecyclerView tiles = home.findViewById(R.id.recycler_view_branchs1);
        List<String> labels = new ArrayList<>();
        for (View tile : rows(tiles)) labels.addAll(texts(tile));
        // Each tile may hold several texts, but here every tile yields exactly one label, so the
        // list reads five labels in grid order.
        assertEquals(Arrays.asList("Aptitude", "Logical Reasoning", "Verbal", "General Knowledge", "Engineering"), labels);

        // Each of the first four tiles passes its lowercase category to SubjectActivityTestsDB,
        // while Engineering goes to SubjectActivityEngg with a PATH extra instead.
        String[] categories = {"aptitude", "reasoning", "english", "gk"};
        for (int i = 0; i < categories.length; i++) {
            click(row(tiles, labels.get(i)));
            assertEquals(categories[i], follow(SubjectActivityTestsDB.class).getIntent().getStringExtra("category"));
        }
        click(row(tiles, "Engineering"));
        assertEquals("ENGINEERING", follow(SubjectActivityEngg.class).getIntent().getStringExtra("PATH"));
    }

    @Test
    public void topicOpensItsTestList() {
        TestCatogeryActivity home = testsHome();
        click(row(home.findViewById(R.id.recycler_view_branchs1), "Verbal"));
        SubjectActivityTestsDB topics = follow(SubjectActivityTestsDB.class);
        assertEquals("Tests", topics.getTitle().toString());
        click(row(topics.findViewById(R.id.recycler_view_branchs), "Synonyms"));
        ListTestDB list = follow(ListTestDB.class);
        // The topic reaches ListTestDB as a serialized Category under PATH, and its category key
        // is the lowercase name.
        Category topic = (Category) list.getIntent().getSerializableExtra("PATH");
        assertEquals("synonyms", topic.getCategory());
        assertEquals("Synonyms Test Series 1", texts(rows(list.findViewById(R.id.recycler_view_branchs)).get(0)).get(0));
    }

    @Test
    public void testRowOpensThatTest() {
        ListTestDB list = testList("Aptitude", "Percentage");
        View row = row(list.findViewById(R.id.recycler_view_branchs), "Percentage Test Series 8");
        // The info line gives the question count and minutes, and the same 60 and 90 show up below
        // as "0/60" and "01:30:00" once the test opens.
        assertTrue(texts(row).contains(" Test  |  60 ques  |  90 min"));
        click(row);
        MainActivityDB test = follow(MainActivityDB.class);
        assertEquals("Percentage Test Series 8", ((QuestionListObj) test.getIntent().getSerializableExtra("PATH")).getTitle());
        assertEquals("0/60", text(test, R.id.tvAttemptedCount));
        assertEquals("01:30:00", text(test, R.id.tvTimer));
    }

    @Test
    public void takingATestCountsDownMarksTheSheetAndScoresTheAnswers() {
        ListTestDB list = testList("Aptitude", "Average");
        click(row(list.findViewById(R.id.recycler_view_branchs), "Average Test Series 1"));
        MainActivityDB test = follow(MainActivityDB.class);
        assertEquals("0/10", text(test, R.id.tvAttemptedCount));
        assertEquals("00:15:00", text(test, R.id.tvTimer));
        // Advancing the main looper by two seconds moves the countdown by two ticks, from 00:15:00
        // to 00:14:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:14:58", text(test, R.id.tvTimer));

        // Common.models holds the running test's questions in page order, so this is question 0's
        // right letter.
        String right0 = Common.models.get(0).getCorrectAnswer();
        // Tapping the same option toggles it, so the counter goes to 1, back to 0 on the second
        // tap, and the third tap leaves question 0 answered.
        answer(test, 0, right0);
        assertEquals("1/10", text(test, R.id.tvAttemptedCount));
        answer(test, 0, right0);
        assertEquals("0/10", text(test, R.id.tvAttemptedCount));
        answer(test, 0, right0);
        RecyclerView strip = test.findViewById(R.id.recycler_view_main_activity);
        // Going to cell 2 and then to cell 1 leaves question 2 visited but unanswered, and makes
        // question 1 current before it is answered wrong, which gives 2/10.
        click(cell(strip, 2));
        click(cell(strip, 1));
        answer(test, 1, wrong(Common.models.get(1).getCorrectAnswer()));
        assertEquals("2/10", text(test, R.id.tvAttemptedCount));

        click(test.findViewById(R.id.button_detailedView));
        View sheet = test.findViewById(R.id.relativelayout_question_full_screen_view);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        RecyclerView grid = test.findViewById(R.id.grid_answer);
        // The four sheet states follow from the steps above: 0 is answered, 1 is current, 2 is
        // visited only, and 3 is untouched.
        assertEquals(R.drawable.border_bg_selected, state(cell(grid, 0)));
        assertEquals(R.drawable.border_bg_current_item, state(cell(grid, 1)));
        assertEquals(R.drawable.border_bg_visited, state(cell(grid, 2)));
        assertEquals(R.drawable.border_bg_no_answer_selected_initially, state(cell(grid, 3)));
        // Tapping a sheet cell hides the sheet and moves the pager to that question.
        click(cell(grid, 3));
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        assertEquals(3, ((ViewPager) test.findViewById(R.id.viewPager)).getCurrentItem());

        click(test.findViewById(R.id.button_Submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog counts 2 attempted and 8 unattempted out of 10.
        assertEquals(Arrays.asList("2", "8", "10"), Arrays.asList(text(dialog, R.id.txt_custum_atempted_no),
                text(dialog, R.id.txt_custum_unatempted_no), text(dialog, R.id.txt_custum_total_no)));
        // Submit1 closes the dialog and keeps the test running, and only Submit2, on a fresh
        // dialog, submits.
        click(dialog.findViewById(R.id.button_Submit1));
        assertFalse(dialog.isShowing());
        click(test.findViewById(R.id.button_Submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_Submit2));

        ResultActivityDB result = follow(ResultActivityDB.class);
        // Question 0 right, question 1 wrong and the other eight untouched give 1, 1 and 8.
        assertScore(result, "1", "1", "8");
        click(withText(result.getWindow().getDecorView(), "View Answers"));
        DetailActivity answers = follow(DetailActivity.class);
        ExpandableListView groups = answers.findViewById(R.id.lvExp);
        // An ExpandableListView creates child views only when laid out, so a fixed 20000-pixel
        // height lets all ten group rows exist before they are counted.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 20000);
        assertEquals(10, groups.getChildCount());
        assertEquals(Arrays.asList("#Q1", "Correct"), texts(groups.getChildAt(0)));
        assertEquals(Arrays.asList("#Q2", "Incorrect"), texts(groups.getChildAt(1)));
        assertEquals(Arrays.asList("#Q3", "Not Attempted"), texts(groups.getChildAt(2)));
    }

    @Test
    public void aTappedTestRowTakesTapsAgainAfterComingBack() {
        Category topic = new Category();
        topic.setCategory("average");
        topic.setTitle("Average");
        ActivityController<ListTestDB> list = Robolectric.buildActivity(ListTestDB.class,
                new Intent(app, ListTestDB.class).putExtra("PATH", topic)).setup();
        click(rows(list.get().findViewById(R.id.recycler_view_branchs)).get(0));
        // A full pause, stop, restart and resume cycle stands for leaving the screen and coming
        // back, after which the tapped row must take taps again.
        list.pause().stop().restart().start().resume();
        assertTrue(rows(list.get().findViewById(R.id.recycler_view_branchs)).get(0).isClickable());
    }

    @Test
    public void reviewShowsAQuestionsPictureAndItsMarkedText() {
        Question picture = new Question();
        // The first question's value holds a bundled drawable URI and the second's holds text. The
        // review must show a picture for the first and, for the second, the text with its two
        // leading characters dropped.
        picture.setImgQuestion2("1android.resource://aptitude.master.preparations/drawable/clock");
        Question marked = new Question();
        marked.setImgQuestion2(" 0Two trains start");
        UserTest sitting = new UserTest();
        sitting.getQuestionsList().put("0", picture);
        sitting.getQuestionsList().put("1", marked);
        // Common.TestQuestions is filled from the same map before DetailActivity starts, in the
        // map's value order.
        Common.TestQuestions = new ArrayList<>(sitting.getQuestionsList().values());
        ExpandableListView review = start(DetailActivity.class, new Intent().putExtra("object", sitting)).findViewById(R.id.lvExp);
        // Each expandGroup is followed by rows(review) so the new child rows are built before they
        // are read by index.
        review.expandGroup(0);
        rows(review);
        assertEquals(View.VISIBLE, review.getChildAt(1).findViewById(R.id.li_image_question1).getVisibility());
        review.expandGroup(1);
        rows(review);
        assertEquals("Two trains start", text(review.getChildAt(2), R.id.li_txt_question2));
    }

    @Test
    public void seriesListedFollowTheTopicsRows() {
        String t10 = " Test  |  10 ques  |  15 min", t20 = " Test  |  20 ques  |  30 min",
                t30 = " Test  |  30 ques  |  60 min", t60 = " Test  |  60 ques  |  90 min";
        // Percentage lists nine series, and Average and Number Series Completion six each, with
        // the question and minute counts shown per series.
        assertEquals(Arrays.asList(t10, t10, t10, t10, t10, t20, t30, t60, t60), listed("percentage", "Percentage"));
        assertEquals(Arrays.asList(t10, t10, t10, t10, t20, t30), listed("average", "Average"));
        assertEquals(Arrays.asList(t10, t10, t10, t10, t20, t30), listed("number-series-completion", "Number Series Completion"));

        // The second 10-question percentage test draws from the rows past the first 50 (ids 51-65).
        QuestionListObj second = new DatabaseHelper(app).getTestList("percentage", "Percentage").get(1);
        // The second series' extrafield1 selects its questions, and each drawn question's
        // solution7 is read as a number.
        List<Question> drawn = new DatabaseHelper(app).getAllQuestions(second.getExtrafield1());
        assertEquals(10, drawn.size());
        for (Question q : drawn) assertTrue(Integer.parseInt(q.getSolution7()) > 50);
    }

    @Test
    public void runningOutOfTimeSubmitsWhatWasAnswered() {
        // The Average test runs 15 minutes, so 14 minutes in nothing has started yet, and two more
        // minutes pass the limit and submit automatically.
        MainActivityDB test = averageTest();
        answer(test, 0, Common.models.get(0).getCorrectAnswer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The one right answer counts as correct, and the other nine count as skipped, not wrong.
        assertScore(follow(ResultActivityDB.class), "1", "0", "9");
    }

    @Test
    public void wrongAnswerBOnARevisitedPageStaysWrong() {
        MainActivityDB test = averageTest();
        int p = 0;
        while ("b".equals(Common.models.get(p).getCorrectAnswer())) p++;
        RecyclerView strip = test.findViewById(R.id.recycler_view_main_activity);
        click(cell(strip, p));
        View before = page(test, p);
        answer(test, p, "b");
        // (p + 5) % 10 is the question farthest from p in ten, so p = 0 jumps to 5 and p = 7 to 2,
        // far enough for page p to be dropped and rebuilt later.
        click(cell(strip, (p + 5) % 10));
        settle(test);
        click(cell(strip, p));
        View after = page(test, p);
        // A different view proves the page was rebuilt, so the selected look must come from the
        // stored answer and not from a kept view.
        assertNotEquals("the page was not rebuilt", before, after);
        // button2 is option "b", which must still show as selected after the rebuild.
        assertEquals(R.drawable.buttonshape_selected, state(after.findViewById(R.id.button2)));
        click(test.findViewById(R.id.button_Submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_Submit2));
        assertScore(follow(ResultActivityDB.class), "0", "1", "9");
    }

    @Test
    public void exitLeavesWithoutAResultAndTheNextTestStartsAtQuestionOne() {
        MainActivityDB test = averageTest();
        // Moving to question 4 before exiting gives the next test a visited cell that must not
        // carry over.
        click(cell(test.findViewById(R.id.recycler_view_main_activity), 4));
        click(test.findViewById(R.id.button_Submit));
        // Exit finishes the test without starting a result screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_exit));
        assertTrue(test.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The new sitting must start at question 0 with question 4 untouched, so nothing from the
        // exited one leaks through shared state.
        MainActivityDB next = averageTest();
        RecyclerView strip = next.findViewById(R.id.recycler_view_main_activity);
        assertEquals(R.drawable.border_bg_current_item, state(cell(strip, 0)));
        assertEquals(R.drawable.border_bg_no_answer_selected_initially, state(cell(strip, 4)));
    }

    @Test
    public void offlineBannerShowsOnTheTestsScreen() {
        TestCatogeryActivity home = start(TestCatogeryActivity.class);
        network(false);
        // This screen's banner text is a single line, unlike the two-line banner on the notes
        // screens.
        assertEquals("No Internet Connection", banner(home));
        network(true);
        assertNull(banner(home));
    }

    private TestCatogeryActivity testsHome() {
        CategoryActivity practice = start(CategoryActivity.class);
        ((NavigationView) practice.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tests, 0);
        idle();
        return follow(TestCatogeryActivity.class);
    }

    private ListTestDB testList(String tile, String topic) {
        // Goes Tests home, then the named tile, then the named topic, and returns the test list
        // that opens.
        click(row(testsHome().findViewById(R.id.recycler_view_branchs1), tile));
        click(row(follow(SubjectActivityTestsDB.class).findViewById(R.id.recycler_view_branchs), topic));
        return follow(ListTestDB.class);
    }

    /** The info line of each test ListTestDB lists for a topic. */
    private List<String> listed(String category, String title) {
        Category topic = new Category();
        topic.setCategory(category);
        topic.setTitle(title);
        // Starts ListTestDB directly with a Category, as a topic row would pass it.
        ListTestDB list = start(ListTestDB.class, new Intent().putExtra("PATH", topic));
        List<String> info = new ArrayList<>();
        for (View row : rows(list.findViewById(R.id.recycler_view_branchs))) {
            info.add(((TextView) row.findViewById(R.id.note_item_text_view_info)).getText().toString());
        }
        return info;
    }

    /** The first Average test (10 questions, 15 minutes), opened as its list row would. */
    private MainActivityDB averageTest() {
        // The first series in the Average list is the 10-question, 15-minute one that the tests
        // above expect.
        QuestionListObj first = new DatabaseHelper(app).getTestList("average", "Average").get(0);
        return start(MainActivityDB.class, new Intent().putExtra("PATH", first));
    }

    private View cell(RecyclerView sheet, int position) {
        // The background that state() reads sits on the question_item view inside each row, not on
        // the row itself.
        return rows(sheet).get(position).findViewById(R.id.question_item);
    }

    /** Draws two frames a second apart, as the screen would, so a page change settles and far pages go. */
    private void settle(MainActivityDB test) {
        // The pager's parent must already be laid out, because Bitmap.createBitmap rejects a zero
        // width or height.
        View frame = (View) test.findViewById(R.id.viewPager).getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame.draw(canvas);
        frame.draw(canvas);
        idle();
    }

    /** The pager page showing question position (pages are not kept in position order). */
    private View page(MainActivityDB test, int position) {
        settle(test);
        ViewPager pager = test.findViewById(R.id.viewPager);
        // Pages are matched by the question's imgQuestion3 text, which appears on the page for
        // that question.
        String question = Common.models.get(position).getImgQuestion3();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(question)) return pager.getChildAt(i);
        }
        // fail throws, so the return below is reached only to satisfy the compiler.
        fail("question " + position + " is not shown");
        return null;
    }

    private void answer(MainActivityDB test, int position, String letter) {
        // The letter picks the option id, for example "c" minus 'a' gives 2, which is button3.
        click(page(test, position).findViewById(OPTION[letter.charAt(0) - 'a']));
    }

    private static String wrong(String right) {
        // Any right letter other than "a" gets "a", and "a" gets "c", so the result always differs
        // from the right answer.
        return right.equals("a") ? "c" : "a";
    }

    private static int state(View view) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, which
        // the tests compare with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given string, or
     * null when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checks the correct, wrong and skipped counts together, so a failure prints all three.
     */
    private static void assertScore(ResultActivityDB result, String correct, String wrong, String skipped) {
        assertEquals(Arrays.asList(correct, wrong, skipped), Arrays.asList(text(result, R.id.tvCorrect),
                text(result, R.id.tvWrong), text(result, R.id.tvSkip)));
    }
}
