/*
 * Builds a bordered panel with a title header row above a content row, and attaches a ClickAdapter
 * to the header that is given this panel and the content. The selected state is held by the
 * header. setSelectedState and setActive both change it, restyle the header and fire a "selected"
 * property change with the old and new values.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CollapsiblePanel extends JPanel {

  private final ActivatableTitledPanel header;
  private final JComponent content;


  public CollapsiblePanel(String title, JComponent headerComponent, JComponent content, FlatItemList builder) {
    this(null, title, headerComponent, content, builder);
  }
  
  private CollapsiblePanel(Icon icon, String title, JComponent headerComponent, JComponent content,
                           FlatItemList builder) {
    Guard.requireNonNull((Object)title);
    Guard.requireNonNull(content);

    this.content = content;

    this.header = new ActivatableTitledPanel(icon, title, headerComponent);

    FormLayoutBuilder layout = new FormLayoutBuilder(this);
    layout.nextResizeColumnIndex();

    layout.rowAt(0, builder);

    layout.nextResizeRowIndex();

    layout.add(header.getContent(), 0, 0);
    layout.add(content, 1, 0);

    setBorder(ControlShadowBorder.getInstance());
    header.refreshStyle();

    this.header.getContent().addMouseListener(new ClickAdapter(this, content));
  }

  public void updateUI() {
    // JPanel's constructor calls updateUI before the header field is assigned, so the null check
    // skips restyling during construction.
    super.updateUI();
    if (header != null) {
      header.refreshStyle();
    }
  }

  public JComponent getHeaderComponent() {
    return header.getContent();
  }

  public void setSelectedState(boolean selected) {
    boolean before = header.isActive();

    header.setActive(selected);
    header.refreshStyle();

    firePropertyChange("selected", before, selected);
  }

  // The form BranchesTagsSplitPane calls: setSelectedState.
  public void setActive(boolean selected) {
    setSelectedState(selected);
  }
}
