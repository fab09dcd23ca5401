/*
 * Labels, tooltips, prompts and messages for text viewing and editing actions: difference
 * navigation, find, undo and redo, clipboard, taking blocks between the left and right files,
 * arranging the two files, and go to line. Button texts that open a dialog reuse the plain label
 * with an ellipsis from Messages.
 */
package talvatra;

public final class TextActionStrings {

  /**
   * Each navigation entry pairs a short label with a sentence-style tooltip that ends in a period.
   */
  public static String getNextDifferenceLabel() {
    return "Next Difference";
  }


  public static String getNextDifferenceTooltip() {
    return "Go to next difference.";
  }


  public static String getPreviousDifferenceLabel() {
    return "Previous Difference";
  }


  public static String getPreviousDifferenceTooltip() {
    return "Go to previous difference.";
  }


  /**
   * The texts from here through getOriginLabel cover the text to find, case sensitivity, the
   * forward or backward direction and whether the search starts from the cursor or covers the
   * entire scope.
   */
  public static String getTextToFindLabel() {
    return "Text to Find";
  }


  public static String getCaseSensitiveLabel() {
    return "Case sensitive";
  }


  public static String getForwardLabel() {
    return "Forward";
  }


  public static String getBackwardLabel() {
    return "Backward";
  }


  public static String getDirectionLabel() {
    return "Direction";
  }


  public static String getFindTextTitle() {
    return "Find Text";
  }


  public static String getFindLabel() {
    return "Find";
  }


  public static String getFindNextLabel() {
    return "Find Next";
  }


  /**
   * Both the next and the previous tooltip describe repeating the previously found text rather
   * than entering new text.
   */
  public static String getFindNextTooltip() {
    return "Find the next occurrence of the previously found text.";
  }


  public static String getFindPreviousLabel() {
    return "Find Previous";
  }


  public static String getFindPreviousTooltip() {
    return "Find the previous occurrence of the previously found text.";
  }


  public static String getFromCursorLabel() {
    return "From cursor";
  }


  public static String getEntireScopeLabel() {
    return "Entire scope";
  }


  public static String getOriginLabel() {
    return "Origin";
  }


  public static String getNoMoreOccurrencesMessage() {
    return "No more occurrences";
  }


  public static String getUndoLabel() {
    return "Undo";
  }


  public static String getUndoTooltip() {
    return "Undo last change.";
  }


  public static String getRedoLabel() {
    return "Redo";
  }


  public static String getRedoTooltip() {
    return "Redo last undone change.";
  }


  public static String getCopyLabel() {
    return "Copy";
  }


  /**
   * The copy and cut tooltips describe falling back to the whole current line when nothing is
   * selected, and the paste tooltip describes replacing a selection.
   */
  public static String getCopyTooltip() {
    return "Copy the selected text to the clipboard. If none is selected, the whole current line is copied.";
  }


  public static String getCutLabel() {
    return "Cut";
  }


  public static String getCutTooltip() {
    return "Cut the selected text and put it into the clipboard. If none is selected, the whole current line will be cut.";
  }


  public static String getPasteLabel() {
    return "Paste";
  }


  public static String getPasteTooltip() {
    return "Paste the clipboard text at the current position. If text is selected, it will be replaced.";
  }


  public static String getTakeLeftBlockLabel() {
    return "Take Left Block";
  }


  /**
   * The take-block tooltips state the direction of the transfer; the right-to-left tooltip is
   * declared further down, after the layout entries.
   */
  public static String getTakeLeftBlockTooltip() {
    return "Take the left block to the right. Depending on the left block, this will insert, replace or delete at the right.";
  }


  public static String getTakeRightBlockLabel() {
    return "Take Right Block";
  }


  public static String getLeftBesideRightLabel() {
    return "Left Beside Right";
  }


  public static String getLeftBesideRightTooltip() {
    return "Show the left file beside the right file.";
  }


  public static String getLeftAboveRightLabel() {
    return "Left Above Right";
  }


  public static String getLeftAboveRightTooltip() {
    return "Show the left file above the right file.";
  }


  public static String getTakeRightBlockTooltip() {
    return "Take the right block to the left. Depending on the right block, this will insert, replace or delete at the left.";
  }


  public static String getTextToFindPrompt() {
    return "Please enter the text to find.";
  }


  /**
   * Reuses getFindLabel with an ellipsis, so renaming the label changes this button text too.
   */
  public static String getFindButtonText() {
    return Messages.withEllipsis(getFindLabel());
  }


  public static String getFindSelectedTooltip() {
    return "Find (the selected) text.";
  }


  /**
   * Refers to getGoToLineLabel below, so its ellipsis form follows any change to that label.
   */
  public static String getGoToLineButtonText() {
    return Messages.withEllipsis(getGoToLineLabel());
  }


  public static String getGoToLineTooltip() {
    return "Navigate to a line by its number.";
  }


  public static String getGoToLineLabel() {
    return "Go to Line";
  }


  public static String getLineNumberLabel() {
    return "Line Number";
  }
}
