/*
 * Dialog with Profiles, Proxies and Tunnels tabs for editing repository connection profiles.
 * runSettings loads profile settings through the file property store, joins them with the current
 * profiles in a RepositoryCache, binds the dialog to the cache's model and shows it. Only after OK
 * does it merge the edits back into the store, then save the cache and the current profiles. If
 * the user cancels a password prompt during the load or the merge, an error is shown and false is
 * returned. doWork writes the profiles panel's items into the settings that applySettings bound.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class ConnectionSettingsDialog extends AbstractPanel2 {

	public static boolean runSettings(final EventSink2 frame, final RepositoryConfig settingsToSelect, final RepositoryProfilesContext context, final ActionSource taskRunner) {
		final FilePropertyStore repositoryProfiles = context.getCache();
		final RepositoryProfiles currentRepositoryProfileSettings = context.getSecondaryCache();

		final RepositoryConfig connectionSettingsToSelect;
		// A preselected profile is first matched to its equivalent among the current profiles; a
		// null argument means nothing is preselected.
		if (settingsToSelect != null) {
			connectionSettingsToSelect = currentRepositoryProfileSettings.findEquivalentProfile(settingsToSelect);
		}
		else {
			connectionSettingsToSelect = null;
		}

		final ModelWrapper modelWrapper = new ModelWrapper(taskRunner);
		final ConnectionSettingsDialog dialog = new ConnectionSettingsDialog(frame, repositoryProfiles, context.getSelectionModel2(), taskRunner);

		final ItemCollection loadedProfileSettings;
		try {
			loadedProfileSettings = repositoryProfiles.createMergeHandler(modelWrapper, taskRunner);
		}
		catch (PasswordAccessCancelledException e) {
			MessageDialogs.showError(ProfileTexts.repositoryProfilesTitle(), e.getMessage(), null, taskRunner);

			return false;
		}

		// The profile to select is looked up through the cache rather than used directly, so the
		// selection refers to an entry of the model the dialog edits.
		final RepositoryCache settingsManager = new RepositoryCache(currentRepositoryProfileSettings, new ModelHost(loadedProfileSettings), new ModelHost(repositoryProfiles));
		final RepositoryProfiles currentSettings = (RepositoryProfiles) settingsManager.getModel();
		dialog.applySettings(currentSettings, context.getConfig());

		if (connectionSettingsToSelect != null) {
			dialog.applyProfile((RepositoryConfig) settingsManager.lookup(connectionSettingsToSelect));
		}

		final boolean accepted = MessageDialogs.showDialog(dialog, taskRunner);
		// On cancel nothing is merged or saved.
		if (!accepted) {
			return accepted;
		}

		try {
			repositoryProfiles.mergeInto(loadedProfileSettings, modelWrapper, taskRunner);
		}
		catch (PasswordAccessCancelledException e) {
			MessageDialogs.showError(ProfileTexts.repositoryProfilesTitle(), e.getMessage(), null, taskRunner);

			return false;
		}

		// Saves in order: the cache first, then the current profiles against the store.
		settingsManager.save();
		currentRepositoryProfileSettings.save(repositoryProfiles);

		return true;
	}

	private final TableEditorPanel profilesPanel;

	private final ProxyPanel proxiesPanel;

	private final PanelPresenter tunnelsPanel;

	private final JTabbedPane tabbedPane;

	private RepositoryProfiles currentSettings;

	private ConnectionSettingsDialog(final EventSink2 frame, final FilePropertyStore profileService, final Registry messages, final ActionSource taskRunner) {
		// The superclass gets its own ModelWrapper, separate from the one runSettings creates.
		super(new ModelWrapper(taskRunner));

		proxiesPanel = new ProxyPanel(taskRunner);
		tunnelsPanel = new PanelPresenter(taskRunner);
		profilesPanel = new TableEditorPanel(frame, proxiesPanel, tunnelsPanel, profileService, taskRunner, messages);

		tabbedPane = new JTabbedPane(SwingConstants.TOP);
		tabbedPane.addTab("Profiles", profilesPanel.getComponent());
		tabbedPane.addTab("Proxies", proxiesPanel.getComponent());
		tabbedPane.addTab("Tunnels", tunnelsPanel.getComponent());

		setTitle(ProfileTexts.repositoryProfilesTitle());

		// Must come last, because initialization calls createPanel, which uses the panels
		// created above.
		initialize();
	}

	protected void doWork() {
		profilesPanel.saveItems(currentSettings);
	}

	protected JComponent createPanel() {
		return tabbedPane;
	}

	protected void onShow() {
		super.onShow();
		profilesPanel.clearFilter();

		// Every time the dialog is shown it clears the profile filter and returns to the first
		// tab, Profiles.
		tabbedPane.setSelectedIndex(0);
	}

	private void applySettings(final RepositoryProfiles profiles, final SvnExecutables repositoryLocationService) {
		currentSettings = profiles;

		profilesPanel.setModel(profiles, repositoryLocationService);
		proxiesPanel.setTarget(profiles.getProxySettings(), profiles);
		tunnelsPanel.bind(profiles.getTunnelSettings(), profiles);
	}

	private void applyProfile(final RepositoryConfig connectionSettings) {
		profilesPanel.selectItem(connectionSettings);
	}
}
