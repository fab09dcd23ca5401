/*
 * Fetches the file revisions of a path over an SVN session and replays their property deltas in
 * order, so each matching selected entry ends up holding the full property set as of its revision.
 * The constructor copies and sorts the given revisions; the first and last entries then supply the
 * default start and end, and binary search can find entries by number. execute resets the model,
 * builds up properties across revisions and stores them per entry. It shows the model at the end
 * even when fetching fails.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNFileRevision;
import org.tmatesoft.svn.core.io.SVNRepository;

final class FilePropertiesFetchTask extends SessionTask2
{
  private final RevisionItem range;
  private final PropertiesModel progress;
  private final List revisions;

  public FilePropertiesFetchTask(final RepositoryPoolFactory sessionProvider, final ActionSource errorHandler, final RevisionItem range, final List revisions, final PropertiesModel progress)
  {
    super(sessionProvider, errorHandler);
    this.range = range;
    this.progress = progress;
    this.revisions = new ArrayList(revisions);

    Collections.sort(this.revisions, new LogRevisionComparator());
  }

  protected void execute(final ClientHolder client, final DoubleValueListener monitor, final CancelToken cancelToken) throws SVNException
  {
    this.progress.reset();

    try
    {
      final Handler3 url = this.range.getPath();
      final SVNRepository repository = client.openRepository(url, true);
      final Handler3 rootUrl = Handler3.fromSvnUrl(repository.getRepositoryRoot(true));

      final List fileRevisions = new ArrayList();
      // The range's own revision is the end unless it is -1; in that case the last sorted entry's
      // revision is used, and an empty list throws.
      final long endRevision = computeEndRevision(this.revisions, this.range);
      // With no selected revisions the start equals the end, so the request spans that single
      // revision.
      final long startRevision = this.revisions.size() > 0 ? ((ResourceEntry) this.revisions.get(0)).getSource().getRevision() : endRevision;
      LOG.warn(new StringBuffer().append("Getting file revisions for ").append(url).append(" from ").append(startRevision).append(" to ").append(endRevision).toString());
      repository.getFileRevisions("", fileRevisions, startRevision, endRevision);

      // One map is shared by all loop passes: each delta updates it, so later revisions keep
      // properties set by earlier ones.
      final Map properties = new HashMap();
      for (Iterator it = fileRevisions.iterator(); it.hasNext();)
      {
        final SVNFileRevision svnFileRevision = (SVNFileRevision) it.next();

        final Handler3 revisionUrl = rootUrl.child(RepositoryPath.fromString(svnFileRevision.getPath()));
        final long revisionNumber = svnFileRevision.getRevision();

        // Revisions the server returns that match no selected entry are logged and skipped, and
        // their deltas are not applied to the map.
        final ResourceEntry entry = this.findRevision(revisionNumber);
        if (entry == null)
        {
          LOG.error(new StringBuffer().append("Ignoring ").append(revisionUrl).append(" ").append(revisionNumber).toString());
          continue;
        }
        Guard.checkCondition(entry.getRevision().equals(revisionUrl));

        final SVNProperties propertiesDelta = svnFileRevision.getPropertiesDelta();

        for (final Iterator nameIterator = _Iterable.iterator(propertiesDelta.nameSet()); nameIterator.hasNext();)
        {
          final String s = (String) nameIterator.next();
          final SVNPropertyValue propertyValue = propertiesDelta.getSVNPropertyValue(s);
          // A null value removes the property from the running set.
          if (propertyValue == null)
          {
            properties.remove(s);
            continue;
          }
          if (propertyValue.isBinary())
          {
            properties.put(s, "Binary");
            continue;
          }
          properties.put(s, propertyValue.getString());
        }
        // Each entry gets new objects built from the map's current contents, so later changes to
        // the map do not reach earlier entries.
        storeProperties(properties, entry, this.progress);
      }
    }
    finally
    {
      // Runs whether or not fetching failed, so the model is shown with whatever was stored up to
      // that point.
      this.progress.showProperties(getErrorHandler());
    }
  }

  private ResourceEntry findRevision(final long revision)
  {
    return (ResourceEntry) BinarySearchUtil.find(this.revisions, new SizedEntryComparator(this, revision));
  }

  private static long computeEndRevision(final List revisions, final RevisionItem range)
  {
    final long endRevision;
    if (range.getRevision() != -1L)
    {
      endRevision = range.getRevision();
    }
    else
    {
      if (revisions.size() <= 0)
      {
        throw new UnexpectedStateException("No revisions selected for which properties should be fetched.");
      }
      endRevision = ((ResourceEntry) revisions.get(revisions.size() - 1)).getSource().getRevision();
    }
    return endRevision;
  }

  private static void storeProperties(final Map properties, final ResourceEntry entry, final PropertiesModel model)
  {
    if (properties.isEmpty())
    {
      entry.setHandler(null);
      entry.setProperties(null);
    }
    else
    {
      final Value handler = new Value();
      final Map otherProperties = new HashMap();
      for (final Iterator it = properties.keySet().iterator(); it.hasNext();)
      {
        final String s = (String) it.next();
        model.addProperty(s);
        final String value = (String) properties.get(s);
        // Properties that Value.applyProperty accepts go into the handler, and the rest go into
        // otherProperties, which is stored as null when empty; every name is registered with the
        // model either way.
        if (Value.applyProperty(handler, s, value))
        {
          continue;
        }
        otherProperties.put(s, value);
      }
      entry.setHandler(handler);
      entry.setProperties(!otherProperties.isEmpty() ? otherProperties : null);
    }
  }
}
