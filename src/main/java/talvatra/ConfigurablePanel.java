/*
 * Builds a BlockSlider controller from the style and options, links it into a PaneGroup, and
 * exposes either the controller's own component or a form that places its scroll pane beside a
 * ChangeMarkerBar. Both refresh and onChange end in the editor's refreshAll.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class ConfigurablePanel implements ViewFactory2, Refreshable, ChangeNotifiable {
    private final BlockSlider controller;
    private final PaneGroup group;
    private final JComponent component;

    public ConfigurablePanel(TableStyle e, boolean addPanel, ToggleOptions options) {
        this.controller = BlockSlider.create(e, options);
        this.group = new PaneGroup(controller);
        // The layout is chosen once here; with addPanel false, getComponent returns the
        // controller's component itself.
        this.component = addPanel ? buildPanel() : controller.getComponent();

        controller.getComponent().setPreferredSize(new Dimension(600, 500));

        group.focusDefault();
    }

    public PaneGroup getLinker() {
        return group;
    }

    /**
     * Always returns null, so no pair source is offered for any slider or revision.
     */
    public PairProvider resolveSource(BlockSlider y, Revision e) {
        return null;
    }

    public void refresh() {
        controller.getEditor().refreshAll();
    }

    public JComponent getComponent() {
        return component;
    }

    public BlockSlider getController() {
        return controller;
    }

    // The form PropertyEditorDialog calls.
    public BlockSlider getBlockSlider() {
        return getController();
    }

    private JComponent buildPanel() {
        ChangeMarkerBar panel = new ChangeMarkerBar(controller);

        FormLayoutBuilder builder = new FormLayoutBuilder();
        int offset = builder.nextRow();
        // The scroll pane takes the resizable column, and the marker bar takes the next column in
        // the same row.
        builder.add(controller.getScrollPane(), offset, builder.nextResizeColumnIndex());
        builder.add(panel, offset, builder.nextColumnIndex());

        controller.getComponent().setPreferredSize(new Dimension(600, 500));

        return builder.getContainer();
    }

    public void onChange() {
        refresh();
    }
}
