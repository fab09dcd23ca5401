/*
 * Each provide call returns a new UpdateCheckSettings.
 */
package talvatra;

final class UpdateCheckSettingsFactory implements ResultProvider
{
    public Handler2 provide()
    {
        return new UpdateCheckSettings();
    }
}
