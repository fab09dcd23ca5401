package talvatra;

/**
 * What a two-file comparison shows: the window title, and the name and pane title of each side
 * (first, then second).
 */
final class CompareDescriptor {
  private final String title;
  private final String firstName;
  private final String secondName;
  private final String firstTitle;
  private final String secondTitle;

  public CompareDescriptor(String title, String firstName, String secondName, String firstTitle, String secondTitle) {
    this.title = title;
    this.firstName = firstName;
    this.secondName = secondName;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
  }

  public String getTitle() {
    return title;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getSecondName() {
    return secondName;
  }

  public String getFirstTitle() {
    return firstTitle;
  }

  public String getSecondTitle() {
    return secondTitle;
  }
}
