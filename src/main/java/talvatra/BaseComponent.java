/*
 * Abstract change handler whose constructor only passes the selection tracker up.
 */
package talvatra;

public abstract class BaseComponent
        extends AbstractChangeHandler {

    protected BaseComponent(TableSelectionTracker controller) {
        super(controller);
    }
}
