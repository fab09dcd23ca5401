/*
 * Sets one named Subversion property on each target, and subclasses derive the new value from the
 * old one through transform. execute walks the targets with progress. For each entry it reads the
 * working value, transforms it and writes it through the working-copy client. It then reports the
 * result to the collector. The static setProperty writes a given property directly on one entry at
 * empty depth without force.
 */
package talvatra;

import java.io.File;
import java.util.Collection;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;

public abstract class SetPropertyOperation implements CommandHandler {

  public static void setProperty(ChangeEntry2 file, SvnProperty entry, Context client, ClientHolder clientFactory, ChangeObserver workItems, DoubleValueListener progress) throws SVNException {
    doSetProperty2(file, entry.getName(), entry.getValue(), ChoiceMode.EMPTY2, false, client, clientFactory, workItems, progress);
  }

  private final Collection targets;

  private final String propertyName;

  private final ChoiceMode depth;

  private final boolean force;

  protected SetPropertyOperation(Collection targets, String propertyName, ChoiceMode depth, boolean force) {
    Guard.requireNonNull(targets);
    Guard.requireNonNull((Object)propertyName);

    this.targets = targets;
    this.propertyName = propertyName;
    this.depth = depth;
    this.force = force;
  }

  public final void execute(Context client, ClientHolder clientFactory, ChangeObserver workItems, Callbacks resultCollector, DoubleValueListener progress, CancelToken canceler) throws SVNException {
    ProgressIterator it = new ProgressIterator(this.targets, progress);
    while (it.hasNext()) {
      this.applyToEntry(client, clientFactory, workItems, (ChangeEntry2)it.next(), this.depth, resultCollector, progress);
    }
  }

  /**
   * Receives null when the property is absent; returning null removes the property, because a null
   * value is passed to SVNKit's doSetProperty.
   */
  protected abstract byte[] transform(byte[] oldValue);

  /////////////////////////////////////////////////////////////
  // helpers
  /////////////////////////////////////////////////////////////

  private void applyToEntry(Context client, ClientHolder clientFactory, ChangeObserver workItems, ChangeEntry2 entry, ChoiceMode depth, Callbacks resultCollector, DoubleValueListener progress) throws SVNException {
    SvnProperty ourEntry = PropertyFetcher.getProperty(entry, this.propertyName, SVNRevision.WORKING, client, clientFactory, workItems, progress);
    byte[] oldValue = ourEntry != null ? ourEntry.getValue() : null;
    byte[] newValue = this.transform(oldValue);

    // At empty depth only this entry is touched, so an unchanged value is skipped; at other depths
    // the write still runs and reaches entries below.
    if (depth == ChoiceMode.EMPTY2 && CompareUtils.equalsBytes(oldValue, newValue)) {
      return;
    }

    doSetProperty2(entry, this.propertyName, newValue, depth, this.force, client, clientFactory, workItems, progress);
    if (entry instanceof FilePath) {
      // A file is reported by selecting its parent; any other entry is treated as a RepositoryPath
      // and marked with the depth used.
      resultCollector.select(entry.getParent());
    } else {
      resultCollector.setState((RepositoryPath)entry, depth);
    }
  }

  private static void doSetProperty2(ChangeEntry2 entry, String propertyName, byte[] newValue, ChoiceMode depth, boolean force, Context client, ClientHolder clientFactory, ChangeObserver workItems, DoubleValueListener progress) throws SVNException {
    // new String uses the platform charset only for this log text; the stored value stays as raw
    // bytes.
    logger.info("Settings property of " + entry + " with '" + propertyName + "' to '" + (newValue != null ? new String(newValue) : null) + "' (depth=" + depth + ", force=" + force + ")");

    File localPath = client.getFile(entry);
    ISVNEventHandler eventHandler = workItems.createEventHandler(progress, true);
    // The depth is translated to SVNKit's depth, and events are routed through a property adapter
    // around the same handler.
    clientFactory.createWCClient(eventHandler).doSetProperty(localPath, propertyName, newValue != null ? SVNPropertyValue.create(propertyName, newValue) : null, force, depth.getSvnDepth(), new PropertyEventAdapter(eventHandler), null);
  }

}
