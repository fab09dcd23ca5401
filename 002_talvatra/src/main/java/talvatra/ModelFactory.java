package talvatra;

/**
 * Builds each action straight from its descriptor.
 */
public final class ModelFactory extends ActionEnablementListener {

    public ModelFactory(ViewFactory2 viewFactory) {
        super(viewFactory);
    }

    protected ConfirmableAction createAction(ActionTarget descriptor) {
        return descriptor.create();
    }
}
