package talvatra;

/**
 * Passes each accepted value to GraphWalker.visitChildrenOf with the fixed visitor.
 */
class ForwardingConsumer implements ValueListener {

    final ChildVisitor target;

    ForwardingConsumer(GraphWalker walker, ChildVisitor visitor) {
        this.owner = walker;
        target = visitor;
    }

    public void accept(Object object) {
        GraphWalker.visitChildrenOf(this.owner, object, target);
    }

    final GraphWalker owner;
}
