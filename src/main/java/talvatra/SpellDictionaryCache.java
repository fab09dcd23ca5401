/*
 * Loads OpenOffice spell dictionaries for a list of FileSourceSettings up front, in the
 * constructor. For each config it keeps the official dictionaries in order and, when one is set, a
 * dictionary for the personal file. A map keyed by File is shared across the whole constructor
 * run, so a file named by several configs is read once and its dictionary object is reused. After
 * construction, getDictionaries returns an unmodifiable list or an empty list, and
 * getPrimaryDictionary returns null for a config without a personal file. An IOException during
 * loading escapes unchecked.
 */
package talvatra;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dts.spell.dictionary.openoffice.OpenOfficeSpellDictionary;

class SpellDictionaryCache
{
  private final Map dictionariesByConfig = new HashMap();
  private final Map affixByConfig = new HashMap();

  public SpellDictionaryCache(List configs)
  {
    // The map lives only during construction and spans all configs, official and personal files
    // alike.
    Map dictionaryByFile = new HashMap();

    for (Iterator iter = configs.iterator(); iter.hasNext();)
    {
      List orderedDictionaries = new ArrayList();
      FileSourceSettings config = (FileSourceSettings) iter.next();

      for (Iterator iterFile = config.getOfficialFiles().iterator(); iterFile.hasNext();)
      {
        File file = (File) iterFile.next();
        orderedDictionaries.add(loadDictionary(file, dictionaryByFile));
      }

      dictionariesByConfig.put(config, orderedDictionaries);

      File personalFile = config.getPersonalFile();
      if (personalFile != null)
        affixByConfig.put(config, loadDictionaryWithoutAffix(personalFile, dictionaryByFile));
    }
  }

  public List getDictionaries(FileSourceSettings config)
  {
    List result = (List) dictionariesByConfig.get(config);

    return result != null ? Collections.unmodifiableList(result) : Collections.EMPTY_LIST;
  }

  public OpenOfficeSpellDictionary getPrimaryDictionary(FileSourceSettings config)
  {
    return (OpenOfficeSpellDictionary) affixByConfig.get(config);
  }

  private static OpenOfficeSpellDictionary loadDictionary(File file, Map dictionaries)
  {
    try
    {
      // A cache hit returns before any stream is opened.
      if (dictionaries.containsKey(file))
        return (OpenOfficeSpellDictionary) dictionaries.get(file);

      FileInputStream dictionaryStream = new FileInputStream(file);
      try
      {
        InputStream affixStream = null;
        // When no .aff file sits beside the dictionary, a one-line affix stream "SET ISO8859-1" is
        // used instead. Example: /d/en_US.dic looks for /d/en_US.aff.
        if (affixFileFor(file).isFile())
          affixStream = affixFileFor(file).isFile() ? new FileInputStream(affixFileFor(file)) : null;
        else
          affixStream = new ByteArrayInputStream("SET ISO8859-1".getBytes());
        try
        {
          OpenOfficeSpellDictionary dictionary = new OpenOfficeSpellDictionary(affixStream, dictionaryStream, null, false);
          // The dictionary is cached before the streams are closed. The finally blocks close the
          // affix stream and then the dictionary stream, whether the constructor succeeded or
          // threw.
          dictionaries.put(file, dictionary);

          return dictionary;
        }
        finally
        {
          if (affixStream != null)
            affixStream.close();
        }
      }
      finally
      {
        dictionaryStream.close();
      }
    }
    catch (IOException e)
    {
      throw sneakyThrow(e);
    }
  }

  // Dictionary backed by the given file, created with minimal affix and word data.
  private static OpenOfficeSpellDictionary loadDictionaryWithoutAffix(File file, Map dictionaries)
  {
    // A personal file that was already loaded, for example as another config's official
    // dictionary, returns that same instance and gets no minimal-data dictionary.
    if (dictionaries.containsKey(file))
      return (OpenOfficeSpellDictionary) dictionaries.get(file);

    InputStream affixStream = new ByteArrayInputStream("SET ISO8859-1".getBytes());
    InputStream dictionaryStream = new ByteArrayInputStream("1".getBytes());

    OpenOfficeSpellDictionary dictionary;
    try
    {
      // The file itself is handed to the constructor rather than read here; the affix and word
      // data are the in-memory placeholders above.
      dictionary = new OpenOfficeSpellDictionary(affixStream, dictionaryStream, file, false);
    }
    catch (IOException e)
    {
      throw sneakyThrow(e);
    }
    dictionaries.put(file, dictionary);

    return dictionary;
  }

  private static File affixFileFor(File dictionary)
  {
    String name = dictionary.getName();
    // The last dot is used, so "a.b.dic" becomes "a.b", and a name without a dot is kept whole.
    int extensionIndex = name.lastIndexOf('.');
    String plainName = extensionIndex != -1 ? name.substring(0, extensionIndex) : name;

    // For a bare name, getParent is null, and File(null, child) resolves the child name relative
    // to the current directory.
    return new File(dictionary.getParent(), plainName + ".aff");
  }

  // Rethrows the given exception unchanged without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so the original exception propagates unchanged. The
    // RuntimeException return type lets callers write throw sneakyThrow(e) so their method ends
    // for the compiler; the method never actually returns.
    throw (T) thrown;
  }
}
