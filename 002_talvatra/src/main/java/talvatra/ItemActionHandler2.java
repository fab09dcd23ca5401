package talvatra;

/**
 * Applies only when every selected entry has a case-changed status.
 */
final class ItemActionHandler2 implements ItemAction {
	public boolean isApplicable(SelectionState2 selection, Event event) {
		return selection.containsOnly(WorkingCopyStatus2.CASE_CHANGED);
	}

	public void ignore(ViewContext component, Event event, ActionSource source) {
	}

	public void execute(ViewContext component, SelectionState2 selection, ActionSource source) {
		// The last flag passed is false; nothing runs unless the user confirms.
		final boolean confirmed = MessageDialogs.askConfirmation(
				FixCommandMessages.getCommandName(),
				FixCommandMessages.getCaseChangeQuestion(selection.size()),
				FixCommandMessages.getCaseChangeHint(selection.size()),
				FixCommandMessages.getChangeLabel(),
				false,
				source);

		if (!confirmed) {
			return;
		}

		final FixCommand cmd = new FixCommand(EntryUtil.pathOf(selection.getItems()));
		// The command name doubles as the operation label.
		Operations.run(component.getWorkspace(), cmd, CommandSpec.of(FixCommandMessages.getCommandName()));
	}
}
