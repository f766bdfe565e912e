/*
 * Panel with the name and port fields for a new place, laid out as two label-and-field rows. It
 * returns both values as trimmed text and leaves parsing to the caller. Enter in either field
 * fires the listeners added through addActionListener with the command "Crea". distruggimi removes
 * those listeners and the Lingua registration.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.gui.lingua.LinguaListener;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Pannello con il nome e la porta di un nuovo place.
 */
public class PanNomePorta extends Pannello implements LinguaListener {

	protected JLabel labNome = new JLabel(), labPorta = new JLabel();
	protected JTextField txtNome = new JTextField(12), txtPorta = new JTextField(6);

	// porta 0 lascia il campo vuoto
	public PanNomePorta(int porta) {
		setLayout(new GridLayout(2, 2, 4, 4));
		// A nonzero port pre-fills the field, while 0 leaves it blank.
		if (porta != 0) txtPorta.setText(String.valueOf(porta));
		txtNome.setActionCommand("Crea");
		txtPorta.setActionCommand("Crea");
		add(labNome);
		add(txtNome);
		add(labPorta);
		add(txtPorta);
		linguaCambiata();
		Lingua.addLinguaListener(this);
	}

	public String cheNome() {
		// An all-blank name comes back as "", which Creatore rejects.
		return txtNome.getText().trim();
	}

	public String chePortaStr() {
		// Returned unparsed; Creatore.controllaPorta does the range check.
		return txtPorta.getText().trim();
	}

	// Invio in un campo di testo
	public void addActionListener(ActionListener l) {
		txtNome.addActionListener(l);
		txtPorta.addActionListener(l);
	}

	public void abilitami() {
		// Only the text fields change; the labels stay enabled.
		txtNome.setEnabled(true);
		txtPorta.setEnabled(true);
	}

	public void disabilitami() {
		txtNome.setEnabled(false);
		txtPorta.setEnabled(false);
	}

	public void distruggimi() {
		Lingua.removeLinguaListener(this);
		// Listeners are taken from txtNome and removed from both fields, matching
		// addActionListener, which puts each one on both.
		ActionListener[] l = txtNome.getActionListeners();
		for (int i = 0; i < l.length; i++) {
			txtNome.removeActionListener(l[i]);
			txtPorta.removeActionListener(l[i]);
		}
	}

	public void linguaCambiata() {
		labNome.setText(Lingua.frase("PNP_NOME"));
		labPorta.setText(Lingua.frase("PNP_PORTA"));
		ripacca();
	}
}
