package talvatra;

/**
 * Component provider that can also be given a progress value as a double.
 */
public interface ProgressReporter extends ComponentProvider {
    void setProgress(double progress);
}
