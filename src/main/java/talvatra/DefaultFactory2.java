package talvatra;

/**
 * Each call returns a new UpdateCheckSettings.
 */
final class DefaultFactory2 implements ResultProvider
{
    public Handler2 provide()
    {
        return new UpdateCheckSettings();
    }
}
