/*
 * Named value whose name is returned by getName and whose display name, which defaults to the
 * name, is returned by toString.
 */
package talvatra;

public class RuleFilter implements Named {

    private final String name;
    private final String displayName;

    public RuleFilter(String name) {
        this.name = name;
        this.displayName = name;
    }

    public RuleFilter(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return displayName;
    }
}
