/*
 * Drives FinOpzioni and the shared Config and Lingua. It checks that a language switch relabels an
 * open window and tells listeners, that a closed window's position goes to CONFIG.GG and comes
 * back, and that the debug window logs, clears and keeps its font size. Every GUI step runs on the
 * event thread through edt.
 */
package SOMA.gui;

import static SOMA.gui.TestGui.*;
import static org.junit.Assert.*;

import SOMA.gui.lingua.Lingua;
import SOMA.gui.lingua.LinguaListener;

import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JSlider;
import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1-3: the windows' menu and geometry, languages, the debug window. */
public class FinestraTest {

	@BeforeClass public static void inizio() { prepara(); }
	@AfterClass public static void alla() { fine(); }

	@Test public void languageSwitchRelabelsOpenWindowAndTellsListeners() throws Exception {
		FinOpzioni[] f = new FinOpzioni[1];
		int[] detti = new int[1];
		// The listener counts notifications, one for each defLingua call.
		LinguaListener l = () -> detti[0]++;
		edt(() -> f[0] = new FinOpzioni());
		Lingua.addLinguaListener(l);
		try {
			edt(() -> Lingua.defLingua("Italiano"));
			assertEquals("Opzioni", f[0].mioFrame.getTitle());
			assertEquals("Mostra la finestra di debug", f[0].chkDebug.getText());
			assertEquals("Esci", Lingua.frase("F_MENU_F_EXIT"));
			assertEquals("Lingua", f[0].mioFrame.getJMenuBar().getMenu(1).getText());
			assertEquals(1, detti[0]);
			// The Lingua property stores the language's index, and Italiano is 1.
			assertEquals(1, Config.chePropInt("Lingua"));
			edt(() -> Lingua.defLingua(0));
			assertEquals("Options", f[0].mioFrame.getTitle());
			assertEquals(2, detti[0]);
		} finally {
			// The listener is removed so later switches in other tests don't touch this count.
			Lingua.removeLinguaListener(l);
			edt(() -> f[0].distruggiFinestra());
		}
	}

	@Test public void closedWindowGeometryIsReadBackFromConfigFile() throws Exception {
		FinOpzioni[] f = new FinOpzioni[1];
		edt(() -> f[0] = new FinOpzioni());
		edt(() -> f[0].mioFrame.setLocation(123, 77));
		// Destroying the window writes its position to CONFIG.GG under the class name plus
		// "-PosX".
		edt(() -> f[0].distruggiFinestra());
		Properties salvate = new Properties();
		try (FileInputStream in = new FileInputStream("CONFIG.GG")) {
			salvate.load(in);
		}
		assertEquals("123", salvate.getProperty("SOMA.gui.FinOpzioni-PosX"));
		// true here comes from prepara's setting, saved along with the position.
		assertEquals("true", salvate.getProperty("ContinuaDopoUltima"));
		// The new window reads the saved position back from the configuration.
		edt(() -> f[0] = new FinOpzioni());
		// the X server may report the new frame's place a moment later
		aspetta(() -> new Point(123, 77).equals(f[0].mioFrame.getLocation()));
		edt(() -> f[0].distruggiFinestra());
	}

	@Test public void debugWindowShowsClearsAndKeepsFontSize() throws Exception {
		FinOpzioni[] f = new FinOpzioni[1];
		edt(() -> f[0] = new FinOpzioni());
		edt(() -> f[0].chkDebug.doClick());
		assertNotNull(Debug.finestra);
		JTextArea testo = Debug.finestra.textArea;
		// Destroying the options window logs a "distruggendo" line, but the debug window stays
		// open.
		edt(() -> f[0].distruggiFinestra());
		Debug.outln("riga di prova");
		aspetta(() -> testo.getText().contains("riga di prova"));
		assertTrue(testo.getText().contains("SOMA.gui.FinOpzioni - distruggendo"));
		edt(() -> Debug.finestra.botPulisci.doClick());
		assertEquals("", testo.getText());
		// The slider sets the text area's font size directly.
		edt(() -> componenti(Debug.finestra.panFontDim, JSlider.class).get(0).setValue(17));
		assertEquals(17, testo.getFont().getSize());
		edt(() -> Debug.finestra.botChiudi.doClick());
		// Closing the debug window clears Debug.finestra, so reopening builds a new one.
		assertNull(Debug.finestra);
		edt(() -> Debug.apriFinestra());
		// The new window keeps size 17 in plain DialogInput.
		assertEquals(new Font("DialogInput", Font.PLAIN, 17), Debug.finestra.textArea.getFont());
		edt(() -> Debug.chiudiFinestra());
	}

	@Test public void configRules() throws Exception {
		// A missing key gives null as text, false as a boolean and NumberFormatException as an
		// int.
		assertNull(Config.cheProp("ChiaveMai"));
		assertFalse(Config.chePropBool("ChiaveMai"));
		try {
			Config.chePropInt("ChiaveMai");
			fail();
		} catch (NumberFormatException e) {
		}
		// a user value survives its default, and a reset brings the default back
		Config.modifProp("Apparenza", "utente");
		Config.defProp("Apparenza", Apparenza.APPARENZA_DEFAULT);
		assertEquals("utente", Config.cheProp("Apparenza"));
		Config.resetProp("Apparenza");
		assertEquals(Apparenza.APPARENZA_DEFAULT, Config.cheProp("Apparenza"));
		// nothing changed, nothing written
		Config.salvaPropUtente();
		File nuovo = new File("CONFIG.prova");
		Config.salvaPropUtente(nuovo.getName());
		assertFalse(nuovo.exists());
	}

	@Test public void linguaRules() {
		// A missing sentence comes back as its key in << >>; the other tests use that prefix to
		// tell a found sentence from a missing one.
		assertEquals("<<CHIAVE_MAI>>", Lingua.frase("CHIAVE_MAI"));
		assertEquals(1, Lingua.cheLingua("Italiano"));
		assertEquals(-1, Lingua.cheLingua("Klingon"));
		assertArrayEquals(new String[] {"English", "Italiano"}, Lingua.cheElencoLingue());
		// Only indexes 0 and 1 exist; after asking for 5 the current language reads 0.
		Lingua.defLingua(5);
		assertEquals(0, Lingua.cheLinguaAttuale());
	}

	@Test public void languageFileLinesWithoutSentenceDoNotStopTheLoad() throws Exception {
		// The temporary file gets the current language's file extension.
		File file = File.createTempFile("prova", Lingua.cheExtLingue()[Lingua.cheLinguaAttuale()]);
		try {
			// A key with only spaces after it is dropped, a lone apostrophe becomes the value, and
			// quotes around Ok are stripped.
			Files.write(file.toPath(), Arrays.asList("PROVA_VUOTA   ", "PROVA_APICE '", "PROVA_OK 'Ok'"));
			String nome = file.getPath();
			// The loader takes the name without its extension.
			Hashtable tabella = Lingua.caricaFileDiLinguaSuTabella(nome.substring(0, nome.lastIndexOf('.')));
			assertFalse(tabella.containsKey("PROVA_VUOTA"));
			assertEquals("'", tabella.get("PROVA_APICE"));
			assertEquals("Ok", tabella.get("PROVA_OK"));
		} finally {
			file.delete();
		}
	}
}
