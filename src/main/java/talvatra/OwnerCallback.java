package talvatra;

class OwnerCallback implements Command {

    final ClearOutputAction owner;

    OwnerCallback(final ClearOutputAction outer) {
        this.owner = outer;
    }

    /**
     * Any output event recomputes the enabled state of the owning action.
     */
    public void handleEvent(final OwnerPanel event) {
        ClearOutputAction.refreshEnabled(this.owner);
    }

    /**
     * Untyped entry point; anything other than an OwnerPanel fails the cast.
     */
    public void handleObject(final Object o) {
        handleEvent((OwnerPanel) o);
    }

}
