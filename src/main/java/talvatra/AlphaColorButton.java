/*
 * Provides a form field for picking a color: a left-aligned button that shows the current color as
 * an AlphaSwatchIcon, optionally paired with a transparency spinner that holds a percentage from 0
 * to 100. The swatch holds the color and the spinner holds its alpha. getColor merges the two, and
 * setColor splits an incoming color back into both. Package-level static accessors expose the
 * private swatch, button and alpha merge to other classes, such as the ColorChooserAction attached
 * to the button.
 */
package talvatra;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class AlphaColorButton extends ComponentPanel {
  /**
   * Serves both as the button's icon and as the source of the color that getColor returns;
   * updateColor changes it and repaints the button.
   */
  private final AlphaSwatchIcon colorHolder = new AlphaSwatchIcon();
  /**
   * True when either constructor flag is set; it selects the generic change-color button text and
   * keeps the default component from createDefaultComponent.
   */
  private final boolean hasAlpha;
  private final JButton button;
  /**
   * Null unless the constructor was asked for transparency; every method that touches it checks
   * for null first.
   */
  private final DoubleRangeField alphaModel;

  public static DoubleRangeField createAlphaModel() {
    return SpinnerFactory.createDecimalSpinner(Messages.getColorTransparency(), "0", 0.0, 100.0);
  }

  /**
   * Turns the spinner's transparency percentage into an alpha byte clamped to 0..255: 0% gives 255
   * (opaque), 100% gives 0, and 40% gives 255 - round(102.0) = 153. The ItemException from
   * getRequiredValue propagates to the caller.
   */
  public static int alphaToTransparency(DoubleRangeField field) throws ItemException {
    return 255 - Math.max(0, Math.min(0xff, (int)Math.round(field.getRequiredValue() / 100.0 * 0xff)));
  }

  /**
   * Inverse of alphaToTransparency: alpha 153 gives round(102 * 100.0 / 255) = 40, clamped to
   * 0..100 before it is stored in the spinner.
   */
  public static void setTransparency(DoubleRangeField field, int i) {
    field.setValue(Math.max(0, Math.min(100, (int)Math.round((0xff - i) * 100.0 / 0xff))));
  }

  public static AlphaColorButton create(String s) {
    return new AlphaColorButton(s, false, false);
  }

  public AlphaColorButton(String s, boolean withTransparency, boolean separateLabel) {
    super(s, null);

    hasAlpha = withTransparency || separateLabel;

    if (withTransparency) {
      this.alphaModel = createAlphaModel();
      this.alphaModel.getModel().addDocumentListener2();
      this.alphaModel.getModel().addListener(new SelectionHandler(this));
    } else {
      this.alphaModel = null;
    }
    // With transparency or a separate label, the button shows the generic change-color text with
    // an ellipsis; otherwise the field's title itself becomes the button text.
    button = createButton(hasAlpha ? Messages.withEllipsis(Messages.getColorChange()) : s);
  }

  protected void applyEnabled(boolean b) {
    super.applyEnabled(b);
    button.setEnabled(b);
    if (alphaModel != null)
      alphaModel.getModel().setEnabledState(b);
  }

  protected JComponent createComponent() {
    // The chooser action is attached when the component is built, not in the constructor. The
    // swatch starts black, which also sets the spinner to 0% because Color.black is opaque.
    button.addActionListener(new ColorChooserAction(this));
    setColor(Color.black);

    if (alphaModel == null)
      return button;
    // The spinner is fixed at width 50 and placed in column 2 of the same row as the button, which
    // sits at column 0.
    alphaModel.getModel().setFixedWidth(50);
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextSectionColumnIndex();
    builder.nextStretchColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextStretchColumnIndex();
    builder.nextRow();
    builder.add(button, 0, 0);
    builder.addEditor(alphaModel.getModel(), 0, 2);

    return builder.build();
  }

  protected JComponent createDefaultComponent() {
    // Without alpha or a separate label there is no default component, so the field consists of
    // the button alone.
    return hasAlpha ? super.createDefaultComponent() : null;
  }

  public boolean isCollapsible() {
    return true;
  }

  public Color getColor() {
    // The swatch color with its alpha replaced by the spinner's value, or the swatch color
    // unchanged when there is no spinner.
    return applyAlpha(colorHolder.getColor());
  }

  public void setColor(Color color) {
    // A null color is treated as black. The full color, alpha included, goes to the swatch, and
    // its alpha also sets the spinner; for example, alpha 0 sets 100%.
    if (color == null)
      color = Color.black;
    updateColor(color);
    if (alphaModel != null)
      setTransparency(alphaModel, color.getAlpha());

  }

  private Color applyAlpha(Color color) {
    if (color == null) {
      return color;
    }
    if (alphaModel == null)
      return color;
    // Falls back to fully opaque 255 when the spinner's value cannot be read.
    int i = 0xff;
    try {
      i = alphaToTransparency(alphaModel);
    } catch (ItemException ignored) {
    }
    return GraphicsUtil.withAlpha(color, i);
  }

  private JButton createButton(String s) {
    JButton button = new JButton(s, colorHolder);
    button.setHorizontalAlignment(SwingConstants.LEFT);
    button.setDefaultCapable(false);
    return button;
  }

  private void updateColor(Color color) {
    colorHolder.setColor(color);
    button.repaint();
  }

  /**
   * Package-level accessors that give other classes in the package the private swatch, button and
   * alpha merge.
   */
  static void updateDisplay(AlphaColorButton button, Color color) {
    button.updateColor(color);
  }

  static Color combineAlpha(AlphaColorButton button, Color color) {
    return button.applyAlpha(color);
  }

  static AlphaSwatchIcon getColorModel(AlphaColorButton button) {
    return button.colorHolder;
  }

  static JButton getDialogParent(AlphaColorButton button) {
    return button.button;
  }

  // The form ColorChooserAction calls: the title.
  public String getDialogTitle() {
    return getTitle();
  }

  // The form ColorChooserListener calls: updateDisplay.
  static void applyAlphaColor(AlphaColorButton button, Color color) {
    updateDisplay(button, color);
  }

  // The form the settings panels call: the button itself (the label component is null without alpha).
  public JComponent getComponent() {
    return getFieldComponent();
  }
}
