/*
 * Declares an empty class with no fields or methods.
 */
package aptitude.master.preparations;

public class QuestionTable{
}
