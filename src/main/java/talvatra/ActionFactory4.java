package talvatra;

final class ActionFactory4 implements ResultProvider {
    /**
     * Factory that creates empty drive settings for deserialization.
     */
    public Handler2 provide() {
        return new DriveApplicabilitySettings();
    }
}
