package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Settings page for binary files: take the MIME-type registry from the Subversion configuration,
 * or treat files matching a pattern list as binary when they are added.
 */
final class ColorPanel implements NamedComponent {
    private final RadioButtonOption registryOption;
    private final RadioButtonOption patternsOption;
    private final CharSelectionDialog patternsArea;

    public ColorPanel() {
        final ButtonGroup group = new ButtonGroup();
        registryOption = new RadioButtonOption(ProjectSettingsTexts.useMimeRegistryLabel(), group);
        patternsOption = new RadioButtonOption(ProjectSettingsTexts.binaryPatternsLabel(), group);
        patternsArea = new CharSelectionDialog(ProjectSettingsTexts.binaryPatternsTitle(), '\n');

        Binder.bindItem(patternsOption, new Toggle2[]{Binder.ofComponent(patternsArea)});
    }

    public String getTitle() {
        return ProjectSettingsTexts.binaryFilesLabel();
    }

    public JComponent getComponent() {
        final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        mnemonicAssigner.addButton(registryOption);
        mnemonicAssigner.addButton(patternsOption);
        mnemonicAssigner.addEditor(patternsArea);
        mnemonicAssigner.finish();

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextWideColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextResizeRowIndex();

        builder.add(ImageFactory.createWrappedText(ProjectSettingsTexts.binaryFilesDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 4);
        builder.add(registryOption.getComponent(), 2, 0, 1, 4);
        builder.add(patternsOption.getComponent(), 4, 0, 1, 4);
        builder.add(patternsArea, 6, 1, 2, 1);
        return builder.getContainer();
    }

    public void load(WorkingCopySettings settings) {
        if (settings.getUseBinaryPatterns()) {
            patternsOption.refresh2();
        } else {
            registryOption.refresh2();
        }
        patternsArea.applyValue(settings.getBinaryPatterns());
    }

    public void save(WorkingCopySettings settings) {
        settings.setUseBinaryPatterns(patternsOption.isSelected2());
        // The stored patterns are kept unless the pattern choice is selected.
        if (patternsOption.isSelected2()) {
            settings.setBinaryPatterns(patternsArea.getTextArea());
        }
    }
}
