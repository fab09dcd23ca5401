/*
 * When run, opens the file in the given main frame, always passing true for the recursive flag.
 */
package talvatra;

import java.io.File;

class RestoreTask implements Runnable {
	final MainFrame status;
	final File file;
	final StartupListener owner;

	RestoreTask(StartupListener owner, MainFrame status, File file) {
		this.owner = owner;
		this.status = status;
		this.file = file;
	}

	public void run() {
			StartupListener.openFileIn(owner, status, file, true);
	}
}
