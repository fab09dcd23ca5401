package talvatra;

import javax.swing.JComponent;

/**
 * Base of the pages shown by an ItemPage. It holds the title; a page does nothing when shown,
 * moves to the next page on save ("Next >") and finishes on restore ("Finish"), unless a subclass
 * overrides these.
 */
public abstract class AbstractPanel implements PageItem {
  private final String title;

  protected AbstractPanel(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public abstract JComponent getComponent();

  public void load(ItemPage page) {
  }

  public JComponent getFooter() {
    return null;
  }

  public void validate() throws ItemException {
  }

  public void save(ItemPage page) {
    page.showNext();
  }

  public void restore(ItemPage page) {
    page.checkCurrent();
  }
}
