/*
 * Size column for FileInfo rows, titled by Messages.getTableSize: labelOf gives each row's size
 * text and sizeOf its numeric size, after casting the row to FileInfo.
 */
package talvatra;

final class EntryColumnModel extends SizeColumnModel {

    public EntryColumnModel() {
        super(Messages.getTableSize());
    }

    protected String entryLabel(final FileInfo info) {
        return info.getSizeText();
    }

    protected long entrySize(final FileInfo info) {
        return info.getSize();
    }

    protected String labelOf(Object row) {
        return entryLabel((FileInfo)row);
    }

    protected long sizeOf(Object row) {
        return entrySize((FileInfo)row);
    }
}
