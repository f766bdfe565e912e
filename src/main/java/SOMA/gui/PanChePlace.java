/*
 * Label naming the place, rebuilt with the localized prefix on every language change. distruggimi
 * must be called when the window closes to drop the Lingua registration.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.gui.lingua.LinguaListener;
import SOMA.naming.PlaceID;

import javax.swing.JLabel;

/**
 * Pannello che dice di quale place si tratta.
 */
public class PanChePlace extends Pannello implements LinguaListener {

	protected PlaceID placeID;
	protected JLabel testo = new JLabel();

	public PanChePlace(PlaceID placeID) {
		this.placeID = placeID;
		add(testo);
		linguaCambiata();
		Lingua.addLinguaListener(this);
	}

	public void distruggimi() {
		Lingua.removeLinguaListener(this);
	}

	public void linguaCambiata() {
		testo.setText(Lingua.frase("PCP_PLACE") + " " + placeID);
		// After the text changes, the window is packed again to fit the new length.
		ripacca();
	}
}
