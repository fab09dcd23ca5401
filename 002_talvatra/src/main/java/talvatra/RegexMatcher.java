package talvatra;

import java.util.regex.Pattern;

class RegexMatcher implements StringFilter {
  private final Pattern pattern;
  private final boolean ignoreCase;


  public RegexMatcher(String s, boolean ignoreCase) {
    Guard.requireNonNull((Object) s);
    if (ignoreCase)
      s = s.toLowerCase();
    // The flag 32 is Pattern.DOTALL. With ignoreCase the pattern text itself is lowercased, so
    // uppercase class escapes such as \S change meaning.
    pattern = Pattern.compile(s, 32);
    this.ignoreCase = ignoreCase;
  }


  public boolean accepts(String s) {
    if (ignoreCase)
      s = s.toLowerCase();
    // Requires a match of the whole string, not just a substring.
    return pattern.matcher(s).matches();
  }

}
