/*
 * Tests the DNS window of place xalfa, opened from its place window. Put, Delete and Refresh
 * change the table, Italian relabels it, and the put window refuses bad input without storing
 * anything. The place is shared by the class and closed at the end.
 */
package SOMA.gui;

import static SOMA.gui.TestGui.*;
import static org.junit.Assert.*;

import SOMA.Environment;
import SOMA.gui.lingua.Lingua;
import SOMA.naming.PlaceID;
import SOMA.naming.PlaceInfo;

import java.net.InetAddress;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 6: a domain's DNS table. */
public class FinestraXNSTest {

	static Environment alfa;

	@BeforeClass public static void inizio() throws Exception {
		prepara();
		Creatore.invocaPlaceDefault("xalfa", String.valueOf(portaLibera()), "", "", false);
		alfa = Creatore.crea("xalfa", new Anagrafe());
	}

	@AfterClass public static void alla() {
		alfa.networkManager.chiudi();
		fine();
	}

	/**
	 * Scans column 0 for the place's name.
	 */
	static boolean ha(TableModel t, String place) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (t.getValueAt(i, 0).toString().equals(place)) return true;
		return false;
	}

	@Test public void putDeleteRefreshFromThePlaceWindow() throws Exception {
		FinestraPlace[] fp = new FinestraPlace[1];
		edt(() -> fp[0] = new FinestraPlace(alfa));
		// The entry goes into dns before the window opens, so the table shows it from the start.
		alfa.dns.put(new PlaceID("beta"), new PlaceInfo(new PlaceID("beta"), InetAddress.getLoopbackAddress(), 7002));
		edt(() -> fp[0].botDNS.doClick());
		JFrame xns = finestra("DNS - xalfa");
		JTable tabella = componenti(xns, JTable.class).get(0);
		TableModel t = tabella.getModel();
		aspetta(() -> ha(t, "beta"));
		// The host column shows the loopback address as text.
		assertEquals("127.0.0.1", t.getValueAt(0, 1));

		clicca(xns, "Put");
		JFrame put = finestra("Put a place");
		JTextField[] campi = componenti(put, JTextField.class).toArray(new JTextField[0]);
		edt(() -> {
			campi[0].setText("delta");
			campi[1].setText("127.0.0.1");
			campi[2].setText("7004");
		});
		clicca(put, "Put");
		// Put confirms with a dialog; once it is closed, the put window is gone and the new row is
		// present.
		chiudiDialogo();
		aspetta(() -> ha(t, "delta"));
		assertFalse(put.isDisplayable());

		// Delete is enabled only while a row is selected.
		assertFalse(bottone(xns, "Delete").isEnabled());
		edt(() -> tabella.setRowSelectionInterval(0, 0));
		assertTrue(bottone(xns, "Delete").isEnabled());
		String scelto = t.getValueAt(0, 0).toString();
		clicca(xns, "Delete");
		chiudiDialogo();
		aspetta(() -> !ha(t, scelto));

		// An entry added behind the window's back shows only after Refresh.
		alfa.dns.put(new PlaceID("nuovo"), new PlaceInfo(new PlaceID("nuovo"), InetAddress.getLoopbackAddress(), 7005));
		clicca(xns, "Refresh");
		chiudiDialogo();
		aspetta(() -> ha(t, "nuovo"));
		// beta plus delta, minus the deleted row, plus nuovo gives 2 rows.
		assertEquals(2, t.getRowCount());

		edt(() -> Lingua.defLingua("Italiano"));
		try {
			assertEquals("Porta", tabella.getColumnName(2));
			// bottone throws if no button reads "Rileggi", so this checks the relabelling.
			bottone(xns, "Rileggi");
		} finally {
			edt(() -> Lingua.defLingua(0));
		}
		edt(() -> bottone(xns, "Close").doClick());
		assertFalse(xns.isDisplayable());
		// Closing the DNS window leaves the place window showing.
		assertTrue(fp[0].mioFrame.isShowing());
		edt(() -> fp[0].distruggiFinestra());
	}

	@Test public void putWindowRejectsMistakesAndStays() throws Exception {
		ModelloXNS modello = new ModelloXNS(alfa);
		FinestraXNS[] f = new FinestraXNS[1];
		FinPutPlace[] put = new FinPutPlace[1];
		edt(() -> f[0] = new FinestraXNS(modello));
		edt(() -> put[0] = new FinPutPlace(f[0], modello));
		// An empty name, a port that is not a number, and a host under .invalid, which never
		// resolves.
		String[][] sbagliati = { {"", "127.0.0.1", "1"}, {"x", "127.0.0.1", "x"}, {"x", "host.invalid", "1"} };
		for (String[] s : sbagliati) {
			edt(() -> {
				put[0].txtNome.setText(s[0]);
				put[0].txtHost.setText(s[1]);
				put[0].txtPorta.setText(s[2]);
			});
			clicca(put[0].mioFrame, "Put");
			// Each mistake must bring a real sentence, not a << >> missing key, and must leave the
			// window open.
			assertFalse(chiudiDialogo().startsWith("<<"));
			assertTrue(put[0].mioFrame.isShowing());
		}
		assertFalse(alfa.dns.containsKey(new PlaceID("x")));
		edt(() -> put[0].distruggiFinestra());
		edt(() -> f[0].distruggiFinestra());
	}
}
