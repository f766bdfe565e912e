/*
 * Routes debug lines to a single static DebugWindow that the options window opens and closes.
 * While no window is open, outln drops the text.
 */
package SOMA.gui;

/**
 * Uscita di debug: le righe vanno nella DebugWindow quando e' aperta,
 * altrimenti vengono ignorate.
 */
public class Debug {

// La finestra di debug aperta, null se chiusa
protected static DebugWindow finestra = null;

/**
 * Apre la finestra di debug, o la porta in primo piano se e' gia' aperta.
 */
public static void apriFinestra() {
	if (finestra == null) finestra = new DebugWindow();
	else finestra.inPrimoPiano();
}

/**
 * Distrugge la finestra di debug aperta e la dimentica.
 */
public static void chiudiFinestra() {
	DebugWindow fin = finestra;
	finestra = null;
	if (fin != null) fin.distruggiFinestra();
}

/**
 * Scrive una riga nella finestra di debug, se c'e'.
 */
public static void outln(String s) {
	// The field is read once into a local, so a close between the check and the write cannot turn
	// it null.
	DebugWindow fin = finestra;
	if (fin != null) fin.scrivi(s + "\n");
}

}
