/*
 * Returns a fresh DateTimeFormats as the Handler2 on every provide call.
 */
package talvatra;

final class DateTimeTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new DateTimeFormats();
	}
}
