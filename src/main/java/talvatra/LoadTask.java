/*
 * Brings an already open window for the file to the front, or else opens a new main frame,
 * starting at the file only when it is a directory.
 */
package talvatra;

import java.io.File;

class LoadTask implements Runnable {
	final File file;
	final boolean recursive;
	final StartupListener owner;

	LoadTask(StartupListener owner, File file, boolean recursive) {
		this.owner = owner;
		this.file = file;
		this.recursive = recursive;
	}

	public void run() {
		MainFrame status = file != null ? StartupListener.lookupWindow(StartupListener.getApplication(owner), file)
				: null;
		if (status != null) {
			SwingUtils.restoreFrame(status);
		} else {
			status = MainFrame.create(StartupListener.getApplication(owner));
			// A plain file or a null file gives a null start directory here.
			StartupListener.openFileIn(owner, status, file != null && file.isDirectory() ? file : null, recursive);
		}
	}
}
