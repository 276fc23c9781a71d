package reactive.streams;

/**
 * Message control linking a {@link Publisher} and {@link Subscriber}.
 */
public interface Subscription {

    /**
     * Requests {@code n} more items.
     *
     * @param n the increment of demand
     */
    void request(long n);

    /**
     * Causes the Subscriber to stop receiving messages.
     */
    void cancel();
}
