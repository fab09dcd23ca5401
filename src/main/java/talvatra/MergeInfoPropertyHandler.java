/*
 * Checks whether a line-ending property is the same across several paths. handleProperty for files
 * parses each value into currentValue, and the URL and revision callbacks ignore their data. The
 * caller calls hasChanged after each path and reads the common value with getValue.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

final class MergeInfoPropertyHandler implements ISVNPropertyHandler {
  private LineEnding firstValue;
  private LineEnding currentValue;

  public void handleProperty(File file, SVNPropertyData data) {
    String value = data.getValue().getString();
    this.currentValue = LineEnding.fromValue(value);
  }

  public void handleProperty(SVNURL url, SVNPropertyData data) {
  }

  public void handleProperty(long revision, SVNPropertyData data) {
  }

  public LineEnding getValue() {
    return this.firstValue;
  }

  /**
   * Despite its name, this returns true while values agree. Example: LF, LF, CRLF gives true,
   * true, false and leaves getValue null. After a mismatch, the next call stores its value as a
   * fresh first value.
   */
  public boolean hasChanged() {
    // Reset every round so a path without the property counts as AS_IS.
    LineEnding currentValue = this.currentValue != null ? this.currentValue : LineEnding.AS_IS;
    this.currentValue = null;
    if (CompareUtils.equalsNullSafe(this.firstValue, currentValue))
        return true;
    if (this.firstValue != null) {
        this.firstValue = null;
        return false;
    } else {
        this.firstValue = currentValue;
        return true;
    }
  }

}
