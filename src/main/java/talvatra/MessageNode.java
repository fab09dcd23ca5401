package talvatra;

/**
 * Tree node that shows a plain message.
 */
final class MessageNode extends TypedNode {
    private final String message;

    public MessageNode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
