package task;

/**
 * Receives the outcome of a Task started with subscribe: one value or one error.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Throwable error);
}
