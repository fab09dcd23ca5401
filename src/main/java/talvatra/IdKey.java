/*
 * Holds one id string. It writes and reads the id under the keymap key "id", formats it through a
 * MenuContext for display, and passes it to a MenuVisitor.
 */
package talvatra;

final class IdKey implements PathSource {

    private String id;

    public IdKey() {
    }

    public IdKey(String id) {
        this.id = id;
    }

    public String getPathName(MenuContext menuContext) {
        return menuContext.format(id);
    }

    public void apply(MenuVisitor visitor) {
        visitor.accept(id);
    }

    public String toString() {
        return "id " + id;
    }

    public void visitFile(KeymapWriter w) {
        w.setString("id", id);
    }

    public void visitDirectory(KeymapStore keymapStore) throws KeywordSubstitutionException {
        // The current id is passed as the default to getString.
        id = keymapStore.getString("id", id);
    }
}
