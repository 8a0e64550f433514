package aptitude.master.preparations;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One sitting of a test: its questions keyed by position, how many were attempted and who sat it.
 */
public class UserTest implements Serializable {
    private Map<String, Question> questionsList = new HashMap<>();
    private Long numberofQuestionAttempted = 0L;
    private String username = "";

    public UserTest() {
    }

    public Map<String, Question> getQuestionsList() { return questionsList; }
    public void setQuestionsList(Map<String, Question> questionsList) { this.questionsList = questionsList; }
    public Long getNumberofQuestionAttempted() { return numberofQuestionAttempted; }
    public void setNumberofQuestionAttempted(Long numberofQuestionAttempted) { this.numberofQuestionAttempted = numberofQuestionAttempted; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
