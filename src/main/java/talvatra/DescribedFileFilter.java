/*
 * A named file filter that pairs a readable description with an accept test for single files.
 */
package talvatra;

import java.io.File;

public interface DescribedFileFilter extends Named
{
  String getDescription();

  boolean accept(File file);
}
