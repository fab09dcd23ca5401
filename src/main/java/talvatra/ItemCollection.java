/*
 * Working list of password phrases held as CachedText items, used to edit a PasswordStore
 * indirectly. fromStore copies each phrase the store returns, asking for the password first when a
 * phrase has no raw value. mergeInto writes back the items that canRetry and removes store phrases
 * whose ids the list no longer holds. Between the two calls, getData creates new items with rising
 * ids. loadInto and readValue save an item reference under a key as its integer index and resolve
 * it again.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ItemCollection
        implements ResultHandler5, Config {

    public static ItemCollection fromStore(PasswordStore origin, ChangeAcceptor listener, ActionSource source) throws PasswordAccessCancelledException {
        // New items are numbered from the store's next id, so ids handed out by getData follow the
        // store's own.
        ItemCollection list = new ItemCollection(origin.getNextId());

        Set matchIds = origin.getPhraseIds();
        Iterator iter = matchIds.iterator();
        while (iter.hasNext()) {
            Integer matchId = (Integer) iter.next();
            CachedText phrase = origin.getPhraseById(matchId.intValue());
            if (phrase == null) {
                // An id whose lookup returns null is skipped and never reaches the list.
                continue;
            }

            if (phrase.getRawValue() == null) {
                // A phrase without a raw value asks for the password first. A
                // PasswordAccessCancelledException here aborts the whole copy.
                origin.ensurePassword(phrase.canCancel(), listener, source);
            }

            // The copy keeps the store phrase's index and canCancel flag but belongs to this list.
            CachedText listItem = new CachedText(phrase.getIndex(), phrase.canCancel(), list);
            listItem.store(phrase.getRawValue(), phrase.canCancel(), listener, source);

            list.items.add(listItem);
        }

        return list;
    }

    public static void mergeInto(PasswordStore store, ItemCollection list, ChangeAcceptor listener, ActionSource source) throws PasswordAccessCancelledException {
        // copy the phrases of the list into the store
        Set matchIds = list.collectIds();

        Iterator iter = matchIds.iterator();
        while (iter.hasNext()) {
            Integer matchId = (Integer) iter.next();
            CachedText phrase = list.findItemById(matchId.intValue());
            // Items that report canRetry false are not written. Their ids still sit in matchIds,
            // so the removal pass below leaves their store phrases untouched.
            if (!phrase.canRetry()) {
                continue;
            }

            CachedText cached = store.getPhraseById(matchId.intValue());
            if (cached == null) {
                // A list id absent from the store is added with the item's canCancel flag before
                // its value is stored.
                cached = store.addPhrase(matchId, phrase.canCancel());
            }

            cached.store(phrase.getRawValue(), phrase.canCancel(), listener, source);
        }

        // remove all phrases not contained in the intermediate list
        Set stored = store.getPhraseIds();
        iter = stored.iterator();
        while (iter.hasNext()) {
            Integer storeId = (Integer) iter.next();
            // Example: the store holds {1,2,3} and the list holds {1,3,5}. Id 2 is removed here,
            // while 5 was added in the first loop.
            if (matchIds.contains(storeId)) {
                continue;
            }

            store.removePhrase(storeId);
        }
    }

    private final List items;
    /**
     * Id for the next item from getData, starting at the store's next id.
     */
    private int nextId;

    private ItemCollection(int nextId) {
        this.nextId = nextId;
        items = new ArrayList();
    }

    private Set collectIds() {
        Set ids = new HashSet();

        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            CachedText phrase = (CachedText) iter.next();
            ids.add(new Integer(phrase.getIndex()));
        }

        return ids;
    }

    public void handle(boolean value, ChangeAcceptor listener, ActionSource source) {
    }

    public final Callback3 getData() {
        return addNewItem();
    }

    private CachedText addNewItem() {
        // The post-increment gives the current id and then advances. Starting from 7, the first
        // new item gets 7 and the next gets 8.
        CachedText item = new CachedText(nextId++, false, this);
        items.add(item);
        return item;
    }

    public final void loadInto(KeymapWriter target, String key, Callback3 item) {
        CachedText phrase = (CachedText) item;

        if (phrase == null) {
            // A null item is written as a null boxed integer, which readValue maps back to null.
            target.setBoxedInteger(key, null);
            return;
        }

        target.setInt(key, phrase.getIndex());
    }

    public final Callback3 readValue(KeymapStore source, String key) throws KeywordSubstitutionException {
        // A missing key yields null, because null is passed as the default.
        Integer numericValue = source.getIntegerObject(key, (Integer) null);
        if (numericValue == null) {
            return null;
        }

        // Linear search by index. An id no longer in the list also gives null.
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            CachedText item = (CachedText) iter.next();
            if (item.getIndex() == numericValue.intValue()) {
                return item;
            }
        }

        return null;
    }

    /**
     * In mergeInto the ids come from collectIds over the same items, so the lookup there finds an
     * item.
     */
    private CachedText findItemById(int index) {
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            CachedText item = (CachedText) iter.next();
            if (item.getIndex() == index) {
                return item;
            }
        }

        return null;
    }
}
