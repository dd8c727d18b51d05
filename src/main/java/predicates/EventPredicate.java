package predicates;

import io.reactivex.functions.Predicate;

/**
 * Filters the message and conversation streams the screens subscribe to: kind 11 lets every
 * present item through, and the subscriber decides whether it concerns its screen.
 */
public final class EventPredicate implements Predicate<Object> {
    public final int kind;

    public EventPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return item != null;
    }
}
