/*
 * Named component told about a tree and a version when something is added or removed.
 */
package talvatra;

public interface ShellIntegrationPage extends NamedComponent {
	void added(final MacUpdatePluginSetting tree, final ServerSettings version);

	void removed(final MacUpdatePluginSetting tree, final ServerSettings version);
}
