/*
 * Holds a context, a client and a reader factory, and passes them to SmartMoveDetector.findMoves
 * together with the caller's tokens, entries, value listener and cancel token. @SneakyThrows lets
 * any checked exception from that call leave compute without a throws clause.
 */
package talvatra;

import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

public final class ResultSetFactory
{
  private final Context context;
  private final ClientHolder client;
  private final ReaderFactory readers;

  public ResultSetFactory(Context context, ClientHolder client, ReaderFactory readers)
  {
    this.context = context;
    this.client = client;
    this.readers = readers;
  }

  @SneakyThrows
  public Set compute(List tokens, List entries, DoubleValueListener valueListener, CancelToken cancelToken)
  {
    return SmartMoveDetector.findMoves(tokens, entries, this.context, this.readers, this.client, valueListener, cancelToken);
  }
}
