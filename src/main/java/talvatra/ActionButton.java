/*
 * Groups radio buttons, each tied to a value, into one field whose value is the value of the
 * selected button. Choices are added in order through addChoice, and most of the other add methods
 * forward to it. The first choice added becomes the selection. Selection arrives from two sides:
 * setValue finds the matching choice and selects its button, while a button event reaches the
 * private onButtonSelected through the package-level handleSelection. Both paths store the value
 * and call the inherited refresh, and the layout factory builds the visible panel from the same
 * list of choices.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class ActionButton extends ComponentPanel
{
  /**
   * Default layout, used by create(String), which passes no item list.
   */
  public static final NamedPanelFactory ALL_HORIZONTAL = new SimpleListPanel("horizontal");

  static final NamedPanelFactory VERTICAL = new IndentedListPanel("vertical");

  /**
   * Choices in insertion order. findButton, getValues and the enable and mnemonic loops all walk
   * this list, so it fixes both lookup order and which of two equal values wins.
   */
  private final List<RadioChoice> buttons = new ArrayList<RadioChoice>();

  private final ButtonGroup group = new ButtonGroup();

  private final NamedPanelFactory layout;

  private final EqualityStrategy comparator;

  private final FlatItemList listener;

  /**
   * Value of the current selection; null until the first choice is added.
   */
  private Object value;

  public static ActionButton create(String name)
  {
    return new ActionButton(name, ALL_HORIZONTAL, EqualityStrategy.NULL_SAFE, null);
  }

  /**
   * Vertical variant for callers that pass an item list. The list is required here, while the
   * one-argument form passes null.
   */
  public static ActionButton create(String name, FlatItemList listener) {
    Guard.requireNonNull(listener);
    return new ActionButton(name, VERTICAL, EqualityStrategy.NULL_SAFE, listener);
  }

  /**
   * Layout and equality strategy must not be null. The listener may be null and is handed as is to
   * the layout in createComponent.
   */
  protected ActionButton(String name, NamedPanelFactory layout, EqualityStrategy comparator, FlatItemList listener)
  {
    super(name, null);

    Guard.requireNonNull(layout);
    Guard.requireNonNull(comparator);

    this.layout = layout;
    this.comparator = comparator;

    this.listener = listener;
  }

  protected JComponent createComponent()
  {
    return this.layout.create(this.buttons, this.listener);
  }

  /**
   * Applies the flag to the container and to every button, so any per-button state set earlier by
   * setItemEnabled is overwritten.
   */
  protected void applyEnabled(boolean value)
  {
    getComponent().setEnabled(value);

    for (RadioChoice button : this.buttons)
      button.getButton().setEnabled(value);
  }

  public Object getValue()
  {
    return this.value;
  }

  /**
   * Throws IllegalArgumentException from findButton when no choice matches. Example: with choices
   * A, B and C and A selected, setValue(B) selects B's button, stores B and calls refresh;
   * setValue with an unknown value changes nothing and throws.
   */
  public void setValue(Object value) {
    RadioChoice info = findButton(value);
    showSelection(info.getButton(), value);
  }

  public void addNamed(Named object) {
    addChoice(object.getName(), object);
  }

  // The forms RepositoryLocationPanel calls for its protocol group.
  public void addProtocol(Named value) { addNamed(value); }

  public Object getProtocol() { return getValue(); }

  // The form BooleanPreference calls: addEntry is addChoice.
  public void addEntry(String name, Object value) { addChoice(name, value); }

  /**
   * Each button gets its own listener and joins the group. The first choice is selected at once,
   * so a field with choices starts out with a value.
   */
  public void addChoice(String name, Object value) {
    JRadioButton button = new JRadioButton(name);
    button.addActionListener(new RadioButtonListener(this, button));
    this.group.add(button);

    // The selection is made before the choice joins the list, so the refresh it triggers sees the
    // list without the new entry.
    if (this.buttons.isEmpty()) {
      showSelection(button, value);
    }
    this.buttons.add(new RadioChoice(button, value));
  }

  public void registerWith(MnemonicAssigner assigner) {
    for (Iterator iter = this.buttons.iterator(); iter.hasNext(); ) {
      RadioChoice info = (RadioChoice)iter.next();
      assigner.addButton(info.getButton());
    }
  }

  public void setItemEnabled(Object value, boolean enabled) {
    RadioChoice info = findButton(value);
    JRadioButton button = info.getButton();
    button.setEnabled(enabled);
  }

  public JComponent getComponent(Object value) {
    RadioChoice info = findButton(value);
    return info.getButton();
  }

  public FlatItemList getListener() {
    return this.listener;
  }

  public List getValues() {
    List list = new ArrayList();

    for (Iterator iter = this.buttons.iterator(); iter.hasNext(); ) {
      RadioChoice radioChoice = (RadioChoice)iter.next();
      list.add(radioChoice.getValue());
    }

    return list;
  }

  // The forms other panels call: addOption and addItem are addNamed, select and setSelectedItem
  // are setValue, registerMnemonics is registerWith.
  public void addOption(Named object) {
    addNamed(object);
  }

  public void addItem(Named object) {
    addNamed(object);
  }

  public void select(Object value) {
    setValue(value);
  }

  public void setSelectedItem(Object value) {
    setValue(value);
  }

  public void registerMnemonics(MnemonicAssigner assigner) {
    registerWith(assigner);
  }

  public Object getSelectedItem() {
    return getValue();
  }

  public void addValue(Named object) {
    addNamed(object);
  }

  public void add(Named object) {
    addNamed(object);
  }

  public void registerComponents(MnemonicAssigner assigner) {
    registerWith(assigner);
  }

  public void addTo(MnemonicAssigner assigner) {
    registerWith(assigner);
  }

  public void assignMnemonics(MnemonicAssigner assigner) {
    registerWith(assigner);
  }

  public void setListener(ChangeSetListener listener) {
    addListener(listener);
  }

  public JComponent getComponent() {
    return getFieldComponent();
  }

  /**
   * Returns the first choice whose value the equality strategy matches; with duplicate values, the
   * earlier one wins.
   */
  private RadioChoice findButton(Object value) {
    for (Iterator iter = this.buttons.iterator(); iter.hasNext(); ) {
      RadioChoice radioChoice = (RadioChoice)iter.next();
      if (this.comparator.isEqual(radioChoice.getValue(), value)) {
        return radioChoice;
      }
    }
    throw new IllegalArgumentException("Invalid value " + value);
  }

  /**
   * Matches buttons by identity against the stored choices; a button that is not in the list is
   * ignored.
   */
  private void onButtonSelected(JRadioButton button)
  {
    for (Iterator iter = this.buttons.iterator(); iter.hasNext(); ) {
      RadioChoice radioChoice = (RadioChoice)iter.next();
      if (radioChoice.getButton() == button) {
        this.value = radioChoice.getValue();

        refresh();
        return;
      }
    }
  }

  private void showSelection(JRadioButton button, Object value) {
    button.setSelected(true);
    // Reference comparison: refresh runs only when the stored object changes. Selecting the
    // already stored value again selects the button without a refresh.
    if (this.value != value) {
      this.value = value;

      refresh();
    }
  }

  /**
   * Static package-level entry that lets other classes in the package route a button event to the
   * private onButtonSelected.
   */
  static void handleSelection(ActionButton actionButton, JRadioButton button) {
    actionButton.onButtonSelected(button);
  }
}
