/*
 * Lets the user edit the tag/branch layout for the selected repository node and stores the result.
 * When a node is selected, update picks the layout to edit: the stored one, a detected one, or a
 * configured layout from a child node. It shows the layout in a reused dialog panel. After
 * confirmation it replaces the stored layout and reloads the tree.
 */
package talvatra;

import java.util.Iterator;

public final class ChangelistAssignmentListener
extends AbstractChangeHandler
{

    private final TagBranchLayouts store;
    private final RevisionPanelController context;

    private MergeSettingsPanel assigner;


    /**
     * Returns null when the current license is invalid, so callers must handle a missing listener.
     */
    public static ChangelistAssignmentListener create(TreeSelectionProvider model, RevisionPanelController supp, TagBranchLayouts layouts)
    {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new ChangelistAssignmentListener(model, supp, layouts);
    }


    private ChangelistAssignmentListener(TreeSelectionProvider model, RevisionPanelController supp, TagBranchLayouts layouts)
    {
        super(model);

        this.context = supp;
        this.store = layouts;

        // Registers itself with the selection model it was built on.
        model.addListener(this);
    }


    protected boolean isApplicable(TreeSelectionProvider model)
    {
        return model.getSelectedItem() != null;
    }


    /**
     * Expects a selected item, which isApplicable guarantees when the base class consults it
     * first.
     */
    protected void update(TreeSelectionProvider model)
    {
        TreeNode2 node = model.getSelectedItem();
        Handler3 url = node.getUrl();
        ActionSource supp = context.getActionSource();

        // The panel is created on first use and reused for every later node.
        if (assigner == null) {
            assigner = new MergeSettingsPanel(supp);
        }

        // originalLayout remembers whether a stored layout existed, so only that one is removed
        // after confirmation.
        Entry currentLayout = store.findLayout(url, false);
        Entry originalLayout = currentLayout;
        if (currentLayout == null) {
            Entry tentativeLayout = Entry.detectLayout(url);
            if (!tentativeLayout.isConfigured()) {
                // fall back to the configured layout of a child node whose root matches the url
                for (Iterator j = node.getChildren().iterator(); j.hasNext();) {
                    Entry childLayout =
                        Entry.detectLayout(((TreeNode2) j.next()).getUrl());
                    if (childLayout != null
                            && childLayout.isConfigured()
                            && childLayout.getRoot().isAncestorOf(url)) {
                        tentativeLayout = childLayout;
                        break;
                    }
                }
            }
            currentLayout = tentativeLayout;
        }

        assigner.loadParameters(currentLayout, context.getHandler(), node.resolveRevision(), false);

        // A cancelled dialog leaves the store and the tree untouched.
        if (!MessageDialogs.showDialog(assigner, supp)) {
            return;
        }

        if (originalLayout != null) {
            store.removeLayout(originalLayout);
        }
        // The object stored is the same currentLayout instance that was handed to the panel.
        store.addLayout(currentLayout);

        context.getTreeModel().reload();
    }


    protected void perform(ChangeBase model)
    {
        update((TreeSelectionProvider) model);
    }


    protected boolean isEnabledFor(ChangeBase model)
    {
        return isApplicable((TreeSelectionProvider) model);
    }
}
