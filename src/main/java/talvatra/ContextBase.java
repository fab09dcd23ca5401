package talvatra;

/**
 * Gives the project a context belongs to.
 */
public interface ContextBase {
    Monitor getProject();
}
