package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/** Job 99, spell checking of commit messages: misspelled words are found, and an added word is accepted. */
public class SpellCheckTest {
    private SpellChecker checker;

    private static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Before
    public void loadDictionaries() throws Exception {
        File dir = File.createTempFile("dictionaries", "");
        dir.delete();
        dir.mkdirs();
        FileSourceSettings english = new FileSourceSettings();
        english.setName("English");
        english.setOfficialFiles(Collections.singletonList(write(dir, "en.dic", "4\nfix\nthe\nbuild\nwell\n")));
        english.setPersonalFile(new File(dir, "personal.dic"));
        checker = new SpellChecker(Collections.singleton(english));
        final CountDownLatch loaded = new CountDownLatch(1);
        checker.loadDictionaries(null, new Runnable() {
            public void run() {
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
    }

    private static String ranges(List list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            WordRange range = (WordRange) list.get(i);
            buffer.append(range.getStart()).append('-').append(range.getEnd()).append(' ');
        }
        return buffer.toString().trim();
    }

    @Test
    public void misspelledWordIsMarkedUntilAdded() throws Exception {
        assertEquals("8-12", ranges(checker.listFor("fix the bild")));
        checker.addToDictionary("bild");
        assertEquals("", ranges(checker.listFor("fix the bild")));
    }

    @Test
    public void numbersAreSkippedAndHyphenatedWordsCheckedByPart() {
        assertEquals("14-18", ranges(checker.listFor("fix 1234 well-knwn")));
    }
}
