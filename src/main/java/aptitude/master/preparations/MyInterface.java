/*
 * Declares a single callback, foo, taking nothing and returning nothing.
 */
package aptitude.master.preparations;

public interface MyInterface
{
    void foo();
}
