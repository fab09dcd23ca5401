package talvatra;

/**
 * Passes each accepted value to GraphWalker.visitChildren with the fixed visitor.
 */
class ForwardingConsumer implements ValueListener {

    final ValueListener target;

    ForwardingConsumer(GraphWalker walker, ValueListener visitor) {
        this.owner = walker;
        target = visitor;
    }

    public void accept(Object object) {
        GraphWalker.visitChildrenOf(this.owner, object, target);
    }

    final GraphWalker owner;
}
