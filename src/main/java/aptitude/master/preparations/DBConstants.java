/*
 * Names the question table's columns as string constants so every query and read spells them the
 * same way.
 */
package aptitude.master.preparations;

public class DBConstants {
    /**
     * public static but not final, so an assignment anywhere changes every later use.
     */
    public static String id = "id";
    public static String category = "category";
    public static String timestamp ="timestamp";
    public static String sol1 ="sol1";
    public static String sol2 ="sol2";
    public static String sol3 ="sol3";
    public static String sol4 ="sol4";
    public static String sol5 ="sol5";
    public static String sol6 ="sol6";
    public static String sol7 ="sol7";
    public static String sol8 ="sol8";
    public static String extrafield1 ="extrafield1";
    public static String extrafield3 ="extrafield3";
    public static String Question1 ="question1";
    /**
     * The field names differ from their values: this maps to "question2" and the next to
     * "question3"; go by the value.
     */
    public static String ImgQuestion2 ="question2";
    public static String ImgQuestion3 ="question3";
    public static String Option1 ="option1";
    public static String Option2 ="option2";
    public static String Option3 ="option3";
    public static String Option4 ="option4";
    public static String correct_answer ="correct_answer";
}
