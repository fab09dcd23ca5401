/*
 * Describes a project resource identified by its URL, with a title, subtitle and accumulated count
 * used as priority. Equality, hash code and toString depend only on the URL, so two locations with
 * the same URL are equal whatever their titles or counts.
 */
package talvatra;

import java.net.URL;

public class ProjectLocation implements ResourceInfo {

  private final URL url;
  private String title;
  private String subtitle;
  private int count = 0;

  public ProjectLocation(URL url) {
    this.url = url;
  }

  public URL getUrl() {
    return url;
  }

  /**
   * A null or empty title is replaced by "Untitled" and stored, so the fallback stays until
   * setTitle is called again.
   */
  public String getTitle() {
    if (title == null || title.equals(""))
      title = "Untitled";
    return title;
  }

  public String getDescription() {
    return subtitle;
  }

  public int getPriority() {
    return count;
  }

  void setTitle(String title) {
    this.title = title;
  }

  /**
   * Adds to the running total instead of replacing it; e.g. addCount(2) then addCount(3) gives
   * priority 5.
   */
  void addCount(int count) {
    this.count = this.count + count;
  }

  void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public int hashCode() {
    return url.hashCode();
  }

  public boolean equals(Object o) {
    if (!(o instanceof ProjectLocation))
      return false;
    return url.equals(((ProjectLocation) o).url);
  }

  public String toString() {
    return url.toString();
  }
}
