/*
 * Runnable that, when run, replaces the text component's current selection with a fixed string,
 * which Swing inserts at the caret if nothing is selected.
 */
package talvatra;

import javax.swing.text.JTextComponent;

class InsertTextTask implements Runnable {
  final JTextComponent textComponent;
  final String text;
  final PathHintProvider owner;

  InsertTextTask(PathHintProvider owner, JTextComponent textComponent, String text) {
    this.owner = owner;
    this.textComponent = textComponent;
    this.text = text;
  }

  public void run() {
    textComponent.replaceSelection(text);
  }

}
