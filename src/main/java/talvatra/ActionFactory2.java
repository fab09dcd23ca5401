package talvatra;

final class ActionFactory2 implements ResultProvider {
    /**
     * Factory that creates an empty KeyStrokeBinding for deserialization.
     */
    public Handler2 provide() {
        return new KeyStrokeBinding();
    }
}
