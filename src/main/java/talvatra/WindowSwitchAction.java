/*
 * Selectable action titled after one frame that brings that frame back to the front when run. Its
 * name can be indented by two spaces, and its selected state follows the enabled argument.
 */
package talvatra;

final class WindowSwitchAction extends ConfirmableAction {

    private final BaseFrame window;

    WindowSwitchAction(BaseFrame w, boolean enabled, boolean indentName) {
        this.window = Guard.requireNonNull(w);

        String title = w.getTitle();
        setName(indentName ? ("  " + title) : title);
        setShortDescription("Switch to the window with the title '" + title + "'.");

        setSelectable(true);
        setSelected(true);
        setSelectedState(enabled);
    }

    public void run() {
        // The guard requires the window to be visible when the action runs.
        Guard.checkCondition(this.window.isVisible());
        SwingUtils.restoreFrame(this.window);
    }
}
