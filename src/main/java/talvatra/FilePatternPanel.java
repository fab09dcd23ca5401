/*
 * Panel for entering a search text with options for case sensitivity, direction and origin, and
 * turning them into a TextFinder. The constructor creates the controls, createPanel lays them out
 * on two FormLayoutBuilder grids with mnemonics, doWork rejects an empty search text, and
 * buildPatternFilter reads the current control values. setPatterns can prefill the text field from
 * multi-line input.
 */
package talvatra;

import java.util.StringTokenizer;

import javax.swing.JComponent;

public final class FilePatternPanel
  extends AbstractPanel2
{

  private final TextFieldEditor textField = new TextFieldEditor(TextActionStrings.getTextToFindLabel());
  private final CheckBox caseSensitive;
  private final BooleanPreference direction;
  private final BooleanPreference origin;


  public FilePatternPanel(final ChangeAcceptor acceptor )
  {
    super(acceptor);

    textField.setText2(null);
    caseSensitive = new CheckBox(TextActionStrings.getCaseSensitiveLabel());
    direction = BooleanPreference.create(TextActionStrings.getDirectionLabel(),
        TextActionStrings.getForwardLabel(), TextActionStrings.getBackwardLabel(), false);
    origin = BooleanPreference.create(TextActionStrings.getOriginLabel(),
        TextActionStrings.getFromCursorLabel(), TextActionStrings.getEntireScopeLabel(), false);

    setTitle(TextActionStrings.getFindTextTitle());
  }


  protected JComponent createPanel()
  {
    // All four controls go through one assigner so their mnemonics are chosen together.
    final MnemonicAssigner mnemonics = MnemonicAssigner.createAutoApply();
    mnemonics.addEditor(textField);
    mnemonics.addButton(caseSensitive);
    direction.registerWith(mnemonics);
    origin.registerWith(mnemonics);

    // build options
    final FormLayoutBuilder optionsBuilder = new FormLayoutBuilder();
    // Three option controls in rows 0, 2 and 4, with gap rows between them.
    optionsBuilder.nextColumnIndex();
    optionsBuilder.nextMinorColumnIndex();
    optionsBuilder.nextResizeColumnIndex();
    optionsBuilder.nextRowIndex();
    optionsBuilder.nextRelatedRowIndex();
    optionsBuilder.nextRowIndex();
    optionsBuilder.nextRelatedRowIndex();
    optionsBuilder.nextRowIndex();
    optionsBuilder.add(caseSensitive, 0, 0);
    optionsBuilder.add(direction, 2, 0);
    optionsBuilder.add(origin, 4, 0);

    // build outer panel
    final FormLayoutBuilder panelBuilder = new FormLayoutBuilder();
    // Outer grid: the search text in row 0 and the options grid in row 2, with a related gap row
    // between.
    panelBuilder.nextColumnIndex();
    panelBuilder.nextMinorColumnIndex();
    panelBuilder.nextResizeColumnIndex();
    panelBuilder.nextRowIndex();
    panelBuilder.nextRelatedRowIndex();
    panelBuilder.nextRowIndex();
    panelBuilder.add(textField, 0, 0);
    panelBuilder.add(optionsBuilder.build(), 2, 0, 1, 3);
    return panelBuilder.build();
  }


  protected void doWork()
          throws ItemException
  {
    // getNonEmptyText yields null for empty input; the exception names the text field together
    // with the prompt.
    if (textField.getNonEmptyText() == null)
    {
      throw new ItemException(textField, TextActionStrings.getTextToFindPrompt());
    }
  }

  public boolean isEntireScope()
  {
    return origin.isEnabled2();
  }

  /**
   * Uses the first non-empty line of s; null, or input without such a line, leaves the field
   * unchanged. Example: "\nabc\ndef" sets abc.
   */
  public void setPatterns(final String s )
  {
    if (s == null)
    {
      return;
    }

    final StringTokenizer stringtokenizer = new StringTokenizer(s, "\n", false);
    while (stringtokenizer.hasMoreTokens())
    {
      final String line = stringtokenizer.nextToken();
      if (line.length() == 0)
      {
        continue;
      }

      textField.setText(line);
      break;
    }
  }


  /**
   * Returns null when no text is entered, the same case doWork rejects; otherwise the finder gets
   * the text, the case flag and the direction value.
   */
  public TextFinder buildPatternFilter()
  {
    final String s = textField.getNonEmptyText();
    if (s == null)
    {
      return null;
    }
    else
    {
      return new TextFinder(s, caseSensitive.isSelected4(), direction.isEnabled2());
    }
  }

}
