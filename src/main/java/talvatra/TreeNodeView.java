package talvatra;

/**
 * Filter to select nodes.
 */
public interface TreeNodeView extends ObjectFilter {}
