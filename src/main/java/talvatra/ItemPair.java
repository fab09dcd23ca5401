/*
 * Holds two file paths and a flag set once at construction and read through static accessors that
 * take the pair.
 */
package talvatra;

final class ItemPair {
    private final FilePath first;
    private final FilePath second;
    private final boolean flag;

    private ItemPair(FilePath item1, FilePath item2, boolean flag) {
        this.first = item1;
        this.second = item2;
        this.flag = flag;
    }

    static FilePath getFirst(ItemPair t) {
        return t.first;
    }

    static FilePath getSecond(ItemPair t) {
        return t.second;
    }

    static boolean isFlag(ItemPair t) {
        return t.flag;
    }

    ItemPair(FilePath item1, FilePath item2, boolean flag, FilePathComparator comparator) {
        this(item1, item2, flag);
    }
}
