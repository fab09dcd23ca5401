/*
 * Implemented by types that report the size they are displayed at as an AWT Dimension.
 */
package talvatra;

import java.awt.Dimension;

public interface DisplaySized {
  Dimension getDisplaySize();
}
