package talvatra;

/**
 * Notified when the enabled state changes.
 */
public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
