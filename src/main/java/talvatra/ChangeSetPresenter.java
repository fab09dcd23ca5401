/*
 * Lets the user pick which detected moves are committed together with the selected groups. select
 * stores the groups and schedules their change sets for display on the event thread. collectItems
 * then rebuilds each group with its own commands plus one move command and one delete command for
 * each selected move that belongs to it. The rebuilt set is handed to CommitPanel.commitSelection.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

final class ChangeSetPresenter extends AbstractPanel {
	private final MoveSelectionModel model;
	private final MoveTableView view;
	private final JComponent component;
	private final ObjectSelectionProvider listener;

	private Set currentSelection;

	/**
	 * Rebuilds each group using only its existing commands, with no moves added, and commits that
	 * set to the panel.
	 */
	public static void apply(Set selection, CommitPanel panel) {
		final Set rebuilt = new HashSet();
		for (Iterator i=selection.iterator(); i.hasNext(); ) {
			final SelectionGroup2 item = (SelectionGroup2) i.next();
			rebuilt.add(SelectionGroup2.withCommands(item, item.getCommands()));
		}
		panel.commitSelection(rebuilt);
	}


	public ChangeSetPresenter(CommitPanel panel, ActionSource resource) {
		super(CommitStrings.getDetectMovesLabel());
		this.model = new MoveSelectionModel(resource, 300);
		this.view = MoveTableView.create(panel);
		// The view, the selection provider and the forwarding listener are all tied to this one
		// model, so the model has to exist before them.
		this.component = this.model.createComponent(this.view);
		this.listener = new ObjectSelectionProvider(this.model);
		this.model.addListener(
				new ForwardingEventHandler(this, panel));
	}


	public JComponent getComponent() {
		return this.component;
	}


	/**
	 * Relies on select having been called first, since currentSelection is only set there.
	 */
	public void collectItems(CommitPanel panel) {
		// Maps each move to the group whose change set lists it; when two groups list the same
		// move, the group iterated later wins.
		final Map moveItemsForChanges = new HashMap();
		for (Iterator i=this.currentSelection.iterator(); i.hasNext(); ) {
			final SelectionGroup2 commitItem = (SelectionGroup2) i.next();
			for (Iterator j=commitItem.getChangeSets().iterator(); j.hasNext(); ) {
				final PropertyGroup changeSet = (PropertyGroup) j.next();
				for (Iterator k=changeSet.getMoves().iterator(); k.hasNext(); ) {
					final DoublePair item = (DoublePair) k.next();
					moveItemsForChanges.put(item, commitItem);
				}
			}
		}

		final Set result = new HashSet();
		for (Iterator i=this.currentSelection.iterator(); i.hasNext(); ) {
			final SelectionGroup2 item = (SelectionGroup2) i.next();

			final KeyedEntrySet toDo = new KeyedEntrySet();

			// Commands
			for (Iterator c=item.getCommands().iterator(); c.hasNext(); ) {
				final CollectionFactory cmd = (CollectionFactory) c.next();
				toDo.add(cmd);
			}

			// Moves
			for (Iterator m=this.model.getSelectedMoves().iterator(); m.hasNext(); ) {
				final DoublePair move = (DoublePair) m.next();
				final SelectionGroup2 moveItem = (SelectionGroup2) moveItemsForChanges.get(move);
				// Identity comparison keeps only selected moves that the map assigns to this
				// group. A selected move absent from the map maps to null and is skipped for every
				// group.
				if (moveItem != item) {
					// Perform only selected
					continue;
				}
				toDo.add(new SmartMoveCommand(move));
				// Each kept move adds a SmartMoveCommand and a MissingItemDelete for the move's
				// first element.
				toDo.add(new MissingItemDelete(move.getFirst()));
			}

			result.add(SelectionGroup2.withCommands(item, toDo));
		}

		panel.commitSelection(result);
	}


	public void refresh(CommitPanel panel) {
		this.view.update();
		// Registers the model's table with the panel's navigation bar, using this presenter's
		// selection provider.
		panel.buildNavigationBar().register(this.model.getTable(), this.listener);
	}


	public boolean select(Set selection) {
		this.currentSelection = selection;

		final Set candidates = new HashSet();
		for (Iterator i=selection.iterator(); i.hasNext(); ) {
			final SelectionGroup2 item = (SelectionGroup2) i.next();
			candidates.addAll(item.getChangeSets());
		}
		// With no change sets nothing is scheduled, and false tells the caller this page has
		// nothing to show.
		if (candidates.isEmpty()) {
			return false;
		}

		// The PendingSetFlusher receives the candidates and runs later on the event dispatch
		// thread.
		EdtCheck.runLaterOnEdt(
				new PendingSetFlusher(this, candidates));
		return true;
	}


	public void clear() {
		// Clears the displayed moves by giving the model an empty set; currentSelection stays as
		// it was.
		this.model.setMoves(Collections.EMPTY_SET);
	}


	/**
	 * These overloads delegate to the panel-typed versions: refresh(page) refreshes, collectItems(page) collects items.
	 */
	public void refresh(ItemPage page) {
		this.refresh((CommitPanel)page);
	}
	
	public void collectItems(ItemPage page) {
		this.collectItems((CommitPanel) page);
	}


	static ObjectSelectionProvider getListener(ChangeSetPresenter presenter) {
		return presenter.listener;
	}


	static MoveSelectionModel getModel(ChangeSetPresenter presenter) {
		return presenter.model;
	}
}
