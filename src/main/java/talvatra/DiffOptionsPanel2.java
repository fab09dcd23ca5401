/*
 * Bundles three diff settings controls: an ignore-ancestry checkbox, a whitespace options panel
 * that yields SVNDiffOptions, and a view-mode switch. Callers read values through the getters,
 * register mnemonics through writeTo and build the form with createComponent. createComponent
 * hands one shared FlatItemList to the layout column and to both sub-panels.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class DiffOptionsPanel2
{
    private final CheckBox generalOptions = new CheckBox(PatchDialogLabels.getIgnoreAncestryLabel());
    private final WhitespaceOptionsPanel diffOptions = new WhitespaceOptionsPanel();
    private final ViewModeSwitch colorOptions;

    public DiffOptionsPanel2(PanelProvider provider, ActionSource listener)
    {
        colorOptions = new ViewModeSwitch(provider, listener);
    }

    public boolean isModified()
    {
        // Reports only the ignore-ancestry checkbox, not the other two controls.
        return generalOptions.isChecked();
    }

    public SVNDiffOptions getDiffOptions()
    {
        return diffOptions.getDiffOptions();
    }

    public ChoiceMode getColorSettings()
    {
        return colorOptions.getMode();
    }

    public void writeTo(MnemonicAssigner g)
    {
        g.addButton(generalOptions);
        diffOptions.attach(g);
        colorOptions.registerWith(g);
    }

    public JComponent createComponent() {
        // Three columns and five rows are declared; each part is added at 0, 2 or 4 spanning
        // three, leaving the related gaps between them.
        FormLayoutBuilder formLayout = new FormLayoutBuilder();
        FlatItemList group = new FlatItemList();
        formLayout.columnAt(0, group);
        formLayout.nextMinorColumnIndex();
        formLayout.nextResizeColumnIndex();
        formLayout.nextRowIndex();
        formLayout.nextRelatedRowIndex();
        formLayout.nextRowIndex();
        formLayout.nextRelatedRowIndex();
        formLayout.nextRowIndex();
        formLayout.add(generalOptions.getComponent(), 0, 0, 1, 3);
        formLayout.add(diffOptions.createPanel(group), 2, 0, 1, 3);
        formLayout.add(colorOptions.buildComponent(group), 4, 0, 1, 3);
        return formLayout.getContainer();
    }

    public void reset(boolean reset)
    {
        // A true flag also clears the checkbox; the view mode returns to INFINITY whatever the
        // flag.
        if (reset) {
            generalOptions.setChecked(false);
        }
        diffOptions.reset(reset);
        colorOptions.setMode(ChoiceMode.INFINITY);
    }
}
