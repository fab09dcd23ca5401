/*
 * Menu entry that stands for a separator: its path name is "---", it passes itself to a visitor,
 * and it writes and reads nothing in keymap settings.
 */
package talvatra;

/**
 * Represents a separator in a menu.
 */
final class SeparatorNode implements PathSource {
    public SeparatorNode() {
    }

    public String getPathName(MenuContext context) {
        return "---";
    }

    public void apply(MenuVisitor visitor) {
        visitor.accept(this);
    }

    public String toString() {
        return "separator";
    }

    public void visitFile(KeymapWriter writer) {
    }

    public void visitDirectory(KeymapStore store) {
    }
}
