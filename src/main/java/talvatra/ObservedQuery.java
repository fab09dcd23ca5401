package talvatra;

import java.util.Collection;

/**
 * Collects handlers per action id and passes them to the consumer each time the resolver delivers
 * results.
 */
public class ObservedQuery {
    private final MenuItemConsumer consumer;
    private final Resolver registry;
    private final ItemAction context;
    private final KeyedHandlerRegistry results;

    public ObservedQuery(ItemAction context, Resolver registry, MenuItemConsumer consumer) {
        this(context, new KeyedHandlerRegistry(), registry, consumer);
    }

    public ObservedQuery(ItemAction context, KeyedHandlerRegistry results, Resolver registry,
                         MenuItemConsumer consumer) {
        // All four collaborators are required, so a null fails here rather than at the first
        // delivery.
        this.context = Guard.requireNonNull(context);
        this.results = Guard.requireNonNull(results);
        this.registry = Guard.requireNonNull(registry);
        this.consumer = Guard.requireNonNull(consumer);
    }

    public final KeyedHandlerRegistry getResults() {
        return results;
    }

    /**
     * Registering delivers the current results at once. Registering twice without unregistering
     * fails the resolver's check.
     */
    public final void register() {
        registry.register(this);
    }

    public final void unregister() {
        registry.unregister(this);
    }

    public final void activate() {
        register();
    }

    public final void deactivate() {
        unregister();
    }

    /**
     * Registers the handler for the given id in the results.
     * @param actionId is the id to register the handler for
     * @param handler is the handler to register
     * @return the handler, or null if it was null
     */
    public final ConfirmableAction addResult(ActionId actionId, ConfirmableAction handler) {
        Guard.requireNonNull(actionId);
        // A null handler is ignored, but the id must still be non-null.
        if (handler == null) {
            return null;
        }
        results.registerWith(actionId, handler, context);
        return handler;
    }

    public final ConfirmableAction addAction(ActionId actionId, ConfirmableAction handler) {
        return addResult(actionId, handler);
    }

    /**
     * Passes all handlers of the results to the consumer.
     */
    void deliverResults() {
        for (ConfirmableAction actionData : (Collection<ConfirmableAction>) results.getHandlers()) {
            consumer.accept(actionData);
        }
    }
}
