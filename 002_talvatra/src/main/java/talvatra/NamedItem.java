package talvatra;

/**
 * A SettingsException that carries only a message.
 */
public class NamedItem extends SettingsException {

    public NamedItem(String message) {
        super(message);
    }
}
