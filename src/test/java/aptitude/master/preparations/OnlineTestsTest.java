/*
 * Signs a user in, opens online tests through the home drawer, and sits them either in
 * MainActivity, which uses a Firestore test, or in MainActivityDBOnline, which uses a bundled one.
 * Each sitting is checked through the result counts, the single attempt saved in USER_TESTSLIST
 * with its USER_TESTS document, the score under Ranking/<test> in the Realtime Database, and the
 * answer review. Other cases cover a test that has not begun, auto-submit on time-out, a restart
 * that replaces a running sitting, and the offline dialog. They also cover rows reused while
 * scrolling, a saved attempt whose sitting is missing, the newest-first order of My tests, and the
 * rankings table and its listener. Every read of Firestore or the Database is followed by idle(),
 * so callbacks and task results are ready before they are checked.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aptitude.master.preparations.tests.DetailsOfExamination;
import aptitude.master.preparations.tests.ListTests;
import aptitude.master.preparations.tests.MyListTests;
import aptitude.master.preparations.tests.MyResultActivityDBOnline;
import aptitude.master.preparations.tests.MyTestsDetailActivity;
import aptitude.master.preparations.tests.RankingMyTestList;
import aptitude.master.preparations.tests.ResultActivityDBOnline;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Online tests, My tests and Rankings, on the Firebase stand-ins' seed. */
public class OnlineTestsTest extends AppTest {
    /**
     * These titles are both the row labels and the keys under which rankings and attempts are
     * stored.
     */
    private static final String QUANT = "Quantitative Aptitude Online Test 1";
    private static final String PERCENTAGE = "Percentage Online Test";

    @Test
    public void onlineTestsListGroupsAndTestsAndOpensOnlyBegunOnes() {
        CategoryActivity home = home("Lena Park", "lena@example.com");
        drawer(home, R.id.nav_online_tests);
        RecyclerView groups = follow(Branchs.class).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Aptitude Online Tests", "Technical Online Tests"), firstTexts(groups));
        click(row(groups, "Aptitude Online Tests"));
        RecyclerView tests = follow(ListTests.class).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList(QUANT, PERCENTAGE, "Quantitative Aptitude Online Test 2"), firstTexts(tests));

        // Test 2 has not begun yet, so a tap starts nothing and a dialog names its start time
        // instead.
        click(row(tests, "Quantitative Aptitude Online Test 2"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The document is read back so the message is checked against the stored timestamp itself.
        Task<DocumentSnapshot> later = FirebaseFirestore.getInstance().document("ONLINETESTS_APTITUDE/quant-online-2").get();
        idle();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Test will start at " + later.getResult().getData().get("timestamp")));

        click(row(tests, QUANT));
        DetailsOfExamination details = follow(DetailsOfExamination.class);
        // The details screen shows the title, the 5 questions and the 10-minute limit that the
        // timing tests below rely on.
        assertEquals(Arrays.asList(QUANT, "5", "10 min"), Arrays.asList(text(details, R.id.txt_title),
                text(details, R.id.txt_test_Question_no), text(details, R.id.txt_test_test_no)));
        assertEquals(Collections.singletonList("Start Test"), texts(details.findViewById(R.id.my_loading_button)));
    }

    @Test
    public void firestoreOnlineTestIsScoredSavedRankedAndReviewed() {
        click(openTest(home("Asha Rao", "asha@example.com"), QUANT).findViewById(R.id.my_loading_button));
        MainActivity test = follow(MainActivity.class);
        ViewPager pager = test.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // "b" everywhere: right for two of the five seeded questions, wrong for three
        for (int i = 0; i < 5; i++) click(page(pager, i).findViewById(R.id.option2));
        assertEquals("5/5", text(test, R.id.tvAttemptedCount));
        click(test.findViewById(R.id.button_Submit));

        // recreate() acts as a rotation, and the result screen must not start anything again or
        // change its counts.
        ActivityController<ResultActivityDBOnline> shown = followResult();
        shown.recreate();
        idle();
        assertNull("a rotation leaves the result shown", shadowOf(app).getNextStartedActivity());
        ResultActivityDBOnline result = shown.get();
        assertEquals(Arrays.asList("2", "3", "0"), counts(result));
        assertSaved("asha@example.com", QUANT, 5);
        // The stored score is -(2 * 4 - 3) = -5 for two right and three wrong, and it is written
        // once.
        assertEquals(Collections.singletonList(-(2 * 4 - 3)), ranking(QUANT).get("Asha Rao"));

        click(result.findViewById(R.id.btn_view_answers));
        // The list is laid out tall so every group row exists before the texts are collected.
        List<String> review = texts(laidOut(follow(DetailActivity.class).findViewById(R.id.lvExp)));
        assertEquals(2, Collections.frequency(review, "Correct"));
        assertEquals(3, Collections.frequency(review, "Incorrect"));
    }

    @Test
    public void bundledOnlineTestIsScoredSavedAndRanked() {
        click(openTest(home("Ravi Kumar", "ravi@example.com"), PERCENTAGE).findViewById(R.id.my_loading_button));
        MainActivityDBOnline test = follow(MainActivityDBOnline.class);
        ViewPager pager = test.findViewById(R.id.viewPager);
        assertEquals(10, pager.getAdapter().getCount());
        // the pages show Common.TestQuestions in order: right, right, wrong, then right tapped twice (cleared)
        click(option(page(pager, 0), answer(0, true)));
        click(option(page(pager, 1), answer(1, true)));
        click(option(page(pager, 2), answer(2, false)));
        View fourth = page(pager, 3);
        click(option(fourth, answer(3, true)));
        // The second tap on the same option clears it, so only three of the ten questions count as
        // attempted.
        click(option(fourth, answer(3, true)));
        assertEquals("3/10", text(test, R.id.tvAttemptedCount));
        click(test.findViewById(R.id.button_Submit));

        // Two right, one wrong and seven skipped give a stored score of -(2 * 4 - 1) = -7.
        assertEquals(Arrays.asList("2", "1", "7"), counts(followResult().get()));
        assertSaved("ravi@example.com", PERCENTAGE, 10);
        assertEquals(Collections.singletonList(-(2 * 4 - 1)), ranking(PERCENTAGE).get("Ravi Kumar"));
    }

    @Test
    public void timedOutOnlineTestIsSavedRankedAndNotTakenTwice() {
        CategoryActivity home = home("Tara Singh", "tara@example.com");
        click(openTest(home, QUANT).findViewById(R.id.my_loading_button));
        follow(MainActivity.class);
        // Ten minutes and two seconds pass the 10-minute limit, so the test submits with no
        // answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(2));

        ActivityController<ResultActivityDBOnline> result = followResult();
        assertEquals(Arrays.asList("0", "0", "5"), counts(result.get()));
        assertSaved("tara@example.com", QUANT, 5);
        // No answers give a stored score of 0.
        assertEquals(Collections.singletonList(0), ranking(QUANT).get("Tara Singh"));
        // The result screen is finished and destroyed so the flow returns to CategoryActivity
        // before the test is opened again.
        result.get().finish();
        result.pause().stop().destroy();
        idle();
        follow(CategoryActivity.class);

        DetailsOfExamination again = openTest(home, QUANT);
        // Once an attempt is saved, the details button offers "View Result" instead of "Start
        // Test", and it leads to My tests.
        assertEquals(Collections.singletonList("View Result"), texts(again.findViewById(R.id.my_loading_button)));
        click(again.findViewById(R.id.my_loading_button));
        assertEquals(Collections.singletonList(QUANT), firstTexts(follow(MyListTests.class).findViewById(R.id.recycler_view)));
    }

    @Test
    public void aTestLeftUnfinishedStopsTimingWhenItIsStartedAgain() {
        CategoryActivity home = home("Omar Haddad", "omar@example.com");
        click(openTest(home, QUANT).findViewById(R.id.my_loading_button));
        follow(MainActivity.class);
        // The same test is started a second time one minute after the first, from the same home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        click(openTest(home, QUANT).findViewById(R.id.my_loading_button));
        follow(MainActivity.class);
        // This is 10:02 after the first start, past its limit, so a result here would mean the
        // first sitting's timer was still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9).plusSeconds(2));
        assertNull("the first sitting's timer ran out", shadowOf(app).getNextStartedActivity());
        // This is 11:02 after the first start and 10:02 after the second, so the second sitting's
        // timer submits it with nothing answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Arrays.asList("0", "0", "5"), counts(followResult().get()));
    }

    @Test
    public void offlineTestListShowsOneDialogThatGoesWhenBackOnline() {
        ListTests list = start(ListTests.class, new Intent().putExtra("PATH", "ONLINETESTS_APTITUDE"));
        network(false);
        // Going offline twice must not stack a second dialog, and coming back online must close
        // every dialog shown without finishing the list.
        network(false);
        network(true);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void recycledTestRowsShowTheirDescriptions() {
        // All fifteen tests get the current time in the format the app stores, and the document
        // ids run from "ta" to "to".
        String now = new SimpleDateFormat("yyyy:MM:dd:HH:mm").format(new Date());
        for (int i = 0; i < 15; i++) {
            Map<String, Object> test = new HashMap<>();
            test.put("title", "Test " + i);
            test.put("timestamp", now);
            // Test 0 has an empty description and each other test has "About test <n>", so a
            // reused row that keeps an old description shows up as a mismatch.
            test.put("description", i == 0 ? "" : "About test " + i);
            FirebaseFirestore.getInstance().collection("OnlineTestsTest_many").document("t" + (char) ('a' + i)).set(test);
        }
        RecyclerView list = start(ListTests.class, new Intent().putExtra("PATH", "OnlineTestsTest_many")).findViewById(R.id.recycler_view);
        // A 600-pixel list shows only some of the fifteen rows, so scrolling 60 times by 100
        // pixels makes the RecyclerView rebind reused rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        for (int step = 0; step < 60; step++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                String title = text(row, R.id.note_item_text_view_title);
                // substring(5) drops "Test " and leaves the number, and only Test 0 must lack a
                // description text.
                assertEquals(title, !title.equals("Test 0"), texts(row).contains("About test " + title.substring(5)));
            }
            list.scrollBy(0, 100);
        }
    }

    @Test
    public void attemptWhoseSittingIsGoneSaysSo() {
        // The attempt points at a USER_TESTS document that does not exist, and opening it must end
        // in the error toast.
        QuestionListObj attempt = new QuestionListObj();
        attempt.setTitle(QUANT);
        attempt.setUserName("gone@example.com");
        attempt.setTimestamp("2024:06:01:10:00");
        attempt.setUserTestPath("no-such-sitting");
        FirebaseFirestore.getInstance().collection("USER_TESTSLIST").document().set(attempt);
        drawer(home("Gone User", "gone@example.com"), R.id.nav_my_tests);
        click(row(follow(MyListTests.class).findViewById(R.id.recycler_view), QUANT));
        follow(MyResultActivityDBOnline.class);
        assertEquals(Collections.singletonList("Some thing went wrong"), texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void myTestsListsTheNewestAttemptFirst() {
        SimpleDateFormat form = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        QuestionListObj yesterday = new QuestionListObj();
        yesterday.setTitle(PERCENTAGE);
        yesterday.setUserName("noor@example.com");
        // The older attempt is dated one day back, so the attempt made today must be listed above
        // it.
        yesterday.setTimestamp(form.format(new Date(System.currentTimeMillis() - Duration.ofDays(1).toMillis())));
        FirebaseFirestore.getInstance().collection("USER_TESTSLIST").document().set(yesterday);
        CategoryActivity home = home("Noor Ali", "noor@example.com");
        click(openTest(home, QUANT).findViewById(R.id.my_loading_button));
        MainActivity test = follow(MainActivity.class);
        click(page(test.findViewById(R.id.viewPager), 0).findViewById(R.id.option1));
        click(test.findViewById(R.id.button_Submit));
        followResult();
        // The first ten characters of the format are the date, so the new attempt must carry
        // today's date.
        assertTrue(Common.questionListObj.getTimestamp().startsWith(form.format(new Date()).substring(0, 10)));

        drawer(home, R.id.nav_my_tests);
        assertEquals(Arrays.asList(QUANT, PERCENTAGE), firstTexts(follow(MyListTests.class).findViewById(R.id.recycler_view)));
    }

    @Test
    public void earlierAttemptLeadsToMyTestsAndItsResult() {
        CategoryActivity home = home("Demo User", "demo@example.com");
        drawer(home, R.id.nav_my_tests);
        assertEquals(Collections.singletonList(QUANT), firstTexts(follow(MyListTests.class).findViewById(R.id.recycler_view)));

        DetailsOfExamination details = openTest(home, QUANT);
        assertEquals(Collections.singletonList("View Result"), texts(details.findViewById(R.id.my_loading_button)));
        click(details.findViewById(R.id.my_loading_button));
        click(row(follow(MyListTests.class).findViewById(R.id.recycler_view), QUANT));
        MyResultActivityDBOnline result = follow(MyResultActivityDBOnline.class);
        // The seeded attempt for Demo User scores 3 right and 2 wrong, and its review shows the
        // same split.
        assertEquals(Arrays.asList("3", "2", "0"), counts(result));
        click(result.findViewById(R.id.btn_view_answers));
        List<String> review = texts(laidOut(follow(MyTestsDetailActivity.class).findViewById(R.id.lvExp)));
        assertEquals(3, Collections.frequency(review, "Correct"));
        assertEquals(2, Collections.frequency(review, "Incorrect"));
    }

    @Test
    public void rankingsListATestsUsersBestFirst() {
        drawer(home("Demo User", "demo@example.com"), R.id.nav_rankings);
        click(row(follow(RankingMyTestList.class).findViewById(R.id.recycler_view), QUANT));
        List<List<String>> table = new ArrayList<>();
        for (View row : rows(follow(RankingActivity.class).findViewById(R.id.rankingList))) table.add(texts(row));
        // The top row is rank 1, Priya Sharma, with 20.
        assertEquals(Arrays.asList("1", "Priya Sharma", "20"), table.get(0));
        for (int i = 0; i < table.size(); i++) {
            assertEquals(String.valueOf(i + 1), table.get(i).get(0));
            // Ranks run 1, 2, 3 in row order, and each displayed score is at most the one above
            // it.
            if (i > 0) assertTrue(table.toString(), Long.parseLong(table.get(i - 1).get(2)) >= Long.parseLong(table.get(i).get(2)));
        }
        assertTrue(table.toString(), table.contains(Arrays.asList("4", "Demo User", "10")));
    }

    @Test
    public void aClosedRankingStopsFollowingTheTest() {
        drawer(home("Demo User", "demo@example.com"), R.id.nav_rankings);
        click(row(follow(RankingMyTestList.class).findViewById(R.id.recycler_view), QUANT));
        // The screen is built from the launched intent so the test holds its controller and can
        // destroy it.
        ActivityController<RankingActivity> screen = Robolectric.buildActivity(RankingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        RecyclerView.Adapter<?> table = screen.get().rankingList.getAdapter();
        int shown = table.getItemCount();
        screen.get().finish();
        screen.pause().stop().destroy();
        // A new entry is pushed after the screen is destroyed, and the count must stay the same,
        // so the listener must be gone.
        FirebaseDatabase.getInstance().getReference("Ranking").child(QUANT).push().setValue(new Ranking("Late Comer", -1));
        idle();
        assertEquals(shown, table.getItemCount());
    }

    @Test
    public void myTestsGoesBackToPractice() {
        drawer(home("Demo User", "demo@example.com"), R.id.nav_my_tests);
        // Pressing back on My tests must lead to the home screen.
        follow(MyListTests.class).onBackPressed();
        idle();
        follow(CategoryActivity.class);
    }

    private CategoryActivity home(String name, String email) {
        // The user is signed in before the home screen starts, so the screen starts with that user
        // already signed in.
        signIn(name, email);
        return start(CategoryActivity.class);
    }

    /** Opens the drawer and taps the item's row. */
    private void drawer(CategoryActivity home, int item) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        idle();
        NavigationView nav = home.findViewById(R.id.nav_view);
        click(row((RecyclerView) nav.getChildAt(0), nav.getMenu().findItem(item).getTitle().toString()));
    }

    /** Drawer "Online tests", the aptitude group, then the test. */
    private DetailsOfExamination openTest(CategoryActivity home, String title) {
        drawer(home, R.id.nav_online_tests);
        // Every test used here lives in the aptitude group.
        click(row(follow(Branchs.class).findViewById(R.id.recycler_view), "Aptitude Online Tests"));
        click(row(follow(ListTests.class).findViewById(R.id.recycler_view), title));
        return follow(DetailsOfExamination.class);
    }

    private List<String> firstTexts(RecyclerView list) {
        List<String> first = new ArrayList<>();
        // Keeps the first text of each row, which for these lists is the title.
        for (View row : rows(list)) first.add(texts(row).get(0));
        return first;
    }

    /** Shows page i of the pager, as a swipe would, and returns its view. */
    private View page(ViewPager pager, int i) {
        // The page is set without animation, then measured and laid out at a fixed size so it
        // exists. The shown page is the child whose left edge equals the pager's scroll offset.
        pager.setCurrentItem(i, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) return pager.getChildAt(c);
        }
        throw new AssertionError("no page " + i);
    }

    /** The letter to tap on question i of the running test: its right answer, or another one. */
    private static String answer(int i, boolean right) {
        // Common.TestQuestions is read in page order, and a wrong pick is "b" for a right "a" and
        // "a" otherwise.
        String correct = Common.TestQuestions.get(i).getCorrectAnswer();
        return right ? correct : correct.equals("a") ? "b" : "a";
    }

    private static View option(View page, String letter) {
        int[] rows = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
        // "abcd".indexOf maps "c" to 2, which is option3, and any other letter gives -1, so the
        // array access throws.
        return page.findViewById(rows["abcd".indexOf(letter)]);
    }

    private ActivityController<ResultActivityDBOnline> followResult() {
        // The next launched screen must be ResultActivityDBOnline, and it is set up and idled so
        // its loads and writes finish before it is checked.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultActivityDBOnline.class.getName(), next.getComponent().getClassName());
        ActivityController<ResultActivityDBOnline> result = Robolectric.buildActivity(ResultActivityDBOnline.class, next).setup();
        idle();
        return result;
    }

    /** Correct, wrong and skipped, as the result screen shows them. */
    private static List<String> counts(Activity result) {
        // The three texts come back in correct, wrong, skipped order.
        return Arrays.asList(text(result, R.id.tvCorrect), text(result, R.id.tvWrong), text(result, R.id.tvSkip));
    }

    private View laidOut(ExpandableListView list) {
        // Same fixed layout as the offline review, so every group row is built before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The user has exactly one attempt stored, of that test, whose USER_TESTS document holds the questions. */
    private void assertSaved(String email, String testName, int questions) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // idle() lets the query task complete, since getResult on an unfinished Task throws.
        Task<QuerySnapshot> list = db.collection("USER_TESTSLIST").whereEqualTo("userName", email).get();
        idle();
        List<DocumentSnapshot> attempts = list.getResult().getDocuments();
        // Exactly one attempt per user shows that a submit, a rotation or a time-out saved only
        // once.
        assertEquals(1, attempts.size());
        QuestionListObj attempt = attempts.get(0).toObject(QuestionListObj.class);
        assertEquals(testName, attempt.getTestName());
        // The attempt's userTestPath leads to the USER_TESTS document, whose question map must
        // hold every question of the test.
        Task<DocumentSnapshot> sitting = db.collection("USER_TESTS").document(attempt.getUserTestPath()).get();
        idle();
        UserTest saved = sitting.getResult().toObject(UserTest.class);
        assertEquals(email, saved.getUsername());
        assertEquals(questions, saved.getQuestionsList().size());
    }

    /** The stored scores of Ranking/<test>, by user name. */
    private Map<String, List<Integer>> ranking(String testName) {
        Map<String, List<Integer>> scores = new HashMap<>();
        // A single-value listener reads the scores once, grouping them in a list by user name so
        // that a duplicate entry shows up as a second element.
        FirebaseDatabase.getInstance().getReference("Ranking").child(testName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot entry : snapshot.getChildren()) {
                    Ranking r = entry.getValue(Ranking.class);
                    // Each score is narrowed to int to compare with the small literals the tests
                    // expect.
                    scores.computeIfAbsent(r.getUserName(), k -> new ArrayList<>()).add((int) r.getScore());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                fail(error.toString());
            }
        });
        // Without this idle the callback would not have run yet, and the returned map would still
        // be empty.
        idle();
        return scores;
    }
}
