/*
 * Registers the TreeViewSettings class and its factory under "HelpConfiguration".
 */
package talvatra;

public class HelpConfigurationPanel extends ClassRegistry {

    public HelpConfigurationPanel() {
        register("HelpConfiguration", TreeViewSettings.class, new TreeViewSettingsFactory());
    }
}
