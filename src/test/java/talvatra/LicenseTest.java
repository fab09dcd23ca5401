package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/** The licence check every gated job rests on: with no valid licence file the program runs in Foundation mode. */
public class LicenseTest {

    @BeforeClass
    public static void settingsHome() throws IOException {
        TestHome.ensure();
    }

    @Test
    public void noLicenseFileMeansFoundationMode() {
        License.licenseFile.delete();
        assertTrue(License.isMissing());
        assertNull(License.loadLicense());
        assertFalse(License.getCurrent().isValid());
        assertEquals(LicenseMessages.foundationEdition(), License.getCurrent().getProductName());
    }

    @Test
    public void unreadableLicenseFileIsSetAsideAndRefused() throws IOException {
        FileWriter writer = new FileWriter(License.licenseFile);
        writer.write("not a license\n");
        writer.close();

        RevisionSpec state = License.loadLicense();

        assertTrue(state instanceof DoubleParamCommand);
        assertNull(state.getBranch());
        assertTrue(License.isMissing());
        assertFalse(License.getCurrent().isValid());
    }
}
