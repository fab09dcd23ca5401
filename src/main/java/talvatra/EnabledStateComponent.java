/*
 * Next-difference action that is enabled only while an outside flag is set and its
 * NavigationTargetFinder has a result; running it applies that result.
 */
package talvatra;

public final class EnabledStateComponent extends ConfirmableAction implements Startable {
    private final NavigationTargetFinder enabler;
    private boolean enabledFlag;

    public EnabledStateComponent(TextSelectionSync selection) {
        enabler = new NavigationTargetFinder(selection, this);

        setIcon(CompareIcons.getDiffNextIcon());
        updateEnabled();
    }

    public void run() {
        enabler.applyResult();
    }

    public void start() {
        updateEnabled();
    }

    public void setEnabledFlag(boolean enabled) {
        enabledFlag = enabled;
        updateEnabled();
    }

    /**
     * Recomputed on construction, on start and on each flag change. The flag starts false, so the
     * action starts disabled.
     */
    private void updateEnabled() {
        setEnabled(enabledFlag && enabler.isResultPresent());
    }
}
