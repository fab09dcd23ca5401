/*
 * Edits nine conflict-view colours with one AlphaColorButton per colour, shown in a form grid
 * together with a reset button. readSettings loads the editors from a ConflictColorSettings,
 * writeSettings stores their colours back, and createComponent builds the panel that shows them.
 * registerComponents hands the same editors to a MnemonicAssigner. The editors are the only state
 * and all four methods use them, so a colour added in one method must be added in each of the
 * others at the matching position.
 */
package talvatra;

import javax.swing.JComponent;

public final class SettingsPanelModel {

    /**
     * Each owner starts with its default colour; readSettings overwrites it.
     */
    private final AlphaColorButton fontSettingsA = AlphaColorButton.create(DefaultColors.getFontA());
    /**
     * The two font editors share the first editor row under the first section title.
     */
    private final AlphaColorButton fontSettingsB = AlphaColorButton.create(DefaultColors.getFontB());

    private final AlphaColorButton colorSettingsC = AlphaColorButton.create(DefaultColors.getColorC());
    private final AlphaColorButton colorSettingsD = AlphaColorButton.create(DefaultColors.getColorD());
    private final AlphaColorButton colorSettingsE = AlphaColorButton.create(DefaultColors.getColorE());
    private final AlphaColorButton colorSettingsF = AlphaColorButton.create(DefaultColors.getColorF());
    private final AlphaColorButton colorSettingsG = AlphaColorButton.create(DefaultColors.getColorG());
    private final AlphaColorButton colorSettingsH = AlphaColorButton.create(DefaultColors.getColorH());
    private final AlphaColorButton colorSettingsI = AlphaColorButton.create(DefaultColors.getColorI());

    /**
     * Reset action bound to this model.
     */
    private final ConfirmableAction resetAction = new ActionRunner(this);

    /**
     * The action receives this model when it is built; only its label is set here.
     */
    public SettingsPanelModel() {
        this.resetAction.setName("Reset to Defaults");
    }

    /**
     * Copies nine colours from the settings into the editors, one per field.
     */
    public void readSettings(ConflictColorSettings data) {
        // Getters are paired with fields by position, and writeSettings keeps that order, so the
        // border colour read into fontSettingsA goes back out through setForegroundText.
        this.fontSettingsA.setColor(data.getBorderColor());
        this.fontSettingsB.setColor(data.getTextColor());
        this.colorSettingsC.setColor(data.getSelectedColor());
        this.colorSettingsD.setColor(data.getHighlightColor());
        this.colorSettingsE.setColor(data.getShadowColor());
        this.colorSettingsF.setColor(data.getConflictBackground());
        this.colorSettingsG.setColor(data.getModifiedBackground());
        this.colorSettingsH.setColor(data.getAddedBackground());
        this.colorSettingsI.setColor(data.getRemovedBackground());
    }

    /**
     * Each editor's colour goes out through the setter at the same position as the getter
     * readSettings used for that editor.
     */
    public void writeSettings(ConflictColorSettings data) {
        data.setForegroundText(this.fontSettingsA.getColor());
        data.setForegroundWhitespace(this.fontSettingsB.getColor());
        data.setBackgroundEditable(this.colorSettingsC.getColor());
        data.setBackgroundReadOnly(this.colorSettingsD.getColor());
        data.setBackgroundGutter(this.colorSettingsE.getColor());
        data.setConflictBackground(this.colorSettingsF.getColor());
        data.setModifiedBackground(this.colorSettingsG.getColor());
        data.setAddedBackground(this.colorSettingsH.getColor());
        data.setRemovedBackground(this.colorSettingsI.getColor());
    }

    /**
     * All columns and rows are declared first and components are then placed by row and column
     * index, so the indices below depend on the order of the declarations above.
     */
    public JComponent createComponent() {
        final FlatItemList componentGroup = new FlatItemList();

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        // Column comments give the grid column index; content columns are even, with spacing
        // columns between them.
        builder.columnAt(0, componentGroup); // 0

        builder.nextMinorColumnIndex();
        builder.columnAt(0, componentGroup); // 2

        builder.nextMinorColumnIndex();
        builder.columnAt(0, componentGroup); // 4

        builder.nextMinorColumnIndex();
        builder.columnAt(0, componentGroup); // 6

        // Rows are declared in order with indices 0 to 10: components sit on the even rows, the
        // rowAt calls add the wider section gap at row 3 and the button gap at row 9, and the
        // other odd rows are related spacing.
        builder.nextRowIndex();
        {
            builder.nextRelatedRowIndex();

            builder.nextRowIndex();
            builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
            builder.nextRowIndex();
            builder.nextRelatedRowIndex();
        }
        builder.nextRowIndex();

        {
            builder.nextRelatedRowIndex();
        }
        builder.nextRowIndex();

        builder.rowAt(DialogSpaces.getCurrent().getButtonSpacing());
        {

            builder.nextRowIndex();
            {
                // Section titles span seven columns, the three-column colour row plus gaps.
                builder.addComponent(LabelWithSeparator.create(DefaultColors.getTitleA()), 0, 0, 1, 7);

                // On row 2 only columns 0 and 2 are used, so columns 4 and 6 stay empty beside the
                // font editors.
                builder.addComponent(this.fontSettingsA.getComponent(), 2, 0);
                builder.addComponent(this.fontSettingsB.getComponent(), 2, 2);
            }

            builder.addComponent(LabelWithSeparator.create(DefaultColors.getTitleB()), 4, 0, 1, 7);

            // The first colour row leaves column 6 empty, which is why it holds one editor fewer
            // than the row below it.
            builder.addComponent(this.colorSettingsC.getComponent(), 6, 0);
            builder.addComponent(this.colorSettingsD.getComponent(), 6, 2);
            builder.addComponent(this.colorSettingsE.getComponent(), 6, 4);

            // The second colour row has four editors, in columns 0, 2, 4 and 6.
            builder.addComponent(this.colorSettingsF.getComponent(), 8, 0);
            builder.addComponent(this.colorSettingsG.getComponent(), 8, 2);
            builder.addComponent(this.colorSettingsH.getComponent(), 8, 4);
            builder.addComponent(this.colorSettingsI.getComponent(), 8, 6);

            // The reset button spans the full width on row 10, below both colour rows.
            builder.add(ActionComponentFactory2.createButton(this.resetAction), 10, 0, 1, 7,
                    true, true, true, false);
        }

        return builder.getContainer();
    }

    /**
     * Every editor is registered, in the same order as the layout.
     */
    public void registerComponents(MnemonicAssigner componentGroup) {
        componentGroup.addEditor(this.fontSettingsA);
        componentGroup.addEditor(this.fontSettingsB);

        componentGroup.addEditor(this.colorSettingsC);
        componentGroup.addEditor(this.colorSettingsD);
        componentGroup.addEditor(this.colorSettingsE);
        componentGroup.addEditor(this.colorSettingsF);
        componentGroup.addEditor(this.colorSettingsG);
        componentGroup.addEditor(this.colorSettingsH);
        componentGroup.addEditor(this.colorSettingsI);
    }
}
