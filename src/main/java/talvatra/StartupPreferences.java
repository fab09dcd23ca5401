/*
 * Preferences page for start-up behaviour, offering a chooser of start-up modes and a checkbox for
 * removing obsolete projects. getComponent assigns mnemonics to both controls and then places them
 * in a form layout, while the two state methods move values between the controls and a settings
 * object.
 */
package talvatra;

import javax.swing.JComponent;

final class StartupPreferences implements NamedComponent {

    private final ActionButton startupOptions;
    private final CheckBox startupModel;

    public StartupPreferences() {
        this.startupOptions = ActionButton.create("On Start-up", new FlatItemList());
        // Options are added in reverse order of StartupMode.ALL, so the list shows them in that
        // order.
        this.startupOptions.addNamed(StartupMode.OPEN_LAST_PROJECT);
        this.startupOptions.addNamed(StartupMode.SHOW_WELCOME_DIALOG);
        this.startupOptions.addNamed(StartupMode.DO_NOTHING);
        this.startupModel = new CheckBox(PreferenceLabels.getRemoveObsoleteProjectsLabel());
    }

    public JComponent getComponent() {
        // One assigner covers the chooser and the checkbox, and finish runs only after both are
        // registered.
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        this.startupOptions.registerWith(mnemonicAssigner);
        mnemonicAssigner.addButton(this.startupModel);
        mnemonicAssigner.finish();
        final FormLayoutBuilder formLayoutBuilder = new FormLayoutBuilder();
        formLayoutBuilder.nextColumnIndex();
        formLayoutBuilder.nextMinorColumnIndex();
        formLayoutBuilder.nextResizeColumnIndex();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRelatedRowIndex();
        formLayoutBuilder.nextRow();
        formLayoutBuilder.addEditor(this.startupOptions, 0, 0, 2, 1);
        formLayoutBuilder.add(this.startupModel.getComponent(), 3, 0, 1, 3, true, true, true, false);
        return formLayoutBuilder.build();
    }

    public String getTitle() {
        return PreferenceLabels.getOnStartUpLabel();
    }

    /**
     * Writes the chosen mode and the checkbox state into the given settings; saveState goes the
     * other way, setting the controls from the settings.
     */
    public void loadState(final StartupSettings startupSettings) {
        startupSettings.setStartupMode((StartupMode) this.startupOptions.getValue());
        startupSettings.setRemoveObsoleteProjects(this.startupModel.isChecked());
    }

    public void saveState(final StartupSettings startupSettings) {
        // The stored mode is selected as a plain value, so the chooser shows it among the three
        // added options.
        this.startupOptions.select((Object) startupSettings.getStartupMode());
        this.startupModel.setChecked(startupSettings.isRemoveObsoleteProjects());
    }

}
