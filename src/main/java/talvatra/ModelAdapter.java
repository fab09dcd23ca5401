package talvatra;

class ModelAdapter extends DeferredPanel {
    final SettingsPanel target;

    ModelAdapter(SettingsPanel bm, ModelListener yr) {
        super(yr);
        target = bm;
    }

    /**
     * The left option and the right component are enabled or disabled together, always with the
     * same value.
     */
    public void onChanged(boolean z) {
        SettingsPanel.getController(target).getButtonGroup().setOkEnabled(z);
        SettingsPanel.getPanelController(target).setEnabled(z);
    }
}
