package talvatra;

/**
 * What a {@link SourceProvider} supplies: its implementers return their own kind of source.
 */
public interface Source {
}
