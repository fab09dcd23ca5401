/*
 * Holds one named file source and persists it as key/value entries. The source consists of an
 * ordered list of official files, an optional personal file and a useOnlyBestOfficial flag.
 * visitFile writes the name, the official files as absolute path strings, the flag and the
 * personal file. visitDirectory reads the same keys back and rebuilds the File list from the
 * stored strings.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileSourceSettings implements Handler2, Named {

    /**
     * Raw list of File objects; within this class only setOfficialFiles and visitDirectory change
     * its contents.
     */
    private final List officialFiles = new ArrayList();

    private String name;
    private File personalFile;
    private boolean useOnlyBestOfficial;

    public String getName() {
        // Goes through Formatter2.trimToEmpty, while getName4 returns the field untouched, which
        // is null until a name is set or read.
        return Formatter2.trimToEmpty(name);
    }

    public String getName4() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getOfficialFiles() {
        // Callers get a read-only view, so changes can only come through setOfficialFiles or
        // visitDirectory.
        return Collections.unmodifiableList(officialFiles);
    }

    public void setOfficialFiles(List officials) {
        // Replaces rather than appends: afterwards the list holds exactly the entries of
        // officials, in their order.
        officialFiles.clear();
        officialFiles.addAll(officials);
    }

    public boolean isUseOnlyBestOfficial() {
        return useOnlyBestOfficial;
    }

    public void setUseOnlyBestOfficial(boolean useOnlyBestOfficial) {
        this.useOnlyBestOfficial = useOnlyBestOfficial;
    }

    public File getPersonalFile() {
        return personalFile;
    }

    public void setPersonalFile(File personalFile) {
        this.personalFile = personalFile;
    }

    public void visitFile(KeymapWriter keymap) throws KeywordSubstitutionException {
        keymap.setString("name", name);

        List filePaths = new ArrayList();
        for (Iterator it = officialFiles.iterator(); it.hasNext();) {
            File file = (File)it.next();
            // Only absolute paths are stored, so a File that was relative at write time is read
            // back as an absolute path.
            filePaths.add(file.getAbsolutePath());
        }
        keymap.setCollection("officialFiles", filePaths, KeymapType.STRING_TYPE);
        keymap.setBoolean("useOnlyBestOfficial", useOnlyBestOfficial);
        PropertyIO.putFile(keymap, "personalFile", personalFile);
    }

    public void visitDirectory(KeymapStore keymap) throws KeywordSubstitutionException {
        // Each getter receives the field's current value together with the key.
        name = keymap.getString("name", name);

        List filePaths = new ArrayList();
        keymap.getCollection("officialFiles", filePaths, KeymapType.STRING_TYPE);
        useOnlyBestOfficial = keymap.getBoolean("useOnlyBestOfficial", useOnlyBestOfficial);

        // The old entries are cleared only after the stored collection has been read into
        // filePaths.
        officialFiles.clear();
        for (Iterator it = filePaths.iterator(); it.hasNext();) {
            String s = (String)it.next();
            // Each stored string becomes a new File object in the same order it was written.
            officialFiles.add(new File(s));
        }

        personalFile = PropertyIO.getFile(keymap, "personalFile", personalFile);
    }

}
