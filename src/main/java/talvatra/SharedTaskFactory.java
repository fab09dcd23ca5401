package talvatra;

/**
 * Returns the Handler2 from SharedSettings.create on every provide call.
 */
final class SharedTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return SharedSettings.create();
	}
}
