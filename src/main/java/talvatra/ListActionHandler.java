/*
 * Callback contract that receives a list selection together with a repository location and an
 * annotate service.
 */
package talvatra;

import java.util.List;

public interface ListActionHandler {

    void handle(List sel, RepositoryLocation repo, AnnotateService context);

}
