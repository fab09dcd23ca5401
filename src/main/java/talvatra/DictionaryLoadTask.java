package talvatra;

/**
 * Loads the spell checker's dictionaries in the background, then runs the follow-up task on the
 * event thread. A failure is reported to the owner and leaves the checker without dictionaries.
 */
final class DictionaryLoadTask extends SafeThread {
  private final SpellChecker checker;
  private final ActionSource owner;
  private final Runnable onLoaded;

  DictionaryLoadTask(SpellChecker checker, ActionSource owner, Runnable onLoaded) {
    super("DictionaryLoadTask");
    this.checker = checker;
    this.owner = owner;
    this.onLoaded = onLoaded;
  }

  protected void execute() {
    try {
      SpellChecker.setDictionaries(checker, new SpellDictionaryCache(checker.getLanguages()));
    } catch (RuntimeException e) {
      MessageDialogs.showWarningDialog("Spell Checking", "The dictionaries could not be loaded.\n\n" + e.getMessage(), null, owner);
      return;
    }
    if (onLoaded != null) {
      EdtCheck.runLaterOnEdt(onLoaded);
    }
  }
}
