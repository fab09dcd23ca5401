package talvatra;

import java.util.Date;

/**
 * Runs an update check starting from a given date through the UpdateChecker.
 */
public class LogSinceDateCommand extends ConfirmableAction
{
  /**
   * Creates the command and returns the result of passing it to the given container.
   *
   * @param repository        the repository
   * @param lastCheck         the last check
   * @param requestSettings   the settings
   * @param taskListener    the listener
   * @param tabbedPane        the container the command is passed to
   * @param date              the date
   * @return the command
   */
  public static LogSinceDateCommand create(UpdateChecker repository,
                                           UpdateCheckSettings lastCheck,
                                           TaskList requestSettings,
                                           ActionSource taskListener,
                                           CommandRunner tabbedPane,
                                           Date date)
  {
    LogSinceDateCommand command = new LogSinceDateCommand(repository, lastCheck, requestSettings,
      taskListener, date);

    // The container's return value is cast back to this type, so addTracked must return a
    // LogSinceDateCommand.
    return (LogSinceDateCommand)tabbedPane.addTracked(command);
  }

  /**
   * Creates a new instance.
   *
   * @param updateChecker      the repository
   * @param lastCheck        the last check
   * @param requestSettings   the settings
   * @param taskListener    the listener
   * @param date              the date
   */
  public LogSinceDateCommand(UpdateChecker updateChecker,
                             UpdateCheckSettings lastCheck,
                             TaskList requestSettings,
                             ActionSource taskListener,
                             Date date)
  {
    this.repository = Guard.requireNonNull(updateChecker);
    this.sourceLocation = Guard.requireNonNull(lastCheck);
    this.options = Guard.requireNonNull(requestSettings);
    this.listener3 = Guard.requireNonNull(taskListener);
    // Only the date may be null; the other arguments are checked with requireNonNull.
    this.startDate = date;

    setName(UpdateCheckTexts.checkForNewVersionName());
    setShortDescription(UpdateCheckTexts.checkWebsiteText());
  }

  public void run()
  {
    // The third argument is always true for this command.
    repository.check(sourceLocation, startDate, true, listener3, options);
  }

  private final UpdateChecker repository;
  private final UpdateCheckSettings sourceLocation;
  private final TaskList options;
  private final ActionSource listener3;
  private final Date startDate;
}
