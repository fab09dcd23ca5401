/*
 * Supplies the label of a FileNode to a LabelSource caller.
 */
package talvatra;

class NameExtractorAdapter
  implements LabelSource
{

  final FileNode node;

  NameExtractorAdapter( final FileNode node )
  {
    this.node = node;
  }

  public String extractName(FileNode fileNode )
  {
    return fileNode.getLabel();
  }

  /**
   * Any object that is not a FileNode fails the cast.
   */
  public String getLabel( final Object obj )
  {
    return extractName((FileNode)obj);
  }

}
