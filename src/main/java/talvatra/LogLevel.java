/*
 * A fixed set of five named levels, each a separate subclass instance whose log method writes an
 * object to a Logger2; toString returns the name given at construction.
 */
package talvatra;

public abstract class LogLevel {
    public static final LogLevel DEBUG = new ColumnWriterD("Debug");
    public static final LogLevel INFO = new ColumnWriterE("Info");
    public static final LogLevel WARN = new ColumnWriterB("Warn");
    public static final LogLevel ERROR = new ColumnWriterC("Error");
    public static final LogLevel FATAL = new ObjectSetter("Fatal");

    private final String name;

    protected LogLevel(String name) {
        this.name = name;
    }

    public abstract void log(Logger2 writer, Object o);

    public String toString() {
        return name;
    }
}
