/*
 * Abstract XML element with two string attributes, key and type, both interned through Formatter2
 * when set. setAttribute and getAttribute route the names key and type to the typed accessors and
 * ignore other names.
 */
package talvatra;

public abstract class KeyTypeEntry extends XmlElement
{

  private String key;
  private String type;


  protected KeyTypeEntry(final String s )
  {
    super(s);
  }


  public final String getKey()
  {
    return key;
  }

  public final void setKey(final String value )
  {
    key = Formatter2.intern(value);
  }


  public final String getType()
  {
    return type;
  }


  public final void setType( final String value )
  {
    type = Formatter2.intern(value);
  }


  /**
   * Format is key(type), e.g. id(int); an unset field prints as null.
   */
  public String toString()
  {
    return new StringBuffer().append(key).append("(").append(type).append(")").toString();
  }

  public void setAttribute( final String name, final String value )
  {
    if (name.equals("key"))
    {
      setKey(value);
    }
    else if (name.equals("type"))
    {
      setType(value);
    }
  }

  /**
   * Returns null for any other attribute name.
   */
  public String getAttribute( final String name )
  {
    if (name.equals("key"))
    {
      return getKey();
    }
    else if (name.equals("type"))
    {
      return getType();
    }

    return null;
  }
}
