/*
 * Offers to undo case-only renames: it is enabled when every selected item is CASE_CHANGED, and it
 * asks for confirmation before running the undo operation.
 */
package talvatra;

final class CaseChangeFix implements ActionDefinition {
	public boolean isEnabled(SelectionState2 selection, Event event) {
		return selection.containsOnly(WorkingCopyStatus2.CASE_CHANGED);
	}

	public void perform(ViewContext component, Event event, ActionSource source) {
	}

	public void perform(ViewContext component, SelectionState2 selection, ActionSource source) {
		// The question and the hint both take selection.size(), so their wording can follow the
		// item count.
		final boolean confirmed = MessageDialogs.confirm(
				FixCommandMessages.getCommandName(),
				FixCommandMessages.getCaseChangeQuestion(selection.size()),
				FixCommandMessages.getCaseChangeHint(selection.size()),
				FixCommandMessages.getChangeLabel(),
				false,
				source);

		// Declining the dialog returns before any operation is built.
		if (!confirmed) {
			return;
		}

		// The paths of all selected items go into one UndoCaseChangeOperation, which runs in the
		// component's workspace under the fix command's name.
		final UndoCaseChangeOperation cmd = new UndoCaseChangeOperation(EntryUtil.collectPaths(selection.getItems()));
		Operations.run(component.getWorkspace(), cmd, CommandSpec.of(FixCommandMessages.getCommandName()));
	}
}
