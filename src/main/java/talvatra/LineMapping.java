/*
 * Gives a line's start and end by index, plus the line range.
 */
package talvatra;

public interface LineMapping {
    int lineStart(int index);

    int lineEnd(int index);

    int firstLine();

    int lastLine();
}
