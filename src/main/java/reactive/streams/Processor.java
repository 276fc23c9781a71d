package reactive.streams;

/**
 * A component that acts as both a Subscriber and Publisher.
 *
 * @param <T> the type of item expected by the Subscriber
 * @param <R> the type of item sent to the Subscriber
 */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
