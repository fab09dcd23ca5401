package talvatra;

final class ActionFactory3 implements ResultProvider {
    /**
     * Factory that creates an empty ServerSettings for deserialization.
     */
    public Handler2 provide() {
        return new ServerSettings();
    }
}
