/*
 * Immutable record of one log entry, holding its name, date, message and author, an order number
 * and a required Rankable owner.
 */
package talvatra;

import java.util.Date;

public final class LogEntry implements Sortable {

    private final Rankable owner;

    private final String name;

    private final Date date;

    private final String message;

    private final String author;

    private final int number;

    public LogEntry(
            final Rankable owner,
            final String name,
            final Date date,
            final String message,
            final String author,
            final int rowCount) {
        // Only the owner is checked for null; name, date, message and author may all be null.
        Guard.requireNonNull(owner);

        this.owner = owner;
        this.name = name;
        this.author = author;
        this.date = date;
        this.message = message;
        // The rowCount argument becomes the order number that getOrder returns.
        this.number = rowCount;
    }

    public int getOrder() {
        return this.number;
    }

    /**
     * This is an identity test, not an ordering: it is true only for this very object. Ordering
     * comes from getOrder.
     */
    public boolean compareTo(final Sortable log) {
        return log == this;
    }

    public String getName() {
        return this.name;
    }

    public Date getDate() {
        return this.date;
    }

    public Rankable getRepository() {
        return this.owner;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getMessage() {
        return this.message;
    }
}
