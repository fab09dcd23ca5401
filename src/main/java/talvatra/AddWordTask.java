/*
 * Menu action that adds one word to the spell checker's dictionary, shows any dictionary failure
 * in an error dialog, and then refreshes the editor's highlighting.
 */
package talvatra;

import org.dts.spell.dictionary.SpellDictionaryException;

final class AddWordTask extends ConfirmableAction
{
  private final HighlightedEditor listener;
  private final SpellChecker dictionary;
  private final String word;
  private final ActionSource errorHandler;

  public AddWordTask(final SpellChecker dictionary, final HighlightedEditor listener, final String word, final ActionSource errorHandler)
  {
    this.listener = Guard.requireNonNull(listener);
    this.dictionary = Guard.requireNonNull(dictionary);
    this.word = (String) Guard.requireNonNull((Object) word);
    this.errorHandler = Guard.requireNonNull(errorHandler);
    setName(SpellTexts.getAddToDictionary());
  }

  public void run()
  {
    try
    {
      dictionary.addToDictionary(word);
    }
    catch (SpellDictionaryException e)
    {
      MessageDialogs.showError("Spell Check", e.getMessage(), null, errorHandler);
    }
    // This runs whether or not adding succeeded, so the underlines match the dictionary as it now
    // stands.
    listener.refreshHighlighting();
  }
}
