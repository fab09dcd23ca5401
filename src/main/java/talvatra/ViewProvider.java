/*
 * Supplies three views, a primary, a secondary and a tertiary, each as a ConfirmableAction.
 */
package talvatra;

public interface ViewProvider {

  ConfirmableAction primaryView();

  ConfirmableAction secondaryView();

  ConfirmableAction tertiaryView();
}
