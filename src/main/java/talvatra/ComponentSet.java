/*
 * Owns the settings panels and keeps them in step with a SettingsHolder2. register adds them to
 * the registry as a tree. The text file and config panels sit at the top level, the other panels
 * sit under the preferences item, and the annotation panel sits under the logging item. load and
 * store walk the panels in the same order. The text file panel reads and writes the text file
 * settings, the config panel reads and writes the config settings, and every other panel shares
 * the preferences object.
 */
package talvatra;

final class ComponentSet {
    private final EncodingSettingsPage textFileSettings;
    private final ConfigPanel configBehaviour;
    private final PreferencesPanel preferences;
    private final LocksOptionsPanel securityPanel;
    private final ModeSelectionPanel proxyPanel;
    private final EolStyleOptionsPanel loggingPanel;
    private final LineEndingPanel annotationOptions;
    private final ColorPanel colorPanel;
    private final PreferencesPage shortcutPanel;
    private final GlobalIgnoresPanel pathPanel;

    public ComponentSet() {
        textFileSettings = new EncodingSettingsPage();
        configBehaviour = new ConfigPanel();
        preferences = new PreferencesPanel();
        securityPanel = new LocksOptionsPanel();
        proxyPanel = new ModeSelectionPanel();
        loggingPanel = new EolStyleOptionsPanel();
        // The annotation panel exists only while the current license is valid. Otherwise it stays
        // null, and register, load and store all skip it.
        annotationOptions = License.getCurrent().isValid() ? new LineEndingPanel() : null;
        colorPanel = new ColorPanel();
        shortcutPanel = new PreferencesPage();
        pathPanel = new GlobalIgnoresPanel();
    }

    public void register(AbstractCachedLoader registry) {
        registry.add(textFileSettings, null);
        registry.add(configBehaviour, null);
        // The item returned for the preferences panel is the parent of every panel added after it.
        NamedComponentItem item = registry.add(preferences, null);

        registry.add(securityPanel, item);
        registry.add(proxyPanel, item);

        // The logging panel's item is kept because the optional annotation panel nests beneath it.
        NamedComponentItem loggingItem = registry.add(loggingPanel, item);
        if (annotationOptions != null) {
            registry.add(annotationOptions, loggingItem);
        }

        registry.add(colorPanel, item);
        registry.add(shortcutPanel, item);
        registry.add(pathPanel, item);
    }

    public void load(SettingsHolder2 settings) {
        textFileSettings.loadSettings(settings.getTextFileSettings());
        configBehaviour.load(settings.getActionSettings().getConfigSettings());
        preferences.load(settings.getActionSettings().getPreferences());
        securityPanel.load(settings.getActionSettings().getPreferences());
        proxyPanel.load(settings.getActionSettings().getPreferences());
        loggingPanel.load(settings.getActionSettings().getPreferences());
        if (annotationOptions != null) {
            annotationOptions.load(settings.getActionSettings().getPreferences());
        }
        colorPanel.load(settings.getActionSettings().getPreferences());
        shortcutPanel.load(settings.getActionSettings().getPreferences());
        pathPanel.load(settings.getActionSettings().getPreferences());
    }

    /**
     * If any save call throws an ItemException, it propagates at once and the panels later in the
     * sequence are left unsaved.
     */
    public void store(SettingsHolder2 settings) throws ItemException {
        textFileSettings.saveSettings(settings.getTextFileSettings());
        configBehaviour.save(settings.getActionSettings().getConfigSettings());
        preferences.save(settings.getActionSettings().getPreferences());
        securityPanel.save(settings.getActionSettings().getPreferences());
        proxyPanel.save(settings.getActionSettings().getPreferences());
        loggingPanel.save(settings.getActionSettings().getPreferences());
        if (annotationOptions != null) {
            annotationOptions.save(settings.getActionSettings().getPreferences());
        }
        colorPanel.save(settings.getActionSettings().getPreferences());
        shortcutPanel.save(settings.getActionSettings().getPreferences());
        pathPanel.save(settings.getActionSettings().getPreferences());
    }
}
