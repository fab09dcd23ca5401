/*
 * Wraps a single-column form that holds a "Newer Or Equal" ModeSelector. The selector lists the
 * statistics items in reverse order, with the source's current list preselected. Choosing an item
 * forwards it to the FilterSource, and refresh rebuilds the list from the same model.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

final class RevisionFilterPanel implements ChangeSetListener {
   private final FilterSource source;
   private final ChangeStatistics sourceModel;
   private final ModeSelector newerOrEqualList;
   private final FormLayoutBuilder panel;

   public RevisionFilterPanel(FilterSource source, ChangeStatistics sourceModel, ListCellRenderer renderer) {
      Guard.requireNonNull(source);
      Guard.requireNonNull(sourceModel);
      this.source = source;
      this.newerOrEqualList = new ModeSelector("Newer Or Equal", renderer);
      this.sourceModel = sourceModel;
      this.newerOrEqualList.initialize();
      this.updateList(source);
      // The listener is added only after the first updateList, so filling and preselecting the
      // list during construction cannot call source.select.
      this.newerOrEqualList.addListener(this);
      this.panel = new FormLayoutBuilder();
      this.panel.nextColumnIndex();
      this.panel.nextMinorColumnIndex();
      this.panel.nextResizeColumnIndex();
      this.panel.addComponent(this.newerOrEqualList, this.panel.nextRowIndex(), 0);
   }

   public void onSelectionChanged(ChangeEvent2 event) {
      // Only events coming from the selector itself are forwarded. The selected value is cast to
      // Rankable before it is passed on.
      if (event == this.newerOrEqualList) {
         Rankable selected = (Rankable)this.newerOrEqualList.getSelectedValue();
         this.source.select(selected);
      }

   }

   /**
    * A target change is handled exactly like a selection change.
    */
   public void onTargetChanged(ChangeEvent2 event) {
      onSelectionChanged(event);
   }

   public JComponent getComponent() {
      return this.panel.getContainer();
   }

   public void refresh() {
      this.updateList(this.source);
   }

   private void updateList(FilterSource source) {
      // The items are copied before reversing, so the model's own list keeps its order. For
      // example, [r1, r2, r3] is shown as [r3, r2, r1], which the selector receives read-only.
      List items = new ArrayList(this.sourceModel.getItems());
      Collections.reverse(items);
      this.newerOrEqualList.setItems(Collections.unmodifiableList(items));
      this.newerOrEqualList.setSelectedItem(source.getSourceList());
   }
}
