/*
 * Stores char arrays that must be added in strict index order. setRange appends a new array of
 * bufferSize chars, and readChars returns the array stored at an index.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class CharBufferList implements CharBuffer
{
    private final List buffers = new ArrayList();

    public void setRange(int index, int bufferSize)
    {
        // Only the next free index is accepted; for example, with two arrays stored, index must be
        // 2.
        Guard.checkCondition(index == buffers.size());

        char[] buffer = new char[bufferSize];
        buffers.add(buffer);
    }

    public char[] readChars(int index)
    {
        return (char[]) buffers.get(index);
    }
}
