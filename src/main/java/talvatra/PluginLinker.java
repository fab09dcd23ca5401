/*
 * Keeps a symbolic link in the user's Contextual Menu Items folder that points at the plugin
 * bundle inside the application, on macOS only. link checks the shell-integration preference and
 * asks the user. It then creates the folder if needed, runs ln -s, and offers to relaunch the
 * Finder. removeLink deletes the link, asking first when the link points somewhere else.
 * scheduleUpdate starts a background runner only when the preference now differs from the value
 * stored by snapshotState, and the static accessors expose that value and removeLink outside the
 * instance.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Maintains the link to the TalvaTra CM Finder plugin.
 * <p>
 * Call snapshotState() before the preference may change, and then call
 * scheduleUpdate() to update the link in the background.
 * </p>
 */
public final class PluginLinker implements SettingsListener {

    private final String appPath;
    private final AppSettings context;

    /**
     * Set only by snapshotState, so it stays false until that method has run.
     */
    boolean wasInstalled;


    /**
     * Initializes the PluginLinker.
     *
     * @param project a ProjectContext3
     * @param installationPaths containing paths of the current installation
     */
    public PluginLinker(final ProjectContext3 project, final InstallationPaths installationPaths)
    {
        this.context = project.getTreeModel();

        // This may be null when no application bundle is found; link and removeLink then log an
        // error and stop.
        this.appPath = AppRootLocator.locate(installationPaths);
    }

    /**
     * Installs the plugin link if the shell integration is enabled.
     * Must not be called on the event dispatch thread.
     */
    public void link(final ActionSource source)
    {
        // On the event dispatch thread, this throws UnexpectedStateException instead of running
        // the external processes and dialogs below.
        if (SwingUtilities.isEventDispatchThread()) {
            throw new UnexpectedStateException("Current thread must not be the event dispatch thread!");
        }

        // On other platforms, or with the preference disabled, nothing happens and no dialog
        // appears.
        if (!Platform.isMacOs() || !this.context.getShellIntegration().isEnabled()) {
            return;
        }

        final Logger2 logger = LoggerFactory2.getLogger("talvatra.system");

        if (this.appPath == null) {
            logger.error("no .app found; not setting plugin link");
            return;
        }

        final String pluginLinkTarget = this.appPath + '/' + "TalvaTra CM.plugin";
        if (!new File(pluginLinkTarget).isDirectory()) {
            logger.error("no plugin found (expected at " + pluginLinkTarget + ")");
            return;
        }

        final File pluginLink = pluginFile();
        final String pluginLinkName = pluginLink.getAbsolutePath();

        try {
            // The canonical path resolves the symlink, so a link already aiming at the bundle ends
            // the method early. An IOException skips this check and goes on to the prompt.
            if (pluginLink.getCanonicalPath().equals(pluginLinkTarget)) {
                logger.info(pluginLinkName + " already pointing to the plugin");
                return;
            }
        } catch (IOException e) {
            // ignore
        }

        if (!MessageDialogs.confirm
            (
                 "Shell Integration",
                 "Should the shell integration be installed?",
                 "The shell integration will add additional SVN functionality to the Finder context menu. " +
                 "You can change your decision in the TalvaTra Preferences.",
                 "Install",
                 false,
                 source
            )
        ) {
            // Declining also turns the preference off, so later calls return early at the
            // preference check until the user enables it again.
            this.context.getShellIntegration().setEnabled(false);
            return;
        }

        final File pluginDirectory = pluginLink.getParentFile();

        // A missing folder is created with mkdir, which makes only the final folder level; on
        // failure, an error dialog is shown and the method stops.
        if (!pluginDirectory.isDirectory() && !pluginDirectory.mkdir()) {
            logger.error("could not create directory " + pluginDirectory);

            MessageDialogs.showError
            (
                "Shell Integration",
                "Creating the directory for the shell integration has failed",
                "Please create the directory '" + pluginDirectory.getAbsolutePath() + "' yourself and restart TalvaTra.",
                source
            );

            return;
        }

        // ln -s makes the file at pluginLinkName a link to pluginLinkTarget, with a 5000 ms limit
        // on the process.
        final String[] command = {"ln", "-s", pluginLinkTarget, pluginLinkName};
        final Integer exitValue = ProcessRunner.run(command, 5000, logger);

        // Any exit value other than 0, including null, is reported as a failure.
        if (!CompareUtils.equalsNullSafe(new Integer(0), exitValue)) {
            MessageDialogs.showError
            (
                "Shell Integration",
                "Installing the shell integration has failed.",
                "Please install it yourself according to the reference.",
                source
            );

            return;
        }

        // The offer to relaunch the Finder comes only after the link was created successfully.
        relaunchFinder("To make the shell integration work, the Finder needs to be restarted.", source, logger);
    }

    public void snapshotState()
    {
        // Must be called before the preference can change, because scheduleUpdate compares against
        // this value.
        this.wasInstalled = this.context.getShellIntegration().isEnabled();
    }

    public void scheduleUpdate(final ActionSource source)
    {
        // When the preference is unchanged since the snapshot, no work is started; a snapshot of
        // true and a current value of true return at once.
        if (this.context.getShellIntegration().isEnabled() == this.wasInstalled) {
            return;
        }

        new BackgroundRunner(this, "plugin-link-updater", source).start();
    }

    void removeLink(final ActionSource source)
    {
        final Logger2 logger = LoggerFactory2.getLogger("talvatra.system");

        if (this.appPath == null) {
            logger.error("no .app found; not removing plugin link");
            return;
        }

        final String pluginLinkTarget = this.appPath + '/' + "TalvaTra CM.plugin";
        if (!new File(pluginLinkTarget).isDirectory()) {
            logger.error("no plugin found (expected at " + pluginLinkTarget + ")");
            return;
        }

        final File pluginLink = pluginFile();
        // A missing link is only logged at debug level and is treated as nothing to remove.
        if (!pluginLink.exists()) {
            logger.debug("no plugin link found");
            return;
        }

        final String pluginLinkName = pluginLink.getAbsolutePath();

        try {
            // When the link resolves anywhere other than this bundle, deletion needs the user's
            // confirmation. An IOException skips this check and deletes without asking.
            if (!pluginLink.getCanonicalPath().equals(pluginLinkTarget)) {
                logger.info(pluginLinkName + " does not  point to the plugin");

                if
                (
                    !MessageDialogs.confirm
                    (
                        "Shell Integration",
                        "Do you really want to uninstall the shell integration ('" + pluginLinkName + "')?",
                        "Currently, a shell integration different to the one of this TalvaTra version is installed.",
                        "Uninstall",
                        true,
                        source
                    )
                ) {
                    return;
                }
            }
        } catch (IOException e) {
            // ignore
        }

        // File.delete removes the link itself, not the bundle it points to.
        if (!pluginLink.delete()) {
            MessageDialogs.showError
            (
                "Shell Integration",
                "Could not uninstall the shell integration.",
                "Please remove the link '" + pluginLinkName + "' yourself.",
                source
            );

            return;
        }

        relaunchFinder("To fully uninstall the shell integration, the Finder needs to be restarted.", source, logger);
    }

    /**
     * Shared by link and removeLink. It asks first, then runs the bundle's relaunch script with
     * osascript under a 5000 ms limit, and shows manual steps unless the exit value is 0.
     */
    private void relaunchFinder(final String explanation, final ActionSource source, final Logger2 logger) {
        if (
            !MessageDialogs.confirm
            (
                "Shell Integration",
                "Should the Finder be relaunched now?",
                explanation,
                "Relaunch Finder",
                false,
                source
            )
        ) {
            return;
        }

        final String relaunchScriptPath = this.appPath + "/" + "relaunch-finder.applescript";
        final String[] command = {"/usr/bin/osascript", relaunchScriptPath};
        final Integer exitValue = ProcessRunner.run(command, 5000, logger);
        if (!CompareUtils.equalsNullSafe(new Integer(0), exitValue)) {
            MessageDialogs.showError
            (
                "Shell Integration",
                 "Relaunching the Finder has failed.",
                 "Please relaunch the Finder yourself by clicking the Finder dock icon while holding down the \u2303 and \u2325 keys and " +
                 "selecting 'Relaunch' from the occurring context menu.",
                 source
            );
        }
    }

    private static File pluginFile()
    {
        // The link always lives at the same place under the user's home directory, whichever
        // installation is running.
        return new File(System.getProperty("user.home"), "Library/Contextual Menu Items/" + "TalvaTra CM.plugin");
    }

    // Static access to the private state for the update thread.

    static boolean wasInstalled(final PluginLinker linker)
    {
        return linker.wasInstalled;
    }

    static void removeLink(final PluginLinker linker, final ActionSource source)
    {
        linker.removeLink(source);
    }

}
