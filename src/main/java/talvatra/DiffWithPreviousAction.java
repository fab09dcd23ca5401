/*
 * Compares a single selected revisioned entry with its previous location. The factories return
 * null without a valid license; otherwise they register the action with an owner. The action is
 * enabled only when the selection list holds exactly one item. Performing it shows a reusable log
 * options panel. On confirmation it builds an UpdateOperation from the entry's pegged revision,
 * the resolved previous URL and a destination, and hands that operation to the selection's
 * provider.
 */
package talvatra;

import java.util.List;

public final class DiffWithPreviousAction extends AbstractChangeHandler {

    // Class methods
    //--------------

    public static DiffWithPreviousAction create(Controller model) {
        // The controller serves both as the workspace model and as the command runner the action
        // registers with.
        return createAndRegister(model, model);
    }

    public static DiffWithPreviousAction createAndRegister(WorkspaceModel model, CommandRunner owner) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        DiffWithPreviousAction action = new DiffWithPreviousAction(model);
        owner.runCommand(action);
        return action;
    }


    // Data members
    //-------------

    private LogOptionsPanel optionsPanel;


    // Constructors / Destructor
    //--------------------------

    private DiffWithPreviousAction(WorkspaceModel dataSource) {
        super(dataSource);
        setIcon(Filter.getLogIcon());
    }


    // Template methods
    //-----------------

    protected boolean isEnabledFor(ChangeBase change) {
        // The change is cast, so only WorkspaceModel instances may reach these template methods.
        return isEnabledFor((WorkspaceModel) change);
    }

    protected void perform(ChangeBase change) {
        performAction((WorkspaceModel) change);
    }

    protected boolean isEnabledFor(WorkspaceModel selectionContext) {
        return selectionContext.listItems(true, true, false).size() == 1;
    }

    protected void performAction(WorkspaceModel nodeSelectionModel) {
        AnnotateService connection = nodeSelectionModel.getRootNode();
        ActionSource owner = nodeSelectionModel.getOwner();

        // The options panel is built once, from the connection and owner of the first run, and
        // reused on later runs; later selections only update its source.
        if (optionsPanel == null) {
            optionsPanel = new LogOptionsPanel(connection.getCallback(),
                    connection.getEnvironment(),
                    nodeSelectionModel.getProvider(),
                    false, owner);
        }

        List revisionedEntry = nodeSelectionModel.listItems(true, true, false);

        // Enforces the same one-item rule that isEnabledFor tests, before the cast and get(0)
        // below.
        Guard.checkCondition(revisionedEntry.size() == 1);

        RevisionedEntry first = (RevisionedEntry) revisionedEntry.get(0);
        boolean localLog = nodeSelectionModel.canHandle(first);

        optionsPanel.setSource(first.getRevision());

        if (!MessageDialogs.showDialog(optionsPanel, owner)) {
            return;
        }

        DataSourceProvider output = nodeSelectionModel.getRootNode().getProjectModel();
        WorkingCopyOptions options = optionsPanel.buildResult();

        BackgroundComparator comparator = new BackgroundComparator(options, localLog,
                nodeSelectionModel.getStatusOf(first));

        Handler3 original = first.getRevision();

        RepositoryLocation location = nodeSelectionModel.findEntry(first);

        Entry entry = connection.getConnectionSource().create(original, true);
        Handler3 previous = findPreviousRevisionUrl(original, location, entry);
        Handler3 destination = location.getSecond().isAncestorOf(previous)
                ? location.getSecond() : previous;

        // The peg is the entry's own revision number, read from its LogEntryData source and boxed
        // as a Long.
        UpdateOperation cmd = new UpdateOperation(PegRevision.of(original,
                new Long(((LogEntryData) first.getSource()).getRevision())),
                previous, destination, options, connection, comparator, output.getDataSource(), owner);

        nodeSelectionModel.getProvider().onItemSelected(cmd);
    }

    /**
     * Maps the revision URL through the entry's path layout. It falls back to the location's third
     * URL whenever the descriptor, its layout, the path match or the mapped result is null.
     */
    private Handler3 findPreviousRevisionUrl(Handler3 revisionUrl, RepositoryLocation urlPair, Entry descriptor) {
        PathMapping mapping = (descriptor != null)
                ? descriptor.getLayout() : null;

        if (mapping == null) {
            return urlPair.getThird();
        }
        PathMatch sourceInfo = mapping.resolveInfo(revisionUrl);
        if (sourceInfo == null) {
            return urlPair.getThird();
        }

        Handler3 previousUrl = mapping.mapPath(PathMapping.parseSourceInfo(sourceInfo),
                urlPair.getFirst());

        return (previousUrl != null) ? previousUrl : urlPair.getThird();
    }

}
