/*
 * Reports whether the application is registered as a macOS login item. isAutoStartEnabled finds
 * the .app path and reads the user's loginwindow.plist. A binary plist is first converted to XML
 * with plutil into a temporary file. readLoginItemHidden parses the XML and walks from the root
 * plist into each dict, then to the AutoLaunchedApplicationDictionary array, then to each entry
 * dict. It returns the Hide flag of the first entry whose Path equals the app path, or null when
 * no such entry exists or on any read or parse error.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class LoginItemChecker {
    private final PlistSource plistSource;
    private final Logger2 log;

    public static boolean isAutoStartEnabled(final InstallationPaths installationPaths, final Logger2 log) {
        String appPath = AppRootLocator.locate(installationPaths);
        // Without a located .app there is no path to match, so autostart is reported as off.
        if (appPath == null) {
            log.error("no .app found; can't detect autostart");
            return false;
        }

        File loginWindowPlist = new File(System.getProperty("user.home"), "Library/Preferences/loginwindow.plist");
        LoginItemChecker loginItemChecker = new LoginItemChecker(new FilePlistSource(loginWindowPlist), log);
        if (!loginItemChecker.isBinaryPlist()) {
            // Any non-null Hide value counts as enabled, so an entry with Hide false still returns
            // true.
            return loginItemChecker.readLoginItemHidden(appPath) != null;
        } else {
            try {
                File tmpFile = File.createTempFile("loginwindow.plist", "xml");
                try {
                    // plutil gets 5000 milliseconds, and the XML result is written to the
                    // temporary file.
                    Integer plutilResult = ProcessRunner.runWithTimeout(new String[] {"plutil", "-convert", "xml1",
                        loginWindowPlist.getAbsolutePath(), "-o", tmpFile.getAbsolutePath()}, 5000, log);

                    // Any result other than exit code 0, including null, reports autostart as off.
                    if(!CompareUtils.equals((Object) plutilResult, (Object) Integer.valueOf(0)))
                        return false;

                    LoginItemChecker xmlLoginChecker = new LoginItemChecker(new FilePlistSource(tmpFile), log);
                    return xmlLoginChecker.readLoginItemHidden(appPath) != null;
                } finally {
                    // The temporary file is deleted in finally, so it is removed on every path
                    // through the inner try.
                    tmpFile.delete();
                }
            } catch (IOException e) {
                log.warn("Could not create temp file", e);
                return false;
            }
        }
    }

    public LoginItemChecker(final PlistSource plistSource, final Logger2 log) {
        this.plistSource = Guard.requireNonNull(plistSource);
        this.log = Guard.requireNonNull(log);
    }

    /**
     * Checks whether the supplied input stream is a binary plist (= does it start with the string "bplist")
     * @return true if plist constains binary data, false otherwise
     */
    public boolean isBinaryPlist() {
        int[] start = {98,112,108,105,115,116};//bplist
        try {
            InputStream inputStream = plistSource.openStream();
            for (int i : start) {
                // If the stream ends before the prefix does, read returns -1, which never matches
                // a prefix byte, so the stream is treated as not binary.
                if(inputStream.read() != i) return false;
            }
            return true;
            
        } catch (FileNotFoundException e) {
            log.error("File " +  plistSource + " not found", e);
        } catch (IOException e) {
            log.error("Error reading " + plistSource, e);
        }
        return false;
    }

    
    public Boolean readLoginItemHidden(String appPath) {
        try {
            log.info("Try to read " + plistSource);
            XmlElement plistDocument = (XmlElement) new XmlElementHandler(plistSource.openStream(), true).parse().getModel();
            log.info("success");

            // Any root element other than plist is rejected with null. Only the root's dict
            // children are searched.
            if (!CompareUtils.equalsNullSafe((Object) plistDocument.getName(), (Object) "plist")) {
                log.error("unsupported root node '" + plistDocument.getName() + "'");
                return null;
            }

            for (Iterator it = plistDocument.iterator(); it.hasNext();) {
                XmlElement childNode = (XmlElement) it.next();

                Boolean hidden;

                if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "dict")) {
                    if ((hidden = findLoginItems(childNode, appPath)) != null) {
                        return hidden;
                    }
                }
            }

            return null;
        } catch (FileNotFoundException e) {
            log.info("No file " + plistSource + " found");

            return null;
        } catch (IOException e) {
            log.info("I/O-error reading " + plistSource, e);

            return null;
        } catch (ConfigException e) {
            log.warn("Could not parse " + plistSource, e);

            return null;
        }
    }

    private Boolean findLoginItems(XmlElement dictPlistNode, String appPath) {
        // Two-state scan. State 0 looks for the AutoLaunchedApplicationDictionary key. State 1
        // expects the very next element to be its array.
        int state = 0;

        for (Iterator it = dictPlistNode.iterator(); it.hasNext();) {
            XmlElement childNode = (XmlElement) it.next();

            if (state == 0) {
                if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "key") &&
                        CompareUtils.equalsNullSafe((Object) Formatter2.trimToNull(childNode.getText()), (Object) "AutoLaunchedApplicationDictionary")) {
                    state = 1;
                }
            } else {
                if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "array")) {
                    return findLoginItemArray(childNode, appPath);
                } else {
                    // Any element other than an array right after the key ends the search with
                    // null.
                    break;
                }
            }
        }

        return null;
    }

    private Boolean findLoginItemArray(XmlElement arrayPlistNode, String appPath) {
        for (Iterator it = arrayPlistNode.iterator(); it.hasNext();) {
            XmlElement childNode = (XmlElement) it.next();

            if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "dict")) {
                Boolean hidden = readLoginItemEntry(childNode, appPath);

                if (hidden != null) {
                    return hidden;
                }
            }
        }

        return null;
    }

    private Boolean readLoginItemEntry(XmlElement dictPlistNode, String appPath) {
        String path = null;
        Boolean hidden = null;
        // Each key element sets these flags, and the element that follows consumes them. A key
        // followed by another key therefore drops the first key's pending value.
        boolean nextIsHide = false;
        boolean nextIsPath = false;

        for (Iterator it = dictPlistNode.iterator(); it.hasNext();) {
            XmlElement childNode = (XmlElement) it.next();

            if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "key")) {
                String nodeText = Formatter2.trimToNull(childNode.getText());

                nextIsHide = CompareUtils.equals((Object) nodeText, (Object) "Hide");
                nextIsPath = CompareUtils.equals((Object) nodeText, (Object) "Path");
            } else if (nextIsHide) {
                nextIsHide = false;

                if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "true")) {
                    hidden = Boolean.TRUE;
                } else if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "false")) {
                    hidden = Boolean.FALSE;
                }
            } else if (nextIsPath) {
                nextIsPath = false;

                if (CompareUtils.equalsNullSafe((Object) childNode.getName(), (Object) "string")) {
                    path = Formatter2.trimToNull(childNode.getText());
                }
            }
        }

        // Entries with no Path compare null against appPath and are skipped.
        if (!CompareUtils.equals((Object) path, (Object) appPath)) {
            return null;
        }

        // A matching entry that has no true or false Hide value still returns null, so the search
        // moves on to later entries.
        return hidden;
    }
}
