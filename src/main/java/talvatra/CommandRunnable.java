/*
 * Holds the details of one entry, given at construction. When run, it shows them in a
 * CopyPathPanel through MessageDialogs, together with the stored callback.
 */
package talvatra;

import java.io.File;

class CommandRunnable implements Runnable {
  final String name;
  final String url;
  final String revision;
  final File file;
  final String message;
  final ActionSource callback;
  final BugLog owner;

  CommandRunnable(BugLog _owner, String _name, String _url, String _revision, File _file, String _message, ActionSource _callback) {
    this.owner = _owner;
    this.name = _name;
    this.url = _url;
    this.revision = _revision;
    this.file = _file;
    this.message = _message;
    this.callback = _callback;
  }

  /**
   * Each run builds a new panel from the stored fields.
   */
  public void run() {
    MessageDialogs.show(
      new CopyPathPanel(this.name, this.url, this.revision, this.file, this.message),
      this.callback
    );
  }
}
