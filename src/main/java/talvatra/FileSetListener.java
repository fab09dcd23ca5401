/*
 * Callback for changes to a set of files: a file added, a file removed, or a full refresh.
 */
package talvatra;

public interface FileSetListener {

	void fileAdded(ActionSource model);

	void refresh();

	void fileRemoved(ActionSource model);
}
