/*
 * Interface for returning a list of items for a given chooser object.
 */
package talvatra;

import java.util.List;

public interface ItemProvider2 {

    public List getItems(Object chooser);

}
