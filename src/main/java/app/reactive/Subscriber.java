/*
 * Receiver of items, an error or completion, and its Subscription.
 */
package app.reactive;

public interface Subscriber<T> {

    void onComplete();

    void onError(Throwable t);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}
