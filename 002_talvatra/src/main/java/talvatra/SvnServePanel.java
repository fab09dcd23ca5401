package talvatra;

import javax.swing.JComponent;

/**
 * The checkbox enables the repository and executable fields through Binder.
 */
public final class SvnServePanel {

    private final CheckBox settings = new CheckBox(SvnserveLabels.autoStartLabel());

    private final FileSetting repositoryPanel;

    private final ExecutableField serverPanel;

    public SvnServePanel(ActionSource owner) {
        repositoryPanel = SpinnerFactory.createNamedField(SvnserveLabels.repositoryDirectoryLabel(), owner);
        FilePatternList svnserve = new FilePatternList("svnserve", "svnserve*");
        serverPanel = SpinnerFactory.createSelectionField(SvnserveLabels.svnserveExecutableLabel(), FileChooserBase.create(svnserve, null, null), owner);

        repositoryPanel.getField().setColumnCount(20);

        Toggle2[] toggles = new Toggle2[] {
                Binder.createToggle(repositoryPanel.getField()),
                Binder.createToggle(serverPanel.getField())
        };
        Binder.bind(settings, toggles);
    }

    public void loadSettings(SvnLocation model, SvnServeSettings store) {
        SvnserveStartupSettings startupSettings = model.getStartupSettings();
        String host = model.getHost();

        // svnserve can only be started for a local repository host
        if (host == null || isLocalHost(host)) {
            settings.setEnabledState(true);
            settings.setSelected2(startupSettings.isAutoStart());
        } else {
            settings.setEnabledState(false);
            settings.setSelected2(false);
        }

        repositoryPanel.setValue(startupSettings.getRepositoryDirectory());
        serverPanel.setValue(store.getExecutable());
    }

    public void saveSettings(SvnLocation model, SvnServeSettings store) throws ItemException {
        // A disabled checkbox means a remote host, so saving leaves the stored settings untouched.
        boolean enabled = !settings.isEnabled();
        if (enabled) return;

        SvnserveStartupSettings startupSettings = model.getStartupSettings();

        boolean autoStart = settings.isSelected4();
        startupSettings.setAutoStart(autoStart);
        // The directory and executable are written only when auto-start is on. Otherwise the
        // earlier values stay.
        if (autoStart) {
            startupSettings.setRepositoryDirectory(repositoryPanel.getValue());
            store.setExecutable(serverPanel.getValue());
        }
    }

    public JComponent buildComponent() {
        FormLayoutBuilder builder = new FormLayoutBuilder();

        builder.addIndentColumn();

        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextResizeColumnIndex();

        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        // The checkbox sits in row 0 and spans four columns, above the two indented field rows 2
        // and 4.
        builder.add(settings.getLabelComponent(), 0, 0, 1, 4, true, true, true, false);

        builder.add(repositoryPanel.getField(), 2, 1);
        builder.add(serverPanel.getField(), 4, 1);

        return builder.getContainer();
    }

    private boolean isLocalHost(String host) {
        Guard.requireNonNull(host);
        host = host.toLowerCase().trim();
        return "localhost".equals(host) || "127.0.0.1".equals(host);
    }
}
