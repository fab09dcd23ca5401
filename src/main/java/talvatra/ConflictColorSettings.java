/*
 * Adds a conflict background color to the inherited change colors, saved and loaded under
 * "backgroundConflict" after the inherited values.
 */
package talvatra;

import java.awt.Color;

public final class ConflictColorSettings extends ChangeColorSettings implements ConflictColorProvider {
  private Color conflictBackground;

  public Color getConflictBackground() {
    // A null field, whether never set or loaded as null, is replaced by the default (255, 170,
    // 170), which is then cached.
    if (conflictBackground == null) {
      conflictBackground = new Color(255, 170, 170);
    }
    return conflictBackground;
  }

  public void setConflictBackground(Color conflictBg) {
    conflictBackground = conflictBg;
  }

  public void visitFile(KeymapWriter settingsWriter) {
    super.visitFile(settingsWriter);
    PropertyIO.putColor(settingsWriter, "backgroundConflict", conflictBackground);
  }

  public void visitDirectory(KeymapStore settingsReader) throws KeywordSubstitutionException {
    super.visitDirectory(settingsReader);
    conflictBackground = PropertyIO.getColor(settingsReader, "backgroundConflict", (Color) null);
  }
}
