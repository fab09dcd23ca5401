/*
 * File drop handler for a text component that passes a dropped file to its owning dialog through
 * FileListDialog.addFileTo.
 */
package talvatra;

import java.io.File;

import javax.swing.text.JTextComponent;

final class TextFileCompletion extends FileDropHandler {

    final FileListDialog owner;

    TextFileCompletion(JTextComponent target, boolean allowCopy, boolean allowMove, FileListDialog parent) {
        super(target, allowCopy, allowMove);
        this.owner = parent;
    }

    protected void setPath(File file) {
        FileListDialog.addFileTo(this.owner, file);
    }
}
