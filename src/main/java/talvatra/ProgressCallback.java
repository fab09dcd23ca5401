/*
 * Hooks for a task's begin, end, failure and cancel, plus its result frame.
 */
package talvatra;

interface ProgressCallback {
    void onBegin();

    void onEnd();

    void onFailure() throws CancelException;

    void onCancel();

    BaseFrame getResult();
}
