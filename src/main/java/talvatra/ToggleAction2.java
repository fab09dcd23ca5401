package talvatra;

/**
 * Checkable action whose state starts from the toggle; each run flips the toggle.
 */
final class ToggleAction2 extends ConfirmableAction {
    private final Toggle toggle;

    public static ToggleAction2 create(Toggle toggle) {
        return new ToggleAction2(toggle);
    }

    private ToggleAction2(Toggle toggle) {
        this.toggle = toggle;

        setSelectable(true);
        setSelectedState(toggle.isShowCopyHistory());
    }

    public void run() {
        toggle.setShowCopyHistory(!toggle.isShowCopyHistory());
    }

}
