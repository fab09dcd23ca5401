/*
 * Contract that exposes a PathMatcher and validates two strings under given MatchOptions, and may
 * be cancelled.
 */
package talvatra;

import java.util.List;

public interface MatchValidator {

    PathMatcher getMatcher();

    List validate(String s, String s1, MatchOptions options) throws CancelException;

}
