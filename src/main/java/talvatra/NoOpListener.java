/*
 * StateListener that ignores updates and modification changes and always reports itself
 * unmodified.
 */
package talvatra;

class NoOpListener implements StateListener {

    final OwnerPanel owner;

    NoOpListener(OwnerPanel owner) {
        this.owner = owner;
    }

    public void update() {}

    public boolean isModified() {
        return false;
    }

    public void setModified(boolean modified) {}
}
