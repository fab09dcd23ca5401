package talvatra;

import javax.swing.JComponent;

/**
 * Combines a user name panel with an svnserve settings panel.
 */
final class DualPanePanel extends PanelFactory {
    private final UserNamePanel diffPanel;
    private final SvnExecutables revision;
    private final SvnServePanel summaryPanel;

    public DualPanePanel(ActionSource r, SvnExecutables revision) {
        this.revision = revision;
        diffPanel = new UserNamePanel(ProfileTexts.svnLoginLabel(), true, r);
        summaryPanel = new SvnServePanel(r);
    }

    /**
     * Creates the panel; without the flag only the user name layout is returned.
     *
     * @param group     the layout group to arrange the components
     * @param tabbedPan whether the full panel is built
     * @return the panel containing the arranged components
     */
    public JComponent createPanel(FlatItemList group, boolean tabbedPan) {
        if (!tabbedPan) {
            return diffPanel.createPanel(group);
        }
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        // The user name part goes in row 0 and the svnserve part in row 2, with the gap row
        // between them.
        builder.add(diffPanel.createPanel(group), 0, 0);
        builder.add(summaryPanel.buildComponent(), 2, 0);
        return builder.getContainer();
    }

    /**
     * Creates and returns the visible component.
     *
     * @return the panel
     */
    public JComponent createComponent() {
        // Only the svnserve part is returned here; the user name panel is not included.
        return summaryPanel.buildComponent();
    }

    /**
     * Loads the specified settings into the panel.
     *
     * @param settings the settings to load
     */
    public void load(SvnLocation settings) {
        diffPanel.apply(settings.getUsername(), settings.getPassword());
        summaryPanel.loadSettings(settings, revision);
    }

    /**
     * Saves the panel into the specified settings.
     *
     * @param settings the settings to save to
     * @throws ItemException is thrown if validation failed
     */
    public void save(SvnLocation settings) throws ItemException {
        // The name is set outside the try, so its ItemException propagates unchanged.
        settings.setUsername(diffPanel.requireUserName());
        try {
            diffPanel.storeTo(settings.getPassword());
            summaryPanel.saveSettings(settings, revision);
        }
        catch (PasswordAccessCancelledException e) {
            throw new ItemException(diffPanel.getUserNameModel(), e.getMessage());
        }
    }

    /**
     * Sets whether the panel is enabled.
     *
     * @param isEnabled true if the controls are to be enabled, false otherwise
     */
    public void setEnabled(boolean isEnabled) {
        // Only the user name panel is affected; the svnserve part keeps its state.
        diffPanel.setEnabled(isEnabled);
    }

    /**
     * Adds the components to the specified component group.
     */
    public void addTo(MnemonicAssigner ws) {
        diffPanel.addTo(ws);
    }

    /**
     * Does nothing.
     */
    public void dispose() {
    }

    /**
     * Writes the panel into the location. The location must be a SvnLocation, or the cast throws
     * ClassCastException.
     */
    public void load(RepositoryConfig location) throws ItemException {
        save((SvnLocation)location);
    }

    /**
     * Fills the panel from the location, which must be a SvnLocation.
     */
    public void bind(RepositoryConfig location) {
        load((SvnLocation)location);
    }
}
