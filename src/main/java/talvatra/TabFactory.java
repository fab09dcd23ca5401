/*
 * Builds a tab's command handler from the shared services passed in, and supplies the tab's title.
 */
package talvatra;

public interface TabFactory {
    CommandHandler createTab(Context context, ClientHolder dispatcher, ChangeObserver toolbarManager,
                            DoubleValueListener progress, CancelToken cancelState);

    String getTitle();
}
