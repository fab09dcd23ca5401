/*
 * Builds a profile chooser paired with a path chooser for picking a repository location and peg
 * revision. showChanges fills the profile list with every profile, or with only the profile
 * matching the selection when restricted. It then selects a profile and, when a matching profile
 * exists, sets the selection's URL on the chooser. getChangeList reads the peg revision back from
 * the path chooser. The layout depends only on whether the path given was null.
 */
package talvatra;

import java.util.Collections;

import javax.swing.JComponent;

final class PathInputPanel extends ChangeReportView {

    private final RepositoryProfiles pathHolder;
    private final ActionEvent2 pathInput;
    private final RepositoryNode2 pathChooser;
    private final boolean hasDefaultPath;
    private final FlatItemList label;

    public PathInputPanel(String path, EventSink2 context, ActionSource err,
            ServiceContext serviceContext, FlatItemList focusListener, boolean enableTypes) {
        super();
        // Only whether a path was given is kept; the text itself seeds the profile selector after
        // trimToEmpty.
        this.hasDefaultPath = path != null;
        this.label = focusListener;
        this.pathHolder = serviceContext.getSettings();
        SelectionDialogPanel dialog = new SelectionDialogPanel(context, serviceContext, err);
        this.pathInput = new ActionEvent2(
                new ProfileSelector(Formatter2.trimToEmpty(path)), true);
        // The path chooser is built on the same ProfileSelector model that pathInput holds.
        this.pathChooser = RepositoryNode2.create("Path", dialog,
                (ProfileSelector) this.pathInput.getModel(), err, enableTypes);
    }

    public PegRevision getChangeList() throws ItemException {
        return this.pathChooser.getPegRevision();
    }

    public void setResult(MnemonicAssigner accessibility) {
        accessibility.add(this.pathInput);
        accessibility.add(this.pathChooser);
    }

    public JComponent getComponent() {
        // With no default path, only the field component of pathInput goes in the fill column at
        // row 0; with one, the whole pathInput goes in column 0. The chooser goes at row 2 in both
        // layouts.
        if (!this.hasDefaultPath) {
            FormLayoutBuilder builder = new FormLayoutBuilder();
            builder.columnAt(0, this.label);
            builder.addColumnGap();
            builder.addFillColumn();
            builder.addRow();
            builder.addRowGap();
            builder.addRow();
            builder.add(this.pathInput.getFieldComponent(), 0, 2);
            builder.add(this.pathChooser, 2, 0);
            return builder.build();
        }
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.columnAt(0, this.label);
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.add(this.pathInput, 0, 0);
        builder.add(this.pathChooser, 2, 0);
        return builder.build();
    }

    public void showChanges(PegRevision selection, boolean restrictToUrl, boolean browse) {
        RepositoryConfig defaultProfile;
        if (selection != null) {
            defaultProfile = this.pathHolder.findProfileByUrl(selection.getTarget());
        } else {
            defaultProfile = null;
        }
        // A restricted list with no matching profile is empty.
        if (restrictToUrl) {
            ((ProfileSelector) this.pathInput.getModel())
                    .setProfiles(defaultProfile != null ? Collections.singletonList(defaultProfile)
                            : Collections.EMPTY_LIST);
        } else {
            ((ProfileSelector) this.pathInput.getModel()).setProfiles(this.pathHolder.getProfiles());
        }
        // The two options are always opposite: one is on when browse is set, the other when it is
        // not.
        this.pathChooser.setOptions(!browse, browse);
        // A matching profile is selected and its URL is set on the chooser. Otherwise the most
        // recent profile is selected and the chooser's URL stays as it was.
        if (defaultProfile != null) {
            ((ProfileSelector) this.pathInput.getModel()).setSelectedProfile(defaultProfile);
            this.pathChooser.setUrl(selection != null ? selection.getTarget() : null);
            return;
        }
        ((ProfileSelector) this.pathInput.getModel())
                .setSelectedProfile(this.pathHolder.getRecentProfile());
    }

    public void setHandler(NullableLongEditor handler) {
        this.pathChooser.setRevisionHolder(handler);
    }

}
