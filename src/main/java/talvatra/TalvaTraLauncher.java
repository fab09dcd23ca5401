package talvatra;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPopupMenu;

import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The program's start: settings home, logging, look and feel, the single-instance lock, the
 * license, the application context and its services, then the main window.
 */
public final class TalvaTraLauncher extends LookAndFeelInstaller {

  public static void main(String[] args) {
    new TalvaTraLauncher().start(args.length > 0 ? args[0] : null);
  }

  private TalvaTraLauncher() {
    super("talvatra");
  }

  private void start(String argument) {
    checkJavaVersion("1.5");
    InstallationPaths paths = InstallationPaths.resolve("talvatra", "TalvaTra", "4.0");
    SettingsHomeLocator homeLocator = new SettingsHomeLocator(new File(paths.getConfigDir(), "talvatra.properties"), "TalvaTra", "talvatra");
    paths = homeLocator.resolve(paths);
    File configDir = paths.getConfigDir();
    TempDirectory.setBaseDirectory(configDir);
    homeLocator.createIfMissing();
    setupJnaTempDir(configDir);

    copyMissingFile("log4j.xml", paths);
    LoggerFactory loggerFactory = LoggerFactory.create(new File(configDir, "log4j.xml"));
    LoggerFactory2.setInstance(loggerFactory);
    ErrorReporter.install(new File(configDir, "log.txt"), "TalvaTra", VersionInfo.getInstance().getFullVersion(),
                          "support@vendor.example", loggerFactory);
    URL.setURLStreamHandlerFactory(new TalvaTraUrlHandlerFactory());
    // The repository access of the profiles' protocols: http and https, svn and svn+ssh.
    DAVRepositoryFactory.setup();
    SVNRepositoryFactoryImpl.setup(new SvnConnectorFactory());
    SvnDebugLogger.installAsDefaultLog();

    installLookAndFeel();

    // A second start hands its argument to the running instance and ends.
    if (!FileLockHolder.acquire(CommandServer.getLockFile(), "talvatra.fileLocking")) {
      CommandServer.openFrame(argument);
      System.exit(0);
    }

    DelegatingDialogDisplayer dialogs = new DelegatingDialogDisplayer();
    if (License.isMissing()) {
      dialogs.setDelegate(WindowManager.INSTANCE.getHost());
      ApplicationFrame setup = (ApplicationFrame) EdtCheck.callOnEdt(new LazyModelProvider(this, paths, dialogs));
      if (!MessageDialogs.showDialog(setup, dialogs)) {
        System.exit(0);
      }
      if (setup.isReady()) {
        MainWindowModel.moveToPrevious();
      }
      dialogs.setDelegate(null);
    }
    RevisionSpec licenseState = License.loadLicense();

    Set errors = new HashSet();
    ProjectContext3 application = new ProjectContext3(errors, paths);
    License.applyEvaluationExtension(application.getTreeModel().getLicense(), WindowManager.INSTANCE.getHost());

    // The tray's action asks the reopen check, which needs the licensed features, which need the tray.
    ValueHolder reopenCheck = new ValueHolder();
    StartupListener startupListener = application.getMenuHandler();
    MenuBarProvider menuProvider = application.getDispatcher();
    TrayNotifier tray = SystemTrayMenus.chooseMenu(application.getTreeModel().getUiSettings().isNestInTray(),
                                                   application.getJobQueue().getProject(), Filter.getTrayIcons(),
                                                   Filter.getTrayBadgedIcons(), null, new JPopupMenu());
    tray.addActionListener(new ConditionalAction4(this, reopenCheck, startupListener));
    LicensedFeatures licensedFeatures = new LicensedFeatures(application, application, tray, application.getNavigator(), dialogs);
    reopenCheck.setValue(new ReopenCheck(this, licensedFeatures));
    if (Platform.isMacRuntime()) {
      new MacApplicationHandler(this, application, reopenCheck, startupListener);
    }

    new CommandServer(new ServiceBundle(tray, application.getEventBus(), startupListener, application.getJobQueue(),
                                        application.getTreeModel(), application.getPathResolver(),
                                        application.getEventBus2(), menuProvider, application.getSecondaryCache(),
                                        application.getSelectionModel2(), application.getSelectionModel(),
                                        application.getStatusContext(), application, application.getWorkspace(),
                                        application.createStatusView()));

    startupListener.restoreSession(argument != null ? new File(argument) : null, licenseState, errors);
  }
}
