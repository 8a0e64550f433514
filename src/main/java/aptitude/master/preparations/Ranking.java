package aptitude.master.preparations;

/**
 * One leaderboard entry under Ranking/<test name>: the user and the score, stored negated.
 */
public class Ranking {
    String userName = "";
    long score;

    public Ranking() {
    }

    public Ranking(String userName, int score) {
        this.userName = userName;
        this.score = score;
    }

    public String getUserName() { return userName; }
    public long getScore() { return score; }
}
