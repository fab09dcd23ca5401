/*
 * Supplies a fixed LogEntryData as its source, together with a mutable name that is null until
 * setName is called.
 */
package talvatra;

final class NamedModelHolder implements SourceProvider {

    private final LogEntryData model;
    private String name;

    public NamedModelHolder(LogEntryData model) {
        this.model = model;
    }

    public LogEntryData getSource() {
        return model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
