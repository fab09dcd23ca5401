/*
 * Wraps a call to ExternalsPropertyEditor.applyExternals, with the stored editor, items and entry,
 * so it can be handed to anything that runs a Runnable.
 */
package talvatra;

import java.util.List;

class ItemRemover implements Runnable {
    final List items;
    final ChangeEntry2 entry;
    final ExternalsPropertyEditor owner;

    ItemRemover(ExternalsPropertyEditor owner, List items, ChangeEntry2 entry) {
        this.owner = owner;
        this.items = items;
        this.entry = entry;
    }

    public void run() {
        ExternalsPropertyEditor.applyExternals(owner, items, entry);
    }
}
