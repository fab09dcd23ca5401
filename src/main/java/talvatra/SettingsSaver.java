package talvatra;

import java.io.File;
import java.util.Map;

/**
 * Holds the arguments for one ExternalToolCommand.execute call. save passes its forward flag,
 * while saveDefault and finish pass false. execute starts a RunAndSetFlagTask with this object and
 * the onStarted callback.
 */
public final class SettingsSaver implements ExternalEditCompletion {
  private final ExternalToolCommand store;
  private final Map properties;
  private final String path;
  private final File file;
  private final ActionSource listener;

  public SettingsSaver(ExternalToolCommand store, Map properties, String path, File file, ActionSource listener) {
    this.store = store;
    this.properties = properties;
    this.path = path;
    this.file = file;
    this.listener = listener;
  }

  public void save(boolean forward) {
    store.execute(properties, forward, path, file, listener);
  }

  public void saveDefault() {
    save(false);
  }

  public void execute(Runnable onStarted) {
    new RunAndSetFlagTask(this, onStarted).start();
  }

  public void finish() {
    saveDefault();
  }
}
