package talvatra;

import java.util.Collections;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The reference properties of a menu or toolbar entry.
 */
final class ReferenceItem {

  private final MutableKeymap action;
  private final MenuContainer category;
  private final Map properties;
  private final String name;
  private final ActionId target;
  private KeyStroke keyStroke;

  /**
   * Create a new reference entry
   *
   * @param action the reference action
   * @param category the menu or toolbar in which the action appears
   * @param target the reference target action
   * @param keyStroke a custom keystroke
   * @param name the name of the reference action
   * @param properties further properties
   */
  public ReferenceItem(MutableKeymap action,
                       MenuContainer category,
                       ActionId target,
                       KeyStroke keyStroke,
                       String name,
                       Map properties) {
    // Action, category and target are required. The keystroke is the only field that can change
    // after construction.
    this.action = Guard.requireNonNull(action);
    this.category = Guard.requireNonNull(category);
    this.target = Guard.requireNonNull(target);
    this.properties = properties;
    this.keyStroke = keyStroke;
    this.name = name;
  }

  /**
   * @return Returns the reference action
   */
  public MutableKeymap getAction() {
    return this.action;
  }

  /**
   * @return Returns the menu or toolbar in which the action appears
   */
  public MenuContainer getCategory() {
    return this.category;
  }

  /**
   * @return Returns the name of the reference action
   */
  public String getName() {
    return this.name;
  }

  /**
   * @return Returns the target action
   */
  public ActionId getTarget() {
    return this.target;
  }

  /**
   * @return Returns the keystroke
   */
  public KeyStroke getKeyStroke() {
    return this.keyStroke;
  }

  /**
   * Set a custom keystroke
   *
   * @param keyStroke a keystroke to set
   */
  public void setKeyStroke(KeyStroke keyStroke) {
    this.keyStroke = keyStroke;
  }

  /**
   * @return Returns a read-only view of the properties of this entry.
   */
  public Map getProperties() {
    // Changes must go through the map passed to the constructor, since this view rejects writes.
    return Collections.unmodifiableMap(this.properties);
  }

}
