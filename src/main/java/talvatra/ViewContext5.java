/*
 * Pairs a table column spec, as view model, with a list provider, as controller.
 */
package talvatra;

public interface ViewContext5 {

  TableColumnSpec getViewModel();

  ListProvider getController();
}
