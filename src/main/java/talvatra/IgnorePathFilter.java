/*
 * Accepts a path only if it matches UrlResolver.PATTERN and, with backslashes turned into slashes,
 * does not end with SvnStatusUtil.entriesPath.
 */
package talvatra;

final class IgnorePathFilter implements StringFilter {

    public boolean accepts(String path) {
        if (!UrlResolver.PATTERN.matcher(path).matches()) {
            return false;
        }
        final String pathToTest = path.replace('\\', '/');
        return !pathToTest.endsWith(SvnStatusUtil.entriesPath);
    }
}
