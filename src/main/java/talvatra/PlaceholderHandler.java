/*
 * Path source with no path name and no menu contribution; both visit methods throw
 * IllegalAccessError, and toString returns "placeholder".
 */
package talvatra;

final class PlaceholderHandler implements PathSource {
  public String getPathName(MenuContext context) {
    return null;
  }

  public void apply(MenuVisitor visitor) {
  }

  public void visitFile(KeymapWriter writer) {
    throw new IllegalAccessError();
  }

  public void visitDirectory(KeymapStore store) {
    throw new IllegalAccessError();
  }

  public String toString() {
    return "placeholder";
  }
}
