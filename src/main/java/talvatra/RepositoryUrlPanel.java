/*
 * Dialog panel for relocating a directory. It shows the directory and its current URL, an editable
 * target URL filled in with the current one, and a chooser button whose popup lists remembered
 * targets. doWork checks the typed URL before the dialog accepts it, and getRepositoryLocation
 * turns the text into a location afterwards.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

final class RepositoryUrlPanel extends AbstractPanel2 {

    private final Label nameField = Label.create(RelocateTexts.getDirectoryTitle());
    private final Label pathField = Label.create(RelocateTexts.getFromUrlLabel());
    private final TextFieldEditor uriModel = new TextFieldEditor(RelocateTexts.getToUrlLabel());
    /**
     * Chooser attached to the target URL editor; its popup menu is set in setData.
     */
    private final ActionEvent2 urlChooser = new ActionEvent2(uriModel, false);


    public RepositoryUrlPanel(ActionSource parent) {
        super(new ModelWrapper(parent));
        setTitle(RelocateTexts.getActionName());

        pathField.setColumns(30);
    }

    protected void doWork()
            throws ItemException {
        try {
            // Checks that the text parses as a URI-encoded SVN URL, and reports SVNKit's message
            // on the URL field.
            SVNURL.parseURIEncoded(uriModel.getText());
        } catch (SVNException e) {
            throw new ItemException(uriModel, e.getMessage());
        }
    }

    protected JComponent createPanel() {
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.add(uriModel);
        mnemonics.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        // The grid's columns and alternating rows and related-row gaps are declared first, then
        // the editors are placed by index.
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.addEditor(nameField, 0, 0);
        builder.addEditor(pathField, 2, 0);

        builder.addEditor(urlChooser, 4, 0);

        return builder.getContainer();
    }

    public Handler3 getRepositoryLocation() {
        try {
            // Parses the text as a decoded URL, while doWork parses it as URI-encoded. Any parse
            // failure returns null.
            return Handler3.fromSvnUrl(SVNURL.parseURIDecoded(uriModel.getText3()));
        } catch (SVNException e) {
            return null;
        }
    }

    public void setData(RepositoryPath path, Handler3 parentLocation, RecentPairHistory targets) {
        nameField.setText(PathUtils.toPathString(path));
        pathField.setText(parentLocation.getDecodedUrl());

        // The target starts as the current URL, so the user edits it rather than retyping it.
        uriModel.setText2(parentLocation.getDecodedUrl());

        urlChooser.setPopupMenu(buildMenu(parentLocation, targets));
    }

    private static JPopupMenu buildMenu(Handler3 parentLocation, RecentPairHistory targets) {
        // Both lists come from the history for this parent. targetsExcept is then changed in place
        // by removeAll.
        List targetsFrom = targets.getTargetsFrom(parentLocation);
        List targetsExcept = targets.getTargetsExcept(parentLocation);
        // Drops targets already in the first list, so none appears twice. For example, [A, B] and
        // [B, C] give a menu of A, B, a separator, then C.
        targetsExcept.removeAll(targetsFrom);
        if (targetsFrom.isEmpty() && targetsExcept.isEmpty()) {
            // With nothing to offer the menu is null, and setData passes that null on to the
            // chooser.
            return null;
        }

        JPopupMenu menu = new JPopupMenu();
        for (Iterator iterator = targetsFrom.iterator(); iterator.hasNext(); ) {
            Handler3 target = (Handler3) iterator.next();
            menu.add(ActionComponentFactory2.createMenuItem(new ValueAdapter(target, null)));
        }

        // A separator appears only when both groups have entries.
        if (!targetsFrom.isEmpty() && !targetsExcept.isEmpty()) {
            menu.addSeparator();
        }

        for (Iterator iterator = targetsExcept.iterator(); iterator.hasNext(); ) {
            Handler3 target = (Handler3) iterator.next();
            menu.add(ActionComponentFactory2.createMenuItem(new ValueAdapter(target, null)));
        }
        return menu;
    }
}
