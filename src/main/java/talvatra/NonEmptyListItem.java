/*
 * Action that registers on an observable list and is enabled only while the list holds at least
 * one item; refresh5 checks the size again.
 */
package talvatra;

abstract class NonEmptyListItem extends ConfirmableAction implements Reloadable3 {
    private final ObservableList model;

    public NonEmptyListItem(String name, ObservableList model) {
        setName(name);

        this.model = model;
        this.model.addListener(this);
        updateEnabledState();
    }

    public void refresh5() {
        updateEnabledState();
    }

    private void updateEnabledState() {
        setEnabled(model.size() > 0);
    }
}
