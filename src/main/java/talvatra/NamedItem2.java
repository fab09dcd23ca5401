package talvatra;

/**
 * Anything that exposes a name through getName.
 */
public interface NamedItem2 {
  /**
   * Gets the name of the item.
   * 
   * @return Item name
   */
  public String getName();
}
