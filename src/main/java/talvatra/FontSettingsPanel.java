/*
 * Shows a wrapped description above one checkbox, which starts checked, and isChanged reports
 * whether it is checked. The texts come from CanonicalizeUrlsStrings, and the layout has a
 * description row, a section-spacing row and a checkbox row.
 */
package talvatra;

import javax.swing.JComponent;

final class FontSettingsPanel extends ButtonPanelBase {

    private final CheckBox fontModel = new CheckBox(CanonicalizeUrlsStrings.getIncludeExternalsLabel());

    public FontSettingsPanel() {
        setTitle(CanonicalizeUrlsStrings.getCanonicalizeUrlsName());

        fontModel.setSelected2(true);
        initialize();
    }

    protected JComponent createPanel() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        group.addButton(fontModel);

        group.finish();

        final FormLayoutBuilder b = new FormLayoutBuilder();
        b.addPreferredColumn();
        b.addGapColumn();
        b.addFillColumn();
        b.addPreferredRow();
        b.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        b.addPreferredRow();
        b.add(ImageFactory.createWrappedText(CanonicalizeUrlsStrings.getCanonicalizeUrlsDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
        // Row 2 sits below the spacing row.
        b.add(fontModel, 2, 0);

        return b.getContainer();
    }

    public boolean isChanged() {
        return fontModel.isSelected4();
    }
}
