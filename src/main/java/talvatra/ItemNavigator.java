/*
 * Shows a header followed by one label per page of a SelectionModel, marking the current page with
 * its own icon and every other page with a done marker. The panel registers itself as a listener
 * on the model. Each update adds labels for pages seen for the first time and enables a label only
 * when its page is selectable and some page is current. It then moves the current marker.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A navigation panel for showing the current selection.
 */
public final class ItemNavigator extends JPanel implements Command {

  private static final Border emptyBorder = new EmptyBorder(1, 2, 1, 2);

  private final Map labels = new HashMap();
  private final FormLayoutBuilder layout;
  private final SelectionModel model;

  private JLabel selectedLabel;

  public ItemNavigator(SelectionModel model) {
    Guard.requireNonNull(model);

    this.model = model;
    this.layout = new FormLayoutBuilder(this);
    this.layout.nextResizeColumnIndex();

    setOpaque(false);

    this.layout.add(HeaderLabels.createHeaderLabel(Messages.getWizardSteps()), this.layout.nextRowIndex(), 0);
    this.layout.rowAt(4);

    model.addListener(this);
  }

  public void update(SelectionModel pageModel) {
    PageItem currentPage = this.model.getSelected();

    for (Iterator i = this.model.getItems().iterator(); i.hasNext();) {
      PageItem page = (PageItem) i.next();

      if (!this.labels.containsKey(page)) {
        addLabel(page);
      }

      JLabel pageLabel = (JLabel) this.labels.get(page);
      pageLabel.setEnabled(this.model.isSelectable(page) && currentPage != null);

      // Pages are compared by identity, so the current page must be the same instance the model
      // lists.
      if (currentPage == page) {
        select(page);
      }
    }
  }

  private void select(PageItem page) {
    JLabel pageLabel = (JLabel) this.labels.get(page);
    if (pageLabel == null) {
      return;
    }

    // The previously current label falls back to the done marker, so at most one label shows the
    // current marker.
    if (this.selectedLabel != null) {
      this.selectedLabel.setIcon(Icons.getWizardMarkerDone());
    }

    this.selectedLabel = pageLabel;
    pageLabel.setIcon(Icons.getWizardMarkerCurrent());
  }

  private void addLabel(PageItem page) {
    this.layout.rowAt(2);
    JLabel pageLabel = new JLabel(page.getTitle());
    pageLabel.setIcon(Icons.getWizardMarkerDone());
    pageLabel.setOpaque(false);
    pageLabel.setBorder(emptyBorder);
    this.labels.put(page, pageLabel);
    this.layout.add(pageLabel, this.layout.nextRowIndex(), 0);
  }

  public void handleObject(Object incomingModel) {
    update(((SelectionModel) incomingModel));
  }
}
