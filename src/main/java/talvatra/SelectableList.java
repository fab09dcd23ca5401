/*
 * Combo box of DescribedFileFilter entries kept in an ObservableList, with a shared all-files
 * filter matching * added whenever that list is empty. refresh5 rebuilds the combo model from the
 * list and restores the previous selection. getSelectedEntry falls back to the all-files filter
 * when nothing is selected.
 */
package talvatra;

final class SelectableList extends ModeSelector implements Reloadable3 {
    private static final DescribedFileFilter placeholder = new FilePatternList(Messages.getAllFilesFilter(), "*");
    private final ObservableList items = new ObservableList(this);

    public SelectableList(String title) {
        super(title);
        ensurePlaceholder();
        installRenderer();
    }

    /**
     * ensurePlaceholder checks the backing list, not the cleared model, so the all-files filter is
     * re-added only if the list was emptied, for example by clearItems.
     */
    public void refresh5() {
        getUpdater().beginUpdate();
        try {
            DescribedFileFilter selected = (DescribedFileFilter) getSelectedItem();
            clearModel();
            ensurePlaceholder();
            addItems(items);
            setSelectedItem3((Object) selected);
        } finally {
            getUpdater().endUpdate();
        }
    }

    public void clearItems() {
        items.clear();
    }

    public DescribedFileFilter getSelectedEntry() {
        DescribedFileFilter selected = (DescribedFileFilter) getSelectedItem();
        return selected == null ? placeholder : selected;
    }

    public void addEntry(DescribedFileFilter entry) {
        if(entry == null) return;
        items.add(entry);
    }

    public void removeEntry(DescribedFileFilter entry) {
        if(entry == null) return;
        items.remove(entry);
    }

    // Selects the entry only if it is one of the known items.
    public boolean selectIfPresent(DescribedFileFilter entry) {
        if(entry == null) return false;
        if(items.indexOf(entry) < 0) return false;
        setSelectedItem3((Object) entry);
        return true;
    }

    private void ensurePlaceholder() {
        if(items.isEmpty()) {
            addEntry(placeholder);
            selectIfPresent(placeholder);
        }
    }
}
