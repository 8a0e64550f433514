/*
 * Data holder for one row of a test or question-set list. It serves lists built from the bundled
 * table, where description or extrafield1 holds SQL, and lists mapped from Firestore, where testid
 * names the test document. Fields filled after a test is taken record who took it and where their
 * answers live. Each field starts as "", and Serializable lets a row travel in an Intent extra to
 * the screen that loads its questions.
 */
package aptitude.master.preparations;

import java.io.Serializable;

/**
 * One entry of a list of tests or question sets: what it is called, how to load its questions
 * (SQL in description or extrafield1, or the Firestore document testid) and, once taken, who took it.
 */
public class QuestionListObj implements Serializable {
    /**
     * Every field is text, counts and durations included; any screen that needs a number parses
     * it.
     */
    private String title = "";
    private String description = "";
    private String catogery = "";
    private String noOfQuestion = "";
    private String extrafield1 = "";
    private String time = "";
    private String type = "";
    private String testName = "";
    /**
     * Used for tests loaded from Firestore; rows built from the bundled table leave it "".
     */
    private String testid = "";
    private String photoUrl = "";
    private String timestamp = "";
    private String userName = "";
    /**
     * Filled only for tests someone has taken, together with userName and timestamp.
     */
    private String userTestPath = "";

    /**
     * Needed by Firestore's toObject, which SubjectActivityEngg calls on each tapped row.
     */
    public QuestionListObj() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCatogery() { return catogery; }
    public void setCatogery(String catogery) { this.catogery = catogery; }
    public String getNoOfQuestion() { return noOfQuestion; }
    public void setNoOfQuestion(String noOfQuestion) { this.noOfQuestion = noOfQuestion; }
    public String getExtrafield1() { return extrafield1; }
    public void setExtrafield1(String extrafield1) { this.extrafield1 = extrafield1; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTestName() { return testName; }
    public void setTestName(String testName) { this.testName = testName; }
    public String getTestid() { return testid; }
    public void setTestid(String testid) { this.testid = testid; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserTestPath() { return userTestPath; }
    public void setUserTestPath(String userTestPath) { this.userTestPath = userTestPath; }
}
