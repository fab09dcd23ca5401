/*
 * Returns a fresh CommitSettings as the Handler2 on every provide call.
 */
package talvatra;

final class CommitTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new CommitSettings();
	}
}
