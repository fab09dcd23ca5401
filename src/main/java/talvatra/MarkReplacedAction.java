/*
 * Action that runs a ReplaceMarkCommand on the workspace for the selected entries once the user
 * confirms. It is offered when the selection holds only replaced kinds or the event can apply to
 * all with the replaced flags. A single item goes through processWithProperty with its display
 * name in the prompt, several through processWithChange with their count, and both end in
 * markReplaced.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class MarkReplacedAction extends ConditionalAction {

    private final ActionSource owner;

    /**
     * owner is stored before register, so it is set before any callback from the context.
     */
    public MarkReplacedAction(final ViewContext context, final ActionSource owner) {
        super(context);

        this.owner = owner;

        context.register(this);
    }

    protected boolean matches(final SelectionState2 selection,
                               final Event event) {
        return selection.containsOnly(ReplaceMarkCommand.REPLACED_KINDS)
                || event.canApplyToAll(ReplaceMarkCommand.REPLACED_FLAGS, true);
    }

    protected void processWithProperty(final ViewContext context,
                                        final Event event) {
        // Declining the dialog returns without running the command.
        if (!MessageDialogs.confirm(
                ReplaceActionTexts.getActionName(),
                ReplaceActionTexts.getConfirmMessage(event.getSingleSelection().getDisplayName()),
                ReplaceActionTexts.getDetailedHelp(), ReplaceActionTexts.getShortName(), false,
                owner)) {
            return;
        }
        // The single item is wrapped in a list so both paths share markReplaced.
        markReplaced(context, Collections.singletonList(event.getSingleSelection()));
    }

    protected void processWithChange(final ViewContext context,
                                      final SelectionState2 selection) {
        if (!MessageDialogs.confirm(
                ReplaceActionTexts.getActionName(),
                ReplaceActionTexts.getConfirmMessageForCount(selection.size()),
                ReplaceActionTexts.getDetailedHelp(), ReplaceActionTexts.getShortName(), false,
                owner)) {
            return;
        }
        markReplaced(context, selection.getItems());
    }

    /**
     * Marks the files behind the given entries as replaced.
     *
     * @param context root model context
     * @param entries the files to mark
     */
    private void markReplaced(final ViewContext context, final List entries) {
        // All collected paths run as one operation named Mark Replaced.
        Operations.execute(context.getWorkspace(), new ReplaceMarkCommand(
                EntryUtil.collectPaths(entries)),
                CommandSpec.named("Mark Replaced"));
    }
}
