/*
 * Callback that receives an SvnDocument and may fail with an IOException.
 */
package talvatra;

import java.io.IOException;

public interface ResourceVisitor {
  void visit(SvnDocument document) throws IOException;
}
