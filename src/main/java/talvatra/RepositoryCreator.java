package talvatra;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

final class RepositoryCreator implements OperationTask2 {
  private final ActionSource actionSource;
  private final RepositoryProfiles profiles;
  private final MainWindowModel model;
  private final File rootDir;
  private final String username;
  private final String password;
  private final SvnExecutables toolLocator;

  private static File getSvnserveConf(File repoRoot) {return new File(repoRoot, "conf/svnserve.conf");}

  public RepositoryCreator(MainWindowModel model, File rootDir, String user, String password, SvnExecutables toolLocator, RepositoryProfiles profiles, ActionSource context) {
    this.model = model;
    this.rootDir = rootDir;
    this.username = user;
    this.password = password;
    this.toolLocator = toolLocator;
    this.profiles = profiles;
    this.actionSource = context;
  }

  /**
   * On failure, the error is shown and no profile is created or refreshed.
   */
  public void execute(DoubleValueListener handle, CancelToken cancelToken) {
    File svnadmin = toolLocator.getSvnadminExecutable();

    try {
      createRepository(svnadmin, rootDir, username, password, actionSource);
    } catch (IOException e) {
      MessageDialogs.showError(LocalRepositoryTexts.getSetupTitleText(), e.getMessage(), null, actionSource);
      return;
    } catch (InterruptedException e) {
      MessageDialogs.showError(LocalRepositoryTexts.getSetupTitleText(), e.getMessage(), null, actionSource);
      return;
    }

    // This runs on the background thread, and the UI refresh is posted to the event thread
    // afterwards.
    SvnLocation profile = openRepositorySession(profiles, password, username, actionSource);

    EdtCheck.runLaterOnEdt(new RefreshTask(this, profile));
  }

  private static SvnLocation openRepositorySession(RepositoryProfiles profiles, String password, String username, ActionSource source) {
    ListenerRegistry rp = profiles.getListeners();
    // Profile changes are batched, and the finally block ends the batch even if storing the
    // password fails.
    rp.beginUpdate();
    try {
      SvnLocation newProfile = new SvnLocation(profiles.getSettings(), "localhost", "/", null, null);
      SvnLocation knownProfile = (SvnLocation)profiles.findEquivalentProfile(newProfile);

      SvnLocation savedProfile;
      if (knownProfile != null) {
        savedProfile = knownProfile;
      } else {
        savedProfile = newProfile;
        // A new profile goes to the front of the list. An existing profile with the same key is
        // reused instead of duplicated.
        profiles.getMutableProfiles().add(0, savedProfile);
      }

      savedProfile.setUsername(username);

      try {
        savedProfile.getPassword().store(password, false, new ModelWrapper(source), source);
      } catch (PasswordAccessCancelledException e) {
        throw new UnexpectedStateException();
      }

      profiles.setRecentProfile(savedProfile);

      return savedProfile;
    } finally {
      rp.endUpdate();
    }
  }

  private static void createRepository(File svnadmin, File rootDir, String username, String password, ActionSource source) throws IOException, InterruptedException {
    Process process = Runtime.getRuntime().exec(new String[]{svnadmin.getAbsolutePath(), "create", rootDir.getAbsolutePath()});

    // Stdout is drained before stderr is read and before waitFor, so the process does not block on
    // a full pipe buffer.
    StreamPump.drain(process.getInputStream());
    ByteArrayOutputStream err = StreamPump.capture(process.getErrorStream());
    process.waitFor();

    // Any non-blank stderr output counts as failure, whatever the exit code.
    String error = Formatter2.trimToNull(new String(err.toByteArray()));
    if (error != null) {
      throw new IOException("The repository could not be created, because svnadmin failed with:\n" + error);
    }

    if (!getSvnserveConf(rootDir).isFile()) {
      throw new IOException("The repository structure has not been created as expected.");
    }

    File passwdFile = new File(rootDir, "conf/passwd");

    if (!addUser(passwdFile, username, password)) {
      MessageDialogs.showWarningDialog(LocalRepositoryTexts.getSetupTitleText(), "File '" + passwdFile + "' could not be configured. Please add username/password yourself.", null, source);
    }

    File confFile = getSvnserveConf(rootDir);

    if (!enableAccess(confFile)) {
      MessageDialogs.showWarningDialog(LocalRepositoryTexts.getSetupTitleText(), "File '" + confFile + "' could not be configured. Please configure access yourself.", null, source);
    }
  }

  /**
   * Rewrites passwd through a temp file in the same directory. A line that exactly matches
   * "username = password" is dropped, and a fresh one is inserted after each "[users]" line.
   * Returns false if there is no such section, leaving the original untouched.
   */
  private static boolean addUser(File passwd, String username, String password) throws IOException {
    if (!passwd.isFile()) {
      throw new IOException("File '" + passwd + "' does not exist, as expected.");
    }

    File tempFile = File.createTempFile("passwd", null, passwd.getParentFile());
    PrintWriter writer = new PrintWriter(new FileWriter(tempFile));

    boolean ok = false;
    try {
      BufferedReader reader = new BufferedReader(new FileReader(passwd));
      try {
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          if (isSettingLine(line, username, password)) {
            continue; // Remove
          }

          writer.println(line);

          if (line.trim().equals("[users]")) {
            writer.println(username + " = " + password);
            ok = true;
          }
        }
      } finally {
        reader.close();
      }
    } finally {
      writer.close();
    }

    if (!ok) {
      FileUtils.deleteFile(tempFile);
      return false;
    }

    // Replacement happens only after the temp file is fully written and closed.
    FileUtils.deleteFile(passwd);
    FileUtils.renameWithBackups(tempFile, passwd, 1);

    return true;
  }

  /**
   * Uncomments or rewrites the three access settings inside [general]. The file is replaced only
   * if all three are found, so a partial edit never lands.
   */
  private static boolean enableAccess(File confFile) throws IOException {
    if (!confFile.isFile()) {
      throw new IOException("File '" + confFile + "' does not exist, as expected.");
    }

    boolean foundAnonAccess = false;
    boolean foundAuthAccess = false;
    boolean foundPasswordDb = false;

    File tempFile = File.createTempFile("passwd", null, confFile.getParentFile());
    PrintWriter writer = new PrintWriter(new FileWriter(tempFile));

    try {
      BufferedReader reader = new BufferedReader(new FileReader(confFile));
      try {
        boolean inGeneralSection = false;

        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          // A commented-out "[general]" header is uncommented, but only when not already in that
          // section.
          if (startsWithSetting(line, "[general]") && !inGeneralSection) {
            writer.println("[general]");
            inGeneralSection = true;
            continue;
          }

          if (line.trim().equals("[general]")) {
            inGeneralSection = true;
          } else if (line.trim().startsWith("[")) {
            inGeneralSection = false;
          }

          if (inGeneralSection) {
            // Matches either a commented or a live line with exactly this value, so a setting with
            // another value is left as is and counts as not found.
            if (matchesSetting(line, "anon-access", "read") && !foundAnonAccess) {
              writer.println("anon-access = read");
              foundAnonAccess = true;
              continue;
            }
            if (matchesSetting(line, "auth-access", "write")) {
              writer.println("auth-access = write");
              foundAuthAccess = true;
              continue;
            }
            if (matchesSetting(line, "password-db", "passwd")) {
              writer.println("password-db = passwd");
              foundPasswordDb = true;
              continue;
            }
          }

          writer.println(line);
        }
      } finally {
        reader.close();
      }
    } finally {
      writer.close();
    }

    if (!(foundAnonAccess && foundAuthAccess && foundPasswordDb)) {
      FileUtils.deleteFile(tempFile);
      return false;
    }

    FileUtils.deleteFile(confFile);
    FileUtils.renameWithBackups(tempFile, confFile, 1);

    return true;
  }

  /**
   * True only for a commented line whose text after all leading # starts with the name, for
   * example "### [general]".
   */
  private static boolean startsWithSetting(String line, String settingName) {
    if (!line.startsWith("#")) {
      return false;
    }

    /* Strip all # */
    while (line.startsWith("#")) {
      line = line.substring(1);
    }

    return line.trim().startsWith(settingName);
  }

  private static boolean matchesSetting(String line, String settingName, String value) {
    if (!line.startsWith("#")) {
      return isSettingLine(line, settingName, value);
    }

    /* Strip all # */
    while (line.startsWith("#")) {
      line = line.substring(1);
    }

    return isSettingLine(line.trim(), settingName, value);
  }

  /**
   * Requires exactly one "=". For "a = b = c" the split yields three fields, so the line does not
   * match.
   */
  private static boolean isSettingLine(String line, String settingName, String value) {
    List fields = Formatter2.tokenize(line, "=", false);

    if (fields.size() != 2) {
      return false;
    }

    String setting = ((String)fields.get(0)).trim();

    if (!setting.equals(settingName)) {
      return false;
    }

    String current = ((String)fields.get(1)).trim();

    return current.equals(value);
  }

  static MainWindowModel getContext(RepositoryCreator creator) {
    return creator.model;
  }

  static File getRootDir(RepositoryCreator creator) {
    return creator.rootDir;
  }
}
