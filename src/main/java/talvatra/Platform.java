/*
 * Answers platform questions from system properties read once at class initialization, and from
 * the look and feel, which is checked on every call. Several methods are aliases. isMac and
 * isMacOs return the Mac runtime flag, and isUnix returns the file separator test. useMacLabels,
 * isQuaqua and usesLargeIcons return the Mac look and feel test.
 */
package talvatra;

import java.io.File;
import java.util.Locale;

import javax.swing.UIManager;

import net.sf.retrotranslator.runtime.java.lang._String;

public class Platform {
    private static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    /**
     * The Windows version flags compare os.version exactly: "5.1" sets only isWindowsXp, and any
     * unlisted version leaves them all false.
     */
    private static final boolean isWindowsNt4 = isWindows && CompareUtils.equalsNullSafe(System.getProperty("os.version"), "4.0");
    private static final boolean isWindows2000 = isWindows && CompareUtils.equalsNullSafe(System.getProperty("os.version"), "5.0");
    private static final boolean isWindowsXp = isWindows && CompareUtils.equalsNullSafe(System.getProperty("os.version"), "5.1");
    private static final boolean isWindows2003 = isWindows && CompareUtils.equalsNullSafe(System.getProperty("os.version"), "5.2");
    private static final boolean isWindowsVista = isWindows && CompareUtils.equalsNullSafe(System.getProperty("os.version"), "6.0");
    /**
     * Requires Windows as well as a sun.arch.data.model value of exactly "64".
     */
    private static final boolean is64Bit = isWindows && CompareUtils.equalsNullSafe(System.getProperty("sun.arch.data.model"), "64");
    /**
     * Mac detection relies only on mrj.version being present, whatever its value.
     */
    private static final boolean isMacRuntime = System.getProperty("mrj.version", null) != null;
    /**
     * OS/2 and VMS tests lowercase os.name with Locale.US and look for a substring, so "OS/2"
     * matches as well as "os/2".
     */
    private static final boolean isOs2 = _String.contains(System.getProperty("os.name").toLowerCase(Locale.US), "os/2");
    private static final boolean isVms = _String.contains(System.getProperty("os.name").toLowerCase(Locale.US), "vms");
    private static final boolean isWebStart = System.getProperty("jnlpx.jvm", null) != null;
    private static final String lineSeparator = System.getProperty("line.separator");

    public static boolean isWindows() {
        return isWindows;
    }

    public static boolean isMac() {
        return isMacRuntime();
    }

    public static boolean isMacRuntime() {
        return isMacRuntime;
    }

    public static boolean isMacOs() {
        return isMacRuntime();
    }

    public static boolean isMacLookAndFeel() {
        // Evaluated on each call: a look and feel class name containing ".apple." or ".quaqua."
        // counts as Mac, so switching the look and feel changes the answer.
        String lafClassName = UIManager.getLookAndFeel().getClass().getName();
        return Formatter2.contains(lafClassName, ".apple.") || Formatter2.contains(lafClassName, ".quaqua.");
    }

    public static boolean useMacLabels() {
        return isMacLookAndFeel();
    }

    public static boolean isQuaqua() {
        return isMacLookAndFeel();
    }

    public static boolean usesLargeIcons() {
        return isMacLookAndFeel();
    }

    public static boolean isWindowsNt4() {
        return isWindowsNt4;
    }

    public static boolean isWindows2000() {
        return isWindows2000;
    }

    public static boolean isWindowsXp() {
        return isWindowsXp;
    }

    public static boolean isWindowsVista() {
        return isWindowsVista;
    }

    public static boolean isUnixFileSeparator() {
        // Any platform whose file separator is '/' counts as Unix here.
        return File.separatorChar == '/';
    }

    public static boolean isUnix() {
        return isUnixFileSeparator();
    }

    public static boolean isVms() {
        return isVms;
    }

    public static boolean isOs2() {
        return isOs2;
    }

    public static String getLineSeparator() {
        return lineSeparator;
    }
}
