/*
 * Holds an option name in upper case with its index, and records whether the original name starts
 * with an upper-case letter (A to Z, Ä, Ö or Ü) or a digit.
 */
package talvatra;

final class MnemonicOption {

    private final boolean alphanumericStart;

    private final String upperName;

    private final int index;

    public MnemonicOption(String dialogName, int optionIndex) {
        Guard.checkCondition(dialogName.length() > 0);
        Guard.checkCondition(optionIndex >= 0);

        char ch = dialogName.charAt(0);
        // The test uses the name before upper-casing, so "open" gives false while "Open" and "2nd"
        // give true.
        this.alphanumericStart = isUpperLetter(ch) || isDigit(ch);
        this.upperName = dialogName.toUpperCase();
        this.index = optionIndex;
    }

    public String toString() {
        // For example, name "Ok" with index 1 gives "OK", 1.
        return "\"" + this.upperName + "\", " + this.index;
    }

    public String getUpperName() {
        return this.upperName;
    }

    public String getText() {
        return getUpperName();
    }

    public int getIndex() {
        return this.index;
    }

    private boolean isUpperLetter(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            return true;
        }
        return ch == 'Ä' || ch == 'Ö' || ch == 'Ü';
    }

    public boolean isAlphanumericStart() {
        return this.alphanumericStart;
    }

    private boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }
}
