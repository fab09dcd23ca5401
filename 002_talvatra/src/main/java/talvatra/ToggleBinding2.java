package talvatra;

class ToggleBinding2 extends DeferredPanel {
    final SettingsPanel target;

    ToggleBinding2(SettingsPanel bm, ModelListener yr) {
        super(yr);
        target = bm;
    }

    /**
     * The left option and the right component are enabled or disabled together, always with the
     * same value.
     */
    public void onChanged(boolean z) {
        SettingsPanel.leftOf(target).getOption().setEnabledState(z);
        SettingsPanel.rightOf(target).setEnabledState(z);
    }
}
