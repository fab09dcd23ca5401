package talvatra;

/**
 * Fixed set of dialog button kinds; the button panel groups and orders its buttons by kind.
 */
public final class ConfirmationKind {
    public static final ConfirmationKind AFFIRMATION = new ConfirmationKind("affirmation");
    public static final ConfirmationKind DANGEROUS_AFFIRMATION = new ConfirmationKind("dangerous affirmation");
    public static final ConfirmationKind CANCEL = new ConfirmationKind("cancel");

    private final String name;

    private ConfirmationKind(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
