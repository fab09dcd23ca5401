package talvatra;

public interface ChangeReporter {
    /**
     * Reports a line only the old side has, with its line number.
     */
    void reportRemoved(String oldLine, int oldLineNumber);

    void reportAdded(String newLine, int newLineNumber);

    void reportCopied(String oldLine, String newLine, int oldLineNumber, int newLineNumber);

    void reportMoved(String oldLine, String newLine, int oldLineNumber, int newLineNumber);
}
