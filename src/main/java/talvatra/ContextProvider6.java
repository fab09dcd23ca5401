package talvatra;

/**
 * Supplies a PatchUrlHistory as its options.
 */
public interface ContextProvider6 {

  PatchUrlHistory getOptions();

}
