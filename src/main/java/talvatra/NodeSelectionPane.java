/*
 * Panel that wraps a ChangeSetEditor, turning sets of SelectionGroup2 into ChangeSetGroup entries
 * for it and pushing the editor's current selection to the CommitPanel whenever the page is
 * activated or deactivated. The superclass save or restore runs only after a non-null selection
 * has been pushed. Refresh reloads the superclass state before the editor. The stored filter text
 * goes with every setGroups call, so setFilterText must come before selectNodes to affect it. The
 * ItemPage overloads at the end cast their argument and forward to the CommitPanel handlers.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

final class NodeSelectionPane extends AbstractPanel
{
    private final ViewContext3 model;
    private final IconResolver labeler = new IconResolver();
    private final JComponent component;
    private final ChangeSetEditor selectionModel;
    private final ActionSource context;
    /**
     * Stays null until setFilterText is called, and is passed along even on the empty reset in
     * applyChanges.
     */
    private String filterText;


    public NodeSelectionPane( final CommitPanel observerList, final ModelListener listener,
                              final ViewContext3 model, final ViewContext2 environment, final ActionSource context )
    {
        super( CommitStrings.getFilesLabel() );

        this.model = model;
        this.selectionModel = new ChangeSetEditor( observerList, listener, model, environment, context );
        this.context = context;
        this.component = createComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }

    /**
     * When the editor yields no selection, super.save is skipped entirely.
     */
    public void onActivate( final CommitPanel manager )
    {
        if ( !pushSelection( manager ) )
        {
            return;
        }
        super.save( manager );
    }

    /**
     * Same gate as onActivate: super.restore runs only after a selection was pushed.
     */
    public void onDeactivate( final CommitPanel manager )
    {
        if ( !pushSelection( manager ) )
        {
            return;
        }
        super.restore( manager );
    }

    /**
     * Superclass state is loaded before the editor reloads, so the editor sees the refreshed panel
     * state.
     */
    public void onRefresh( final CommitPanel manager )
    {
        super.load( manager );
        selectionModel.reload();
    }

    /**
     * With recalc all groups are merged into a single ChangeSetGroup, so three input groups give a
     * one-element set; without it each group becomes its own ChangeSetGroup.
     */
    public void selectNodes( final Set groups, final boolean recalc )
    {
        final Set entries;

        if ( recalc )
        {
            entries = Collections.singleton( buildSelection( groups, labeler ) );
        }
        else
        {
            entries = buildSelections( groups, labeler );
        }
        selectionModel.setGroups( entries, filterText );
    }

    public void setFilterText( final String filterText )
    {
        this.filterText = filterText;
    }

    /**
     * The editor's entries map goes to the settings store's load, and nothing happens when the
     * editor has none.
     */
    public void persistValues()
    {
        final Map entries = selectionModel.getEntries();

        if ( entries != null )
        {
            model.getSettingsStore().load( entries );
        }
    }

    /**
     * Each entry value is cast to String and handed to the settings writer; keys are only used for
     * lookup. Whether or not anything was written, the editor is reset to an empty group set
     * afterwards.
     */
    public void applyChanges( final boolean wasOpened )
    {
        if ( wasOpened )
        {
            final Map entries = selectionModel.getEntries();

            if ( entries != null )
            {
                final ConfigWriter settings = model.getSettingsStore();
                for ( final Iterator it = entries.keySet().iterator(); it.hasNext(); )
                {
                    final RepositoryPath path = (RepositoryPath) it.next();
                    final String label = (String) entries.get( path );
                    settings.accept( label );
                }
            }
        }
        // resets the selectionModel model
        selectionModel.setGroups( Collections.EMPTY_SET, filterText );
    }

    // private ------------------------------------------------------------------------------------------------------

    private boolean pushSelection( final CommitPanel observerList )
    {
        // A null result means there is nothing to push. A non-null set must hold at least one
        // element, or the Guard check fails.
        final Set selected = selectionModel.collectSelection( context );

        if ( selected == null )
        {
            return false;
        }

        Guard.checkCondition( selected.size() >= 1 );

        observerList.showItems( selected );
        return true;
    }

    private JComponent createComponent()
    {
        return selectionModel.getComponent();
    }

    /**
     * Items from all groups are concatenated in iteration order. Revision, path and root handler
     * come from the first group that supplies a non-null value for each, and every later non-null
     * revision must have the same status as the chosen one.
     */
    private static ChangeSetGroup buildSelection( final Set groups, final IconResolver labeler )
    {
        RevisionId selectedRevision = null;
        RepositoryPath repositoryPathLabel = null;
        Handler3 repositoryRootHandlerStatic = null;

        final List items = new ArrayList();
        for ( final Iterator it = groups.iterator(); it.hasNext(); )
        {
            final SelectionGroup2 group = (SelectionGroup2) it.next();

            if ( selectedRevision == null )
            {
                // A group with a null revision leaves this null, so the next group's revision is
                // taken instead.
                selectedRevision = group.getRevision();
            }
            else if ( group.getRevision() != null )
            {
                Guard.checkCondition(
                    BugtraqProperties.isSameAs( RevisionId.statusOf( selectedRevision ), RevisionId.statusOf( group.getRevision() ) ) );
            }

            if ( repositoryPathLabel == null )
            {
                repositoryPathLabel = group.getPath();
                // The root handler is taken together with the first non-null path, not
                // independently.
                repositoryRootHandlerStatic = group.getRootHandler();
            }

            for ( final Iterator it2 = group.getItems().iterator(); it2.hasNext(); )
            {
                final CollectionFactory entity = (CollectionFactory) it2.next();
                // Each item is wrapped with the icon and kind the resolver derives for it.
                items.add( new TypedEntry( entity, labeler.iconFor( entity ), labeler.kindFor( entity ) ) );
            }
        }

        return new ChangeSetGroup( items, groups, selectedRevision, repositoryPathLabel,
                                          repositoryRootHandlerStatic );
    }

    /**
     * Unlike buildSelection, each output group holds only its own group's items and carries that
     * group's own revision, path and root handler.
     */
    private static Set buildSelections( final Set groups, IconResolver labeler )
    {
        final Set result = new HashSet();

        for ( final Iterator it1 = groups.iterator(); it1.hasNext(); )
        {
            final SelectionGroup2 group = (SelectionGroup2) it1.next();
            final List list = new ArrayList();

            for ( final Iterator it2 = group.getItems().iterator(); it2.hasNext(); )
            {
                final CollectionFactory path = (CollectionFactory) it2.next();
                list.add( new TypedEntry( path, labeler.iconFor( path ), labeler.kindFor( path ) ) );
            }

            result.add(
                new ChangeSetGroup( list, Collections.singleton( group ), group.getRevision(),
                                           group.getPath(), group.getRootHandler() ) );
        }
        return result;
    }

    /**
     * Each of these overloads casts its argument to CommitPanel; any other ItemPage throws
     * ClassCastException. Restore maps to deactivation and save to activation.
     */
    public void restore( final ItemPage event )
    {
        onDeactivate( (CommitPanel) event );
    }

    public void save( final ItemPage event )
    {
        onActivate( (CommitPanel) event );
    }

    public void load( final ItemPage event )
    {
        onRefresh( (CommitPanel) event );
    }
}
