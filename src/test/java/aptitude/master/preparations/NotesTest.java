/*
 * Walks the notes screens from the home drawer down to one note, then checks the note's download,
 * open and delete cycle against DownloadManager and the files it writes. It also checks that two
 * downloads running together each finish their own row, and that the offline banner follows the
 * network on screens already open. Finally it checks that the branch and subject lists read a
 * Firestore collection named by the PATH extra, keep only documents whose numeric "show" is at
 * least one, order them by it, and update when documents change.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Notes (drawer → Branchs → SubjectActivity → NotesActivity), its offline banner and the store rules under it. */
public class NotesTest extends AppTest {

    /**
     * Taps the notes item in the home drawer and returns the Branchs screen that the tap launched.
     */
    private Branchs openNotesFromDrawer() {
        CategoryActivity home = start(CategoryActivity.class);
        NavigationView nav = home.findViewById(R.id.nav_view);
        click(nav.findViewById(R.id.nav_notes));
        return follow(Branchs.class);
    }

    /**
     * The branch, subject and note screens all keep their list under R.id.recycler_view, so one
     * lookup serves all three.
     */
    private List<View> rows(Activity screen) {
        return rows((RecyclerView) screen.findViewById(R.id.recycler_view));
    }

    /**
     * Collects the text of the given view id from each row in row order, so an equality check on
     * the result also checks the order.
     */
    private static List<String> titles(List<View> rows, int id) {
        List<String> titles = new ArrayList<>();
        for (View row : rows) titles.add(((TextView) row.findViewById(id)).getText().toString());
        return titles;
    }

    @Test
    public void noteIsDownloadedOpenedAndDeleted() throws Exception {
        // On a device the public directories lie under the external storage root; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Branchs branches = openNotesFromDrawer();
        List<View> rows = rows(branches);
        assertEquals(Arrays.asList("Computer Science and Engineering", "Electronics and Communication Engineering"),
                titles(rows, R.id.text_view_branch_name));
        // Row 0, Computer Science and Engineering, leads to its subjects, and row 0 there,
        // Database Management Systems, leads to its notes.
        click(rows.get(0));
        SubjectActivity subjects = follow(SubjectActivity.class);
        rows = rows(subjects);
        assertEquals(Arrays.asList("Database Management Systems", "Operating Systems"), titles(rows, R.id.text_view_title));
        click(rows.get(0));
        NotesActivity notes = follow(NotesActivity.class);
        rows = rows(notes);
        assertEquals(Arrays.asList("Introduction", "Introduction to the Relational Model"), titles(rows, R.id.text_view_title));
        View note = rows.get(0);

        // Before the file exists, a tap on the note only shows a toast and starts no viewer.
        click(note);
        assertEquals("Download the note first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Each download tap enqueues one request, so the query returns exactly one row here.
        click(note.findViewById(R.id.button_download));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // This id finds the request's URI and destination below and is later put in the completion
        // broadcast.
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("https://www.db-book.com/slides-dir/PDF-dir/ch1.pdf", shadowOf(request).getUri().toString());
        assertEquals(View.VISIBLE, note.findViewById(R.id.text_view_Downloading).getVisibility());

        // The DownloadManager writes the file where the request says, then announces it.
        File file = new File(shadowOf(request).getDestination().getPath());
        assertEquals("dbms_ch1_introduction.pdf", file.getName());
        // The parent directory is made first because createNewFile fails without it, and
        // createNewFile returns false for an existing file, so the assertion also proves nothing
        // was left behind.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The broadcast carries the download id so the screen can match it to its row, and idle
        // lets the receiver run and show its toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        // The row is fetched again after the update, so the checks read what the list shows now
        // rather than a view held from before.
        note = rows(notes).get(0);
        assertEquals(View.VISIBLE, note.findViewById(R.id.button_delete).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.button_download).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.text_view_Downloading).getVisibility());

        // Once downloaded, a tap opens a chooser around an ACTION_VIEW intent whose content URI
        // comes from the app's FileProvider and names the saved file.
        click(note);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("aptitude.master.preparations.fileprovider", uri.getAuthority());
        assertEquals("dbms_ch1_introduction.pdf", uri.getLastPathSegment());
        // Without this grant the chosen viewer could not read the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Deleting removes the file and brings the download button back, while the delete button
        // turns INVISIBLE rather than GONE.
        click(note.findViewById(R.id.button_delete));
        assertFalse(file.exists());
        assertEquals("Deleted Successfully...", ShadowToast.getTextOfLatestToast());
        note = rows(notes).get(0);
        assertEquals(View.VISIBLE, note.findViewById(R.id.button_download).getVisibility());
        assertEquals(View.INVISIBLE, note.findViewById(R.id.button_delete).getVisibility());
    }

    @Test
    public void twoDownloadsEachFinishTheirOwnRow() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Opens the DBMS notes directly through the PATH extra and skips the drawer.
        NotesActivity notes = start(NotesActivity.class, new Intent().putExtra("PATH", "NOTES_CSE_DBMS"));
        click(rows(notes).get(0).findViewById(R.id.button_download));
        click(rows(notes).get(1).findViewById(R.id.button_download));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) ids.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        // Sorting relies on ids rising in enqueue order, so ids.get(0) belongs to row 0 and
        // ids.get(1) to row 1.
        ids.sort(null);
        // The completions are delivered one at a time, and each must enable the delete button on
        // its own row.
        for (int i = 0; i < 2; i++) {
            File file = new File(shadowOf(shadowOf(downloads).getRequest(ids.get(i))).getDestination().getPath());
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ids.get(i)));
            idle();
            assertEquals(View.VISIBLE, rows(notes).get(i).findViewById(R.id.button_delete).getVisibility());
        }
        // After both completions no receiver for ACTION_DOWNLOAD_COMPLETE is still registered.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    /**
     * Returns false when no banner shows. When one shows, its text must be the exact two-line
     * message, or the assertion fails instead of returning.
     */
    private static boolean bannerShown(Activity screen) {
        String banner = banner(screen);
        if (banner == null) return false;
        assertEquals("No Internet connection\nPlease connect to Internet", banner);
        return true;
    }

    @Test
    public void offlineBannerOnBranchesAndSubjects() {
        Branchs branches = openNotesFromDrawer();
        assertFalse(bannerShown(branches));
        // The Branchs screen is already open, so the banner must appear without the screen being
        // restarted.
        network(false);
        assertTrue(bannerShown(branches));
        // Row 1, the second branch, opens a subject screen, which must show the banner as soon as
        // it starts.
        click(rows(branches).get(1));
        SubjectActivity subjects = follow(SubjectActivity.class);
        assertTrue(bannerShown(subjects));
        // Restoring the network must clear the banner on both screens, including Branchs, which is
        // now behind.
        network(true);
        assertFalse(bannerShown(branches));
        assertFalse(bannerShown(subjects));
    }

    /**
     * Writes one document under the given id. The url points at a bundled drawable, and show is an
     * Object so that a text value can be stored as well as a number.
     */
    private static void put(CollectionReference collection, String id, String title, Object show) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", title);
        data.put("subject", "SUBJECT_" + id);
        data.put("url", "android.resource://aptitude.master.preparations/drawable/engineering");
        data.put("show", show);
        collection.document(id).set(data);
    }

    @Test
    public void branchAndSubjectListsKeepShowAtLeastOneInShowOrderAndFollowWrites() {
        // A collection of its own keeps these documents apart from the seeded notes.
        CollectionReference branches = FirebaseFirestore.getInstance().collection("NotesTest_branches");
        // The show values are 3, 1, 0 and 2, plus the text "5", so only First (1), Second (2) and
        // Third (3) may be listed, in that order.
        put(branches, "a", "Third", 3L);
        put(branches, "b", "First", 1L);
        put(branches, "c", "Hidden", 0L);
        put(branches, "d", "Second", 2L);
        put(branches, "e", "Text show", "5");
        idle();
        // Both screens take the collection name from PATH and must apply the same rule to the same
        // documents.
        for (Class<? extends Activity> screen : Arrays.asList(Branchs.class, SubjectActivity.class)) {
            Activity list = start(screen, new Intent().putExtra("PATH", "NotesTest_branches"));
            int title = screen == Branchs.class ? R.id.text_view_branch_name : R.id.text_view_title;
            assertEquals(screen.getSimpleName(), Arrays.asList("First", "Second", "Third"), titles(rows(list), title));
            // Raising c to 4 and dropping b to 0 must reorder the open list to Second, Third,
            // Shown now without a restart.
            put(branches, "c", "Shown now", 4L);
            put(branches, "b", "First", 0L);
            idle();
            assertEquals(screen.getSimpleName(), Arrays.asList("Second", "Third", "Shown now"), titles(rows(list), title));
            // The two documents are put back as they were, so the next screen in the loop starts
            // from the same data.
            put(branches, "c", "Hidden", 0L);
            put(branches, "b", "First", 1L);
            idle();
        }
    }
}
