package talvatra;

class OwnerCallback implements Command {

    final ClearOutputAction owner;

    OwnerCallback(final ClearOutputAction outer) {
        this.owner = outer;
    }

    /**
     * Any output event recomputes the enabled state of the owning action.
     */
    public void handleEvent(final OutputEvent event) {
        ClearOutputAction.refreshEnabled(this.owner);
    }

    /**
     * Untyped entry point; anything other than an OutputEvent fails the cast.
     */
    public void handleEvent(final Object o) {
        handleEvent((OutputEvent) o);
    }

}
