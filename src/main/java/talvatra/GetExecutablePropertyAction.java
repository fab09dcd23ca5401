/*
 * Action that runs a command to read the executable property of the selected items against the
 * workspace, for selections that pass isGroupC.
 */
package talvatra;

public final class GetExecutablePropertyAction extends ConditionalAction
{
   private final ActionSource source;

   private ExecutablePropertyPanel panel;

   public GetExecutablePropertyAction(ViewContext context, ActionSource source)
   {
      super(context);
      this.source = Guard.requireNonNull(source);

      // Registered with the context during construction, so the source field is set before this
      // call.
      context.runCommand(this);
   }

   protected boolean matches(SelectionState2 state, Event capabilities)
   {
      return state.isGroupC();
   }

   protected void processWithProperty(ViewContext context, Event capabilities)
   { }

   protected void processWithChange(ViewContext context, SelectionState2 state)
   {
      // The panel is created on first use and reused by every later run.
      if (panel == null) {
         panel = new ExecutablePropertyPanel(source);
      }

      ModelSource target = context.getWorkspace();
      // Only the names of the selected items are passed to the command.
      ExecutablePropertyCommand command = new ExecutablePropertyCommand(source, panel, EntryUtil.collectNames(state.getItems()), target);
      Operations.execute(target, command, CommandSpec.named("Get Executable-Property"));
   }
}
