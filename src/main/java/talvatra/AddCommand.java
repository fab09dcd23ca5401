/*
 * Registers an "add" server command and decides whether it applies to the selected files.
 * createComponent returns NO as soon as any target's entry falls outside AddTask's default kinds
 * and states. It returns QUICK when every target matches the unversioned state, and DEFAULT
 * otherwise. configure asks for a depth only when the selection is directories only, then runs an
 * AddTask over the entries through the client's "add" job.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

public final class AddCommand implements ServerCommand
{
  public static void register(CommandServer commandServer)
  {
    commandServer.addCommand("add", new AddCommand(), "Add", "Local");
  }

  private AddCommand()
  {
  }

  public Enablement createComponent(WorkingCopyStatus context)
  {
    boolean allUnversioned = true;

    Iterator it = context.getTargets().iterator();

    while (it.hasNext())
    {
      File file = (File)it.next();

      ResourceMatcher status = context.getEntry(file);

      // A single non-matching target disables the command for the whole selection.
      if (!status.matches(AddTask.defaultKinds, AddTask.defaultStates))
      {
        return Enablement.NO;
      }

      // ANDed across targets, so one target that fails the unversioned match drops the result from
      // QUICK to DEFAULT; an empty target list leaves the flag true and yields QUICK.
      allUnversioned &= status.matches(Collections.EMPTY_SET, Collections.singleton(WorkingCopyStatus2.UNVERSIONED));
    }

    return allUnversioned ? Enablement.QUICK : Enablement.DEFAULT;
  }

  public void configure(WorkingCopyStatus context, ClientAdapterContext clientContext, ChangeOptions options, Monitor monitor, Logger2 logger2)
  {
    Context fileAccess = clientContext.createFileAccess();

    ChoiceMode scope;

    if (context.isDirectoryOnly())
    {
      DelegatingDialogDisplayer dialogDisplayer = new DelegatingDialogDisplayer();

      // The depth panel is built on the event dispatch thread through callOnEdt, even when
      // configure runs elsewhere.
      AddDepthPanel configPanel = (AddDepthPanel)EdtCheck.callOnEdt(new LazyValueProvider(this, clientContext, dialogDisplayer));

      // If the dialog is cancelled, configure ends without building or executing a task.
      if (!clientContext.showConfigDialog(configPanel, options, dialogDisplayer))
      {
        return;
      }

      scope = configPanel.getResult();
    }
    else
    {
      // No configuration dialog; a fixed scope is used.
      options.perform();

      scope = ChoiceMode.AS_IS;
    }

    AddTask request = new AddTask(context.getEntries(fileAccess), scope);

    CommandSpec commandSpec = CommandSpec.create("Add", true);

    JobHandle command = clientContext.resolveEntry("add", false);

    command.execute(request, commandSpec, ClientAdapterContext.describeEntries("Add", context));
  }
}
