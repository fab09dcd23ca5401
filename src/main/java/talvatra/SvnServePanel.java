/*
 * Edits the svnserve startup settings through an auto-start checkbox, a repository directory field
 * and an svnserve executable chooser. The constructor binds flags of both field models to the
 * checkbox. loadSettings fills the widgets from an SvnLocation and SvnExecutables and enables the
 * checkbox only for a missing or local host. saveSettings writes values back only while the
 * checkbox is enabled, and buildComponent lays the checkbox and both fields out in a form grid.
 */
package talvatra;

import javax.swing.JComponent;

public final class SvnServePanel {

    private final CheckBox settings = new CheckBox(SvnserveLabels.autoStartLabel());

    private final FileSetting repositoryPanel;

    private final FileChooserPresenter serverPanel;

    public SvnServePanel(ActionSource owner) {
        repositoryPanel = SpinnerFactory.createNamedField(SvnserveLabels.repositoryDirectoryLabel(), owner);
        FilePatternList svnserve = new FilePatternList("svnserve", "svnserve*");
        serverPanel = SpinnerFactory.createSelectionField(SvnserveLabels.svnserveExecutableLabel(), FileChooserBase.create(svnserve, null, null), owner);

        repositoryPanel.getModel().setColumnCount(20);

        Toggle2[] toggles = new Toggle2[] {
                Binder.ofFlag(repositoryPanel.getModel()),
                Binder.ofFlag(serverPanel.getModel())
        };
        Binder.bindModel(settings, toggles);
    }

    public void loadSettings(SvnLocation model, SvnExecutables store) {
        SvnserveStartupSettings startupSettings = model.getStartupSettings();
        String host = model.getServer();

        // svnserve can only be started for a local repository host
        if (host == null || isLocalHost(host)) {
            settings.setEnabled(true);
            settings.setSelected(startupSettings.isAutoStart());
        } else {
            // A remote host forces auto-start off and disabled, so saveSettings leaves the stored
            // settings untouched.
            settings.setEnabled(false);
            settings.setSelected(false);
        }

        repositoryPanel.setFile(startupSettings.getRepositoryDirectory());
        serverPanel.setFile(store.getSvnserveExecutable());
    }

    public void saveSettings(SvnLocation model, SvnExecutables store) throws ItemException {
        // The value is true when the checkbox is disabled, so a disabled checkbox, as set for a
        // remote host, skips saving entirely.
        boolean enabled = !settings.isEnabled();
        if (enabled) return;

        SvnserveStartupSettings startupSettings = model.getStartupSettings();

        boolean autoStart = settings.isSelected();
        startupSettings.setAutoStart(autoStart);
        // The directory and executable are stored only when auto-start is on; turning it off keeps
        // the earlier values.
        if (autoStart) {
            startupSettings.setRepositoryDirectory(repositoryPanel.getFile());
            store.setSvnserveExecutable(serverPanel.getFile());
        }
    }

    public JComponent buildComponent() {
        FormLayoutBuilder builder = new FormLayoutBuilder();

        builder.nextWideColumnIndex();

        builder.addGapColumn();
        builder.addLabelColumn();
        builder.addFillColumn();

        builder.addRow();
        builder.addGapRow();
        builder.addRow();

        builder.addGapRow();
        builder.addRow();
        builder.add(settings.getComponent(), 0, 0, 1, 4, true, true, true, false);

        builder.addEditor(repositoryPanel.getModel(), 2, 1);
        builder.addEditor(serverPanel.getModel(), 4, 1);

        return builder.build();
    }

    private boolean isLocalHost(String host) {
        Guard.requireNonNull(host);
        // Case and surrounding spaces are ignored, so " LocalHost " matches; other loopback forms
        // such as ::1 do not.
        host = host.toLowerCase().trim();
        return "localhost".equals(host) || "127.0.0.1".equals(host);
    }
}
