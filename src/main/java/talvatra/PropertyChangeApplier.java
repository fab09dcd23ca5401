package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Class synchronizing properties.
 */
final class PropertyChangeApplier {

  /**
   * Maps property name to its pending setting; entries add up over calls and are never cleared
   * here.
   */
  private final Map entries = new HashMap();
  private final SortedCollectionPanel store;
  private final ActionSource parent;

  private final ModelSource commandQueue;

  public PropertyChangeApplier(SortedCollectionPanel store, ModelSource queue, ActionSource parent) {
    Guard.requireNonNull(store);
    Guard.requireNonNull(queue);
    Guard.requireNonNull(parent);

    this.store = store;
    this.commandQueue = queue;
    this.parent = parent;
  }

  /**
   * Entries are always merged; the apply step is queued on the event thread only when refresh is
   * true, and that same flag marks the merged values as removals.
   */
  public void apply(ChangeEntry2 resource, List p, boolean refresh) {
    mergeEntries(p, refresh);

    if (!refresh) {
      return;
    }

    SwingUtilities.invokeLater(new ApplyChangeTask(this, resource));
  }

  /**
   * Stops without running a command when the user declines the confirmation.
   */
  private void doApplyProperties(ChangeEntry2 resource) {
    this.store.setItems(resource, this.entries.values());

    if (!MessageDialogs.showDialog(this.store, this.parent)) {
      return;
    }

    // Run set operation
    Collection properties = this.store.getItems();
    // The store's properties are read after prepare and confirmation, so they include the merged
    // entries.
    CommandHandler command = new ItemSynchronizer(resource, properties, true);
    CommandSpec spec = CommandSpec.create("Set Properties");
    Operations.execute(this.commandQueue, command, spec);
  }

  /**
   * One setting per name: a later property with the same name overwrites or re-marks the earlier
   * entry rather than adding a second.
   */
  private void mergeEntries(List list, boolean remove) {
    // The descriptors contain the information of the properties
    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
      // Get the information for the current property
      SvnProperty property = (SvnProperty) iterator.next();
      String propertyName = property.getName();

      // Try to find an existing entry for that name
      Setting entry = (Setting) this.entries.get(propertyName);

      // If not already present create a new entry for that name
      if (entry == null) {
        entry = new Setting();
        entry.setName(propertyName);
        this.entries.put(propertyName, entry);
      }

      if (remove) {
        // If this is a removal mark the value as removed ...
        entry.markRemoved(property.getValue());
      } else {
        // ... otherwise set the new value
        entry.setValue(property.getValue(), property.isBinary());
      }
    }
  }

  /**
   * Static entry point that lets the queued apply task call the private method.
   */
  static void applyProperties(PropertyChangeApplier applier, ChangeEntry2 resource) {
    applier.doApplyProperties(resource);
  }
}
