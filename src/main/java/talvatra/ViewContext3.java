/*
 * Adds getters for several settings objects, a client factory, a row converter and a menu item
 * consumer to four combined interfaces.
 */
package talvatra;

public interface ViewContext3 extends PanelProvider, ExecutionContext, ItemSource, RevisionSource
{
	WorkingCopySettings getWorkingCopySettings();
	ConfigWriter getSettingsStore();
    ClientFactory getClientFactory();
	CompareEditorSettings getCompareEditorSettings();
	RowConverter getRowConverter();
	MenuItemConsumer getMenuItemConsumer();
}
