package talvatra;

/**
 * Keeps something outside the program in line with a setting: snapshotState() before the setting
 * may change, scheduleUpdate(source) after it, and link(source) to set it up at start.
 */
public interface SettingsListener {
    void link(ActionSource source);

    void snapshotState();

    void scheduleUpdate(ActionSource source);
}
