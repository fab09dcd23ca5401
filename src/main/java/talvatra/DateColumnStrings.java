package talvatra;

/**
 * Fixed English title of the date column.
 */
public final class DateColumnStrings {
    public static String getColumnName() {
        return "Date";
    }
}
