/*
 * Works out the application root and the default, configuration and preferences directories.
 * resolve calls findAppRoot, which locates the jar or classes directory this class was loaded
 * from. The config directory comes from the xName.home system property when one is set, or else
 * from a per-user settings folder, and the preferences directory is derived from it. homeDir
 * writes system properties as a side effect, so resolve changes global state. of builds an
 * instance from given directories without any lookup.
 */
package talvatra;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;

public class InstallationPaths {
    private final File appRoot;

    private final File defaultDir;

    private final File configDir;

    private final File preferencesDir;

    public static File findAppRoot() {
        File source = findClassSource();
        if (source == null) throw new InternalError("Can't determine class source.");
        File appRoot;
        if (source.isFile()) {
            File dir = source.getParentFile();
            if (dir == null) throw new InternalError("Can't determine parent file.");

            // A jar outside a lib folder makes its own folder the root. A jar inside lib makes
            // lib's parent the root, so /opt/app/lib/x.jar gives /opt/app.
            if (!"lib".equalsIgnoreCase(dir.getName())) return dir;
            appRoot = dir.getParentFile();
        } else {
            // called from a classes directory
            appRoot = source.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        }
        // This is reached for a jar inside lib and for a classes directory, whose root is taken
        // five levels up.
        if (appRoot == null) throw new InternalError("Can't determine appRoot.");

        return appRoot;
    }

    public static InstallationPaths of(File appRoot, File defaultDir, File configDir, File preferencesDir) {
        return new InstallationPaths(appRoot, defaultDir, configDir, preferencesDir);
    }

    public static InstallationPaths resolve(String xName, String macName, String dir) {
        File appRoot = findAppRoot();
        File defaultDir = new File(appRoot, "default");
        File configDir = homeDir(xName, macName, dir, appRoot);
        File preferencesDir = preferredDir(xName, configDir, macName, dir);
        return new InstallationPaths(appRoot, defaultDir, configDir, preferencesDir);
    }

    private InstallationPaths(File appRoot, File defaultDir, File configDir, File preferencesDir) {
        this.appRoot = appRoot;
        this.defaultDir = defaultDir;
        this.configDir = configDir;
        this.preferencesDir = preferencesDir;
    }

    public File getAppRoot() {
        return appRoot;
    }

    public File getDefaultDir() {
        return defaultDir;
    }

    public File getConfigDir() {
        return configDir;
    }

    public File getPreferencesDir() {
        return preferencesDir;
    }

    private static File preferredDir(String xName, File home, String macName, String dir) {
        String settingsDir = Platform.isMac() ? "Library/Preferences/" + macName : "." + xName;
        File defaultHome = new File(new File(System.getProperty("user.home"), settingsDir), dir);

        // When the config directory equals the default per-user location, preferences go one level
        // up, so ~/.x/dir gives ~/.x. An overridden home is used as is.
        return home.equals(defaultHome) ? home.getParentFile() : home;
    }

    private static File homeDir(String xName, String macName, String dir, File appRoot) {
        // check if the home directory is overridden
        String homeDir = System.getProperty(xName + ".home", null);
        if (homeDir != null) {
            try {
                // The installation path is published first so that the home value can refer to it
                // as a variable during substitution.
                System.getProperties().put(xName + ".installation", appRoot.getAbsolutePath());

                homeDir = Variables.substitute(homeDir, Variables.toMap(System.getProperties()));

                return new File(homeDir);
            } catch (Exception e) {
                // ignore
            }
        }

        // Reached when no override is set or substitution threw. On Mac the folder is
        // Library/Preferences/macName; elsewhere it is a dot-folder named after xName.
        String settingsDir = Platform.isMac() ? "Library/Preferences/" + macName : "." + xName;

        File home = new File(new File(System.getProperty("user.home"), settingsDir), dir);

        // store the value back to the system properties
        System.setProperty(xName + ".home", home.getAbsolutePath());

        return home;
    }

    private static File findClassSource() {
        URL url = InstallationPaths.class.getProtectionDomain().getCodeSource().getLocation();
        try {
            // Only file URLs map to a local path. Any other protocol returns null, which
            // findAppRoot turns into an InternalError.
            if (!CompareUtils.equalsNullSafe(url.getProtocol(), "file")) return null;

            // Literal plus signs are escaped before decoding because URLDecoder would otherwise
            // turn them into spaces; with the escape, a+b stays a+b.
            String filePath = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
            return new File(filePath);
        } catch (UnsupportedEncodingException e) {
            throw new UnexpectedStateException(e);
        }
    }
}
