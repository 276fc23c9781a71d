package reactive.streams;

/**
 * A receiver of messages.
 *
 * @param <T> the subscribed item type
 */
public interface Subscriber<T> {


    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable throwable);

    void onComplete();
}
