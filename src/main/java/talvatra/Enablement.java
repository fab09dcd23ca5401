/*
 * Type-safe constants for an enablement setting. The private constructor limits it to four fixed
 * instances, compared by identity, each giving its text from toString.
 */
package talvatra;

/**
 * Encapsules the enablement setting.
 */
public final class Enablement {
  public static final Enablement QUICK = new Enablement("quick");
  public static final Enablement DEFAULT = new Enablement("default");
  public static final Enablement NO = new Enablement("no");
  public static final Enablement SKIP = new Enablement("skip");

  private final String value;

  private Enablement(String value) {
    this.value = value;
  }

  public String toString() {
    return value;
  }
}
