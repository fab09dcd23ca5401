/*
 * Swing file filter that always accepts directories so the chooser can navigate. Other files go to
 * the owner's current filter, looked up on each call, and that filter's name is the description.
 */
package talvatra;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class OwnerFileFilter extends FileFilter {
    final FileChooserSelector owner;

    OwnerFileFilter(FileChooserSelector owner) {
        this.owner = owner;
    }

    public boolean accept(File file) {
        return file.isDirectory() || FileChooserSelector.getFilter(owner).accept(file);
    }

    public String getDescription() {
        return FileChooserSelector.getFilter(owner).getName();
    }
}
