package talvatra;

public interface ProgressReporter extends Monitor2 {
    /**
     * Progress as a fraction; the range is set by implementors.
     */
    void setProgress(double progress);
}
