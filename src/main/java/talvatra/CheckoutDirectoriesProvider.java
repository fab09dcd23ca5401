/*
 * Panel provider that also exposes a CheckoutDirectories value through getSettings2.
 */
package talvatra;

public interface CheckoutDirectoriesProvider extends PanelProvider {
  
  public CheckoutDirectories getSettings2();

}
