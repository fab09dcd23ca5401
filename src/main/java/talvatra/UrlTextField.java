/*
 * A 40-column text field whose text is parsed as an encoded SVN repository URL. getUrl reports
 * missing text or an SVNKit parse failure as an ItemException tied to this field, and getUrlOrNull
 * turns either failure into null.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class UrlTextField extends TextFieldEditor {
    public UrlTextField(String label) {
        super(label);
        this.setColumnCount(40);
    }

    public Handler3 getUrl() throws ItemException {
        String url = this.getTextOrNull();
        if (url == null) {
            throw new ItemException(this, RepositoryLabels.enterUrlMessage());
        } else {
            try {
                return Handler3.fromEncodedUrl(url);
            } catch (SVNException e) {
                // The SVN exception is replaced by a readable message, so callers catch only
                // ItemException.
                throw new ItemException(this, SvnErrorFormatter.getErrorMessage(e));
            }
        }
    }

    public Handler3 getUrlOrNull() {
        try {
            return this.getUrl();
        } catch (ItemException e) {
            return null;
        }
    }
}
