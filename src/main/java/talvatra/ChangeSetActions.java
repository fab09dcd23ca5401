/*
 * Carries out change set edits that the user starts. Each public operation shows a dialog or
 * confirmation through MessageDialogs and returns early on cancel. The result then goes to the
 * Notifier through protected hooks that subclasses can override. Each default hook, and
 * setChangeSetIndex, finishes by calling reset on the resolver, so it learns of every
 * modification. Moving files uses a change set made by a factory, or a null target when the dialog
 * returns no factory.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;

import javax.swing.KeyStroke;

public class ChangeSetActions {
    /**
     * Uses G on the Mac runtime and H elsewhere, combined with the platform accelerator modifier.
     */
    public static final KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(Platform.isMacRuntime() ? KeyEvent.VK_G : KeyEvent.VK_H,
            KeyModifiers.acceleratorModifier);

    private final ConflictResolver3 resolver;

    public ChangeSetActions(ConflictResolver3 conflictResolver) {
        this.resolver = Guard.requireNonNull(conflictResolver);
    }

    // The form ResourceSelectionHandler calls: edit the change set.
    public final void run(Filter2 changeSet, Notifier revisionSelector, SetFilterFactory changeSetResolver, ActionSource changeSetAdjuster, ChangeAcceptor changeSetNameValidator) {
        editChangeSet(changeSet, revisionSelector, changeSetResolver, changeSetAdjuster, changeSetNameValidator);
    }

    /**
     * Lets the user edit the properties of the given change set and applies the result.
     *
     * @param changeSet              the change set to edit
     * @param changeSetResolver      used to lookup change sets
     * @param changeSetNameValidator used to validate change set names
     */
    public final void editChangeSet(Filter2 changeSet, Notifier revisionSelector, SetFilterFactory changeSetResolver, ActionSource changeSetAdjuster, ChangeAcceptor changeSetNameValidator) {
        // The filter is built from the change set's current items and goes to the properties page
        // together with the name validator.
        ValueEditor filesInChangeSet = changeSetResolver.createFilter(changeSet.getItems());
        ChangeSetPropertiesPage changeSetPropertiesPage = new ChangeSetPropertiesPage(changeSet, filesInChangeSet, changeSetNameValidator);

        // Cancelling the properties page leaves the change set and its tab untouched.
        if (!MessageDialogs.show(changeSetPropertiesPage, changeSetAdjuster)) {
            return;
        }

        // The dirty and locked flags take the page's author and message validity results before
        // the rename, so they are updated even when the title is unchanged.
        changeSet.setDirty(changeSetPropertiesPage.isAuthorValid());
        changeSet.setLocked(changeSetPropertiesPage.isMessageValid());

        // Renaming goes through the overridable hook, which by default renames the tab and then
        // resets the resolver.
        renameChangeSet(revisionSelector, changeSet, changeSetPropertiesPage.getText(), resolver);
    }

    public final void setChangeSetIndex(Filter2 changeSet, Notifier revisionSelector, int newIndex) {
        // Unlike the other edits, reordering calls the Notifier directly rather than through a
        // hook, so subclasses cannot intercept it.
        revisionSelector.moveTab(changeSet, newIndex);
        resolver.reset();
    }

    /**
     * Moves all selected files to the change set chosen by the user.
     *
     * @param selectedFiles          the selected files
     * @param revisionSelector       callback for modifying change sets
     * @param changeSetResolver      creates a filter for existing change sets
     * @param changeSetNameValidator used to validate changeset names
     */
    public final void moveSelectionToChangeSet(Set selectedFiles, Notifier revisionSelector, SetFilterFactory changeSetResolver, ActionSource changeSetAdjuster, ChangeAcceptor changeSetNameValidator, boolean allowDeletion) {
        // Preconditions: at least one file is selected and every collaborator is non-null; they
        // are checked before any dialog opens.
        Guard.checkCondition(selectedFiles.size() > 0);
        Guard.requireNonNull(revisionSelector);
        Guard.requireNonNull(changeSetResolver);
        Guard.requireNonNull(changeSetAdjuster);
        Guard.requireNonNull(changeSetNameValidator);

        // The candidate targets come from tabsExcluding for the selected files.
        final List otherChangeSets = revisionSelector.tabsExcluding(selectedFiles);

        Filter2 selectedTab = revisionSelector.getSelectedTab();
        // The current tab is offered as the default only if it is among the candidates; otherwise
        // no default is passed.
        if (selectedTab != null && !otherChangeSets.contains(selectedTab)) {
            selectedTab = null;
        }

        // filter for existing change sets
        final ValueEditor filesInChangeSet = changeSetResolver.createFilter(selectedFiles);

        // select a change set
        MoveToChangeSetDialog select = new MoveToChangeSetDialog(otherChangeSets, selectedTab, filesInChangeSet, changeSetNameValidator, allowDeletion);
        if (!MessageDialogs.show(select, changeSetAdjuster)) {
            return;
        }

        // A null factory takes the else branch, which repeats the earlier preconditions and moves
        // the files with a null target change set.
        final ComponentFactory changeSetFactory = select.getSelectedChangeSet();
        if (changeSetFactory != null) {
            moveSelectionToChangeSetWith(changeSetFactory, selectedFiles, revisionSelector);
        } else {
            Guard.checkCondition(selectedFiles.size() > 0);
            Guard.requireNonNull(revisionSelector);

            moveFilesToChangeSet(revisionSelector, selectedFiles, null, resolver);
        }
    }

    public final void moveSelectionToChangeSetWith(ComponentFactory changeSetFactory, Set selectedFiles, Notifier revisionSelector) {
        Guard.requireNonNull(changeSetFactory);
        Guard.checkCondition(selectedFiles.size() > 0);
        Guard.requireNonNull(revisionSelector);
        // The target change set is obtained from the factory, given the Notifier, before the files
        // are propagated to it.
        final Filter2 changeSet = changeSetFactory.create(revisionSelector);
        moveFilesToChangeSet(revisionSelector, selectedFiles, changeSet, resolver);
    }

    public final void deleteChangeSet(Filter2 changeSet, Notifier revisionSelector, ActionSource changeSetAdjuster) {
        // Deletion needs an explicit confirmation, whose text tells the user that the associated
        // files remain on disk.
        if (!MessageDialogs.confirm("Delete", "Do you want to delete this change set?", "This will not delete the files associated with the change set.", "Delete", false, changeSetAdjuster)) {
            return;
        }
        removeChangeSet(revisionSelector, changeSet, resolver);
    }

    /*
     * Hooks for derived classes
     */

    protected void renameChangeSet(Notifier revisionSelector, Filter2 changeSet, String title, ConflictResolver3 conflictResolver) {
        revisionSelector.renameTab(changeSet, title);
        conflictResolver.reset();
    }

    protected void moveFilesToChangeSet(Notifier revisionSelector, Set selectedFiles, Filter2 changeSet, ConflictResolver3 conflictResolver) {
        // propagate is called with true as its third argument; the resolver is reset only after
        // the move.
        revisionSelector.propagate(selectedFiles, changeSet, true);
        conflictResolver.reset();
    }

    protected void removeChangeSet(Notifier revisionSelector, Filter2 changeSet, ConflictResolver3 conflictResolver) {
        revisionSelector.removeTab(changeSet);
        conflictResolver.reset();
    }
}
