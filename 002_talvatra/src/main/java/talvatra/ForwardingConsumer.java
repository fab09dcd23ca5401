package talvatra;

/**
 * Passes each accepted value to GraphWalker.visitChildrenOf with the fixed visitor.
 */
class ForwardingConsumer implements ValueListener {

    final GraphWalker target;

    ForwardingConsumer(GraphWalker walker, GraphWalker visitor) {
        this.owner = walker;
        target = visitor;
    }

    public void accept(Object object) {
        GraphWalker.visitChildren(this.owner, object, target);
    }

    final GraphWalker owner;
}
