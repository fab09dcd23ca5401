/*
 * Wraps an AbstractButton as a QueryTokenizer over its text. getTokenCount returns the button's
 * current mnemonic key code, and onToken writes a chosen mnemonic and its underline index back to
 * the button. wrap returns null for blank text, so those buttons get no wrapper.
 */
package talvatra;

import javax.swing.AbstractButton;

final class MnemonicButton extends QueryTokenizer {

    private final AbstractButton button;

    public static QueryTokenizer wrap(AbstractButton button) {
        String text = button.getText();
        if (Formatter2.isBlank(text))
            return null;
        return new MnemonicButton(text, button);
    }

    private MnemonicButton(String text, AbstractButton button) {
        super(text);

        this.button = button;
    }

    public int getTokenCount() {
        return button.getMnemonic();
    }

    public void onToken(char mnemonic, int index) {
        button.setMnemonic(mnemonic);
        button.setDisplayedMnemonicIndex(index);
    }
}
