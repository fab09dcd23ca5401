package talvatra;

import javax.swing.JComponent;

final class SelectionPanel {
    private final FlatItemList items = new FlatItemList();
    private final ActionButton table = ActionButton.create(RefreshStrings.getAutoRefreshLabel(), this.items);

    public SelectionPanel() {
        // The three fixed activation types are offered; setSelectionSource then selects the
        // configured one.
        this.table.addNamed(FrameActivationType.NEVER);
        this.table.addNamed(FrameActivationType.WITH_FILE_MONITOR);
        this.table.addNamed(FrameActivationType.ALWAYS);
    }

    public void setSelectionSource(ScanSettings settings) {
        this.table.setValue((Object) settings.getFrameActivationType());
    }

    public JComponent createComponent() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.rowAt(0, this.items);
        builder.nextResizeRowIndex();
        builder.add(this.table, 0, 0, 2, 1);
        return builder.getContainer();
    }

    public void applySelection(ScanSettings settings) {
        // The cast assumes the selected entry is one of the FrameActivationType values added above.
        settings.setFrameActivationType((FrameActivationType) this.table.getValue());
    }

    public void setData(MnemonicAssigner sink) {
        this.table.registerWith(sink);
    }
}
