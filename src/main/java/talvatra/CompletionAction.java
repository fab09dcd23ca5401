package talvatra;

import javax.swing.JEditorPane;

/**
 * Spelling popup entry: replaces the word from start to end (inclusive) with the suggested word.
 */
class CompletionAction extends ConfirmableAction {
  private final JEditorPane editor;
  private final int start;
  private final int end;
  private final String completion;

  public CompletionAction(JEditorPane editor, int start, int end, String completion) {
    this.editor = editor;
    this.start = start;
    this.end = end;
    this.completion = completion;

    setName(completion);
  }

  public void run() {
    editor.select(start, end + 1);
    editor.replaceSelection(completion);
  }
}
