/*
 * Change-set listener that refreshes its ViewModeSwitch owner through the static refreshFrom on
 * any target change.
 */
package talvatra;

class OwnerNotifier implements ChangeSetListener {

    final ViewModeSwitch owner;

    OwnerNotifier(final ViewModeSwitch owner) {
        this.owner = owner;
    }

    public void onTargetChanged(final ChangeEvent2 event) {
        ViewModeSwitch.refreshFrom(this.owner);
    }
}
