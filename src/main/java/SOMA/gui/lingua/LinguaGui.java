package SOMA.gui.lingua;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
* Gestisce la finestra di scelta della lingua utilizzata dall'applicazione.
* <BR> Contiene una libreria per il menu' a tendina e la finestra di dialogo
* per la scelta della lingua da impostare.<BR>
*
* @see Lingua
*/
public class LinguaGui
{

 /** Nome simbolico del file (.gif) icona in uso per il menu' popup. */
 protected static final String ICONA_SCEGLI = "Choose.gif";

 /** Nome simbolico del file (.gif) immagine in uso per il menu' popup. */
 protected static final String BIGIMG_SCEGLI = "ChooseBig.gif";



 /** Variabile logica che indica se la funzione {@link #CaricaMiaLingua} e'
  * gia' stata eseguita.
  */
 protected static boolean PrimaVolta = true;


 /**
  * Carica i dati relativi alla finestra di scelta lingua 'LinguaGui'.
  * E' definito <I>protected</I> per essere utilizzato solo da
  * <I>finestraSceltaLingua</I>; quest'ultimo la esegue solo quella prima
  * volta, cosi' sara' piu' facile modificare il nome del file 'LinguaGui'
  * eventualmente.
  */
 protected static void CaricaMiaLingua() {
	// Loads LinguaGui's own language file once. Because it is recorded in fileCaricati, later
	// language changes reload it through Lingua.
	if (PrimaVolta) {
		Lingua.caricaFileDiLingua(LinguaGui.class);
		PrimaVolta = false;
	}
 }



 /**
  * Implementa una finestra di dialogo modale con cui l'utente puo' selezionare
  * una delle lingue prese dalle parti in cui l'adattatore (localizzatore)
  * fornitore del servizio abbia suffisso il relativo programma.
  *
  * @see Lingua
  * @see LinguaGui#finestraSceltaLingua(javax.swing.JFrame)
  */
 public static void finestraSceltaLingua() {
	finestraSceltaLingua(null);
 }


 /**
  * Implementa una finestra di dialogo modale  con cui l'utente puo'
  * selezionare una delle lingue prese dalle parti in cui l'adattatore
  * (localizzatore) fornitore del servizio abbia suffisso il relativo
  * programma.
  *
  * @param frameGenitore riferimento alla finestra principale.
  *
  * @see Lingua
  * @see LinguaGui#finestraSceltaLingua()
  */
 public static void finestraSceltaLingua(JFrame frameGenitore) {
	if (PrimaVolta)
		CaricaMiaLingua();

	// Flags come in language-code order, so the index chosen in the dialog is the language code
	// itself.
	String[] FlagIcon = Lingua.cheImgLingue();
	ImageIcon[] iconaBandiere = new ImageIcon[FlagIcon.length];
	for (int i = 0; i < FlagIcon.length; i++)
		iconaBandiere[i] = new ImageIcon(Lingua.LINGUA_PACKAGE_IMG + FlagIcon[i]);

	ImageIcon iconaScegli=new ImageIcon(Lingua.LINGUA_PACKAGE_IMG+BIGIMG_SCEGLI) ;
	int linguaAttuale= Lingua.cheLinguaAttuale();
	// Preselects the current language's flag. Closing the dialog returns -1
	// (JOptionPane.CLOSED_OPTION), which the range check below ignores.
	int nuovaLingua = JOptionPane.showOptionDialog(frameGenitore,
																								 Lingua.frase("LINGUAGUI_CHOOSE_LANG"),
																								 Lingua.frase("LINGUAGUI_DEF_LANG"),
																								 JOptionPane.DEFAULT_OPTION,
																								 JOptionPane.QUESTION_MESSAGE,
																								 iconaScegli,
																								 iconaBandiere,
																								 iconaBandiere[linguaAttuale]);

	if (nuovaLingua >= 0 && nuovaLingua < iconaBandiere.length) {
		Lingua.defLingua(nuovaLingua);
	}
 }


 /**
  * Crea il menu' completo con tutte le scelte di lingua disponibili ed il
  * collegamento alla finestra di scelta.
  *
  * @return l'oggetto JMenu relativo
  */
 public static JMenu menuSceltaLingua() {
	return menuSceltaLingua(null);
 }


 /**
  * Crea il menu' completo con tutte le scelte di lingua disponibili ed il
  * collegamento alla finestra di scelta.
  *
  * @param frameGenitore riferimento alla finestra principale.
  *
  * @return l'oggetto JMenu relativo
  */
 public static JMenu menuSceltaLingua(final JFrame frameGenitore) {
	if (PrimaVolta)
		CaricaMiaLingua();

	// Five spaces are appended so that charAt(0) and charAt(1) exist even when the phrase is short
	// or missing. Example: "LS" makes L the menu mnemonic and S the mnemonic of the choose item.
	String mnemonics = Lingua.frase("LINGUAGUI_MNEMONICS")+"     ";
	String[] linguaStr = Lingua.cheElencoLingue();
	String[] linguaIco = Lingua.cheIcoLingue();
	int linguaAttuale= Lingua.cheLinguaAttuale();

	JMenu menuLingue = new JMenu(Lingua.frase("LINGUAGUI_VOCE_MENU"));
	menuLingue.setMnemonic(mnemonics.charAt(0));

	ActionListener azioneMenuLingue = new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		// The action command is the language name, which defLingua(String) maps back to its code.
		Lingua.defLingua(e.getActionCommand());
	  }
	};

	ButtonGroup menuGroup = new ButtonGroup();
	// Items and labels are built once, in the language current at this moment. They are not
	// updated by later changes.
	for (int i = 0; i < linguaStr.length; i++) {
	  JRadioButtonMenuItem j = new JRadioButtonMenuItem(linguaStr[i]);
	  j.setIcon( new ImageIcon(Lingua.LINGUA_PACKAGE_IMG+linguaIco[i]) );
	  j.setSelected(i == linguaAttuale) ;
	  j.setActionCommand(linguaStr[i]);
	  j.addActionListener(azioneMenuLingue);
	  menuGroup.add(j);
	  menuLingue.add(j);
	}

	menuLingue.addSeparator();

	JMenuItem menuScegli = new JMenuItem(Lingua.frase("LINGUAGUI_VOCE_SCEGLI"));
	menuScegli.setIcon( new ImageIcon(Lingua.LINGUA_PACKAGE_IMG+ICONA_SCEGLI) );
	menuScegli.setMnemonic(mnemonics.charAt(1)) ;
	menuScegli.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK) );
	menuScegli.setActionCommand("");
	menuScegli.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		// Deferred so the menu event finishes before the modal dialog opens.
		SwingUtilities.invokeLater(new Runnable() {
		  public void run() {
			finestraSceltaLingua(frameGenitore) ;
		  }
		});
	  }
	});
	menuLingue.add(menuScegli);

	return menuLingue;
 }
}
