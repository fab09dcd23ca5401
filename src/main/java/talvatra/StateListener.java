package talvatra;

/**
 * Follows the state of an owner panel's content: told to update, and asked and told whether the
 * content has unsaved changes.
 */
public interface StateListener {
    void update();

    boolean isModified();

    void setModified(boolean modified);
}
