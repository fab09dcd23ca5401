/*
 * Guesses which vanished working-copy files were moved to which present files. Each target is
 * scored against every source. A source qualifies only if it no longer exists on disk and the
 * target is a regular file that is not a link. The source's BASE contents are fetched into a temp
 * file and compared with the target, line by line when both are small and non-binary, and byte for
 * byte otherwise. Pairs scoring 0.5 or more are sorted and grouped per target, progress is
 * reported through nested iterators, and cancellation is checked once per target.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class SmartMoveDetector {
  /**
   * Returns one PropertyGroup for each target with at least one qualifying candidate; targets with
   * none are omitted. The number of scorings is sources times targets.
   */
  public static Set findMoves(Collection sources, Collection targets, Context context, ReaderFactory readers,
                              ClientHolder clients, DoubleValueListener monitor, CancelToken cancel) throws SVNException {
    Set result = new HashSet();
    ProgressIterator targetIterator = new ProgressIterator(targets, monitor);
    while (targetIterator.hasNext()) {
      FilePath target = (FilePath)targetIterator.next();
      Set scores = new HashSet();
      // Uses the target iterator as its progress monitor, so source progress is reported within
      // each target's share.
      ProgressIterator sourceIterator = new ProgressIterator(sources, targetIterator);
      while (sourceIterator.hasNext()) {
        DoublePair pair = scoreCandidate((FilePath)sourceIterator.next(), target, readers, context, clients);
        if (pair != null) {
          scores.add(pair);
        }
      }

      List list = filterAndSort(scores);
      if (list.size() > 0) {
        result.add(new PropertyGroup(target, list));
      }

      // Checked only after all sources of a target have been scored, so a cancel takes effect at
      // the next target boundary.
      ValidationException.validateOrThrow(cancel);
    }

    return result;
  }

  private static DoublePair scoreCandidate(FilePath source, FilePath target, ReaderFactory readers, Context context, ClientHolder clients) throws SVNException {
    File sourceFile = context.toFile(source);
    File targetFile = context.toFile(target);
    // a move candidate needs a vanished source and an existing target file
    if (sourceFile.exists()) {
      return null;
    }

    if (!FileLinkUtil.isNonLinkFile(targetFile, false)) {
      return null;
    }

    // Walks up from the target until some path resolves to a URL. If none does, the exception ends
    // the whole search.
    Handler3 root = findRepositoryRoot(context, target);

    SVNWCClient client = clients.createWCClient(null);
    Map properties = new HashMap();
    // The target's mime type is whatever auto-properties would assign to its file. The source's
    // mime type is read from its BASE property.
    clients.getAuthManager().applyAutoProperties(targetFile, properties);
    String targetMime = (String)properties.get("svn:mime-type");

    SVNPropertyData data = client.doGetProperty(sourceFile, "svn:mime-type", SVNRevision.BASE, SVNRevision.BASE);
    // A source without the property gets null, which isBinaryMimeType treats as not binary.
    String sourceMime = data != null ? data.getValue().getString() : null;
    double score;
    try {
      // The temp file is named after the source and deleted in finally, whatever the outcome.
      File tempFile = TempDirectory.createTempFile("smartMove", "", sourceFile.getName());
      try {
        FileOutputStream stream = new FileOutputStream(tempFile);
        try {
          client.doGetFileContents(sourceFile, SVNRevision.BASE, SVNRevision.BASE, false, stream);
        } finally {
          stream.close();
        }

        // A source whose URL does not equal the URL resolved for the target or its nearest
        // ancestor scores 0, without any content comparison.
        if (!CompareUtils.equalsNullSafe(UrlResolver.getUrlOf(context, source), root)) {
          score = 0.0;
        } else if (tempFile.length() <= 500000L && targetFile.length() <= 500000L && !SVNProperty.isBinaryMimeType(targetMime) && !SVNProperty.isBinaryMimeType(sourceMime)) {
          score = fileSimilarity(tempFile, targetFile, readers);
        } else if (FileUtils.contentEquals(tempFile, targetFile)) {
          score = 0.9999;
        } else {
          score = 0.0;
        }
      } finally {
        tempFile.delete();
      }
    } catch (IOException e) {
      throw new SvnWrapperException(e);
    }

    return new DoublePair(source, target, score);
  }

  private static double fileSimilarity(File first, File second, ReaderFactory readers)
      throws IOException {
    InputStream firstStream = new FileInputStream(first);
    double similarity;
    try {
      InputStream secondStream = new FileInputStream(second);
      try {
        similarity = streamSimilarity(firstStream, secondStream, readers);
      } finally {
        secondStream.close();
      }
    } finally {
      firstStream.close();
    }

    return similarity;
  }

  private static double streamSimilarity(InputStream firstStream, InputStream secondStream, ReaderFactory readers)
      throws IOException {
    // Both files become lists of whitespace-normalized lines with blank lines dropped, so spacing
    // and blank-line edits never count as changes.
    List left = tokenize(firstStream, readers);
    List right = tokenize(secondStream, readers);
    StringArrayTableModel model = new StringArrayTableModel();
    NoOpMatchOptions listener = new NoOpMatchOptions();
    model.setValues(
        (String[])left.toArray(new String[left.size()]),
        (String[])right.toArray(new String[right.size()]),
        listener
    );
    SequenceMatcher matcher = new SequenceMatcher(model, listener);
    LineDiffMapper mapper = new LineDiffMapper(matcher, new IndexFlagFilter(true), listener);
    SelectionRegions regions = new SelectionRegions(mapper, mapper);

    List blocks;
    try {
      blocks = regions.collectResults();
    } catch (ProcessingException e) {
      // A diff processing failure surfaces as an IOException carrying the same message.
      throw new IOException(e.getMessage());
    }

    int leftChanged = 0;
    int rightChanged = 0;
    for (DiffBlock block : (List<DiffBlock>)blocks) {
      // Each block counts at least one line per side. A pure insertion therefore still costs one
      // line on the side that had nothing.
      leftChanged += Math.max(1, block.getEndA() - block.getStartA() + 1);
      rightChanged += Math.max(1, block.getEndB() - block.getStartB() + 1);
    }

    // The better of the two per-side scores decides the result.
    return Math.max(scoreByLength(left, leftChanged), scoreByLength(right, rightChanged));
  }

  // the more lines differ relative to the file length, the lower the score; longer files tolerate more
  private static double scoreByLength(List tokens, int changed) {
    // The divisor grows with length. For 100 lines, log(100)/log(1.5) ≈ 11.36, which gives a
    // divisor of about 0.912. 10 changed lines then score 0.99999 − 0.1/0.912 ≈ 0.89.
    double penalty = 1.0 - 1.0 / Math.max(1.0, Math.log(tokens.size()) / Math.log(1.5));
    // Clamped to the range 0 to 0.99999. A one-line file has divisor 0.001, so any change drops
    // its score to 0.
    return 0.99999 - Math.min(0.99999, Math.max(0.0, (double)changed / tokens.size()) / Math.max(0.001, penalty));
  }

  private static List tokenize(InputStream stream, ReaderFactory readers) {
    List lines = new LineReader().readLines2(readers.createReader(stream));
    List tokens = new ArrayList();
    for (String line : (List<String>)lines) {
      String normalized = LineDiffInput.normalizeWhitespace(line);
      if (normalized.trim().length() == 0) {
        continue;
      }

      tokens.add(normalized);
    }

    return tokens;
  }

  private static List filterAndSort(Set set) {
    List list = new ArrayList();
    for (DoublePair pair : (Set<DoublePair>)set) {
      // Scores below 0.5 are discarded, so only fairly similar pairs are proposed.
      if (pair.getRatio() < 0.5) continue;
      list.add(pair);
    }

    Collections.sort(list, new ReverseKeyComparator());
    return list;
  }

  /**
   * Tries the path and then each parent in turn, swallowing the SVNExceptions along the way. Only
   * running out of parents throws.
   */
  private static Handler3 findRepositoryRoot(Context context, ChangeEntry2 path) throws SVNException {
    ChangeEntry2 current = path;
    while (current != null) {
      try {
        return UrlResolver.getUrlOf(context, current);
      } catch (SVNException e) {
        current = current.getParent();
      }
    }

    throw new SvnWrapperException(
        new StringBuffer().append("Can't determine repository root for ").append(context.toFile(path)).toString()
    );
  }
}
