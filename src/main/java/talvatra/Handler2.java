/*
 * Visitor with one callback for files and one for directories, each of which may throw
 * KeywordSubstitutionException.
 */
package talvatra;

public interface Handler2 {

    void visitFile(KeymapWriter writer) throws KeywordSubstitutionException;

    void visitDirectory(KeymapStore store) throws KeywordSubstitutionException;
}
