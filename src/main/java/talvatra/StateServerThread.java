/*
 * Answers file-state queries over a text connection. Each request is a block of escaped paths
 * ended by an empty line; the reply has one line per path, giving its escaped absolute path, a tab
 * and a status label, and ends with an empty line. Statuses come from a per-directory cache; on a
 * miss the directory is scanned one level deep and the result is stored. The loop ends when input
 * runs out with nothing pending, and an IOException stops the thread. A static lock serializes
 * replies across all instances.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatus;

final class StateServerThread extends SafeThread
{
  private static final Logger2 LOG = LoggerFactory2.get("talvatra.server.state");

  private static final Object LOCK = new Object();

  private final BufferedReader reader;
  private final OutputStreamWriter writer;
  private final StateCache cache;
  private final LocationTypeResolver config;

  public StateServerThread(final BufferedReader reader, final OutputStreamWriter writer, final StateCache cache,
                     final LocationTypeResolver config)
  {
    super("Command-Server-State-Thread");
    this.reader = reader;
    this.writer = writer;
    this.cache = cache;
    this.config = config;
  }

  protected void execute()
  {
    try
    {
      while (true)
      {
        LOG.debug("Waiting for states ...");

        final List list = new ArrayList();
        String s;
        // Reads lines until an empty line or the end of input; a line that unescapes and trims to
        // the get-states command is skipped.
        for (s = this.reader.readLine(); s != null && s.length() > 0; s = this.reader.readLine())
        {
          final String path = talvatra.PropertyEscaper.unescape(s);
          if (!path.trim().equals("get-states"))
          {
            list.add(path);
          }
        }

        // Paths still pending when input ends are answered anyway, and the next read then finds
        // nothing and ends the loop.
        if (s == null && list.isEmpty())
        {
          return;
        }
        LOG.debug("Received states ...");
        final WorkingCopyStatus request = new WorkingCopyStatus(list, this.config, PathMode.DEFAULT);
        // Without a common parent the reply is just the terminating empty line, so the client is
        // still answered.
        if (request.getCommonParent() == null)
        {
          this.writer.write("\n");
          this.writer.flush();
          continue;
        }
        writeStates(request, this.writer);
      }
    }
    catch (IOException e)
    {
      LOG.warn("Unexpected end of socket input.");
    }
  }

  private void writeStates(final WorkingCopyStatus request, final OutputStreamWriter writer)
          throws IOException
  {
    synchronized (LOCK)
    {
      for (final Iterator targetIterator = request.getTargets().iterator(); targetIterator.hasNext();)
      {
        final File file = (File) targetIterator.next();
        // Each target is looked up in its parent directory's map; a file with no parent is looked
        // up in its own map.
        final File directory = file.getParentFile() != null ? file.getParentFile() : file;
        Map map = this.cache.lookup(directory);
        if (map == null)
        {
          LOG.debug(new StringBuffer().append("Scanning states for '").append(directory).append("'.").toString());
          map = collectStatuses(directory, this.cache);
        }

        final EntryStatus status = (EntryStatus) map.get(file);
        final EntryStatus parentStatus = (EntryStatus) map.get(directory);

        final String s;
        if (status == null)
        {
          s = "unknown";
        }
        else if (!CompareUtils.equalsNullSafe(directory, file) && status == parentStatus && parentStatus == EntryStatus.IGNORED)
        {
          s = "nonrelevant";
        }
        else
        {
          s = status.getLabel();
        }

        if (LOG.isDebugEnabled())
        {
          LOG.debug(new StringBuffer().append("Sending for '").append(file).append("' status '").append(s).append("'.").toString());
        }
        String absolutePath = file.getAbsolutePath();
        while (absolutePath.endsWith(File.separator))
        {
          absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
        }
        writer.write(new StringBuffer().append(escape(absolutePath)).append("\t").append(s).append("\n").toString());
      }
      writer.write("\n");
      writer.flush();
    }
  }

  private static Map collectStatuses(final File file, final StateCache cache)
  {
    List list = new ArrayList();
    try
    {
      final StatusReporter2 reporter = new StatusReporter2(MergeSettings2.create(), new DiffRequestQueue());
      // Depth IMMEDIATES covers the directory and its direct children, which are the entries that
      // writeStates looks up.
      reporter.walkStatus(file, SVNDepth.IMMEDIATES, new StatusFlags(true, false, false, false, false, true, true),
                           new StatusListCollector(list), null, null);
    }
    catch (SVNException e)
    {
      // A failed walk is only logged, and whatever was collected is still cached.
      LOG.error(e.getMessage(), e);
    }
    File root = UrlResolver.resolve(file, false);
    if (root == null)
    {
      root = file;
    }

    Map map = new HashMap();
    for (Iterator it = list.iterator(); it.hasNext();)
    {
      final SVNStatus status = (SVNStatus) it.next();
      final File statusFile = status.getFile();
      // The second argument is true only for a directory that equals the working-copy root found
      // for it.
      map.put(statusFile, EntryStatus.fromStatus(status, statusFile.isDirectory() && statusFile.equals(UrlResolver.findWorkingCopyRoot(statusFile, false))));
    }
    cache.store(file, map, root, isWorkingCopy(file));
    return map;
  }

  private static boolean isWorkingCopy(final File noParentRoot)
  {
    // True if a topmost root is found, if UrlResolver.isRoot holds for the directory, or if it
    // holds for any direct child directory; a null from listFiles counts as having no children.
    if (UrlResolver.findTopmostWorkingCopyRoot(noParentRoot) != null)
    {
      return true;
    }
    if (UrlResolver.isRoot(noParentRoot))
    {
      return true;
    }
    final File[] files = noParentRoot.listFiles();
    if (files != null)
    {
      for (int i = 0; i < files.length; i++)
      {
        final File child = files[i];
        if (child.isDirectory() && UrlResolver.isRoot(child))
        {
          return true;
        }
      }
    }
    return false;
  }

  private static String escape(final String s)
  {
    final StringBuffer buffer = new StringBuffer(s.length() * 2);
    final int length = s.length();
    for (int i = 0; i < length; i++)
    {
      final char charAt = s.charAt(i);
      // Characters below 32 or above 126 become a backslash-u escape of their hex code, padded
      // with zeros, and a backslash (92) is doubled; a tab, code 9, gives hex 9 before padding.
      if (charAt < 32 || charAt > 126)
      {
        final StringBuffer hexBuffer = new StringBuffer(6);
        hexBuffer.append(Integer.toHexString(charAt));
        Formatter2.padAtIndexBuffer(hexBuffer, 4, 0, '0');
        hexBuffer.insert(0, "\\u");
        buffer.append(hexBuffer.toString());
      }
      else if (charAt == 92)
      {
        buffer.append('\\');
        buffer.append('\\');
      }
      else
      {
        buffer.append(charAt);
      }
    }
    return buffer.toString();
  }
}
