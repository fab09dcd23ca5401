package talvatra;

import java.util.regex.Pattern;

class RegexMatcher implements StringFilter {
  private final Pattern pattern;
  private final boolean ignoreCase;


  public RegexMatcher(String s, boolean ignoreCase) {
    Guard.requireNonNull((Object) s);
    // With ignoreCase the pattern is compiled case-insensitively, so
    // its text, including class escapes such as \S, keeps its meaning.
    pattern = Pattern.compile(s, ignoreCase ? Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : Pattern.DOTALL);
    this.ignoreCase = ignoreCase;
  }


  public boolean accepts(String s) {
    if (ignoreCase)
      s = s.toLowerCase();
    // Requires a match of the whole string, not just a substring.
    return pattern.matcher(s).matches();
  }

}
