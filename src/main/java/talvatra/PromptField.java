/*
 * Shows description text in a status bar field and updates it with each text change notification,
 * which must arrive on the event dispatch thread.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Displays a description text in a field.
 */
public final class PromptField implements TextListener {
  private static final Comparable ORDER = new IndexKey(1);

  private final PropertySink field;
  private final JComponent component;


  /**
   * The field and the component come from the same builder, so the returned component contains the
   * field.
   */
  public PromptField(String description) {
    StatusBarBuilder descriptionFieldBuilder = new StatusBarBuilder();
    this.field = descriptionFieldBuilder.addButton(description);
    this.component = descriptionFieldBuilder.getToolBar();
  }


  public void textChanged(String value) {
    EdtCheck.assertEdt();

    // Every update uses the same fixed order key.
    field.setDefault(ORDER, value);
  }

  public JComponent getComponent() {
    return component;
  }

  /**
   * Installs this field with the frame's menu description listener.
   */
  public void registerWith(BaseFrame frame) {
    MenuDescriptionListener.install(frame, this);
  }

}
