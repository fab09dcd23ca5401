/*
 * Checkable action bound to a Toggle's show-dates flag: the selected state starts from the toggle,
 * and each run flips the flag on the toggle.
 */
package talvatra;

final class ShowDatesAction extends ConfirmableAction {
    private final Toggle toggle;

    public static ShowDatesAction create(Toggle toggle) {
        return new ShowDatesAction(toggle);
    }

    private ShowDatesAction(Toggle toggle) {
        this.toggle = toggle;

        setSelectable(true);
        setSelectedState(toggle.isShowDates());
    }

    /**
     * Only the toggle's flag is changed here; the action's selected state is not set again.
     */
    public void run() {
        toggle.setShowDates(!toggle.isShowDates());
    }

}
