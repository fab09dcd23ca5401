/*
 * Supplies the fixed display titles for the name and host columns.
 */
package talvatra;

final class ColumnTitles {

	public static String nameColumnTitle() {
		return "Name";
	}

	public static String hostColumnTitle() {
		return "Host";
	}
}
