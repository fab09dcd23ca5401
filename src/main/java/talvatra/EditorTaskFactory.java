/*
 * Returns the Handler2 from EditorSettings.create on every provide call.
 */
package talvatra;

final class EditorTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return EditorSettings.create();
	}
}
