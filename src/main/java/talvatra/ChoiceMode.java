/*
 * Fixed set of five checkout depth choices, each pairing an internal name, a display label and the
 * SVNKit depth it maps to; the constructor is private, so these constants are the only instances.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;

public final class ChoiceMode extends NamedConstant implements Named {
  public static final ChoiceMode AS_IS = new ChoiceMode("as-is", "As Is", SVNDepth.UNKNOWN);
  public static final ChoiceMode EMPTY2 = new ChoiceMode("empty", "Empty", SVNDepth.EMPTY);
  public static final ChoiceMode FILES = new ChoiceMode("files", "Files", SVNDepth.FILES);
  public static final ChoiceMode IMMEDIATES = 
      new ChoiceMode("immediates", "Immediates", SVNDepth.IMMEDIATES);
  public static final ChoiceMode INFINITY = new ChoiceMode("infinity", "Infinity", SVNDepth.INFINITY);

  /**
   * Read-only list of the five choices in display order; add, remove and set all throw.
   */
  public static final List ALL = Collections.unmodifiableList(
      Arrays.asList(new ChoiceMode[]{AS_IS, EMPTY2, FILES, IMMEDIATES, INFINITY}));
  
  private final String label;
  private final SVNDepth svnDepth;

  private ChoiceMode(String name, String label, SVNDepth svnDepth) {
    super(name);
    this.label = label;
    this.svnDepth = svnDepth;
  }
  
  /**
   * Returns the display label, not the internal name given to the superclass: AS_IS yields "As
   * Is".
   */
  public String getName() {
    return label;
  }

  public SVNDepth getSvnDepth() {
    return svnDepth;
  }    
  
}
