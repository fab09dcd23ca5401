/*
 * Static file-system helpers on java.io.File. They cover temporary directories (one variant tied
 * to an open lock file and a shutdown hook), recursive delete and copy, stream and file copying,
 * byte-wise content comparison, backup-numbered renaming, directory listing, hidden-file and link
 * tests, and trailing-separator handling. The directory walkers go through listNames and
 * listFiles, so every listing uses normalized names and treats an unreadable directory as empty.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileUtils {

    public static File createTempDir(String prefix, String suffix)
        throws IOException {

        // A null parent makes File.createTempFile use the default temporary-file directory.
        return createTempDirIn(null, prefix, suffix);
    }

    public static File createTempDirIn(File parentDir, String prefix, String suffix)
        throws IOException {

        // createTempFile serves only to reserve a unique name; that file is then replaced by a
        // directory of the same name.
        File dir = File.createTempFile(prefix, suffix, parentDir);
        dir.delete();
        dir.mkdirs();
        return dir;
    }

    public static File createTempDirWithWiper(String prefix, String suffix, File parentDir)
        throws IOException {

        File dir = createTempDirIn(parentDir, prefix, suffix);

        // The lock file's stream stays open and is handed to the shutdown hook together with the
        // directory.
        File lockFile = new File(dir, "__________lock_______");
        FileOutputStream out = new FileOutputStream(lockFile);
        Runtime.getRuntime().addShutdownHook(
            new TempFileDeleter(
                "TempDirectoryWiper - " + dir.getAbsolutePath(), out, dir));

        return dir;
    }

    /**
     * Returns false for null or a non-directory without touching anything. Links to directories
     * are deleted as links rather than entered, so their targets survive. The result reports only
     * whether the top directory itself was removed.
     */
    public static boolean deleteRecursively(File f) {
        if (f == null || !f.isDirectory()) {
            return false;
        }
        for (File sub : (List<File>) listFiles(f)) {
            if (sub.isDirectory() && !Files.isSymbolicLink(sub.toPath()))
                deleteRecursively(sub);
            else
                sub.delete();
        }
        return f.delete();
    }

    public static void deleteFile(File file) throws IOException {
        // A missing file is not an error; only a failed delete of an existing file throws.
        if (!file.exists())
            return;
        if (!file.delete())
            throw new IOException("Could not delete '" + file.getAbsolutePath() + "'");
    }

    public static void copyDirectory(File from, File to) throws IOException {
        copyDirectory(from, to, new AcceptAllFilter());
    }

    public static void copyDirectory(File from, File to, StringFilter filter)
        throws IOException {

        copyDirectory(from, to, false, filter);
    }

    public static void copyDirectory(File from, File to, boolean ignoreErrors, StringFilter filter)
        throws IOException {

        // A missing or non-directory source is ignored and nothing is created at the target.
        if (from == null || !from.exists() || !from.isDirectory()) {
            return;
        }

        for (File file : (List<File>) listFiles(from)) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                // The filter decides only which subdirectories are entered; plain files are copied
                // whatever their names.
                if (filter.accepts(file.getName())) {
                    target.mkdirs();
                    // Recursion goes through the three-argument overload, so inside subdirectories
                    // ignoreErrors is false and copy errors are thrown.
                    copyDirectory(file, target, filter);
                }
            } else {
                try {
                    copyFile(file, target);
                } catch (IOException e) {
                    if (ignoreErrors) {
                        // With ignoreErrors, a partly written target is removed and the loop goes
                        // on.
                        target.delete();
                    } else {
                        throw e;
                    }
                }
            }
        }
    }

    public static boolean isSymlink(File file) {
        try {
            // Any path whose canonical form differs from its absolute form counts, which includes
            // paths with . or .. segments. An I/O failure answers false.
            String canonized = file.getCanonicalPath();
            return !file.getAbsolutePath().equals(canonized);
        } catch (IOException ex) {
            return false;
        }
    }

    public static String addTrailingSeparator(String str) {
        // Either the platform separator or a forward slash counts as already present, e.g. "/tmp"
        // becomes "/tmp/" on Unix and "C:/dir/" is returned unchanged.
        if (str.endsWith(File.separator) || str.endsWith("/")) {
            return str;
        }

        return str + File.separatorChar;
    }

    public static String removeTrailingSeparator(String str) {
        if (!str.endsWith(File.separator) && !str.endsWith("/")) {
            return str;
        }

        // Drops File.separator.length() characters, one on the usual platforms, e.g. "/tmp/"
        // becomes "/tmp".
        return str.substring(0, str.length() - File.separator.length());
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            // Uses a 64 KiB buffer, and the loop stops on -1 or a zero-length read. out is flushed
            // even on failure but never closed, so the caller keeps ownership of both streams.
            byte[] buffer = new byte[64 * 1024];
            int bytes = in.read(buffer);
            while (bytes > 0) {
                out.write(buffer, 0, bytes);
                bytes = in.read(buffer);
            }
        } finally {
            out.flush();
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        File target;
        if (to.isDirectory()) {
            // A directory target receives the file under its own name, e.g. copying a.txt to /out
            // writes /out/a.txt.
            target = new File(to, from.getName());
        } else {
            target = to;
        }
        // Both streams are closed in nested finally blocks, output before input.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void downloadFile(URL url, File newFile) {
        try {
            InputStream in = url.openStream();
            try {
                FileOutputStream out = new FileOutputStream(newFile);
                try {
                    copyStream(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Throwable cause) {
            // Any failure, checked or not, is rethrown unchanged, so an IOException escapes
            // although the method declares none.
            rethrow(cause);
        }
    }

    public static boolean contentEquals(final File file1, final File file2) throws IOException {
        // Both files are closed in reverse order even when the comparison throws.
        final FileInputStream fis1 = new FileInputStream(file1);
        try {
            final FileInputStream fis2 = new FileInputStream(file2);
            try {
                return contentsEqual(fis1, fis2);
            } finally {
                fis2.close();
            }
        } finally {
            fis1.close();
        }
    }

    public static String defaultEncoding() {
        // use a dummy stream to determine
        // system default encoding
        return new InputStreamReader(new EmptyInputStream()).getEncoding();
    }

    public static boolean renameWithBackups(File file, File newName, int backupCount) {
        // If newName is free, the file takes it. Otherwise the candidates are newName's absolute
        // path with 0, 1, … appended; e.g. with backupCount 3 and both log and log0 taken, the
        // file goes to log1. true means a free name was found, whatever renameTo returned. false
        // means all names were taken, or backupCount was zero or less.
        if (!newName.exists()) {
            file.renameTo(newName);
            return true;
        }

        for (int i = 0; i < backupCount; i++) {
            File backupFile = new File(newName.getAbsolutePath() + i);
            if (!backupFile.exists()) {
                file.renameTo(backupFile);
                return true;
            }
        }

        return false;
    }

    public static void createDirectory(File targetDir)
        throws IOException {

        // already exists?
        if (targetDir.isDirectory()) {
            return;
        }

        // is there a file with the same name?
        if (targetDir.isFile()) {
            throw new IOException("Could not create directory '" + targetDir.getAbsolutePath() + "' because there already exists a file with same name.");
        }

        // try to create it
        if (!targetDir.mkdirs()) {
            throw new IOException("Could not create directory '" + targetDir.getAbsolutePath() + "'.");
        }
    }

    public static Collection listNames(File dir) {
        // File.list gives null for a non-directory or an I/O error, and that becomes an empty
        // immutable list.
        String[] s = dir.list();
        if (s == null)
            return Collections.EMPTY_LIST;

        Collection result = new ArrayList(s.length);
        for (String x : s)
            result.add(NameNormalizer.normalize(x));

        return result;
    }

    public static List listFiles(File dir) {
        Collection entries = listNames(dir);
        List files = new ArrayList(entries.size());
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            String entry = (String) it.next();
            // Children are built from dir.getPath(), so they stay relative when dir is relative.
            files.add(new File(dir.getPath(), entry));
        }
        return files;
    }

    public static List listFilesDepth(File dir, int depth) {
        // depth counts levels: 1 lists direct children only, 2 adds grandchildren, and below 1
        // fails the guard. Entries come in pre-order, each directory before its contents.
        Guard.requireNonNull(dir);
        Guard.checkCondition(depth > 0);
        depth--;

        Collection entries = listNames(dir);
        List files = new ArrayList(entries.size());
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            String entry = (String) it.next();
            File f = new File(dir.getPath(), entry);
            files.add(f);
            if (f.isDirectory() && depth > 0)
                files.addAll(listFilesDepth(f, depth));
        }
        return files;

    }

    public static boolean isHiddenFile(File file) {
        // On macOS a directory path gets a trailing separator so that bundles ending in .app count
        // as hidden; plain files get no separator and never match.
        if (Platform.isMacOs() && Formatter2.endsWith(file.isDirectory() ? addTrailingSeparator(file.getPath()) : file.getPath(), ".app/")) {
            return true;
        }

        if (Platform.isUnix()) {
            // On Unix only the leading dot decides, and File.isHidden is not consulted.
            return file.getName().startsWith(".");
        } else if (Platform.isWindows() || Platform.isVms()) {
            if (file.getName().length() == 0) {     // a root is not treated as hidden
                return false;
            }
        }

        // Other platforms, and non-root names on Windows and VMS, fall back to File.isHidden.
        return file.isHidden();
    }

    public static boolean sameFile(File file1, File file2) {
        // Both files must be non-null and absolute. Equality is decided on canonical forms, and an
        // I/O error means not the same.
        Guard.checkCondition(file1 != null && file1.isAbsolute());
        Guard.checkCondition(file2 != null && file2.isAbsolute());

        try {
            return file1.getCanonicalFile().equals(file2.getCanonicalFile());
        } catch (IOException ex) {
            return false;
        }
    }

    public static boolean containsFile(List files, String fileName) {
        // Answers whether some listed file is, after canonicalization, the entry fileName within
        // its own parent. The expected file is cached for the last parent seen, so a run of files
        // sharing a parent resolves it once.
        File parentDir = null;
        File expectedFile = null;
        for (Iterator it = files.iterator(); it.hasNext(); ) {
            File file = (File) it.next();
            File fileParentDir = file.getParentFile();
            if (!fileParentDir.equals(parentDir)) {
                try {
                    expectedFile = new File(fileParentDir, fileName).getCanonicalFile();
                    parentDir = fileParentDir;
                } catch (IOException ex) {
                    // A file whose expected sibling cannot be resolved is skipped. parentDir is
                    // left unchanged, so the next file with that parent tries again.
                    continue;  // ignore
                }
            }

            try {
                if (file.getCanonicalFile().equals(expectedFile)) {
                    return true;
                }
            } catch (IOException ignore) {
            }
        }

        return false;
    }

    /**
     * Compares byte by byte through buffers. Once the first stream ends, the second must also be
     * at its end, so "ab" against "abc" gives false.
     */
    private static boolean contentsEqual(final InputStream input1, final InputStream input2) throws IOException {
        final InputStream bufferedIn1 = new BufferedInputStream(input1);
        final InputStream bufferedIn2 = new BufferedInputStream(input2);
        int ch = bufferedIn1.read();
        while (-1 != ch) {
            final int ch2 = bufferedIn2.read();
            if (ch != ch2) {
                return false;
            }
            ch = bufferedIn1.read();
        }

        final int ch2 = bufferedIn2.read();
        return ch2 == -1;
    }

    /**
     * The unchecked cast to the inferred T lets a checked Throwable be thrown without a throws
     * clause; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
