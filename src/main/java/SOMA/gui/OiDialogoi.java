/*
 * Shows error and information dialogs from any thread. Both public entry points add a localized
 * title and hand off to mostra. mostra runs the dialog at once on the event thread and queues it
 * from any other thread.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finestre di dialogo per errori e messaggi; si possono chiamare
 * anche da Thread diversi da quello degli eventi.
 */
public class OiDialogoi {

public static void mostraErrore(Exception e) {
	mostraErrore(e, null);
}

public static void mostraErrore(Exception e, JFrame frameGenitore) {
	// An exception without a message shows its toString instead, so the dialog is never empty.
	String testo = e.getMessage();
	mostra(testo != null ? testo : e.toString(), Lingua.frase("OI_ERRORE"),
			JOptionPane.ERROR_MESSAGE, frameGenitore);
}

public static void mostraMessaggio(String messaggio, JFrame frameGenitore) {
	mostra(messaggio, Lingua.frase("OI_MESSAGGIO"),
			JOptionPane.INFORMATION_MESSAGE, frameGenitore);
}

protected static void mostra(final String testo, final String titolo,
                             final int tipo, final JFrame frameGenitore) {
	// From another thread the caller returns before the dialog appears; on the event thread the
	// call blocks until the dialog is dismissed.
	Runnable dialogo = new Runnable() {
		public void run() {
			JOptionPane.showMessageDialog(frameGenitore, testo, titolo, tipo);
		}
	};
	// Fuori dal Thread degli eventi il dialogo viene accodato
	if (SwingUtilities.isEventDispatchThread()) dialogo.run();
	else SwingUtilities.invokeLater(dialogo);
}

}
