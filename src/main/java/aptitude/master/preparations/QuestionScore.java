package aptitude.master.preparations;

/**
 * A Question_Score entry of the Realtime Database: one score of a user, stored as text.
 */
public class QuestionScore {
    private String score = "0";

    public QuestionScore() {
    }

    public String getScore() { return score; }
}
