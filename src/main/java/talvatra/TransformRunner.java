/*
 * When run, applies the stored FiveStateMask to the owner KeywordScanner through
 * KeywordScanner.applyResultTo.
 */
package talvatra;

class TransformRunner implements Runnable {
  final FiveStateMask transformer;
  final KeywordScanner owner;

  TransformRunner(final KeywordScanner owner, final FiveStateMask transformer){
    this.owner = owner;
    this.transformer = transformer;
  }

  public void run() {
    KeywordScanner.applyResultTo(owner, transformer);
  }
}
