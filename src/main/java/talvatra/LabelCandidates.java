/*
 * Adapts a JLabel's text to QueryTokenizer. It reports the label's current mnemonic, and it writes
 * a chosen character and its index back as the label's displayed mnemonic.
 */
package talvatra;

import javax.swing.JLabel;

final class LabelCandidates extends QueryTokenizer
{
    private final JLabel label;

    public static QueryTokenizer create(JLabel label)
    {
        String text = label.getText();
        // Blank text yields null instead of a tokenizer, so callers must check for it.
        if (Formatter2.isBlank(text))
        {
            return null;
        }

        return new LabelCandidates(text, label);
    }

    private LabelCandidates(String s, JLabel label)
    {
        super(s);
        this.label = label;
    }

    public int getTokenCount()
    {
        return label.getDisplayedMnemonic();
    }

    public void onToken(char c, int i)
    {
        label.setDisplayedMnemonic(c);
        label.setDisplayedMnemonicIndex(i);
    }
}
