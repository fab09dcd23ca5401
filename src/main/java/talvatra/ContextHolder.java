/*
 * Contract for an object that applies a map of contexts and a map of action classes, and exposes
 * its ActionSource.
 */
package talvatra;

import java.util.Map;

public interface ContextHolder {
	void apply(Map contexts, Map actionClassMap);

	ActionSource getSource();
}
