/*
 * Gives the app its question bank as a SQLite file that ships in the assets and is copied into the
 * app's databases directory, and reads and marks questions in it. The constructor sets the shared
 * path, copies the file if it is missing, then opens it, and that open is where onUpgrade can flag
 * a newer DB_VERSION. updateDataBase acts on that flag later by deleting the file and copying the
 * asset again. The query methods map rows to Question objects, and the list methods build menu
 * entries whose stored SQL strings are meant to be run later through getAllQuestions.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it is shared by every instance and is filled in by each constructor before any
     * copy or open uses it.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "question2.db";
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * Set only by onUpgrade and cleared by updateDataBase once the asset has been copied again.
     */
    private boolean mNeedUpdate = false;
    /**
     * Raising this above the version stored in the existing file makes the next open call
     * onUpgrade, which flags a re-copy.
     */
    private static final int DB_VERSION = 10;

    public DatabaseHelper(Context context) {

        super(context, DB_NAME, null, DB_VERSION);
        // From API 17 the data directory comes from ApplicationInfo; older devices use the fixed
        // /data/data/<package>/databases/ layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.mContext = context;

        // Must run after DB_PATH is set, because the existence check and the copy both build the
        // file path from it.
        copyDataBase();

        // Opening through the helper compares the file's stored version with DB_VERSION and may
        // call onUpgrade, which sets mNeedUpdate for a later updateDataBase call.
        this.getReadableDatabase();
    }

    /**
     * Does nothing unless onUpgrade flagged a newer version. Any rows marked 'save' by
     * saveQuestion are lost, because the whole file is replaced by the asset.
     */
    public void updateDataBase() throws IOException {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            // Deleting the file makes checkDataBase return false, so copyDataBase below copies the
            // asset again instead of skipping it.
            if (dbFile.exists())
                dbFile.delete();

            copyDataBase();

            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Copies only when no file exists yet, so an installed database is never overwritten here.
     */
    private void copyDataBase() {
        if (!checkDataBase()) {
            // Opening and closing through the helper creates the databases directory and an empty
            // file, so the FileOutputStream below has a directory to write into.
            this.getReadableDatabase();
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // A failed copy is rethrown as an Error rather than an IOException, so callers
                // that catch only Exception do not catch it.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);

        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the asset.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {
        // Opens a separate handle by direct path, not through the helper. That handle is what
        // close releases before the helper's own connection.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps the database in rollback-journal mode, so its contents stay in the one file that
        // copyDBFile writes and updateDataBase deletes.
        db.disableWriteAheadLogging();
    }


    /**
     * Marks the row with the given id by setting extrafield1 to 'save', which getAllSavedQuestions
     * later selects on. Returns false if execSQL throws. The connection is closed on both paths.
     */
    public boolean saveQuestion(int id) {
        mDataBase = this.getWritableDatabase();
        try {
            String query = "UPDATE questions2 set " +DBConstants.extrafield1+"='save'"+
                    " where  " + DBConstants.id + "=" + id;
            mDataBase.execSQL(query);
            Log.e("TEST123 db ", "Sucessfull y inserted");
            mDataBase.close();
            return true;
        } catch (Exception e) {
            Log.e("TEST123 db error", e.toString());
            mDataBase.close();
            return false;
        }
    }

    /**
     * Despite its name, the argument is run as a complete SQL statement, such as the query strings
     * stored by getBranchsList and getTestList. An empty result gives an empty list.
     */
    public List<Question> getAllQuestions(String whereClause) {
        List<Question> array_list = new ArrayList<Question>();


        mDataBase = getReadableDatabase();
        Cursor res = mDataBase.rawQuery(whereClause, null);


        if (res.moveToFirst()) {
            do {

                Log.d("TEST123 db version", String.valueOf((mDataBase.getVersion())));
                Question q = new Question();
                q.setImgQuestion2((res.getString(res.getColumnIndex(DBConstants.ImgQuestion2))));
                // Each setter is paired with the column named in its own call. The pairing here is
                // not always the one the setter's name suggests.
                q.setTxtQuestion1(res.getString(res.getColumnIndex(DBConstants.ImgQuestion3)));
                q.setImgQuestion3(res.getString(res.getColumnIndex(DBConstants.Question1)));
                q.setOption1(res.getString(res.getColumnIndex(DBConstants.Option1)));
                q.setOption2(res.getString(res.getColumnIndex(DBConstants.Option2)));
                q.setOption3(res.getString(res.getColumnIndex(DBConstants.Option3)));
                q.setOption4(res.getString(res.getColumnIndex(DBConstants.Option4)));
                q.setSolution1(res.getString(res.getColumnIndex(DBConstants.sol1)));
                q.setSolution2(res.getString(res.getColumnIndex(DBConstants.sol2)));
                q.setSolution3(res.getString(res.getColumnIndex(DBConstants.sol3)));
                q.setSolution4(res.getString(res.getColumnIndex(DBConstants.sol4)));
                q.setSolution5(res.getString(res.getColumnIndex(DBConstants.sol5)));
                q.setSolution6(res.getString(res.getColumnIndex(DBConstants.sol6)));
                q.setSolution7(res.getString(res.getColumnIndex(DBConstants.sol7)));
                q.setSolution8(res.getString(res.getColumnIndex(DBConstants.sol8)));
                q.setCorrectAnswer(res.getString(res.getColumnIndex(DBConstants.correct_answer)));
                q.setCatogery(res.getString(res.getColumnIndex(DBConstants.category)));
                // Writes the row id as text into solution7, replacing the sol7 value set a few
                // lines above.
                q.setSolution7(String.valueOf(res.getInt(res.getColumnIndex(DBConstants.id))));
                array_list.add(q);


            } while (res.moveToNext());

        }

        res.close();
        mDataBase.close();
        return array_list;

    }

    /**
     * Reads every row marked by saveQuestion. It returns null, not an empty list, when no row is
     * marked, so callers must check for null.
     */
    public List<Question> getAllSavedQuestions() {

        List<Question> array_list = new ArrayList<Question>();

        mDataBase = getReadableDatabase();
        String selectQuery;
        selectQuery = "select * from questions2 where extrafield1='save'";
        Cursor res = mDataBase.rawQuery(selectQuery, null);


        if (res.moveToFirst()) {
            do {

                Question q = new Question();
                q.setImgQuestion2((res.getString(res.getColumnIndex(DBConstants.ImgQuestion2))));
                q.setTxtQuestion1(res.getString(res.getColumnIndex(DBConstants.ImgQuestion3)));
                q.setImgQuestion3(res.getString(res.getColumnIndex(DBConstants.Question1)));
                q.setOption1(res.getString(res.getColumnIndex(DBConstants.Option1)));
                q.setOption2(res.getString(res.getColumnIndex(DBConstants.Option2)));
                q.setOption3(res.getString(res.getColumnIndex(DBConstants.Option3)));
                q.setOption4(res.getString(res.getColumnIndex(DBConstants.Option4)));
                q.setSolution1(res.getString(res.getColumnIndex(DBConstants.sol1)));
                q.setSolution2(res.getString(res.getColumnIndex(DBConstants.sol2)));
                q.setSolution3(res.getString(res.getColumnIndex(DBConstants.sol3)));
                q.setSolution4(res.getString(res.getColumnIndex(DBConstants.sol4)));
                q.setSolution5(res.getString(res.getColumnIndex(DBConstants.sol5)));
                q.setSolution6(res.getString(res.getColumnIndex(DBConstants.sol6)));
                q.setSolution7(res.getString(res.getColumnIndex(DBConstants.sol7)));
                q.setSolution8(res.getString(res.getColumnIndex(DBConstants.sol8)));
                q.setCorrectAnswer(res.getString(res.getColumnIndex(DBConstants.correct_answer)));
                q.setCatogery(res.getString(res.getColumnIndex(DBConstants.category)));
                // As in getAllQuestions, solution7 ends up holding the row id, not the sol7
                // column.
                q.setSolution7(String.valueOf(res.getInt(res.getColumnIndex(DBConstants.id))));
                array_list.add(q);

            } while (res.moveToNext());

            res.close();
            mDataBase.close();
            return array_list;
        }
        res.close();
        mDataBase.close();
        return null;

    }


    /**
     * Uses the cursor only for its row count. Each entry stores, as its description, a query for
     * one block of 10 rows in the category, shuffled.
     */
    public List<QuestionListObj> getBranchsList(String category) {

        String selectQuery = "select * from questions2 where " + DBConstants.category + "=?;";
        List<QuestionListObj> res_list = new ArrayList<QuestionListObj>();
        QuestionListObj q;

        mDataBase = getReadableDatabase();
        Cursor res = mDataBase.rawQuery(selectQuery, new String[]{category});
        int n = res.getCount();

        // One entry per full block of 10 questions
        for (int i = 0; i < n; i++) {

            if (i % 10 == 0) {
                // A block is listed only when at least i + 10 rows exist. For example, n = 30
                // lists offsets 0, 10 and 20, and n = 29 lists 0 and 10.
                if (n < i + 10)
                    continue;

                q = new QuestionListObj();
                // For example, i = 10 gives the title "Questions 11 - 20" and setNoOfQuestion
                // gives (10 + 10) / 10 = "2", the 1-based block number.
                q.setTitle("Questions " + String.valueOf(i + 1) + " - " + String.valueOf(i + 10));
                q.setDescription("SELECT * from questions2 where id in (SELECT id from questions2 " +
                        "where category=\"" + category + "\" limit 10 OFFSET " + String.valueOf(i) + ") order by random();");
                q.setCatogery(category);
                q.setNoOfQuestion(String.valueOf((i + 10) / 10));
                Log.d("TEST123", q.getNoOfQuestion());
                res_list.add(q);

            }


        }
        Log.d("TEST123 count", String.valueOf(n));
        res.close();
        Log.d("TEST123", String.valueOf(res_list.size()));
        mDataBase.close();
        return res_list;
    }

    /**
     * Builds a fixed menu of timed tests for a category. Each entry's extrafield1 holds the query
     * that picks its questions. Series numbers count up in the order the entries are added. For n
     * = 120 this gives 12 entries: 3 of 10 questions, 3 of 10 questions from the whole category, 2
     * of 20, 2 of 30 and 2 of 60.
     */
    public List<QuestionListObj> getTestList(String category, String catName) {

        String selectQuery = "select * from questions2 where " + DBConstants.category + "=?;";
        List<QuestionListObj> res_list = new ArrayList<QuestionListObj>();
        QuestionListObj q;

        mDataBase = getReadableDatabase();
        Cursor res = mDataBase.rawQuery(selectQuery, new String[]{category});
        int n = res.getCount();
        int series_no = 0;


        // The first 10-question test is always added, even for an empty category, and draws 10
        // random rows from the first 50.
        q = new QuestionListObj();
        q.setTitle(catName + " Test Series " + (++series_no));
        q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                "where category=\"" + category + "\" limit 50 OFFSET 0 ) order by random() LIMIT 10;");
        q.setNoOfQuestion("10");
        q.setTime("15");
        q.setType("Test");
        Log.d("TEST123", q.getNoOfQuestion());
        res_list.add(q);


        for (int i = 1; i < 6; i++) {


            // The second condition implies the first, so an offset 50 * i is used once more than
            // 10 rows lie past it. For n = 120, offsets 50 and 100 qualify (120 > 60 and 120 >
            // 110), but 150 does not.
            if (n > 50 * i && n > ((50 * i) + 10)) {
                q = new QuestionListObj();
                q.setTitle(catName + " Test Series " + (++series_no));
                q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                        "where category=\"" + category + "\" limit 50 OFFSET " + String.valueOf(50 * i) + ") order by random() LIMIT 10;");
                q.setNoOfQuestion("10");
                q.setTime("15");
                q.setType("Test");
                Log.d("TEST123", q.getNoOfQuestion());
                res_list.add(q);

            }


        }

        // This block and the two below are the same test of fewer than 150 rows. Each adds a
        // 10-question series drawn from the whole category, not from a 50-row window.
        if (!(n >= 150)) {
            q = new QuestionListObj();
            q.setTitle(catName + " Test Series " + (++series_no));
            q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                    "where category=\"" + category + "\" ) order by random() LIMIT 10;");
            q.setNoOfQuestion("10");
            q.setTime("15");
            q.setType("Test");
            Log.d("TEST123", q.getNoOfQuestion());
            res_list.add(q);

        }


        if (!(n >= 150)) {
            q = new QuestionListObj();
            q.setTitle(catName + " Test Series " + (++series_no));
            q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                    "where category=\"" + category + "\") order by random() LIMIT 10;");
            q.setNoOfQuestion("10");
            q.setTime("15");
            q.setType("Test");
            Log.d("TEST123", q.getNoOfQuestion());
            res_list.add(q);

        }

        if (!(n >= 150)) {
            q = new QuestionListObj();
            q.setTitle(catName + " Test Series " + (++series_no));
            q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                    "where category=\"" + category + "\" ) order by random() LIMIT 10;");
            q.setNoOfQuestion("10");
            q.setTime("15");
            q.setType("Test");
            Log.d("TEST123", q.getNoOfQuestion());
            res_list.add(q);

        }


        // The 20-question series start here, each with a 30-minute time, again with offset 0
        // always added.
        q = new QuestionListObj();
        q.setTitle(catName + " Test Series " + (++series_no));
        q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                "where category=\"" + category + "\" limit 50 OFFSET 0 ) order by random() LIMIT 20;");
        q.setNoOfQuestion("20");
        q.setTime("30");
        q.setType("Test");
        Log.d("TEST123", q.getNoOfQuestion());
        res_list.add(q);


        for (int i = 1; i < 6; i++) {


            // Needs more than 20 rows past the offset. For n = 120, offset 50 qualifies (120 > 70)
            // and offset 100 does not (120 > 120 is false).
            if (n > 50 * i && n > ((50 * i) + 20)) {
                q = new QuestionListObj();
                q.setTitle(catName + " Test Series " + (++series_no));
                q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                        "where category=\"" + category + "\" limit 50 OFFSET " + String.valueOf(50 * i) + ") order by random() LIMIT 20;");
                q.setNoOfQuestion("20");
                q.setTime("30");
                q.setType("Test");
                Log.d("TEST123", q.getNoOfQuestion());
                res_list.add(q);

            }


        }


        // The 30-question series get 60 minutes. A 50-row window can hold at most 50 questions, so
        // LIMIT 30 returns fewer when the category is smaller.
        q = new QuestionListObj();
        q.setTitle(catName + " Test Series " + (++series_no));
        q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                "where category=\"" + category + "\" limit 50 OFFSET 0 ) order by random() LIMIT 30;");
        q.setNoOfQuestion("30");
        q.setTime("60");
        q.setType("Test");
        // Logs the first entry's count rather than this entry's. It has no effect on the list.
        Log.d("TEST123", res_list.get(0).getNoOfQuestion());
        res_list.add(q);


        for (int i = 1; i < 6; i++) {


            // Needs more than 50 rows past the offset. For n = 120, offset 50 qualifies (120 >
            // 100) and offset 100 does not.
            if (n > 50 * i && n > ((50 * i) + 50)) {
                q = new QuestionListObj();
                q.setTitle(catName + " Test Series " + (++series_no));
                q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                        "where category=\"" + category + "\" limit 50 OFFSET " + String.valueOf(50 * i) + ") order by random() LIMIT 30;");
                q.setNoOfQuestion("30");
                q.setTime("60");
                q.setType("Test");
                Log.d("TEST123", q.getNoOfQuestion());
                res_list.add(q);

            }


        }


        // With at least 60 rows, two identical 60-question, 90-minute series are added, each
        // shuffled from the whole category.
        if (n >= 60) {
            q = new QuestionListObj();
            q.setTitle(catName + " Test Series " + (++series_no));
            q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                    "where category=\"" + category + "\" ) order by random() LIMIT 60;");
            q.setNoOfQuestion("60");
            q.setTime("90");
            q.setType("Test");
            Log.d("TEST123", q.getNoOfQuestion());
            res_list.add(q);

        }


        if (n >= 60) {
            q = new QuestionListObj();
            q.setTitle(catName + " Test Series " + (++series_no));
            q.setExtrafield1("SELECT * from questions2 where id in (SELECT id from questions2 " +
                    "where category=\"" + category + "\" ) order by random() LIMIT 60;");
            q.setNoOfQuestion("60");
            q.setTime("90");
            q.setType("Test");
            Log.d("TEST123", q.getNoOfQuestion());
            res_list.add(q);

        }


        Log.d("TEST123 count", String.valueOf(n));
        res.close();
        Log.d("TEST123", String.valueOf(res_list.size()));
        mDataBase.close();
        return res_list;
    }


}
