package disposables;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The subscriptions of a screen, disposed of together: RxJava's CompositeDisposable under the
 * name the screens use.
 */
public final class DisposableBag implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** Disposes of the subscriptions held so far; the bag takes new ones afterwards. */
    public void clear() {
        disposables.clear();
    }

    /** Disposes of the subscriptions held and of any added later. */
    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
