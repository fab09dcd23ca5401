/*
 * A text field for a repository path that may end in a peg suffix ("@123" or "@HEAD"), with a
 * browse action that opens a selector for an entry and revision. Static helpers split the suffix
 * from the path, where null means HEAD. Subclasses resolve text against a base URL, turn URLs back
 * into text, and react to the resolved URL. setBaseTarget records the base URL and base path that
 * browsing and getTarget use. An optional revision holder gives the revision when the text has no
 * suffix, and it receives the revision picked in the dialog.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public abstract class PegRevisionField extends BasePanel {
    private final boolean emptyAllowed;
    private final ActionSource context;
    private final boolean pegAllowed;
    private final SelectionDialogPanel revisionSelector;
    private final TextFieldEditor pathField;
    private NullableLongEditor revisionHolder;
    private Handler3 baseUrl;
    private String basePath;

    protected abstract String relativize(Handler3 url, Handler3 base);

    protected abstract Handler3 resolvePath(Handler3 paramRepositoryUrl, String paramString) throws SVNException;

    protected abstract void applyBaseUrl(Handler3 paramRepositoryUrl);

    public static String revisionToString(Long revision) {
        return revision != null ? String.valueOf(revision) : "HEAD";
    }

    public static String stripPegRevision(String path) {
        if (path == null) {
            return path;
        }
        // The case of "@head" is ignored, and its 5 characters are cut off.
        if (path.toLowerCase().endsWith("@head")) {
            return path.substring(0, path.length() - 5);
        }
        // Scans back over trailing digits and cuts at an '@' just before them. "trunk/a@123" stops
        // on '@' at index 7 and gives "trunk/a". "trunk/a" stops on 'a' and is returned unchanged.
        // A bare trailing '@' is also cut, since zero digits are skipped. "@5" gives an empty
        // string, because index 0 is checked for '@' but never scanned as a digit.
        int i = path.length() - 1;
        while ((i > 0) && (Character.isDigit(path.charAt(i)))) {
            i--;
        }
        if ((i >= 0) && (path.charAt(i) == '@')) {
            return path.substring(0, i);
        }
        return path;
    }

    public static Long parsePegRevision(String text, Long defaultRevision) {
        String noPegString = PegRevisionField.stripPegRevision(text);
        // A shorter stripped string means a suffix was present. Null text skips this branch and
        // returns the default.
        if ((noPegString != null) && (noPegString.length() != text.length())) {
            String revisionString = text.substring(noPegString.length() + 1);
            try {
                // "a@42" gives 42. "a@HEAD", "a@" and a number too large for a long all throw here
                // and give null.
                return new Long(revisionString);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return defaultRevision;
        }
    }

    public static boolean hasPegRevision(String path) {
        // Null and suffix-free text both compare equal after stripping, so they give false.
        return !(CompareUtils.equalsNullSafe(PegRevisionField.stripPegRevision(path), path));
    }

    protected PegRevisionField(String baseAction, SelectionDialogPanel revisionSelector, boolean emptyAllowed, boolean pegAllowed, ActionSource context) {
        super(new TextFieldEditor(baseAction), true);

        this.emptyAllowed = emptyAllowed;
        this.context = context;
        this.pegAllowed = pegAllowed;

        pathField = (TextFieldEditor) getComponent();

        this.revisionSelector = revisionSelector;
        this.revisionSelector.setOptions(true, false);

        // Browsing starts disabled unless empty input is allowed. setBaseTarget re-enables it once
        // a base URL is set.
        getAction().setEnabled(emptyAllowed);
    }

    protected void runTask() {
        String initialValue = this.pathField.getText();

        Handler3 path;
        try {
            String pathWithoutRevision = PegRevisionField.stripPegRevision(this.pathField.getText());
            // Text that cannot be resolved leaves path null. The selector then opens at the root.
            path = resolvePath(baseUrl, pathWithoutRevision);
        } catch (SVNException e) {
            path = null;
        }

        applyBaseUrl(path);

        // baseUrl is read after applyBaseUrl has run. If it is still null, no dialog opens.
        if (baseUrl == null) {
            return;
        }

        Long displayedRevision;
        // The holder's revision takes precedence over any suffix in the text.
        if (revisionHolder != null) {
            displayedRevision = revisionHolder.getValueOrNull();
        } else {
            displayedRevision = PegRevisionField.parsePegRevision(initialValue, null);
        }

        RepositoryPath currentPath = path != null ? path.pathRelativeTo(baseUrl) : RepositoryPath.ROOT;

        this.revisionSelector.update(baseUrl, currentPath, displayedRevision, basePath);
        // A cancelled dialog leaves the text and the holder untouched.
        if (!(MessageDialogs.confirm(this.revisionSelector, this.context))) {
            return;
        }

        Long selectedRevision = this.revisionSelector.getSelectedRevision();

        if (revisionHolder != null) {
            this.revisionHolder.setValue(selectedRevision);
        }

        String newValue = relativize(baseUrl, baseUrl.child(revisionSelector.getSelectedEntry()));
        // The suffix is re-added only when the old text had one and a holder exists. With a
        // holder, "lib@100" and a pick of 200 becomes "lib@200" for that entry. Without a holder,
        // the suffix is dropped.
        if ((PegRevisionField.hasPegRevision(initialValue)) && (revisionHolder != null)) {
            newValue = new StringBuffer().append(newValue).append("@").append(PegRevisionField.revisionToString(selectedRevision)).toString();
        }

        this.pathField.setText(newValue);
        this.refresh();
    }

    public final PegRevision getTarget() {
        try {
            String rawInput = pathField.getText();

            // This check runs before resolving, so a forbidden suffix is reported even for a path
            // that would resolve.
            if (PegRevisionField.hasPegRevision(rawInput) && !pegAllowed) {
                throw new ItemException(this, "Peg-revisions are not allowed in this context.");
            }

            try {
                String pathWithoutRevision = PegRevisionField.stripPegRevision(rawInput);

                // The suffix wins over the holder. "x@HEAD" gives a null revision, whatever the
                // holder holds.
                Long revision = PegRevisionField.parsePegRevision(rawInput, (revisionHolder != null) ? revisionHolder.getValueOrNull() : null);
                Handler3 resolvedUrl = resolvePath(baseUrl, pathWithoutRevision);
                return PegRevision.of(resolvedUrl, revision);
            } catch (SVNException e) {
                throw new ItemException(this, e.getMessage());
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final PegRevision getValidTarget() throws ItemException {
        PegRevision target = getTarget();
        if (target == null) {
            throw new ItemException(this, "Please enter a valid path.");
        }

        return target;
    }

    /**
     * Only ItemException is swallowed and turned into null.
     */
    public final PegRevision tryGetTarget() {
        try {
            return getValidTarget();
        } catch (ItemException e) {
        }
        return null;
    }

    public final void setBaseUrl(Handler3 url) {
        if (url == null) {
            setPathText(null);
        }

        // The URL is relativized against the current baseUrl, so it should be set through
        // setBaseTarget first.
        String newValue = (url != null) ? relativize(baseUrl, url) : null;
        setPathText(newValue);
    }

    public final void setUrl(Handler3 url) {
        setBaseUrl(url);
    }

    public final void setRevision(Long revision) {
        // When the holder already has this revision, the text is not given a suffix. Without a
        // holder, the suffix is always written.
        if ((this.revisionHolder != null) && (CompareUtils.equalsNullSafe(this.revisionHolder.getValueOrNull(), revision))) {
            return;
        }

        String currentValue = this.pathField.getTextOrNull();

        // Empty text gets no suffix.
        if (currentValue == null) {
            return;
        }

        // Replaces any existing suffix. For example, "lib@100" with 250 gives "lib@250", and with
        // null gives "lib@HEAD".
        String targetValue = new StringBuffer().append(PegRevisionField.stripPegRevision(currentValue)).append("@").append(PegRevisionField.revisionToString(revision)).toString();

        this.pathField.setText(targetValue);
    }

    public final void setRevisionHolder(NullableLongEditor revisionHolder) {
        this.revisionHolder = revisionHolder;
    }

    public void setColumns(int width) {
        pathField.setColumnCount(width);
    }

    public final Long getRevision() {
        String currentValue = this.pathField.getTextOrNull();
        // Null text gives null. Otherwise the suffix is used, or the holder's value when there is
        // no suffix.
        return currentValue != null ? PegRevisionField.parsePegRevision(currentValue, revisionHolder != null ? revisionHolder.getValueOrNull() : null) : null;
    }

    protected final String getStrippedPath() {
        String currentValue = this.pathField.getText();
        return PegRevisionField.stripPegRevision(currentValue);
    }

    protected final void setPathText(String text) {
        this.pathField.setText(text);
    }

    public final void setOptions(boolean pegAllowed, boolean forceBranch) {
        this.revisionSelector.setOptions(pegAllowed, forceBranch);
    }

    public void resetPath() {
        this.pathField.setText2("");
    }

    protected final void setBaseTarget(Handler3 url, String baseDirectory) {
        this.baseUrl = url;
        this.basePath = baseDirectory;

        // The browse action stays usable with no base URL only when empty input is allowed.
        getAction().setEnabled((url != null) || (emptyAllowed));
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
