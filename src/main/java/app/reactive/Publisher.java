/*
 * Source that accepts subscribers of T or any supertype of T.
 */
package app.reactive;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> subscriber);
}
