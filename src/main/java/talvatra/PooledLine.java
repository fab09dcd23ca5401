package talvatra;

public interface PooledLine {
    /**
     * The value is a whole percentage.
     */
    public void setProgress(int percent);
    public String getLabel();
}
