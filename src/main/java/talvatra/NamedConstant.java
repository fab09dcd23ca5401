package talvatra;

/**
 * Base of the fixed sets of constants; each constant is known by the name it was created with.
 */
public abstract class NamedConstant {
    private final String name;

    protected NamedConstant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
