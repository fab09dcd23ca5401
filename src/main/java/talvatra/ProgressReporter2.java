package talvatra;

public interface ProgressReporter2 {
    /**
     * The value is a whole percentage.
     */
    public void setProgress(int percent);
    public String getLabel();
}
