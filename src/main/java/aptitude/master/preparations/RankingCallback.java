/*
 * Generic one-method callback that hands an asynchronously produced result back to its caller.
 */
package aptitude.master.preparations;

public interface RankingCallback<T> {
    void Callback(T result);
}
