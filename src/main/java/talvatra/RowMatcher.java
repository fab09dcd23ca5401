/*
 * Tests a row source and lists its matching rows; the listing can end with a CancelException.
 */
package talvatra;

import java.util.List;

interface RowMatcher {
    public boolean matches(RowSource model);

    public List findRows(RowSource model) throws CancelException;
}
