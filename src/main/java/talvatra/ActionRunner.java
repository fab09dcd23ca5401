/*
 * Confirmable action that, when run, hands a new ConflictColorSettings to the stored settings
 * model's readSettings.
 */
package talvatra;

class ActionRunner extends ConfirmableAction {
    final SettingsPanelModel model;

    ActionRunner(SettingsPanelModel settingsModel) {
        super();
        this.model = settingsModel;
    }

    public void run() {
        this.model.readSettings(new ConflictColorSettings());
    }
}
