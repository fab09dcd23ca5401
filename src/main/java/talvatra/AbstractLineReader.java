package talvatra;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits a character stream into lines accepting CR, LF, CRLF and LFCR endings, and always closes
 * the reader.
 */
public abstract class AbstractLineReader
{
  private final StringBuffer line = new StringBuffer(512);

  /**
   * Collect all lines read.
   */
  protected abstract void onLine(StringBuffer line, final boolean complete);

  protected AbstractLineReader()
  {
  }

  /**
   * An IOException is rethrown unchecked. The final line is emitted as incomplete even when empty,
   * so a trailing newline yields an extra empty incomplete call.
   */
  public void readLines(final Reader reader)
  {
    try
    {
      char skip = 0;

      int read;
      while ( (read = reader.read()) >= 0 )
      {
        char c = (char)read;

        // Skip the second character of a \r\n or \n\r pair
        if ( skip != 0 )
        {
          if ( c == skip )
          {
            skip = 0;
            continue;
          }

          skip = 0;
        }

        if ( c == 0x0d )
        {
          // Windows or MAC line
          emitLine(true);

          // A CR followed by LF counts as one ending; a pair of the same character is two endings.
          skip = 0x0a;
        }
        else if ( c == 0x0a )
        {
          // UNIX line
          emitLine(true);

          skip = 0x0d;
        }
        else
        {
          this.line.append(c);
        }
      }

      // Output last line
      emitLine(false);
    }
    catch ( IOException ex )
    {
      throw AbstractLineReader.<RuntimeException>rethrow(ex);
    }
    finally
    {
      if ( reader != null )
      {
        try
        {
          reader.close();
        }
        catch ( IOException ex )
        {
          // Ignore
        }
      }
    }
  }

  /**
   * The same buffer is reused and cleared afterwards, so onLine must copy the content if it keeps
   * it.
   */
  private void emitLine(final boolean complete)
  {
    // Collect the StringBuffer
    onLine(this.line, complete);
    this.line.setLength(0);
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
