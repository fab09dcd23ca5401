/*
 * An action that creates a new directory under the selected repository node, using a dialog to
 * choose the location and comment. It is enabled only when the controller has no fixed revision
 * and a node is selected. After confirmation it builds a CreateDirsOperation and runs it through
 * the controller.
 */
package talvatra;

import java.util.Collections;

public final class RevisionCacheUpdater
extends AbstractChangeHandler
{

    private final NewFolderPanel cache;
    private final RevisionPanelController context;


    public RevisionCacheUpdater(TreeSelectionProvider treeSelectionModel, RevisionPanelController actionSupport, RevisionSource revisionSource)
    {
        super(treeSelectionModel);
        this.context = actionSupport;
        // The dialog panel is built once here and reused on every run.
        this.cache = new NewFolderPanel(revisionSource, actionSupport.getActionSource());
        setIcon(Filter.getCreateDirectoryIcon());
        // Registers itself with the selection model so its enablement follows the selection.
        treeSelectionModel.addListener(this);
    }


    protected boolean isApplicable(TreeSelectionProvider model)
    {
        Long revision = context.getRevision();
        TreeNode2 node = model.getSelectedItem();
        // Enabled only when no revision is set on the controller and a node is selected.
        return revision == null && node != null;
    }


    protected void update(TreeSelectionProvider model)
    {
        RepositoryPath node = model.getSelectedItem().getNodeModel();
        cache.setSelectedUrl(node);
        // A cancelled dialog leaves the repository untouched.
        if (!MessageDialogs.showDialog(cache, context.getActionSource())) {
            return;
        }

        RepositoryPath url = cache.getSelectedUrl();
        // The panel's path text is what the operation receives as its comment.
        String formComment = cache.getPath();

        // The task targets the chosen URL resolved against the selected node, with an empty set as
        // its second argument.
        SessionTask2 exec = context.createTask(RepositoryPath.resolve(node, url), Collections.EMPTY_SET);
        Handler3 ps = context.getHandler().child(node);
        CreateDirsOperation processor = new CreateDirsOperation(ps, url, formComment, context.getDataSource(), context.getActionSource(), exec);
        context.execute(processor);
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
