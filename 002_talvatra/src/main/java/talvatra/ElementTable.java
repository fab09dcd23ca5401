package talvatra;

/**
 * Row access per element reference; valueAt expects an index below rowCountFor.
 */
public interface ElementTable {
  int rowCountFor(ElementRef ref);

  Object valueAt(ElementRef ref, int rowIndex);
}
