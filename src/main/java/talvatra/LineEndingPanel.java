/*
 * Lets the user pick the native end-of-line style of a working copy from four radio buttons.
 * loadSettings marks the option that matches WorkingCopySettings.getNativeEolStyle, and
 * saveSettings writes back the style of the selected option; load and save forward to them.
 * getComponent builds a new form on each call, with two wrapped texts above a label and the four
 * options.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class LineEndingPanel implements NamedComponent {

    private final RadioButtonOption platformOption, lfOption, crOption, crlfOption;


    public LineEndingPanel() {
        // One shared ButtonGroup keeps at most one of the four options selected at a time.
        final ButtonGroup group = new ButtonGroup();
        platformOption = new RadioButtonOption("Platform-dependent (recommended)", group);
        lfOption = new RadioButtonOption("LF (Unix/Linux)", group);
        crOption = new RadioButtonOption("CR (Mac)", group);
        crlfOption = new RadioButtonOption("CR+LF (Windows)", group);
    }

    public JComponent getComponent() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        group.addItem(platformOption);
        group.addItem(lfOption);
        group.addItem(crOption);
        group.addItem(crlfOption);

        group.finish();

        FormLayoutBuilder b = new FormLayoutBuilder();
        b.addPreferredColumn();
        b.addGapColumn();
        b.addFillColumn();
        // Eleven rows alternate preferred and gap, so the content rows are 0, 2, 4, 6, 8 and 10.
        b.addPreferredRow();
        b.addGapRow();
        b.addPreferredRow();
        b.addGapRow();
        b.addPreferredRow();
        b.addGapRow();
        b.addPreferredRow();
        b.addGapRow();
        b.addPreferredRow();
        b.addGapRow();
        b.addPreferredRow();
        b.add(ImageFactory.createWrappedText(ProjectSettingsTexts.nativeEolDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
        // The explanation uses the small system font and sits in row 2, under the description.
        b.add(ImageFactory.createWrappedText(ProjectSettingsTexts.nativeEolExplanation(), IconSet.getSmallSystemFont(), 400), 2, 0, 1, 3);
        b.add(FormLabel.createLabel(ProjectSettingsTexts.nativeEolLabel()), 4, 0);
        // The label shares row 4 with the first option; the options fill rows 4 to 10 in column 2,
        // the fill column.
        b.add(platformOption.getComponent(), 4, 2, 1, 1, true, true, true, false);
        b.add(lfOption.getComponent(), 6, 2, 1, 1, true, true, true, false);
        b.add(crOption.getComponent(), 8, 2, 1, 1, true, true, true, false);
        b.add(crlfOption.getComponent(), 10, 2, 1, 1, true, true, true, false);

        return b.getContainer();
    }

    public String getTitle() {
        return ProjectSettingsTexts.nativeLabel();
    }

    /**
     * Each LineSeparator value must map to one option. A value not listed here, including null,
     * throws. A new style needs a branch here and in saveSettings.
     */
    public void loadSettings(WorkingCopySettings o) {
        final LineSeparator style = o.getNativeEolStyle();
        if (style == LineSeparator.platform) {
            platformOption.refresh2();
        } else if (style == LineSeparator.lf) {
            lfOption.refresh2();
        } else if (style == LineSeparator.cr) {
            crOption.refresh2();
        } else if (style == LineSeparator.crlf) {
            crlfOption.refresh2();
        } else {
            throw new UnexpectedStateException();
        }
    }

    /**
     * Tests the options in the same order as loadSettings. With none selected it throws
     * UnexpectedStateException and leaves the settings untouched.
     */
    public void saveSettings(WorkingCopySettings o) {
        final LineSeparator style;
        if (platformOption.isSelected2()) {
            style = LineSeparator.platform;
        } else if (lfOption.isSelected2()) {
            style = LineSeparator.lf;
        } else if (crOption.isSelected2()) {
            style = LineSeparator.cr;
        } else if (crlfOption.isSelected2()) {
            style = LineSeparator.crlf;
        } else {
            throw new UnexpectedStateException();
        }

        o.setNativeEolStyle(style);
    }

    // The forms ComponentSet calls.
    public void load(WorkingCopySettings o) {
        loadSettings(o);
    }

    public void save(WorkingCopySettings o) {
        saveSettings(o);
    }
}
