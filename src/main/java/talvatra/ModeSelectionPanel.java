/*
 * Settings page with two radio buttons in one group and a text area for a list separated by line
 * breaks. loadFrom selects the second option when the settings use conflict extensions and the
 * first otherwise, then always fills the text area from the stored extensions. saveTo stores which
 * option is selected and writes the text area back only when the second option is chosen.
 * getComponent lays out a wrapped description and the three controls in a form grid, and load and
 * save simply forward to loadFrom and saveTo.
 */
package talvatra;

import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ModeSelectionPanel implements NamedComponent
{
    private final RadioButtonOption firstOption;
    private final RadioButtonOption secondOption;
    private final CharSelectionDialog valueArea;

    public ModeSelectionPanel()
    {
        final ButtonGroup buttonGroup = new ButtonGroup();
        firstOption = new RadioButtonOption(ProjectSettingsTexts.conflictUseSvnConfigLabel(), buttonGroup);
        secondOption = new RadioButtonOption(ProjectSettingsTexts.followingExtensionsLabel(), buttonGroup);

        // The newline character passed here is the list separator for the text area.
        valueArea = new CharSelectionDialog(ProjectSettingsTexts.extensionsLabel(), '\n');

        Binder.bindItem(secondOption, new Toggle2[]{Binder.ofComponent(valueArea)});
    }

    public String getTitle()
    {
        return ProjectSettingsTexts.conflictsLabel();
    }

    public JComponent getComponent()
    {
        // All three controls are registered before finish is called.
        final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        mnemonicAssigner.addButton(firstOption);
        mnemonicAssigner.addButton(secondOption);
        mnemonicAssigner.addEditor(valueArea);
        mnemonicAssigner.finish();

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextWideColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();

        // Rows are declared as content, gap, content, gap, content, gap, content, then a resize
        // row, giving indexes 0 to 7. The first arguments of the add calls below, 0, 2, 4 and 6,
        // fall on the content rows.
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.nextResizeRowIndex();

        final Font font = IconSet.getSystemFont();
        // The description text is wrapped at a width of 400.
        final JComponent label =
                ImageFactory.createWrappedText(ProjectSettingsTexts.conflictExtensionsDescription(), font, 400);
        builder.add(label, 0, 0, 1, 4);
        builder.add(firstOption.getComponent(), 2, 0, 1, 4);
        builder.add(secondOption.getComponent(), 4, 0, 1, 4);
        builder.add(valueArea, 6, 1, 2, 1);

        return builder.build();
    }

    public void loadFrom(WorkingCopySettings settings)
    {
        if (settings.getUseConflictExtensions())
        {
            secondOption.refresh2();
        }
        else
        {
            firstOption.refresh2();
        }

        valueArea.applyValue(settings.getConflictExtensions());
    }

    public void saveTo(WorkingCopySettings settings)
    {
        final boolean useBinaryPatterns = secondOption.isSelected2();

        settings.setUseConflictExtensions(useBinaryPatterns);

        // When the first option is chosen, the stored extensions are left untouched, so loadFrom
        // can show them again later.
        if (useBinaryPatterns)
        {
            settings.setConflictExtensions(valueArea.getTextArea());
        }
    }

    // The forms ComponentSet calls.
    public void load(WorkingCopySettings settings)
    {
        loadFrom(settings);
    }

    public void save(WorkingCopySettings settings)
    {
        saveTo(settings);
    }
}
