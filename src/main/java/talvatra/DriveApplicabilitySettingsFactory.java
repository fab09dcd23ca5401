/*
 * Factory that returns a new DriveApplicabilitySettings from each provide call.
 */
package talvatra;

final class DriveApplicabilitySettingsFactory implements ResultProvider {
    public Handler2 provide() {
        return new DriveApplicabilitySettings();
    }
}
