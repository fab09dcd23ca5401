/*
 * Registers the "annotate" command and runs it for a single selected file. createComponent hides
 * the command unless the selection is one file only. It disables the command if any target fails
 * the added-or-copied status check. configure builds an AnnotationPanel on the EDT and points it
 * at the file's URL. It shows the panel through the context, then reads the chosen options and
 * submits an AnnotateCommand job.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class AnnotateServerCommand implements ServerCommand {

  public static void register(CommandServer server) {
    server.addCommand("annotate", new AnnotateServerCommand(), Messages.withEllipsis("Annotate"), "Query");
  }

  private AnnotateServerCommand() {
  }

  public Enablement createComponent(WorkingCopyStatus status) {
    if (status.getSingleFile() == null || !status.isFileOnly()) {
      return Enablement.SKIP;
    }

    //noinspection unchecked
    List<File> targets = status.getTargets();
    // Every target must pass the check; a single failing entry makes the result NO rather than
    // SKIP.
    for (File file : targets) {
      //noinspection unchecked
      if (!status.getEntry(file).matches(Collections.EMPTY_SET, AnnotateCommand.addedOrCopiedStatuses)) {
        return Enablement.NO;
      }
    }

    return Enablement.DEFAULT;
  }

  public void configure(
      WorkingCopyStatus status,
      final ClientAdapterContext pool,
      ChangeOptions options,
      Monitor monitor,
      Logger2 disp) {
    JobHandle job = pool.resolveEntry("annotate", true);
    DelegatingDialogDisplayer delegatingDisplayer = new DelegatingDialogDisplayer();
    ResultFactory factory = new ResultFactory(this, pool, delegatingDisplayer);

    AnnotationPanel panel = (AnnotationPanel) EdtCheck.callOnEdt(factory);

    File annotatedFile = status.getSingleFile();

    Handler3 url = status.getUrl(annotatedFile);
    panel.setUrl(url);

    // A false result ends configure before any options are read or any job is started.
    if (!pool.executeCommand(panel, options, delegatingDisplayer)) {
      return;
    }

    Annotations annotations = panel.getAnnotations();
    // updateTracking also writes the toggle state into session data, so it runs once, after the
    // dialog has been accepted.
    boolean ignoreMimeType = panel.updateTracking();
    boolean trackAllRevisions = panel.isPrimaryEnabled();

    // All ok, start annotation
    AnnotateService service = AnnotateService.create(
        pool,
        pool.getSettings(),
        pool,
        job.getResolver(),
        new NullListener(),
        pool.getClientAdapterView(),
        pool.createHandler(job),
        pool.getRepositoryAuthentication());

    //noinspection unchecked
    FilePath path = FilePath.of(((ChangeEntry2) status.getEntries(pool.createFileAccess()).get(0)).getPath());
    // The path comes from the first entry returned by getEntries; annotatedFile is used only to
    // look up the URL.
    AnnotateCommand command = new AnnotateCommand(path, annotations, ignoreMimeType, trackAllRevisions, service, job.getProgress());
    job.execute(command, CommandSpec.named("Annotate"), ClientAdapterContext.describeEntries("Annotate", status));
  }
}
