package talvatra;

import javax.swing.JComponent;

final class SelectionPanel {
    private final FlatItemList items = new FlatItemList();
    private final ActionButton table = ActionButton.create(ActionResources.getDefaults(), this.items);

    public SelectionPanel() {
        // The three fixed scan types are offered first; setSelectionSource then adds the
        // configured type.
        this.table.add(ScanType.FIRST);
        this.table.add(ScanType.SECOND);
        this.table.add(ScanType.THIRD);
    }

    public void setSelectionSource(ScanSettings settings) {
        this.table.add((Object) settings.getType());
    }

    public JComponent createComponent() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.startLayout();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.add(0, this.items);
        builder.endRow();
        builder.add(this.table, 0, 0, 2, 1);
        return builder.getContainer();
    }

    public void applySelection(ScanSettings settings) {
        // The cast assumes the selected entry is one of the ScanType values added above.
        settings.setType((ScanType) this.table.getSelected());
    }

    public void setData(MnemonicAssigner sink) {
        this.table.setData(sink);
    }
}
