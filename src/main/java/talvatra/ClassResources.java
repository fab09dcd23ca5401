/*
 * Static helpers that find a class's code source on disk, build package-relative resource paths,
 * load resource bundles and pick a class loader. loadResourceBundle builds on getResourcePath and
 * logs the full path when loading fails.
 */
package talvatra;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ClassResources {
  private ClassResources() {
  }

  public static File getJarFile(Class c) {
    LoggerFactory2.getLogger("q.classUtils").debug("class = " + c);
    URL location = c.getProtectionDomain().getCodeSource().getLocation();
    LoggerFactory2.getLogger("q.classUtils").debug("url = " + location);
    try {
      // A location with any protocol other than file yields null instead of a File.
      if (!CompareUtils.equalsNullSafe((Object) location.getProtocol(), (Object) "file")) {
        return null;
      } else {
        // Plus signs are escaped to %2B first because URLDecoder turns a bare '+' into a space, so
        // a path containing 'a+b' keeps its plus sign after decoding.
        String path = URLDecoder.decode(location.getFile().replace("+", "%2B"), "UTF-8");
        File file = new File(path);
        LoggerFactory2.getLogger("q.classUtils").debug("file = " + file);
        return file;
      }
    } catch (UnsupportedEncodingException e) {
      Guard.logException(e);
      return null;
    }
  }

  public static String getResourcePath(Class c, String s) {
    String name = c.getPackage().getName();
    // The buffer is sized for the package name, one separator and the resource name, so appending
    // never has to grow it.
    StringBuffer buffer = new StringBuffer(name.length() + 1 + s.length());
    buffer.append(name);
    Formatter2.replaceChar(buffer, '.', '/');
    buffer.append('/');
    buffer.append(s);
    return buffer.toString();
  }

  public static ResourceBundle loadResourceBundle(Class c, String s) {
    String resourcePath = getResourcePath(c, s);
    try {
      return ResourceBundle.getBundle(resourcePath);
    } catch (MissingResourceException e) {
      LoggerFactory2.getLogger("q.classUtils").error("Could not load resource " + resourcePath);
      // The failure is logged with the full path and then rethrown, so callers still get the
      // MissingResourceException.
      throw e;
    }
  }

  public static ClassLoader getClassLoader(Class c) {
    ClassLoader classLoader = c.getClassLoader();
    // A null loader comes back for classes loaded by the bootstrap loader; falling back to the
    // system class loader means this method never returns null.
    if (classLoader == null) {
      classLoader = ClassLoader.getSystemClassLoader();
    }

    return classLoader;
  }
}
