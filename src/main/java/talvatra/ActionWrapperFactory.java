package talvatra;

/**
 * Returns a fresh ActionMenuEntry on every call, never a shared one.
 */
final class ActionWrapperFactory implements ResultProvider {
    public Handler2 provide() {
        return new ActionMenuEntry();
    }
}
