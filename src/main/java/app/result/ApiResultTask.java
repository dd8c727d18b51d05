package app.result;

/**
 * Brings an API callback's result to the UI thread: the callback posts
 * new ApiResultTask(itself, data, request, kind) with runOnUiThread, and run() hands the three
 * back to it there, where its Step does the screen work for that kind.
 */
public final class ApiResultTask implements Runnable {

    /** The UI-thread half of a callback: what each of its kinds does with the result. */
    public interface Step {
        void onUiResult(int kind, Object data, Object request);
    }

    public final Object listener;
    public final Object data;
    public final Object request;
    public final int kind;

    public ApiResultTask(Object listener, Object data, Object request, int kind) {
        this.listener = listener;
        this.data = data;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Step) listener).onUiResult(kind, data, request);
    }
}
