/*
 * Holds six boolean editor toggles and moves them to and from a key-value store. visitFile writes
 * each field under a key equal to its field name, and visitDirectory reads the same six keys back,
 * using each field's current value as the fallback, so a store holding only some keys changes only
 * those fields. Five toggles can be read both through the lettered getters and through named
 * getters that delegate to them, while the focus-next-change toggle is read only through isDirty.
 * The setters only assign their field and call nothing else.
 */
package talvatra;

/**
 * Editor behaviour toggles, all true by default, stored under their field names as keys.
 */
public final class EditorOptions implements AnnotateModel, Handler2, ToggleOptions {
  /**
   * No lettered or named getter returns this flag; isDirty() is the method that reads it.
   */
  private boolean focusNextChangeAfterTakingChange = true;
  private boolean smartHome = true;
  private boolean cursorLeftRightLimitToLine = true;
  private boolean smartEnterAutoIndent = true;
  private boolean smartEnterDeleteWhitespace = true;
  private boolean smartEnterIgnoreEmptyLinesForIndentation = true;

  /**
   * The lettered getters return the fields in declaration order, skipping the focus flag, and the
   * named getters delegate to them, so editing a lettered getter also changes what its named
   * counterpart reports.
   */
  public boolean isOptionA() {
    return smartHome;
  }

  public boolean isOptionB() {
    return cursorLeftRightLimitToLine;
  }

  public boolean isOptionC() {
    return smartEnterAutoIndent;
  }

  public boolean isOptionD() {
    return smartEnterDeleteWhitespace;
  }

  public boolean isOptionE() {
    return smartEnterIgnoreEmptyLinesForIndentation;
  }

  // The names EditorOptionsPanel reads them by.
  public boolean isSmartHome() {
    return isOptionA();
  }

  public boolean isCursorLeftRightLimitToLine() {
    return isOptionB();
  }

  public boolean isSmartEnterAutoIndent() {
    return isOptionC();
  }

  public boolean isSmartEnterDeleteWhitespace() {
    return isOptionD();
  }

  public boolean isSmartEnterIgnoreEmptyLinesForIndentation() {
    return isOptionE();
  }

  /**
   * Returns the focus-next-change flag, so it is true after construction until
   * setFocusNextChangeAfterTakingChange(false) or a loaded false value clears it.
   */
  public boolean isDirty() {
    return focusNextChangeAfterTakingChange;
  }

  public void setFocusNextChangeAfterTakingChange(boolean focusNextChangeAfterTakingChange) {
    this.focusNextChangeAfterTakingChange = focusNextChangeAfterTakingChange;
  }

  public void setSmartHome(boolean smartHome) {
    this.smartHome = smartHome;
  }

  public void setCursorLeftRightLimitToLine(boolean cursorLeftRightLimitToLine) {
    this.cursorLeftRightLimitToLine = cursorLeftRightLimitToLine;
  }

  public void setSmartEnterAutoIndent(boolean smartEnterAutoIndent) {
    this.smartEnterAutoIndent = smartEnterAutoIndent;
  }

  public void setSmartEnterDeleteWhitespace(boolean smartEnterDeleteWhitespace) {
    this.smartEnterDeleteWhitespace = smartEnterDeleteWhitespace;
  }

  public void setSmartEnterIgnoreEmptyLinesForIndentation(boolean smartEnterIgnoreEmptyLinesForIndentation) {
    this.smartEnterIgnoreEmptyLinesForIndentation = smartEnterIgnoreEmptyLinesForIndentation;
  }

  /**
   * The key strings are the stored format; renaming one makes previously saved values unreadable
   * under the new name.
   */
  public void visitFile(KeymapWriter writer) {
    writer.setBoolean("smartHome", smartHome);
    writer.setBoolean("cursorLeftRightLimitToLine", cursorLeftRightLimitToLine);
    writer.setBoolean("smartEnterAutoIndent", smartEnterAutoIndent);
    writer.setBoolean("smartEnterDeleteWhitespace", smartEnterDeleteWhitespace);
    writer.setBoolean("smartEnterIgnoreEmptyLinesForIndentation", smartEnterIgnoreEmptyLinesForIndentation);
    // Each key written here must match the key read in visitDirectory exactly, or the value is
    // stored but never read back.
    writer.setBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
  }

  /**
   * Each read falls back to the current field value, so a missing key keeps the default or the
   * value loaded before. A failed read can leave earlier fields already updated.
   */
  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    smartHome = store.getBoolean("smartHome", smartHome);
    cursorLeftRightLimitToLine = store.getBoolean("cursorLeftRightLimitToLine", cursorLeftRightLimitToLine);
    smartEnterAutoIndent = store.getBoolean("smartEnterAutoIndent", smartEnterAutoIndent);
    smartEnterDeleteWhitespace = store.getBoolean("smartEnterDeleteWhitespace", smartEnterDeleteWhitespace);
    smartEnterIgnoreEmptyLinesForIndentation = store.getBoolean("smartEnterIgnoreEmptyLinesForIndentation", smartEnterIgnoreEmptyLinesForIndentation);
    // Read last, so a read that throws earlier leaves this flag unchanged.
    focusNextChangeAfterTakingChange = store.getBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
  }
}
