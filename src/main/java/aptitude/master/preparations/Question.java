/*
 * Data holder for one question. It has text, two more question slots, four options, the correct
 * answer, the user's answer, eight solution steps and a category. Each field starts as "", so a
 * question that was never filled returns empty strings rather than null. The getter and setter
 * names define the property names that Firestore maps document fields to. Serializable lets a
 * Question travel in Intent extras and inside UserTest.
 */
package aptitude.master.preparations;

import java.io.Serializable;

/**
 * One question of a test with its options, correct answer, solution steps and the user's answer.
 * DatabaseHelper fills it from the bundled table, Firestore maps it from its documents.
 */
public class Question implements Serializable {
    /**
     * Every field is a String, even where it holds a choice, so comparisons between answers are
     * string comparisons.
     */
    private String txtQuestion1 = "";
    private String imgQuestion2 = "";
    private String imgQuestion3 = "";
    private String option1 = "";
    private String option2 = "";
    private String option3 = "";
    private String option4 = "";
    /**
     * Only the stored text tells which option is correct; this class does not check it against
     * option1 to option4.
     */
    private String correctAnswer = "";
    /**
     * Stays "" until setUserSelectedAnswer is called, so a question left as "" has no recorded
     * answer.
     */
    private String userSelectedAnswer = "";
    /**
     * The solution has a fixed eight slots; steps that are not used keep "".
     */
    private String solution1 = "";
    private String solution2 = "";
    private String solution3 = "";
    private String solution4 = "";
    private String solution5 = "";
    private String solution6 = "";
    private String solution7 = "";
    private String solution8 = "";
    private String catogery = "";

    /**
     * Firestore's toObject and Java bean mapping both need this public no-argument constructor.
     */
    public Question() {
    }

    /**
     * Renaming a getter or setter changes the document field that Firestore reads or writes, so
     * names must stay in step with the stored data.
     */
    public String getTxtQuestion1() { return txtQuestion1; }
    public void setTxtQuestion1(String txtQuestion1) { this.txtQuestion1 = txtQuestion1; }
    public String getImgQuestion2() { return imgQuestion2; }
    public void setImgQuestion2(String imgQuestion2) { this.imgQuestion2 = imgQuestion2; }
    public String getImgQuestion3() { return imgQuestion3; }
    public void setImgQuestion3(String imgQuestion3) { this.imgQuestion3 = imgQuestion3; }
    public String getOption1() { return option1; }
    public void setOption1(String option1) { this.option1 = option1; }
    public String getOption2() { return option2; }
    public void setOption2(String option2) { this.option2 = option2; }
    public String getOption3() { return option3; }
    public void setOption3(String option3) { this.option3 = option3; }
    public String getOption4() { return option4; }
    public void setOption4(String option4) { this.option4 = option4; }
    public String getCorrectAnswer() { return correctAnswer; }
    public void setCorrectAnswer(String correctAnswer) { this.correctAnswer = correctAnswer; }
    public String getUserSelectedAnswer() { return userSelectedAnswer; }
    public void setUserSelectedAnswer(String userSelectedAnswer) { this.userSelectedAnswer = userSelectedAnswer; }
    public String getSolution1() { return solution1; }
    public void setSolution1(String solution1) { this.solution1 = solution1; }
    public String getSolution2() { return solution2; }
    public void setSolution2(String solution2) { this.solution2 = solution2; }
    public String getSolution3() { return solution3; }
    public void setSolution3(String solution3) { this.solution3 = solution3; }
    public String getSolution4() { return solution4; }
    public void setSolution4(String solution4) { this.solution4 = solution4; }
    public String getSolution5() { return solution5; }
    public void setSolution5(String solution5) { this.solution5 = solution5; }
    public String getSolution6() { return solution6; }
    public void setSolution6(String solution6) { this.solution6 = solution6; }
    public String getSolution7() { return solution7; }
    public void setSolution7(String solution7) { this.solution7 = solution7; }
    public String getSolution8() { return solution8; }
    public void setSolution8(String solution8) { this.solution8 = solution8; }
    public String getCatogery() { return catogery; }
    public void setCatogery(String catogery) { this.catogery = catogery; }
}
