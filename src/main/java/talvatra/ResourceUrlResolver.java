/*
 * Turns a resource name into a URL through the given class loader, optionally after a prefix (null
 * after construction). A name with a '#' is split: the part before the '#' is looked up as a base
 * resource, and the text after the last '/' is resolved against it.
 */
package talvatra;

import java.net.MalformedURLException;
import java.net.URL;

public final class ResourceUrlResolver {

    private final ClassLoader loader;
    private final String prefix;

    public ResourceUrlResolver(ClassLoader loader) {
        Guard.requireNonNull(loader);
        this.loader = loader;
        this.prefix = null;
    }

    /**
     * Example: "dir/base.html#sub/page.png" looks up "dir/base.html" and resolves "page.png"
     * against that URL. For "dir/a#b", the last '/' comes before the '#', so the relative part is
     * "a#b".
     */
    public URL resolve(String name) throws MalformedURLException {
        Guard.requireNonNull((Object) name);
        String resId = prefix != null ? new StringBuffer().append(prefix).append(name).toString() : name;

        int hashIndex = resId.indexOf('#');
        // With no '#', the loader's result is returned as is.
        if (hashIndex < 0) {
            return loader.getResource(resId);
        }

        String path = hashIndex >= 0 ? resId.substring(0, hashIndex) : resId;
        int lastSlash = resId.lastIndexOf('/');
        String filePart = lastSlash >= 0 ? resId.substring(lastSlash + 1) : resId;

        URL baseUrl = loader.getResource(path);
        return new URL(baseUrl, filePart);
    }
}
