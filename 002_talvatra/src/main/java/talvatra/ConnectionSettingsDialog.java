package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class ConnectionSettingsDialog extends AbstractPanel2 {

	/**
	 * Shows the connection settings dialog and returns true only when it was accepted and the
	 * profiles were stored. A load or store failure shows an error and returns false.
	 */
	public static boolean runSettings(final OwnerFrame frame, final RepositoryConfig settingsToSelect, final ContextProvider2 context, final ActionSource taskRunner) {
		final ProfileService repositoryProfiles = context.getProfileService();
		final RepositoryProfiles currentRepositoryProfileSettings = context.getProfiles();

		final RepositoryConfig connectionSettingsToSelect;
		// The preselected config is resolved against the current profiles before the editor copies
		// them.
		if (settingsToSelect != null) {
			connectionSettingsToSelect = currentRepositoryProfileSettings.resolve(settingsToSelect);
		}
		else {
			connectionSettingsToSelect = null;
		}

		final ModelWrapper modelWrapper = new ModelWrapper(taskRunner);
		final ConnectionSettingsDialog dialog = new ConnectionSettingsDialog(frame, repositoryProfiles, context.getMessageCenter(), taskRunner);

		final ProfileSettings loadedProfileSettings;
		try {
			loadedProfileSettings = repositoryProfiles.load(modelWrapper, taskRunner);
		}
		catch (ProfileException e) {
			MessageDialogs.showError(ProfileTexts.repositoryProfilesTitle(), e.getMessage(), null, taskRunner);

			return false;
		}

		// The dialog edits a copy, so a cancelled dialog leaves the current profiles untouched.
		final RepositoryCache settingsManager = new RepositoryCache(currentRepositoryProfileSettings, new ModelHost(loadedProfileSettings), new ModelHost(loadedProfileSettings));
		final RepositoryProfiles currentSettings = (RepositoryProfiles) settingsManager.getCopy();
		dialog.applySettings(currentSettings, context.getLocationService());

		if (connectionSettingsToSelect != null) {
			// The profile to select has to be mapped into the copy; the original object would not
			// be found there.
			dialog.applyProfile((RepositoryConfig) settingsManager.copyOf(connectionSettingsToSelect));
		}

		final boolean accepted = MessageDialogs.showDialog(dialog, taskRunner);
		if (!accepted) {
			return accepted;
		}

		// Storage happens before the commit, so when storing fails the in-memory settings stay
		// unchanged.
		try {
			repositoryProfiles.store(loadedProfileSettings, modelWrapper, taskRunner);
		}
		catch (ProfileException e) {
			MessageDialogs.showError(ProfileTexts.repositoryProfilesTitle(), e.getMessage(), null, taskRunner);

			return false;
		}

		// The commit copies the edits back, and only after that are the current profiles saved.
		settingsManager.commit();
		currentRepositoryProfileSettings.save(repositoryProfiles);

		return true;
	}

	private final ProfilesPanel profilesPanel;

	private final ProxiesPanel proxiesPanel;

	private final PanelPresenter tunnelsPanel;

	private final JTabbedPane tabbedPane;

	private RepositoryProfiles currentSettings;

	private ConnectionSettingsDialog(final OwnerFrame frame, final ProfileService profileService, final MessageCenter messages, final ActionSource taskRunner) {
		super(new ModelWrapper(taskRunner));

		proxiesPanel = new ProxiesPanel(taskRunner);
		tunnelsPanel = new PanelPresenter(taskRunner);
		profilesPanel = new ProfilesPanel(frame, proxiesPanel, tunnelsPanel, profileService, taskRunner, messages);

		tabbedPane = new JTabbedPane(SwingConstants.TOP);
		tabbedPane.addTab("Profiles", profilesPanel.getComponent());
		tabbedPane.addTab("Proxies", proxiesPanel.getComponent());
		tabbedPane.addTab("Tunnels", tunnelsPanel.getComponent());

		setTitle(ProfileTexts.repositoryProfilesTitle());

		// Must come last, because initialization can call initContent, which uses the panels
		// created above.
		initDialog();
	}

	protected void initContent() {
		// Uses currentSettings, which is null until applySettings has run.
		profilesPanel.applyTo(currentSettings);
	}

	protected JComponent createPanel() {
		return tabbedPane;
	}

	protected void resetContent() {
		super.resetContent();
		profilesPanel.reset();

		// Every reset reopens the dialog on the Profiles tab.
		tabbedPane.setSelectedIndex(0);
	}

	private void applySettings(final RepositoryProfiles profiles, final RepositoryLocationService repositoryLocationService) {
		currentSettings = profiles;

		profilesPanel.init(profiles, repositoryLocationService);
		proxiesPanel.init(profiles.getProxies(), profiles);
		tunnelsPanel.bind(profiles.getTunnelSettings(), profiles);
	}

	private void applyProfile(final RepositoryConfig connectionSettings) {
		profilesPanel.selectProfile(connectionSettings);
	}
}
