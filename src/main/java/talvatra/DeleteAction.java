/*
 * A delete command that asks for confirmation and then runs a DeleteOperation in the view's
 * workspace. It applies when the event carries an enabled physical-delete flag, or when the
 * selection holds only unversioned entries that are all flagged. A single entry is confirmed by
 * its display path, and a change list by its item count. Both paths stop if the dialog is
 * declined, and both pass a "Delete Physically" command spec with the operation.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class DeleteAction extends ConditionalAction {

	private final ActionSource options;

	public DeleteAction(ViewContext viewContext, ActionSource options) {
		super(viewContext);
		this.options = Guard.requireNonNull(options);
		setIcon(Filter.getDeleteIcon());
		viewContext.runCommand(this);
	}

	protected boolean matches(SelectionState2 selection, Event event) {
		// A missing flag counts as false, so the event must carry the flag explicitly and also be
		// enabled.
		boolean isPhysical = event.getFlag(DeleteOperation.PROPERTY_PHYSICAL, false) && event.isEnabled();
		boolean purgeUnversioned = selection.containsOnly(DeleteOperation.UNVERSIONED) && selection.isAllFlagged();

		return purgeUnversioned || isPhysical;
	}

	protected void processWithProperty(ViewContext viewContext, Event event) {
		Fetcher entry = event.getEntry();
		if (!MessageDialogs.showQuestionDialog(
				DeleteMessages.getTitle(),
				DeleteMessages.getSingleMessage(entry.getDisplayPath()),
				DeleteMessages.getConfirmLabel(),
				DeleteMessages.getCancelLabel(),
				true,
				this.options
		)) {
			return;
		}

		// The operation receives a one-element list built from the entry's kind.
		Operations.execute(
				viewContext.getWorkspace(),
				new DeleteOperation(Collections.singletonList(entry.getKind())),
				createPhysicalDeleteAction()
		);
	}

	protected void processWithChange(ViewContext viewContext, SelectionState2 changeList) {
		List items = changeList.getItems();
		if (!MessageDialogs.showQuestionDialog(
				DeleteMessages.getTitle(),
				DeleteMessages.getCountMessage(items.size()),
				DeleteMessages.getConfirmAllLabel(),
				DeleteMessages.getCancelLabel(),
				true,
				this.options
		)) {
			return;
		}

		// The paths are taken from every item in the change list, matching the count shown in the
		// dialog.
		Operations.execute(
				viewContext.getWorkspace(),
				new DeleteOperation(EntryUtil.pathsOf(items)),
				createPhysicalDeleteAction()
		);
	}

	private static ContextMenuProvider createPhysicalDeleteAction() {
		return CommandSpec.of("Delete Physically");
	}
}
