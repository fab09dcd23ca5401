/*
 * Mutable holder for the parts of a copy target: repository URL, name, revision and peg revision.
 * Every field starts as null, and the setters store whatever they are given without any checks.
 */
package talvatra;

/**
 * An object that represents a copy target.
 *
 */
public final class CopyTarget
{
  private RepositoryPath url;
  private String name;
  private Long revision;
  private Long pegRevision;

  public RepositoryPath getUrl()
  {
    return url;
  }

  public void setUrl(RepositoryPath url)
  {
    this.url = url;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Long getRevision()
  {
    return revision;
  }

  public void setRevision(Long revision)
  {
    this.revision = revision;
  }

  public Long getPegRevision()
  {
    return pegRevision;
  }

  public void setPegRevision(Long pegRevision)
  {
    this.pegRevision = pegRevision;
  }
}
