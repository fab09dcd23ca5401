package talvatra;

/**
 * Panel provider that also exposes checkout directory settings.
 */
public interface ContextProvider5 extends PanelProvider {
  
  public CheckoutDirectories getSettings2();

}
