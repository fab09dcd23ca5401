/*
 * Builds SVNKit copy-source arrays from three kinds of input: working-copy change entries,
 * repository items and peg-revision entries. It can also set the copy-contents flag on such arrays
 * or describe them as text. Working-copy entries are turned into local files through the Context,
 * with the same revision as peg and operation revision. Item and entry sources point at repository
 * URLs instead. The collection overload simply concatenates the one-element arrays produced per
 * entry.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

// 工具类，用于处理 SVN 复制源
public final class CopySources {

   /**
    * Uses the WORKING revision for both peg and operation revision.
    */
   public static SVNCopySource[] copySourcesFor(Context context, ChangeEntry2 changeEntry) {
      // Gives a one-element array whose source is the local File that the Context maps this entry
      // to.
      return workingCopySource(context, changeEntry, SVNRevision.WORKING);
   }

   /**
    * Sources are flattened in the order the entries are iterated.
    */
   public static SVNCopySource[] copySourcesFor(Context context, Collection changeEntries) {
      List allSources = new ArrayList();
      Iterator itr = changeEntries.iterator();
      while (itr.hasNext()) {
         ChangeEntry2 ch = (ChangeEntry2) itr.next();
         SVNCopySource[] sources = workingCopySource(context, ch, SVNRevision.WORKING);
         allSources.addAll(Arrays.asList(sources));
      }
      // Passing a typed array lets the cast succeed; an empty collection yields a zero-length
      // array.
      return (SVNCopySource[]) allSources.toArray(new SVNCopySource[allSources.size()]);
   }

   public static void setCopyContents(SVNCopySource[] sources, boolean copyContents) {
      for (int i = 0; i < sources.length; ++i) {
         SVNCopySource source = sources[i];
         // Changes the given objects in place, so every array or caller sharing these sources sees
         // the new flag; an empty array does nothing.
         source.setCopyContents(copyContents);
      }

   }

   public static SVNCopySource[] fromItem(Handler3 item, SVNRevision rev) {
      // The one rev serves as both peg and operation revision, and the source is the item's URL
      // rather than a local file.
      return new SVNCopySource[] {
         new SVNCopySource(rev, rev, item.toSvnUrl())
      };
   }

   /**
    * The entry's own revision is the peg revision and rev is the operation revision.
    */
   public static SVNCopySource[] fromEntry(PegRevision source, SVNRevision rev) {
      return new SVNCopySource[] {
         new SVNCopySource(RevisionHolder.toSvnRevision(source.getRevision()), rev, source.getTarget().toSvnUrl())
      };
   }

   public static SVNCopySource[] fromEntries(List sources, SVNRevision rev) {
      List copySources = new ArrayList();
      Iterator itr = sources.iterator();
      while (itr.hasNext()) {
         PegRevision entry = (PegRevision) itr.next();
         // Each entry keeps its own peg revision while all share rev as operation revision; an
         // empty list gives an empty array.
         copySources.add(new SVNCopySource(RevisionHolder.toSvnRevision(entry.getRevision()), rev, entry.getTarget().toSvnUrl()));
      }
      return (SVNCopySource[]) copySources.toArray(new SVNCopySource[copySources.size()]);
   }

   /**
    * Joins display paths with ", " and gives an empty string for an empty array.
    */
   public static String describe(Context context, SVNCopySource[] sources) {
      StringBuffer buffer = new StringBuffer();
      Iterator itr = Arrays.asList(sources).iterator();
      while (itr.hasNext()) {
         SVNCopySource source = (SVNCopySource) itr.next();
         // The context turns each source's file into a logical path, which PathUtils then formats
         // as text.
         String sourcePath = PathUtils.toPathString(context.toLogicalPath(source.getFile(), null));
         buffer.append(sourcePath);
         // The separator goes only between items, so two sources give "x, y" with no trailing
         // comma.
         if (itr.hasNext()) {
            buffer.append(", ");
         }
      }
      return buffer.toString();
   }

   private static SVNCopySource[] workingCopySource(Context context, ChangeEntry2 changeEntry, SVNRevision rev) {
      File file = context.toFile(changeEntry);
      return new SVNCopySource[] {
         new SVNCopySource(rev, rev, file)
      };
   }

}
