/*
 * Spell-checks text against the dictionaries of a chosen language and returns the start and end
 * ranges of misspelled words. It also offers suggestions and adds words to the language's primary
 * dictionary. Dictionaries arrive asynchronously: loadDictionaries starts a DictionaryLoadTask
 * only while no cache is set, and setDictionaries installs one. Until then every query returns an
 * empty result or does nothing. listFor chooses between two strategies by the language's
 * isUseOnlyBestOfficial setting, and both take their words from splitWords.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._String;

import org.dts.spell.dictionary.SpellDictionaryException;
import org.dts.spell.dictionary.openoffice.OpenOfficeSpellDictionary;
import org.dts.spell.finder.CharSequenceWordFinder;
import org.dts.spell.finder.Word;

public class SpellChecker implements NamedListSource {

    /**
     * Kept in the iteration order of the given set; its first element becomes current, or none
     * when the set is empty.
     */
    private final ArrayList languages;
    private FileSourceSettings currentLanguage;
    /**
     * Null until setDictionaries runs; every query that reads it checks for null first.
     */
    private SpellDictionaryCache dictionaries;

    public SpellChecker(Set set) {
        languages = new ArrayList(set);
        currentLanguage = languages.size() > 0 ? (FileSourceSettings) languages.get(0) : null;

        Collections.sort(new ArrayList(languages), Named.EMPTY);
    }

    public SpellChecker getSpellChecker() {
        return this;
    }

    public List listFor(String s) {
        if (dictionaries == null || currentLanguage == null) {
            return Collections.EMPTY_LIST;
        } else if (currentLanguage.isUseOnlyBestOfficial()) {
            return findErrorsByLanguage(s);
        } else {
            return findErrorsSequential(s);
        }
    }

    public List getLanguages() {
        return Collections.unmodifiableList(languages);
    }

    public FileSourceSettings getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(FileSourceSettings language) {
        // Only languages passed to the constructor are accepted.
        Guard.checkCondition(languages.contains(language));
        this.currentLanguage = language;
    }

    public List suggest(String s) {
        if (dictionaries == null || currentLanguage == null) {
            return Collections.EMPTY_LIST;
        }

        // Suggestions from each language dictionary come first, followed by the primary
        // dictionary's, and duplicates are kept.
        List list = new ArrayList();
        List list1 = dictionaries.getDictionaries(currentLanguage);
        for (Iterator iterator1 = list1.iterator(); iterator1.hasNext(); ) {
            OpenOfficeSpellDictionary dictionary = (OpenOfficeSpellDictionary) iterator1.next();
            list.addAll(dictionary.getSuggestions(s));
        }
        OpenOfficeSpellDictionary dictionary = dictionaries.getPrimaryDictionary(currentLanguage);
        if (dictionary != null) {
            list.addAll(dictionary.getSuggestions(s));
        }
        return list;
    }

    public boolean hasUserDictionary() {
        if (dictionaries == null || currentLanguage == null) {
            return false;
        }
        return dictionaries.getPrimaryDictionary(currentLanguage) != null;
    }

    /**
     * Does nothing while dictionaries are unloaded or the language has no primary dictionary; only
     * the primary dictionary receives the word.
     */
    public void addToDictionary(String s) throws SpellDictionaryException {
        if (dictionaries == null || currentLanguage == null) {
            return;
        }
        OpenOfficeSpellDictionary dictionary = dictionaries.getPrimaryDictionary(currentLanguage);
        if (dictionary == null) {
            return;
        } else {
            dictionary.addWord(s);
            return;
        }
    }

    /**
     * Locks the same monitor as setDictionaries, so this null check and the installation of a
     * cache do not interleave.
     */
    public synchronized void loadDictionaries(ActionSource r, Runnable runnable) {
        if (dictionaries == null) {
            (new DictionaryLoadTask(this, r, runnable)).start();
        }
    }

    /**
     * A word counts as correct if any language dictionary or the primary dictionary accepts it;
     * otherwise its range is added. With dictionaries A and B, a word unknown to A but known to B
     * is not reported.
     */
    private List findErrorsSequential(String s) {
        List list = new ArrayList();
        // The labelled continue moves to the next word as soon as one dictionary accepts the
        // current one.
        label0:
        for (Iterator iterator = splitWords(s).iterator(); iterator.hasNext(); ) {
            Word word = (Word) iterator.next();
            List list1 = dictionaries.getDictionaries(currentLanguage);
            Iterator iterator1 = list1.iterator();

            do {
                if (!iterator1.hasNext()) {
                    break;
                }
                OpenOfficeSpellDictionary dictionary1 = (OpenOfficeSpellDictionary) iterator1.next();
                if (dictionary1.isCorrect(word.getText())) {
                    continue label0;
                }
            } while (true);
            OpenOfficeSpellDictionary dictionary = dictionaries.getPrimaryDictionary(currentLanguage);
            if (dictionary == null || !dictionary.isCorrect(word.getText())) {
                list.add(new WordRange(word.getStart(), word.getEnd()));
            }
        }

        return list;
    }

    /**
     * Checks the whole text against each language dictionary separately, letting the primary
     * dictionary still clear a word, then returns the list from the dictionary with the fewest
     * errors. If A flags three words and B flags one, B's single range is returned.
     */
    private List findErrorsByLanguage(String s) {
        Map map = new HashMap();
        OpenOfficeSpellDictionary dictionary = dictionaries.getPrimaryDictionary(currentLanguage);
        List list = dictionaries.getDictionaries(currentLanguage);
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            OpenOfficeSpellDictionary dictionary1 = (OpenOfficeSpellDictionary) iterator.next();
            List list1 = new ArrayList();
            map.put(dictionary1, list1);
            Iterator iterator2 = splitWords(s).iterator();
            do {
                if (!iterator2.hasNext()) {
                    break;
                }
                Word word = (Word) iterator2.next();
                if (!dictionary1.isCorrect(word.getText())) {
                    if (dictionary == null || !dictionary.isCorrect(word.getText())) {
                        list1.add(new WordRange(word.getStart(), word.getEnd()));
                    }
                }
            } while (true);
        }

        List list2 = null;
        // Only a strictly smaller list replaces the current pick, so ties go to whichever list the
        // HashMap iterates first.
        for (Iterator iterator1 = map.keySet().iterator(); iterator1.hasNext(); ) {
            OpenOfficeSpellDictionary dictionary2 = (OpenOfficeSpellDictionary) iterator1.next();
            List list3 = (List) map.get(dictionary2);
            if (list2 == null || list2.size() > list3.size()) {
                list2 = list3;
            }
        }

        // Empty when the language has no dictionaries.
        return list2 != null ? list2 : Collections.EMPTY_LIST;
    }

    /**
     * Drops all-digit words and splits hyphenated words, so each part is checked on its own with
     * exact offsets.
     */
    private static List splitWords(String s) {
        List list = new ArrayList();
        for (CharSequenceWordFinder charSequenceWordFinder = new CharSequenceWordFinder(s); charSequenceWordFinder.hasNext(); ) {
            Word word = charSequenceWordFinder.next();
            String s1 = word.getText();
            if (!isNumeric(s1)) {
                // The hyphens come back as tokens; they are skipped but their length still
                // advances the offset. For example, "well-known" at 10 yields "well" at 10 and
                // "known" at 15.
                List list1 = Formatter2.tokenize(s1, "-", true);
                int i = 0;
                boolean flag = word.isStartOfSentence();
                for (Iterator iterator = list1.iterator(); iterator.hasNext(); ) {
                    String s2 = (String) iterator.next();
                    if (!_String.contains("-", s2)) {
                        list.add(new Word(s2, word.getStart() + i, flag));
                    }
                    // Only the first part keeps the word's sentence-start flag.
                    i += s2.length();
                    flag = false;
                }

            }
        }

        return list;
    }

    /**
     * Also true for an empty string, since no character fails the test.
     */
    private static boolean isNumeric(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Guarded by the checker's own monitor, the lock loadDictionaries holds.
     */
    static void setDictionaries(SpellChecker checker, SpellDictionaryCache dictionaries) {
        synchronized (checker) {
            checker.dictionaries = dictionaries;
        }
    }
}
