/*
 * Reads the svn:keywords property of the given entries and lets the user edit the combined value
 * before applying it. execute scans and queues a TransformRunner with the result for the event
 * thread; applyResult loads the result into the options panel, shows the dialog, and on
 * confirmation runs a TransformingContent operation for svn:keywords on the same entries.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class KeywordScanner implements CommandHandler {
  private final ActionSource actionSource;
  private final ToggleOptionsPanel model;
  private final List entries;
  private final ModelSource parent;

  public KeywordScanner(ActionSource actionSource, ToggleOptionsPanel model, List entries, ModelSource parent) {
    Guard.requireNonNull(actionSource);
    Guard.requireNonNull(model);
    Guard.requireNonNull(entries);
    Guard.requireNonNull(parent);
    this.actionSource = actionSource;
    this.model = model;
    this.entries = entries;
    this.parent = parent;
  }

  public void execute(Context context, ClientHolder clientHolder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
    FiveStateMask result = findKeywordProperty(clientHolder, observer, progress, context);
    SwingUtilities.invokeLater(new TransformRunner(this, result));
  }

  private FiveStateMask findKeywordProperty(ClientHolder clientHolder, ChangeObserver observer, DoubleValueListener progress, Context context) throws SVNException {
    SVNWCClient client = clientHolder.getClient(observer.createEventHandler(progress, true));
    PropertyLoader loader = new PropertyLoader();
    ProgressIterator progressIterator = new ProgressIterator(entries, progress);
    int i = 100;
    for (Iterator iterator = progressIterator; iterator.hasNext();) {
      FilePath filePath = (FilePath) iterator.next();
      File path = context.toFile(filePath);
      // Reads the working revision's property into the one loader, which accumulates across
      // entries.
      client.doGetProperty(path, "svn:keywords", SVNRevision.WORKING, SVNRevision.WORKING, false, loader);
      // Null means no combined value: the loader rejected an entry or the limit was passed; with
      // the counter starting at 100, the 102nd entry returns null.
      if (!loader.tryLoad()) return null;
      // only a limited number of entries is inspected
      if (i < 0) return null;
      i--;
    }
    return loader.getProperties();
  }

  private void applyResult(FiveStateMask result) {
    model.setResult(result);
    // A false return from the dialog ends here and no operation starts.
    if (!MessageDialogs.showDialog(model, this.actionSource))
      return;
    // Reads the panel's result after the dialog rather than reusing the input mask.
    FiveStateMask result1 = model.getResult();
    TransformingContent content = new TransformingContent(this, entries, "svn:keywords", ChoiceMode.EMPTY2, false, result1);
    Operations.execute(parent, content, CommandSpec.named(KeywordSubstitutionLabels.dialogTitle()));
  }

  static void applyResultTo(KeywordScanner scanner, FiveStateMask mask) {
    scanner.applyResult(mask);
  }
}
