package talvatra;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The views of a styled document, with text runs drawn by DashedUnderlineLabelView, so that
 * highlighted (misspelled) words get their dashed underline.
 */
final class StyledViewFactory implements ViewFactory {
  private static final ViewFactory styledViews = new StyledEditorKit().getViewFactory();

  public View create(Element element) {
    if (AbstractDocument.ContentElementName.equals(element.getName())) {
      return new DashedUnderlineLabelView(element);
    }
    return styledViews.create(element);
  }
}
