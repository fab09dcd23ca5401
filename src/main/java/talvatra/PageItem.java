/*
 * Contract for one section of an ItemPage: it supplies a title, a body and a footer component, and
 * loads, validates, saves and restores its state against the page.
 */
package talvatra;

import javax.swing.JComponent;

public interface PageItem {
  public String getTitle();

  public JComponent getComponent();

  public void load(ItemPage page);

  public JComponent getFooter();

  public void validate() throws ItemException;

  public void save(ItemPage page);

  public void restore(ItemPage page);

}
