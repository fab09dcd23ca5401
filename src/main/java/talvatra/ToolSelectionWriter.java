/*
 * Describes an external tool entry and runs it for a set of nodes. isApplicable decides from an
 * int revision and an entries flag whether the tool fits. runTool builds an ExternalToolCommand
 * from the tool name and parameter string. Only when that string mentions selectionFile does it
 * first write each node to a temporary tab-separated file and pass that file's absolute path as
 * the selectionFile token.
 */
package talvatra;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;

final class ToolSelectionWriter
{
  private final String name;
  private final String title;

  private final String category;
  private final String toolName;
  private final String selectionKey;
  private final String workingFile;
  private final boolean requiresFile;

  private final boolean revisionRangeEnabled;
  private final Integer minRevision;
  private final Integer maxRevision;

  private final boolean depthEnabled;
  private final Integer minDepth;
  private final Integer maxDepth;

  public ToolSelectionWriter(final String name, final String title, final String category, final String toolName,
                             final String selectionKey, final String workingFile, final boolean requiresFile,
                             final boolean revisionRangeEnabled, final Integer minRevision, final Integer maxRevision,
                             final boolean depthEnabled, final Integer minDepth, final Integer maxDepth)
  {
    this.name = name;
    this.title = title;

    this.category = category;
    this.toolName = toolName;
    this.selectionKey = selectionKey;
    this.workingFile = workingFile;
    this.requiresFile = requiresFile;

    this.revisionRangeEnabled = revisionRangeEnabled;
    this.minRevision = minRevision;
    this.maxRevision = maxRevision;

    this.depthEnabled = depthEnabled;
    this.minDepth = minDepth;
    this.maxDepth = maxDepth;
  }

  public String getName()
  {
    return this.name;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getCategory()
  {
    return this.category;
  }

  /**
   * True when the revision test passes: revision above 0, range enabled, and revision within
   * minRevision..maxRevision, where a null bound is open. Otherwise entries and depth must both be
   * enabled and the fixed depth 1 must lie within minDepth..maxDepth. Example: revision 3 with
   * maxRevision 2 fails the first test, yet entries true, depth enabled and maxDepth 4 still give
   * true.
   */
  public boolean isApplicable(final int revision, final boolean entries)
  {
    if ( revision <= 0
         || !this.revisionRangeEnabled
         || this.minRevision != null && this.minRevision.intValue() > revision
         || this.maxRevision != null && this.maxRevision.intValue() < revision )
    {
      if ( !entries
           || !this.depthEnabled
           || this.minDepth != null && this.minDepth.intValue() > 1
           || this.maxDepth != null && this.maxDepth.intValue() < 1 )
      {
        return false;
      }
    }

    return true;
  }

  public void runTool(final List nodes, final Context context, final ItemFactory2 itemFactory,
                      final RepositoryProfiles profiles, final DoubleValueListener monitor)
    throws IOException
  {
    final ExternalToolCommand command = new ExternalToolCommand();
    command.setCommand(this.toolName);
    command.setParameters(this.selectionKey);

    final Map tokens = new HashMap();

    // The selection file is written only when the parameters reference selectionFile, so other
    // tools get no file.
    if ( Variables.contains(this.selectionKey, "selectionFile") )
    {
      final File selectionFile = writeSelectionFile(nodes, context, itemFactory, profiles, monitor);
      tokens.put("selectionFile", selectionFile.getAbsolutePath());
    }

    final Map properties = Collections.EMPTY_MAP;
    // A null workingFile is passed on to runProcess as a null directory.
    final File workingDirectory = this.workingFile != null ? new File(this.workingFile) : null;
    command.runProcess(tokens, properties, this.requiresFile, workingDirectory);
  }

  private File writeSelectionFile(final List nodes, final Context context, final ItemFactory2 itemFactory,
                                  final RepositoryProfiles profiles, final DoubleValueListener monitor)
    throws IOException
  {
    final File file = TempDirectory.createTempFile("execute-tool", "", "selection-file");

    final PrintWriter writer = new PrintWriter(new FileWriter(file));

    try
    {
      // One line per node is written, walking the nodes through a ProgressIterator built on the
      // monitor.
      for ( Iterator i = new ProgressIterator(nodes, monitor); i.hasNext(); )
      {
        final Node node = (Node)i.next();
        writer.println(formatEntry(node, context, itemFactory, profiles));
      }
    }
    finally
    {
      // Closing in finally releases the file handle even if formatting throws; the temporary file
      // is not deleted, and it is returned only on success.
      writer.close();
    }

    return file;
  }

  private String formatEntry(final Node node, final Context context, final ItemFactory2 itemFactory,
                             final RepositoryProfiles profiles)
  {
    // Six tab-separated columns: kind, relative path, URL, revision, property path and annotation.
    // A missing value leaves its column empty, so a file at revision 12 without info gives "f",
    // tab, path, tab, tab, "12", tab, tab.
    final StringBuffer result = new StringBuffer();

    final String node_kind = getEntryKind(node);
    result.append(node_kind);
    result.append("\t");

    result.append(node.getRelativePath());
    result.append("\t");

    final Handler3 info = lookupInfo(context, node);

    if ( info != null )
    {
      result.append(info.getUrl());
    }
    result.append("\t");

    final Long revision = node.getRevision();
    if ( revision != null )
    {
      result.append(revision);
    }
    result.append("\t");

    final String property = getPropertyValue(info, itemFactory);
    if ( property != null )
    {
      result.append(property);
    }
    result.append("\t");

    final String annotation = getAnnotation(info, profiles);
    if ( annotation != null )
    {
      result.append(annotation);
    }

    return result.toString();
  }

  private static String getEntryKind(final Node node)
  {
    final String kind;
    // Fetcher nodes are written as "d" and all other nodes as "f".
    if ( node instanceof Fetcher )
    {
      kind = "d";
    }
    else
    {
      kind = "f";
    }

    return kind;
  }

  private static Handler3 lookupInfo(final Context context, final Node node)
  {
    Handler3 info = null;

    try
    {
      // An SVNException is swallowed, and the resulting null info leaves the URL, property and
      // annotation columns empty.
      info = UrlResolver.requireUrl(context, node.getKind());
    }
    catch ( SVNException e )
    {
      // Ignore
    }

    return info;
  }

  private static String getPropertyValue(final Handler3 info, final ItemFactory2 itemFactory)
  {
    if ( info == null )
    {
      return null;
    }

    // Each step can yield null, and a null at any step leaves the property column empty.
    final Entry snapshot = itemFactory.create(info, true);
    if ( snapshot == null )
    {
      return null;
    }

    final PathMatch cacheResult = snapshot.getLayout().resolveInfo(info);
    if ( cacheResult == null )
    {
      return null;
    }

    return cacheResult.getPath();
  }

  private static String getAnnotation(final Handler3 info, final RepositoryProfiles profiles)
  {
    if ( info == null )
    {
      return null;
    }

    // AuthenticatedSettings is tested first, so a profile that is also a FileListModel yields the
    // username, not the connector's login name.
    final RepositoryConfig profileConfiguration = profiles.findProfileByUrl(info);

    if ( profileConfiguration instanceof AuthenticatedSettings )
    {
      final AuthenticatedSettings distributed = (AuthenticatedSettings)profileConfiguration;
      return distributed.getUsername();
    }

    if ( profileConfiguration instanceof FileListModel )
    {
      final FileListModel centralized = (FileListModel)profileConfiguration;
      return centralized.getConnector().getLoginName();
    }

    return null;
  }
}
