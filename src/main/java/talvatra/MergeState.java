/*
 * Two fixed named instances, normal and conflict, that compare by identity and print their names.
 */
package talvatra;

public final class MergeState {
    public static final MergeState NORMAL = new MergeState("normal");
    public static final MergeState CONFLICT = new MergeState("conflict");

    private final String name;

    private MergeState(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

}
