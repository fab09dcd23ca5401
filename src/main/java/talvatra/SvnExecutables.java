/*
 * Holds the svnserve and svnadmin executable files and persists them under the keys
 * "svnserveExecutable" and "svnadminExecutable". visitFile writes both values to a KeymapWriter,
 * and visitDirectory reads them back from a KeymapStore, passing each current field value into the
 * read.
 */
package talvatra;

import java.io.File;

public final class SvnExecutables implements Handler2
{
    private File svnserveExecutable;
    private File svnadminExecutable;

    public File getSvnserveExecutable()
    {
        return svnserveExecutable;
    }

    public void setSvnserveExecutable(File svnserveExecutable)
    {
        this.svnserveExecutable = svnserveExecutable;
    }

    public File getSvnadminExecutable()
    {
        return svnadminExecutable;
    }

    public void setSvnadminExecutable(File svnadminExecutable)
    {
        this.svnadminExecutable = svnadminExecutable;
    }

    public void visitFile(KeymapWriter storage)
    {
        PropertyIO.putFile(storage, "svnserveExecutable", this.svnserveExecutable);
        PropertyIO.putFile(storage, "svnadminExecutable", this.svnadminExecutable);
    }

    public void visitDirectory(KeymapStore storage) throws KeywordSubstitutionException
    {
        this.svnserveExecutable = PropertyIO.getFile(storage, "svnserveExecutable", this.svnserveExecutable);
        this.svnadminExecutable = PropertyIO.getFile(storage, "svnadminExecutable", this.svnadminExecutable);
    }
}
