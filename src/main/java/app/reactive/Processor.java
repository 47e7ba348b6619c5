/*
 * Both a Subscriber of T and a Publisher of R.
 */
package app.reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
