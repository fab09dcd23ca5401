/*
 * File filter built from a semicolon-separated pattern string: the normalized string is split into
 * name patterns, and a file passes when its normalized name matches any of them. The first
 * constructor argument is kept only as the display name.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class FilePatternList
  implements DescribedFileFilter
{
  private final List patterns = new LinkedList();
  private final String source;
  private final String normalizedSource;

  public FilePatternList(final String source, final String normalizedSource)
  {
    final String normalizedPatterns = NameNormalizer.normalize(normalizedSource);
    this.source = source;
    this.normalizedSource = normalizedPatterns;
    // createTokenizer reads normalizedSource, so that field must be assigned before this loop
    // runs; StringTokenizer skips empty tokens, so consecutive semicolons add no pattern.
    for (StringTokenizer tokenizer = createTokenizer(); tokenizer.hasMoreTokens(); )
    {
      String pattern = tokenizer.nextToken();
      patterns.add(new NamePattern(pattern));
    }
  }

  public final String getName()
  {
    return source;
  }

  public final String getDescription()
  {
    return normalizedSource;
  }

  public final boolean accept(final File file)
  {
    String fileName = NameNormalizer.normalize(file.getName());
    for (Iterator i = patterns.iterator(); i.hasNext(); ) {
      NamePattern p = (NamePattern) i.next();
      if (p.accepts(fileName))
        return true;
    }
    return false;
  }

  public final String toString()
  {
    return source;
  }

  public final boolean equals(Object o)
  {
    // Equality and hashing use only the normalized patterns, so two lists with different display
    // names but the same patterns are equal.
    if (!(o instanceof FilePatternList)) return false;
    return ((FilePatternList) o).normalizedSource.equals(normalizedSource);
  }

  public final int hashCode()
  {
    return normalizedSource != null ? normalizedSource.hashCode() : 0;
  }

  final StringTokenizer createTokenizer()
  {
    return new StringTokenizer(normalizedSource, ";");
  }
}
