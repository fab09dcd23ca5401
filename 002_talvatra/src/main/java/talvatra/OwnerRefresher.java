package talvatra;

/**
 * Refreshes the owner with the owner's own current state.
 */
class OwnerRefresher implements Runnable {

    final RefreshTarget owner;

    OwnerRefresher(final RefreshTarget owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.refresh(RefreshTarget.stateOf(this.owner));
    }
}
