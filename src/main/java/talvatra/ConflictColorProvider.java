package talvatra;

import java.awt.Color;

/**
 * Supplies the background colour of conflicting blocks.
 */
public interface ConflictColorProvider {
  Color getConflictBackground();
}
