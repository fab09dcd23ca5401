package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyledDocument;

import org.junit.Before;
import org.junit.Test;

/** Spell checking of commit messages: misspelled words are found, and an added word is accepted. */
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

    /** The preferences' spell-checking page: after its OK a dictionary taken off there checks no more. */
    @Test
    public void dictionaryTakenOffInThePreferencesChecksNoMore() throws Exception {
        final SpellCheckSettings settings = new SpellCheckSettings();
        settings.setDictionaries(new HashSet(checker.getLanguages()));
        assertEquals(1, settings.getActiveDictionary().getLanguages().size());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwitchablePanel page = new SwitchablePanel(new ModelWrapper(ExportTest.source(new ArrayList())), ExportTest.source(new ArrayList()));
                page.loadFrom(new SpellCheckSettings());
                page.saveTo(settings);
            }
        });
        assertNull(settings.getActiveDictionary());
    }

    /** The commit message editor draws a misspelled word with its (red, dashed) underline. */
    @Test
    public void misspelledWordIsUnderlinedInTheMessageEditor() throws Exception {
        final JEditorPane[] editor = new JEditorPane[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                editor[0] = (JEditorPane) OptionsPanel2.createMessageEditor("Commit Message", false, new RevisionSource() {
                    public NamedListSource getRevisions() {
                        return checker;
                    }
                }, ExportTest.source(new ArrayList())).getTextComponent();
                editor[0].setSize(300, 120);
                editor[0].setText("the bild well");
            }
        });
        for (int i = 0; i < 50 && !HighlightedEditor.isHighlighted((StyledDocument) editor[0].getDocument(), 5); i++) {
            Thread.sleep(100);
        }
        final BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                editor[0].paint(image.getGraphics());
            }
        });
        int red = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                red += image.getRGB(x, y) == Color.RED.getRGB() ? 1 : 0;
            }
        }
        assertTrue("red underline pixels: " + red, red > 5);
    }
}
