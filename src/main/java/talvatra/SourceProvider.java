/*
 * Supplies a Source to callers that need one.
 */
package talvatra;

public interface SourceProvider {
    Source getSource();
}
