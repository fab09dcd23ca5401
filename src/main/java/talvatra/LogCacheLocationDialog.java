/*
 * Offers three choices of repository location: the preselected handler, one picked from a list
 * derived from first's path relative to selected, or neither; a checkbox sits below them. Each
 * radio button is bound to the controls beneath it, and the checkbox with its info text is bound
 * to the first two options. Once the dialog is done, getSelectedValue returns the chosen handler,
 * or null for the third choice, and isFlagChecked reports the checkbox.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class LogCacheLocationDialog extends ButtonPanelBase {
    private final Handler3 defaultSelection;
    private final RadioButtonOption defaultRadio;
    private final Label nameField;
    private final JComponent firstInfo;
    private final RadioButtonOption secondRadio;
    private final ModeSelector choices;
    private final JComponent secondInfo;
    private final RadioButtonOption thirdRadio;
    private final CheckBox checkbox;
    private final JComponent thirdInfo;
    /**
     * Kept for createPanel, where it selects the description text; the constructor also uses it to
     * disable the third option.
     */
    private final boolean flagValue;

    public LogCacheLocationDialog(Handler3 first, Handler3 second, Handler3 selected, boolean flag, boolean flag1) {
        // first and selected are required; second may be null.
        Guard.requireNonNull(first);
        Guard.requireNonNull(selected);
        defaultSelection = selected;
        flagValue = flag1;
        ButtonGroup group = new ButtonGroup();
        defaultRadio = new RadioButtonOption(ChoiceTexts.getFirstOption(), group);
        nameField = Label.create("");
        nameField.setText(selected.getDecodedUrl());
        // The first info text appears only when flag is set, and the second only when a second
        // handler exists and flag is not set, so at most one of them is built.
        firstInfo = (flag ? ImageFactory.createLabel(ChoiceTexts.getFirstOptionInfo(), IconSet.getInfoStyle(), 400) : null);
        secondRadio = new RadioButtonOption(ChoiceTexts.getSecondOption(), group);
        choices = new ModeSelector(ChoiceTexts.getSecondOption());
        choices.initialize();
        secondInfo = ((second != null && !flag) ? ImageFactory.createLabel(ChoiceTexts.getSecondOptionInfo(), IconSet.getInfoStyle(), 400) : null);
        thirdRadio = new RadioButtonOption(ChoiceTexts.getThirdOption(), group);
        checkbox = new CheckBox(ChoiceTexts.getCheckboxLabel());
        thirdInfo = ImageFactory.createLabel(ChoiceTexts.getCheckboxInfo(), IconSet.getInfoStyle(), 400);
        setTitle(ChoiceTexts.getTitle());
        initChoices(first, second, selected);
        // The second option can be selected only when initChoices produced at least one candidate.
        secondRadio.setEnabledState(choices.getItemCount() > 0);
        thirdRadio.setEnabled(!flag1);
        // With flag set, the second option is preferred, then the third. Without flag, or when
        // both are disabled, the default option is selected.
        if (flag && secondRadio.isEnabled()) {
            secondRadio.select();
        } else if (flag && thirdRadio.isEnabled()) {
            thirdRadio.select();
        } else {
            defaultRadio.select();
        }
        Binder.bind(defaultRadio, new Toggle2[]{Binder.wrap(nameField)});
        if (firstInfo != null) {
            Binder.bind(defaultRadio, new Toggle2[]{Binder.wrap(firstInfo)});
        }
        Binder.bind(secondRadio, new Toggle2[]{Binder.wrap(choices)});
        if (secondInfo != null) {
            Binder.bind(secondRadio, new Toggle2[]{Binder.wrap(secondInfo)});
        }
        // The checkbox and its info are bound to the default and second options together, which
        // are the two options that yield a handler.
        Binder.bind(Arrays.asList(new RadioButtonOption[]{
                defaultRadio, secondRadio
        }), new Toggle2[]{Binder.wrap(checkbox, false), Binder.wrap(thirdInfo)});
    }

    protected JComponent createPanel() {
        // All four toggles are registered before finish() is called.
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.addItem(defaultRadio);
        mnemonics.addItem(secondRadio);
        mnemonics.addItem(thirdRadio);
        mnemonics.addItem(checkbox);
        mnemonics.finish();
        FormLayoutBuilder layout = new FormLayoutBuilder();
        // Two columns: column 0 holds the radio buttons and the checkbox, each spanning both
        // columns; column 1 holds the indented details beneath each option.
        layout.nextWideColumnIndex(); layout.nextResizeColumnIndex();
        layout.nextRowIndex();
        layout.add(ImageFactory.createLabel(ChoiceTexts.getHeader(), IconSet.getTitleStyle()), layout.currentRow(), 0, 1, 2);
        layout.nextRow();
        layout.add(ImageFactory.createLabel(ChoiceTexts.getDescription(flagValue), IconSet.getInfoStyle()), layout.currentRow(), 0, 1, 2);
        layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing()); layout.nextRowIndex();
        layout.add(defaultRadio.getComponent(), layout.currentRow(), 0, 1, 2, true, true, true, false);
        layout.nextRow();
        layout.add(nameField.getComponent(), layout.currentRow(), 1);
        // Optional info rows are added only when the constructor built them, so the number of rows
        // varies.
        if (firstInfo != null) {
            layout.nextRow();
            layout.add(firstInfo, layout.currentRow(), 1);
        }
        layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing()); layout.nextRowIndex();
        layout.add(secondRadio.getComponent(), layout.currentRow(), 0, 1, 2, true, true, true, false);
        layout.nextRow();
        layout.add(choices.getComponent(), layout.currentRow(), 1);
        if (secondInfo != null) {
            layout.nextRow();
            layout.add(secondInfo, layout.currentRow(), 1);
        }
        layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing()); layout.nextRowIndex();
        layout.add(thirdRadio.getComponent(), layout.currentRow(), 0, 1, 2, true, true, true, false);
        layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing()); layout.nextRowIndex();
        layout.add(checkbox.getComponent(), layout.currentRow(), 0, 1, 2, true, true, true, false);
        layout.nextRow();
        layout.add(thirdInfo, layout.currentRow(), 1);
        return layout.getContainer();
    }

    protected void onShow() {
        super.onShow();
        // The checkbox is checked each time the dialog is shown, whatever its earlier state.
        checkbox.setChecked(true);
    }

    public Handler3 getSelectedValue() {
        if (defaultRadio.isSelected2()) {
            return defaultSelection;
        }
        if (secondRadio.isSelected2()) {
            return ((Handler3) choices.getSelectedItem());
        }
        // The third option yields no handler.
        return null;
    }

    public boolean isFlagChecked() {
        return checkbox.isChecked();
    }

    private void initChoices(Handler3 first, Handler3 second, Handler3 selected) {
        // path is first relative to selected. When second is given, path1 is second relative to
        // selected, and path must be expressible relative to path1; otherwise path1 equals path.
        RepositoryPath path = first.pathRelativeTo(selected);
        Guard.requireNonNull(path);
        RepositoryPath path1 = path;
        if (second != null) {
            path1 = second.pathRelativeTo(selected);
            Guard.requireNonNull(path1);
            Guard.checkCondition(path.relativeTo(path1) != null);
        }
        // The candidates are the paths that PathUtils.withAncestors returns for path, minus ROOT,
        // each resolved against selected.
        List list = PathUtils.withAncestors(path);
        list.remove(RepositoryPath.ROOT);
        List list1 = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RepositoryPath path2 = ((RepositoryPath) iterator.next());
            list1.add(selected.resolve(path2));
        }
        choices.setChoices(list1);
        // The preselection is derived from path1, so it follows second when given and first
        // otherwise.
        choices.setSelectedItem3(selected.child(path1));
    }
}
