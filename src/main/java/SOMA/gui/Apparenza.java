package SOMA.gui;

import SOMA.gui.lingua.Lingua;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Classe che implementa le varie utilità per la gestione dell'apparenza
 * grafica di Java (metallico, windows, motif).
 */

public class Apparenza {

/** Apparenza predefinita (Metal). */
public static final String APPARENZA_DEFAULT
	= "javax.swing.plaf.metal.MetalLookAndFeel";

// Area dati
protected static boolean primaVolta = true;
protected static String LookFeelAttuale = "";

// Carica tramite Lingua le frasi nella lingua attuale
protected static void CaricaMiaLingua () {
	// Loads the phrases only once. Callers also check primaVolta, but this check alone is enough.
	if (primaVolta) {
		Lingua.caricaFileDiLingua(Apparenza.class);
		primaVolta = false;
	}
}


/**
 * Restituisce l'elenco delle CLASSI delle apparenze installate
 * sul sistema in formato
 * <i>package.package.<nomeclasse></i>, adatte ad essere passate
 * come parametro al metodo
 * <code>UIManager.setLookAndFeel()</code>.
 */
public static String[] cheElencoClassiApparenze() {
	UIManager.LookAndFeelInfo[] info =
			UIManager.getInstalledLookAndFeels();
	String[] str = new String[info.length];
	for (int i = 0; i < info.length; i++) {
		// Same order as cheElencoNomiApparenze: index i names the class of display name i, and
		// both the dialog and the menu rely on this pairing.
		str[i] = new String(info[i].getClassName());
	}
	return str;
}


/**
 * Restituisce l'elenco di TUTTE le apparenze grafiche installate
 * sul sistema, identificate dal loro nome come riconosciuto dal
 * programma.
 */
public static String[] cheElencoNomiApparenze() {
	UIManager.LookAndFeelInfo[] info =
			UIManager.getInstalledLookAndFeels();
	String[] str = new String[info.length];
	for (int i = 0; i < info.length; i++) {
		str[i] = new String(info[i].getName());
	}
	return str;
}


/**
 * Definisce un'apparenza dato il nome della classe completo
 * di package (es.<br>
 * <i>"javax.swing.plaf.mac.MacLookAndFeel"</i>).<br>
 * In caso di errore lo si mostra tramite
 * <code>OiDialogoi.mostraErrore()</code>.
 */
public static void defApparenza(String classe) {
	// Repeating the last requested class is skipped. Only components created afterwards pick up a
	// new look unless their UI is updated.
	if (!classe.equals(LookFeelAttuale)) {
		try {
			UIManager.setLookAndFeel(classe);
		} catch (Exception e) { OiDialogoi.mostraErrore(e); }
		// Recorded even when setLookAndFeel failed, so asking again for the same class does
		// nothing.
		LookFeelAttuale = classe;
	}
}


/**
 * Fa apparire una finestra con l'elenco di tutte le possibili
 * apparenze grafiche per far scegliere l'utente.<br>
 * Questo metodo è <u>bloccante</u>, ossia non ritorna finché l'utente
 * non chiude la finestra.
 */
public static void finestraSceltaApparenza() {
	finestraSceltaApparenza(null);
}


/**
 * Fa apparire una finestra con l'elenco di tutte le possibili
 * apparenze grafiche per far scegliere l'utente.<br>
 * Questo metodo è <u>bloccante</u>, ossia non ritorna finché l'utente
 * non chiude la finestra.
 *
 * @param frameGenitore  la finestra di cui questa è figlia; se si passa
 * <i>null</i>, allora non sarà figlia di nessuno
 */
public static void finestraSceltaApparenza(JFrame frameGenitore) {
	// Blocks on a modal dialog. Closing it returns -1, which the range check ignores, leaving the
	// look unchanged.
	if (primaVolta) CaricaMiaLingua();
	// Prendo l'elenco dei nomi
	String[] elenco = cheElencoNomiApparenze();
	// Predispongo tutte le informazioni
	String[] elencoClassi = cheElencoClassiApparenze();
	// The dialog options are display names, so the preselected value must be a display name too.
	// The menu compares class names instead.
	String apparenzaAttuale = UIManager.getLookAndFeel().getName();
	ImageIcon iconaSceglila = new ImageIcon(Finestra.PICTURE_PATH + "ApparenzaImg.gif");
	// Tutto pronto, faccio apparire la finestra dialoga..
	int risp = JOptionPane.showOptionDialog(
			frameGenitore,
			Lingua.frase("APPARENZA_CHOOSE_LOOK"),
			Lingua.frase("APPARENZA_WIN_TIT"),
			JOptionPane.DEFAULT_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			iconaSceglila,
			elenco,
			apparenzaAttuale);
	// Gestisco l'uscita dalla finestra..
	if (risp >= 0 && risp < elenco.length) defApparenza(elencoClassi[risp]);
}


/**
 * Restituisce un menù per la scelta delle varie apparenze.<br>
 * Quando si selezionerà una delle apparenze la si imposterà
 * e basta, non fa apparire la finestra di scelta di nuovo.
 * Infine c'è anche un comando "pacca", che riajusta tutte
 * le dimensioni (se possibili) della finestra "frameGenitore".
 *
 */
public static JMenu menuSceltaApparenza() {
	return menuSceltaApparenza(null);
}


/**
 * Come la precedente, restituisce una JMenu con tutte le voci delle
 * apparenze utilizzabili.
 * 
 * @param frameGenitore  la frame genitore le cui dimensioni vengono
 *                       riadattate dal comando "pacca"
 */
public static JMenu menuSceltaApparenza(final JFrame frameGenitore) {
	if (primaVolta) CaricaMiaLingua();
	// At least two characters are needed: charAt(0) for the menu and charAt(1) for the choose
	// item. A shorter phrase throws StringIndexOutOfBoundsException.
	String mnemonici = Lingua.frase("APPARENZA_MNEMONICS");
	// Reperisco le informazioni..
	String[] elenco = cheElencoNomiApparenze();
	String[] elencoClassi = cheElencoClassiApparenze();
	String apparenzaAttuale = UIManager.getLookAndFeel().getClass().getName();
	// Preparo il menù e l'evento di cambiamento stile
	JMenu elencoParla = new JMenu(Lingua.frase("APPARENZA_VOCE_MENU"));
	elencoParla.setMnemonic(mnemonici.charAt(0));
	ActionListener eventoScelta = new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			// The command is the class name set on each radio item.
			String apparenza = e.getActionCommand();
			defApparenza(apparenza);
		}
	};
	// Aggiungo le varie voci
	ButtonGroup gruppoAppa = new ButtonGroup();
	// The button group keeps one item selected. If the current class is not among the installed
	// ones, none starts selected.
	for (int i=0; i < elenco.length; i++) {
		JRadioButtonMenuItem vocetta = new JRadioButtonMenuItem(elenco[i]);
		vocetta.setSelected(elencoClassi[i].equals(apparenzaAttuale));
		vocetta.setToolTipText(elencoClassi[i]);
		vocetta.setActionCommand(elencoClassi[i]);
		vocetta.addActionListener(eventoScelta);
		gruppoAppa.add(vocetta);
		elencoParla.add(vocetta);
	}
	elencoParla.addSeparator();
	// Aggiungo la voce "scegli apparenza" che fa apparire la finestra
	JMenuItem ick = new JMenuItem(Lingua.frase("APPARENZA_VOCE_SCEGLI"));
	ick.setIcon(new ImageIcon(Finestra.PICTURE_PATH + "ApparenzaIco.gif"));
	ick.setMnemonic(mnemonici.charAt(1));
	ick.setActionCommand("");
	ick.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			// Deferred to a later event, so the menu action returns before the modal dialog
			// blocks.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					finestraSceltaApparenza(frameGenitore);
				}
			});
		}
	});
	elencoParla.add(ick);
	elencoParla.addSeparator();
	// Infine ci metto il comando "pacca il frame" che rende
	// le dimensioni della finestra attuale a quelle preferite.
	JMenuItem apposto = new JMenuItem(Lingua.frase("APPARENZA_VOCE_PACK"));
	apposto.setActionCommand("pacca");
	apposto.setIcon(new ImageIcon(Finestra.PICTURE_PATH + "FinAdjust.gif"));
	apposto.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// With no parent frame this item does nothing.
					if (frameGenitore != null) frameGenitore.pack();
				}
			});
		}
	});
	elencoParla.add(apposto);
	// Dunqueue, ci siamo tutti :-D
	return elencoParla;	
}


} // fine classe.
