/*
 * Provides revisions and an author by letting the user pick entries in a log dialog for a
 * repository location. createAndRegister builds a RepositoryContext around a peg-revision field,
 * wraps a browser in a NullableLongEditor and registers that editor back on the field.
 * createBrowser does the same from a given context, without an icon callback. Every query goes
 * through fetchLog, which resolves the location, shows a warning on problems, sets up the dialog
 * and returns its selected items, or null if the user does not confirm.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lets the user pick revisions by browsing the log of the location given by the repository
 * context.
 */
public final class RevisionLogBrowser implements RevisionProvider {
  private final RepositoryContext3 locationSource;
  private final ModelListener connector;
  private final ViewContext2 context;
  private final ActionSource errorReporter;
  private final IconProvider callback;
  /**
   * Built lazily by the first fetchLog call and kept for the life of this browser; setup
   * reconfigures it on every call.
   */
  private RevisionSelectionDialog fetcher;


  public static RevisionLogBrowser create(RepositoryContext3 locationSource,
                                          ViewContext2 context,
                                          ModelListener connector,
                                          ActionSource errorReporter,
                                          IconProvider callback) {
    return new RevisionLogBrowser(locationSource, context, connector, errorReporter, callback);
  }

  public static NullableLongEditor createAndRegister(String label,
                                                     PegRevisionField host,
                                                     ModelListener connector,
                                                     ViewContext2 context, ActionSource errorReporter) {
    // The host is passed into the data source and then receives the editor through
    // setRevisionHolder, so the field and the editor end up referring to each other.
    RepositoryContext3 source = createDataSource(host, context.getSettings(), context.getResolver());
    NullableLongEditor editor = createBrowser(label, connector, context, errorReporter, source);
    host.setRevisionHolder(editor);
    return editor;
  }

  public static NullableLongEditor createBrowser(String label,
                                         ModelListener connector,
                                         ViewContext2 context,
                                         ActionSource errorReporter,
                                         RepositoryContext3 locationSource) {
    RepositoryContext3 source = locationSource;
    // No icon callback is passed on this path, so the dialog gets null for it.
    RevisionLogBrowser provider = new RevisionLogBrowser(source, context, connector, errorReporter, null);
    return NullableLongEditor.create(label, provider);
  }

  private RevisionLogBrowser(RepositoryContext3 locationSource, ViewContext2 context, ModelListener connector,
                             ActionSource errorReporter, IconProvider callback) {
    this.locationSource = locationSource;
    this.connector = connector;
    this.context = context;
    this.errorReporter = errorReporter;
    this.callback = callback;
  }

  public Long getRevision() {
    List list = fetchLog(false);
    // A null list means the user cancelled or an error was already shown. Otherwise only the first
    // selected entry is used.
    return list != null ? new Long(((NamedModelHolder) list.get(0)).getSource().getRevision()) : null;
  }

  public List getRevisions() {
    // Multi-selection mode; the result has one Long per selected entry, in the order the dialog
    // returns them.
    List list = fetchLog(true);
    if (list == null)
      return null;

    List list1 = new ArrayList();
    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      NamedModelHolder holder = (NamedModelHolder) iterator.next();
      list1.add(new Long(holder.getSource().getRevision()));
    }
    return list1;
  }

  /**
   * This runs a fetch of its own, so getting both a revision and an author opens the dialog twice.
   */
  public String getAuthor() {
    List list = fetchLog(false);
    return list != null ? ((NamedModelHolder) list.get(0)).getSource().getAuthor() : null;
  }

  /**
   * Returns null when there is no location or the fetch task fails or is cancelled.
   */
  private List fetchLog(boolean multiSelection) {
    Handler3 location;
    try {
      // getRepositoryUrl may throw ItemException. Its message is then shown as a warning and null
      // is returned, the same result as a cancel.
      location = locationSource.getRepositoryUrl();
    }
    catch (ItemException e) {
      MessageDialogs.showWarningDialog("Browse Log", e.getMessage(), null, errorReporter);
      return null;
    }

    // A missing location is reported to the user instead of thrown.
    if (location == null) {
      MessageDialogs.showWarningDialog("Browse Log", "No location selected.", null, errorReporter);
      return null;
    }

    // The fetcher is built once and reused for later calls on this browser.
    if (fetcher == null)
      fetcher = new RevisionSelectionDialog(
          LocationItemCache.instance(), context.getDocument(), connector, context.getLocator().getDateTimeFormat(), context.getHistory(),
          errorReporter, callback
      );

    // The location, working URL, matching entry, settings, credentials and selection mode are read
    // from locationSource again on each call, even when the dialog is reused.
    fetcher.setup(location, locationSource.getWorkingUrl(), locationSource.findEntry(location),
        locationSource.getSettings(), locationSource.getCredentials(), multiSelection);
    // A dialog that is not confirmed gives null, so callers cannot tell a cancel from an error
    // that was already shown.
    if (!MessageDialogs.showDialog(fetcher, errorReporter))
      return null;

    return fetcher.getSelectedItems();
  }

  /**
   * With no item the shared formatter supplies the labels.
   */
  private static RepositoryContext3 createDataSource(PegRevisionField host, RevisionedItem item, ModelSource2 factory) {
    NodeLabelProvider labels;
    // A present item gets a UrlLabeler built from it.
    if (item != null)
      labels = new UrlLabeler(item);
    else
      labels = RevisionLabelFormatter.INSTANCE;

    return new RepositoryContext(host, item, labels, factory);
  }
}
