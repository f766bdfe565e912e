/*
 * Presents an Environment's DNS Hashtable as a read-only, three-column table for FinestraXNS.
 * invocaPut and invocaDel change the Hashtable directly and then call invocaRefresh. invocaRefresh
 * copies the entries into row vectors on the calling thread and replaces the table rows later, on
 * the Swing event thread. Column headers follow the current language through the Lingua
 * registration.
 */
package SOMA.gui;

import SOMA.Environment;
import SOMA.gui.lingua.Lingua;
import SOMA.gui.lingua.LinguaListener;
import SOMA.naming.PlaceID;
import SOMA.naming.PlaceInfo;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Il modello della tabella DNS di un place per FinestraXNS: una riga per
 * place (PlaceID, host, porta).
 */
public class ModelloXNS implements LinguaListener {

	protected Environment env;
	/**
	 * Cells are never editable; changes go only through invocaPut and invocaDel.
	 */
	protected DefaultTableModel tabella = new DefaultTableModel() {
		public boolean isCellEditable(int riga, int colonna) {
			return false;
		}
	};

	public ModelloXNS(Environment env) {
		this.env = env;
		// Headers are set before the first refresh, so the first rows land under named columns.
		linguaCambiata();
		Lingua.addLinguaListener(this);
		invocaRefresh();
	}

	public String cheTipo() {
		return "DNS";
	}

	public PlaceID perChePlace() {
		return env.placeID;
	}

	public boolean refreshInvocabile() {
		return true;
	}

	public TableModel cheTabella() {
		return tabella;
	}

	public Pannello pannelloInfoInPiu() {
		return null;
	}

	/** Mette nella tabella DNS un PlaceInfo. */
	public void invocaPut(Object info) {
		PlaceInfo pi = (PlaceInfo)info;
		// Keyed by PlaceID, so a put for an existing id replaces its entry instead of adding a
		// row.
		env.dns.put(pi.placeID, pi);
		invocaRefresh();
	}

	public void invocaDel(PlaceID placeID) {
		env.dns.remove(placeID);
		invocaRefresh();
	}

	/** Rilegge la tabella DNS del place. */
	public void invocaRefresh() {
		// Rows are built on the calling thread, and only the table update is queued to the event
		// thread, where a Swing model is meant to be changed.
		final Vector righe = new Vector();
		Enumeration e = env.dns.elements();
		while (e.hasMoreElements()) {
			PlaceInfo pi = (PlaceInfo)e.nextElement();
			Vector riga = new Vector();
			riga.addElement(pi.placeID);
			riga.addElement(pi.host.getHostAddress());
			riga.addElement(Integer.valueOf(pi.port));
			righe.addElement(riga);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Clearing first makes each refresh a full replacement; Hashtable enumeration
				// order decides the row order.
				tabella.setRowCount(0);
				for (int i = 0; i < righe.size(); i++) tabella.addRow((Vector)righe.elementAt(i));
			}
		});
	}

	public void linguaCambiata() {
		Vector colonne = new Vector();
		colonne.addElement(Lingua.frase("MXNS_COL_PLACE"));
		colonne.addElement(Lingua.frase("MXNS_COL_HOST"));
		colonne.addElement(Lingua.frase("MXNS_COL_PORT"));
		tabella.setColumnIdentifiers(colonne);
	}
}
