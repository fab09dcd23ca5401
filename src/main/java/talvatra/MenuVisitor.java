/*
 * Visitor with one accept overload each for PathSource, ActionId, MenuStructure and String labels.
 */
package talvatra;

public interface MenuVisitor {
  
  public void accept(PathSource item);

  public void accept(ActionId type);

  public void accept(MenuStructure structure);

  public void accept(String label);
  
}
