/*
 * Settings page for the five keyword substitution flags of a working copy, one check box per
 * keyword. load copies the flags from the settings into the boxes. save builds a
 * KeywordSubstitution from the boxes in the same order and stores it. getComponent lays the boxes
 * out under a wrapped description.
 */
package talvatra;

import javax.swing.JComponent;

final class PreferencesPage implements NamedComponent {
    /**
     * In order, the boxes hold the author, date, id, revision and URL keyword flags; load, save
     * and the layout all keep this order.
     */
    private final CheckBox firstSetting;
    private final CheckBox secondSetting;
    private final CheckBox thirdSetting;
    private final CheckBox fourthSetting;
    private final CheckBox fifthSetting;

    public PreferencesPage() {
        this.firstSetting = new CheckBox(KeywordSubstitutionLabels.authorKeyword());
        this.secondSetting = new CheckBox(KeywordSubstitutionLabels.dateKeyword());
        this.thirdSetting = new CheckBox(KeywordSubstitutionLabels.idKeyword());
        this.fourthSetting = new CheckBox(KeywordSubstitutionLabels.revisionKeyword());
        this.fifthSetting = new CheckBox(KeywordSubstitutionLabels.urlKeyword());
    }

    @Override
    public String getTitle() {
        return ProjectSettingsTexts.keywordSubstLabel();
    }

    public void load(final WorkingCopySettings workingCopySettings) {
        final KeywordSubstitution keywordSubstitution = workingCopySettings.getKeywordSubstitution();
        this.firstSetting.setSelected2(keywordSubstitution.isAuthor());
        this.secondSetting.setSelected2(keywordSubstitution.isDate());
        this.thirdSetting.setSelected2(keywordSubstitution.isId());
        this.fourthSetting.setSelected2(keywordSubstitution.isRevision());
        this.fifthSetting.setSelected2(keywordSubstitution.isUrl());
    }

    public void save(final WorkingCopySettings workingCopySettings) {
        // The argument order of intern must match the getters used in load, or flags would be
        // swapped between load and save.
        workingCopySettings.setKeywordSubstitution(KeywordSubstitution.intern(this.firstSetting.isSelected4(), this.secondSetting.isSelected4(), this.thirdSetting.isSelected4(), this.fourthSetting.isSelected4(), this.fifthSetting.isSelected4()));
    }

    @Override
    public JComponent getComponent() {
        // A new container is built on every call, and mnemonics are reassigned to all five boxes
        // first.
        final MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.addButton(this.firstSetting);
        mnemonics.addButton(this.secondSetting);
        mnemonics.addButton(this.thirdSetting);
        mnemonics.addButton(this.fourthSetting);
        mnemonics.addButton(this.fifthSetting);
        mnemonics.finish();
        // Two fill columns separated by a gap. Content rows are 0, 2, 4, 6, 8 and 10, with gap
        // rows between them. The description in row 0 takes width 3, covering both fill columns
        // and the gap, and each box sits in column 0.
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addFillColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.add(ImageFactory.createWrappedText(ProjectSettingsTexts.keywordSubstDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
        builder.add(this.firstSetting, 2, 0);
        builder.add(this.secondSetting, 4, 0);
        builder.add(this.thirdSetting, 6, 0);
        builder.add(this.fourthSetting, 8, 0);
        builder.add(this.fifthSetting, 10, 0);
        return builder.getContainer();
    }
}
