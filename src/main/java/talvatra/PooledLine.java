package talvatra;

public interface PooledLine {
    /**
     * The ID RefCountedIdPool gives the line's content, or -1 after release.
     */
    public void setPoolId(int id);
    public String getLabel();
}
