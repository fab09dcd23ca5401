package talvatra;

import java.net.URL;

/**
 * Describes a resource by URL, title, description and priority.
 */
public interface ResourceInfo {
    URL getUrl();

    String getTitle();

    String getDescription();

    int getPriority();
}
