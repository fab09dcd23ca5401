package talvatra;

/**
 * Refreshes the owner with the owner's own current state.
 */
class OwnerRefresher implements Runnable {

    final CommandRunner owner;

    OwnerRefresher(final CommandRunner owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.refresh(CommandRunner.stateOf(this.owner));
    }
}
