/*
 * File walk callback: accept filters by file, level and flag; visit receives files.
 */
package talvatra;

import java.io.File;

abstract interface FileFilterCallback
{
  public abstract boolean accept(File file, int level, boolean flag);

  public abstract void visit(File file);
}
