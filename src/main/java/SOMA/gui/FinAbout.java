/*
 * Shows the localized about text in a modal information dialog over the given frame as soon as it
 * is constructed.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Messaggio modale "Informazioni su".
 */
public class FinAbout {

	public FinAbout(JFrame frameGenitore) {
		JOptionPane.showMessageDialog(frameGenitore, Lingua.frase("ABOUT_TESTO"),
				Lingua.frase("ABOUT_TITOLO"), JOptionPane.INFORMATION_MESSAGE);
	}
}
