/*
 * Panel choosing where a new place registers: nowhere, with a local place picked from the
 * Anagrafe, or with a typed remote address and port. cheIndirIP and chePorta turn the choice into
 * the two strings Creatore expects, where an empty string means no parent. The panel listens to
 * Lingua and to the Anagrafe, refreshing its list of local places. distruggimi removes both
 * registrations and any Enter listeners added to the text fields.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.gui.lingua.LinguaListener;
import SOMA.naming.PlaceID;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Pannello che sceglie dove si registra un nuovo dominio: da nessuna parte,
 * presso un dominio locale oppure presso un indirizzo e una porta remoti.
 */
public class PanLocRem extends Pannello implements LinguaListener, AnagrafeListener {

	protected Anagrafe anagrafe;
	protected JRadioButton rdNessuno = new JRadioButton(), rdLocale = new JRadioButton(),
			rdRemoto = new JRadioButton();
	protected JComboBox comboLocali = new JComboBox();
	protected JLabel labIndir = new JLabel(), labPorta = new JLabel();
	protected JTextField txtIndir = new JTextField(12), txtPorta = new JTextField(6);

	// porta 0 lascia il campo vuoto
	public PanLocRem(int porta, Anagrafe anagrafe, PlaceID dominioIniziale) {
		this.anagrafe = anagrafe;
		// The three radio buttons share a group, so exactly one choice is active at a time.
		ButtonGroup gruppo = new ButtonGroup();
		gruppo.add(rdNessuno);
		gruppo.add(rdLocale);
		gruppo.add(rdRemoto);
		// A nonzero port pre-fills the remote port field, while 0 leaves it blank.
		if (porta != 0) txtPorta.setText(String.valueOf(porta));
		// Both fields carry the command "Crea", so a listener added through addActionListener sees
		// Enter as the create action.
		txtIndir.setActionCommand("Crea");
		txtPorta.setActionCommand("Crea");
		// The combo is filled before dominioIniziale is selected; otherwise there would be no item
		// to select.
		riempiLocali();
		if (dominioIniziale != null) {
			rdLocale.setSelected(true);
			comboLocali.setSelectedItem(dominioIniziale);
		}
		else rdNessuno.setSelected(true);

		// Row 0 holds the "none" choice, row 1 the local choice and its combo, and row 2 the
		// remote choice followed by the address and port label and field pairs.
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		metti(rdNessuno, 0, 0, gbc);
		metti(rdLocale, 0, 1, gbc);
		metti(comboLocali, 1, 1, gbc);
		metti(rdRemoto, 0, 2, gbc);
		metti(labIndir, 1, 2, gbc);
		metti(txtIndir, 2, 2, gbc);
		metti(labPorta, 3, 2, gbc);
		metti(txtPorta, 4, 2, gbc);
		linguaCambiata();
		Lingua.addLinguaListener(this);
		anagrafe.addAnagrafeListener(this);
	}

	protected void metti(Component c, int x, int y, GridBagConstraints gbc) {
		// The same constraints object is reused; only the cell changes, and GridBagLayout keeps
		// its own copy at each add.
		gbc.gridx = x;
		gbc.gridy = y;
		add(c, gbc);
	}

	/** L'indirizzo del genitore, "" per nessuno. */
	public String cheIndirIP() {
		if (rdRemoto.isSelected()) return txtIndir.getText().trim();
		// The local branch also yields "" when the combo is empty.
		PlaceID locale = (PlaceID)comboLocali.getSelectedItem();
		if (rdLocale.isSelected() && locale != null)
			return anagrafe.cheHost(locale).getHostAddress();
		return "";
	}

	/** La porta del genitore, "" per nessuno. */
	public String chePorta() {
		// Uses the same order as cheIndirIP, so the two strings always come from the same choice.
		if (rdRemoto.isSelected()) return txtPorta.getText().trim();
		PlaceID locale = (PlaceID)comboLocali.getSelectedItem();
		if (rdLocale.isSelected() && locale != null)
			return String.valueOf(anagrafe.chePorta(locale));
		return "";
	}

	// Invio in un campo di testo
	public void addActionListener(ActionListener l) {
		txtIndir.addActionListener(l);
		txtPorta.addActionListener(l);
	}

	public void abilitami() {
		abilita(true);
	}

	public void disabilitami() {
		abilita(false);
	}

	protected void abilita(boolean si) {
		// Acts on every direct child, radio buttons and labels included.
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) c[i].setEnabled(si);
	}

	public void distruggimi() {
		Lingua.removeLinguaListener(this);
		anagrafe.removeAnagrafeListener(this);
		// Listeners are read from txtIndir and removed from both fields, because addActionListener
		// puts each one on both.
		ActionListener[] l = txtIndir.getActionListeners();
		for (int i = 0; i < l.length; i++) {
			txtIndir.removeActionListener(l[i]);
			txtPorta.removeActionListener(l[i]);
		}
	}

	/** Tiene aggiornato l'elenco dei domini locali. */
	public void anagrafeCambiata() {
		// Chiamato da chi battezza un place, con l'anagrafe bloccata
		SwingUtilities.invokeLater(new Runnable() {
			// riempiLocali changes the combo, so it runs later on the event thread rather than on
			// the caller's thread.
			public void run() {
				riempiLocali();
			}
		});
	}

	protected void riempiLocali() {
		// The previous choice is restored after the refill. If it is no longer listed, the first
		// entry added stays selected.
		Object scelto = comboLocali.getSelectedItem();
		comboLocali.removeAllItems();
		Enumeration e = anagrafe.listaPlaceDefault().elements();
		while (e.hasMoreElements()) comboLocali.addItem(e.nextElement());
		if (scelto != null) comboLocali.setSelectedItem(scelto);
	}

	public void linguaCambiata() {
		rdNessuno.setText(Lingua.frase("PLR_NESSUNO"));
		rdLocale.setText(Lingua.frase("PLR_LOCALE"));
		rdRemoto.setText(Lingua.frase("PLR_REMOTO"));
		labIndir.setText(Lingua.frase("PLR_INDIR"));
		labPorta.setText(Lingua.frase("PLR_PORTA"));
		ripacca();
	}
}
