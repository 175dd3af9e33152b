/*
 * Notified of success with a result, failure with an exception, or cancellation.
 */
package tasks;

public interface TaskListener {
    void onSuccess(Object result);

    void onFailure(Exception exception);

    void onCanceled();
}
