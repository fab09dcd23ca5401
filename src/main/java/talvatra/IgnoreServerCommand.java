/*
 * Registers an ignore command that is enabled only when every target is in an ignorable state. For
 * directories or mixed selections it asks a yes/no question; for file-only selections it shows an
 * editable pattern dialog, warning first when a parent is unversioned, then runs an
 * IgnoreOperation through the ignore job handle.
 */
package talvatra;

import java.io.File;
import java.util.List;

public final class IgnoreServerCommand implements ServerCommand {
  public static void register(CommandServer notifier) {
    notifier.addCommand("ignore", new IgnoreServerCommand(), Messages.withEllipsis("Ignore"), "Local");
  }

  private IgnoreServerCommand() {}

  public Enablement createComponent(WorkingCopyStatus status) {
    List<File> targets = status.getTargets();
    for (File file : targets) {
      // One non-matching target disables the command; an empty target list leaves it DEFAULT.
      if (!status.getEntry(file).matches(IgnoreOperation.DIRECTORY_STATES, IgnoreOperation.FILE_STATES)) {
        return Enablement.NO;
      }
    }

    return Enablement.DEFAULT;
  }

  public void configure(WorkingCopyStatus status, ClientAdapterContext context, ChangeOptions options, Monitor fileInfo, Logger2 log) {
    Context local = context.createFileAccess();

    String fileName = null;

    // Non-file selections carry no pattern, so fileName stays null for the IgnoreOperation.
    if (!status.isFileOnly()) {
      String question;
      if (hasUnversionedParent(status)) {
        question = IgnoreStrings.getNoVersionedParentDirectoryMessage();
      } else {
        question = IgnoreStrings.getIgnoreDirectoryQuestion();
      }

      // A false result from executeTransfer returns before any operation is created.
      if (!context.executeTransfer(IgnoreStrings.getIgnoreLabel(), question, null, IgnoreStrings.getIgnoreTitle(), false, options)) {
        return;
      }
    } else {
      // Built on the event thread and prefilled with a pattern derived from the selected entries.
      final RadioTextPanel selectIgnoreFile = (RadioTextPanel) EdtCheck.callOnEdt(new ValueFactory(this));

      selectIgnoreFile.setText(IgnoreCommand.buildIgnorePattern(status.getEntries(local)));

      if (hasUnversionedParent(status)) {
        String question = IgnoreStrings.getNoVersionedParentFilesMessage();
        if (!context.executeTransfer(IgnoreStrings.getIgnoreLabel(), question, null, IgnoreStrings.getIgnoreTitle(), false, options)) {
          return;
        }
      }

      if (!context.executeCommand(selectIgnoreFile, options, null)) {
        return;
      }

      fileName = selectIgnoreFile.getText();
    }

    IgnoreOperation e = new IgnoreOperation(status.getEntries(local), fileName);
    CommandSpec spec = CommandSpec.named("Ignore", true);

    JobHandle shareHandler = context.resolveEntry("ignore", false);
    shareHandler.execute(e, spec, ClientAdapterContext.describeEntries("Ignore", status));
  }

  private static boolean hasUnversionedParent(WorkingCopyStatus status) {
    List<File> versions = status.getTargets();
    for (File version : versions) {
      File parentFile = version.getParentFile();
      Guard.requireNonNull(parentFile);

      // Returns true at the first parent outside both versioned status sets.
      if (!status.getEntry(parentFile).matches(NodeState.VERSIONED_STATUSES, WorkingCopyStatus2.VERSIONED_STATUSES)) {
        return true;
      }
    }

    return false;
  }
}
