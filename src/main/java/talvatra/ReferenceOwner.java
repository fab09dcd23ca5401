/*
 * A settings page for keyboard accelerators. It shows a table of menu items with window, name,
 * accelerator and default columns, plus a keystroke field and Assign, Clear and Reset actions.
 * storeAccelerators fills the rows from a keymap registry, and apply writes each row's keystroke
 * back through its action. Changes to the table selection update the field. The package-level
 * static accessors at the end expose the update method, the table model and the field to helper
 * classes.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class ReferenceOwner implements NamedComponent
{
  private final ChangeAcceptor acceptor;
  private final ItemListModel commands;
  private final KeyStrokeEditor acceleratorField;
  private final ConfirmableAction assignButton;
  private final ConfirmableAction clearButton;
  private final ConfirmableAction resetButton;

  public ReferenceOwner(final ChangeAcceptor acceptor)
  {
    this.acceptor = Guard.requireNonNull(acceptor);

    List columnModel = new ArrayList();
    columnModel.add(new ReferenceLabelRenderer(this, "Window"));
    columnModel.add(new MenuItemNameRenderer(this, "Menu Item"));
    columnModel.add(new PathLabelRenderer(this, "Accelerator"));
    columnModel.add(new ShortcutMenuItem(this, "Default"));

    // The column order in the list is the order the table shows.
    commands = ItemListModel.create(columnModel);

    ColumnSelectionTable table = ColumnSelectionTable.create(commands);

    acceleratorField = new KeyStrokeEditor("Accelerator");


    table.getSelectionModel().addListSelectionListener(new UpdateOnSelectionListener(this));

    DoubleClickListener.addDoubleClickListener(table, new ToggleActionListener(this));

    TableSelectionTracker tracker = new TableSelectionTracker(table);
    assignButton = createAssignButton(tracker);
    clearButton = createClearButton(tracker);
    resetButton = createResetButton(tracker);
    // The tracker is activated only after the three actions have been added as its listeners.
    tracker.setActive(true);

    TableRowSearch.install(table, new RowSearchListener(this, table));
  }

  public JComponent getComponent()
  {
    FormLayoutBuilder b = new FormLayoutBuilder();
    b.nextColumnIndex();
    b.nextMinorColumnIndex();
    b.nextResizeColumnIndex();
    b.nextMinorColumnIndex();

    b.nextColumnIndex();
    b.nextMinorColumnIndex();
    b.nextColumnIndex();
    b.nextMinorColumnIndex();
    b.nextColumnIndex();
    b.nextResizeRowIndex();
    b.nextRelatedRowIndex();
    b.nextRowIndex();
    b.add(TableScrollPane.create(commands.getOwner()), 0, 0, 1, 9);
    b.add(acceleratorField, 2, 0);
    b.add(ActionComponentFactory2.createButton(assignButton), 2, 4);
    b.add(ActionComponentFactory2.createButton(clearButton), 2, 6);
    b.add(ActionComponentFactory2.createButton(resetButton), 2, 8);


    return b.getContainer();
  }

  public String getTitle()
  {
    return "Accelerators";
  }

  public void apply()
  {
    List<ReferenceItem> referenceItems = commands.getRows();
    for (ReferenceItem item : referenceItems) {
      // Each row is written back through its own action, keyed by its target.
      item.getAction().setKeyStroke(item.getTarget(), item.getKeyStroke());
    }
  }

  public void storeAccelerators(final KeymapRegistry registry)
  {
    final List<ReferenceItem> result = new ArrayList<ReferenceItem>();
    List<MutableKeymap> keys = registry.keys();
    for (final MutableKeymap key : keys) {
      final MenuContainer c = registry.valueOf(key);
      final MenuContext context = registry.typeOf(key);
      final Map mappings;
      mappings = registry.mapOf(key);
      // The same result list is handed to every ReferenceItemCollector created in this loop, and
      // commands.setRows then receives that list.
      c.populate(new ReferenceItemCollector(this, context, result, key, c, mappings));
    }

    // The table gets every item from every keymap, in registry order.
    commands.setRows(result);
  }

  private void updateAcceleratorField()
  {
    List selectedObjects = Selections.getSelectedObjects(commands.getOwner());
    // The field is editable only when the selection is non-empty and no two selected rows share an
    // action. It then shows the keystroke they have in common, or nothing if their keystrokes
    // differ.
    if (hasDistinctCommands(selectedObjects)) {
      acceleratorField.setKeyStroke(commonStroke(selectedObjects));
      acceleratorField.setEnabledState(true);
    } else {
      acceleratorField.setKeyStroke((KeyStroke) null);
      acceleratorField.setEnabledState(false);
    }
  }

  private ConfirmableAction createAssignButton(final TableSelectionTracker tracker)
  {
    final AbstractChangeHandler button = new EntryAdapter(this, tracker);

    button.setName("Assign");
    tracker.addListener(button);

    return button;
  }

  private ConfirmableAction createClearButton(final TableSelectionTracker tracker)
  {
    final AbstractChangeHandler button = new ClearKeyStrokesAction(this, tracker);

    button.setName("Clear");
    tracker.addListener(button);

    return button;
  }

  private ConfirmableAction createResetButton(final TableSelectionTracker tracker)
  {
    final AbstractChangeHandler button = new ResetKeyStrokesAction(this, tracker);

    button.setName("Reset");
    tracker.addListener(button);

    return button;
  }

  void assignAccelerator(final Set set)
  {
    try {
      final KeyStroke keyStroke = acceleratorField.getKeyStroke();
      // An empty field is reported to the acceptor rather than clearing the accelerators.
      if (keyStroke == null) {
        throw new ItemException(acceleratorField, "Please enter a valid accelerator.");
      }
      // Every selected item is checked for a conflict before any is changed, so one conflict
      // leaves all of them untouched.
      for (final Iterator i = set.iterator(); i.hasNext();) {
        final ReferenceItem item = (ReferenceItem) i.next();
        final ReferenceItem conflictAction = findConflict(keyStroke, item, commands.getRows());
        if (conflictAction != null) {
          throw new ItemException(acceleratorField,
              "This accelerator is already used for "+ conflictAction.getName() +".");
        }
      }

      for (final Iterator i = set.iterator(); i.hasNext();) {
        final ReferenceItem item = (ReferenceItem) i.next();
        item.setKeyStroke(keyStroke);
      }
      // The table is refreshed without losing the user's selection.
      commands.refreshKeepingSelection();
    }
    catch (final ItemException ex) {
      acceptor.accept(ex);
    }
  }

  private ReferenceItem findConflict(final KeyStroke keyStroke, final ReferenceItem item, final Object referenceItems)
  {
    for (final Iterator i = _Iterable.iterator(referenceItems); i.hasNext();) {
      final ReferenceItem other = (ReferenceItem) i.next();
      // A row never conflicts with itself. Only rows that share the same action object count as
      // conflicts, so the same keystroke can be used by different actions.
      if (other == item) {
        continue;
      }
      if (other.getAction() != item.getAction()) {
        continue;
      }
      if (keyStroke.equals(other.getKeyStroke())) {
        return other;
      }
    }
    return null;
  }

  static boolean hasDistinctCommands(final Collection collection)
  {
    // An empty selection counts as not distinct.
    if (collection.isEmpty()) {
      return false;
    }
    final Set accelerators = new HashSet();
    for (final Iterator i = collection.iterator(); i.hasNext();) {
      final ReferenceItem item = (ReferenceItem) i.next();
      // HashSet.add returns false when the action is already present, which means two rows share
      // an action.
      if (!accelerators.add(item.getAction())) {
        return false;
      }
    }
    return true;
  }

  private KeyStroke commonStroke(final List list)
  {
    KeyStroke keyStroke = null;
    // This flag records whether the first item has been read. Its keystroke becomes the reference,
    // and comparison is null-safe. For Ctrl+S and Ctrl+S the result is Ctrl+S; for Ctrl+S and null
    // it is null. An empty list gives null.
    boolean first = false;
    for (final Iterator i = list.iterator(); i.hasNext();) {
      final ReferenceItem item = (ReferenceItem) i.next();
      if (!first) {
        keyStroke = item.getKeyStroke();
        first = true;
      } else if (!CompareUtils.equalsNullSafe(item.getKeyStroke(), keyStroke)) {
        return null;
      }
    }
    return keyStroke;
  }

  static void invokeUpdate(final ReferenceOwner owner)
  {
    owner.updateAcceleratorField();
  }

  static ItemListModel getCommands(final ReferenceOwner owner)
  {
    return owner.commands;
  }

  static KeyStrokeEditor getAcceleratorField(final ReferenceOwner owner)
  {
    return owner.acceleratorField;
  }
}
