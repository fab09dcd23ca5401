/*
 * Builds an editor pane that renders with a custom view-factory kit and takes the standard
 * text-area font. Honouring display properties makes styled content fall back to that component
 * font.
 */
package talvatra;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

public class HtmlPanes {

  public static JEditorPane createPane() {
    JEditorPane editorPane = UndoRedoSupport.createEditorPane();

    editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);

    // use the default text area font
    editorPane.setFont(new JTextArea().getFont());

    editorPane.setEditorKit(new ViewFactoryEditorKit());
    return editorPane;
  }

}
