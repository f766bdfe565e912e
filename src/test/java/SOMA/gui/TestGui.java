/*
 * Helpers for the GUI tests: the start configuration with certificates from test resources,
 * running code on the event thread, polling for a condition, and finding windows, dialogs and
 * buttons by text. Clicks are posted with invokeLater so a modal dialog cannot block the test
 * thread.
 */
package SOMA.gui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** What the GUI tests share: the start's configuration, windows, dialogs, waiting. */
public class TestGui {

	public static void prepara() {
		// The defaults come first, then the tests' own values.
		Avvio.impostaConfig();
		Config.modifPropBool("ContinuaDopoUltima", true);
		// The path is relative to the working directory.
		Config.modifProp("CartellaCertificati", new File("../test-classes/certificati").getAbsolutePath());
	}

	/** The tests leave no CONFIG.GG behind for the program. */
	public static void fine() {
		new File("CONFIG.GG").delete();
	}

	public static void edt(Runnable r) throws Exception {
		// The caller waits until r has run on the event thread.
		SwingUtilities.invokeAndWait(r);
	}

	public static void aspetta(BooleanSupplier condizione) throws Exception {
		// 100 tries 50 ms apart allow about five seconds. The empty edt call first lets pending
		// events run.
		for (int i = 0; i < 100; i++) {
			edt(() -> {});
			if (condizione.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("waited in vain");
	}

	public static int portaLibera() throws Exception {
		// Port 0 asks the system for a free port, which is freed again on return.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static JFrame finestra(String titolo) throws Exception {
		JFrame[] trovata = new JFrame[1];
		aspetta(() -> {
			// If more than one window matches, the last one found wins.
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && w.isShowing() && titolo.equals(((JFrame)w).getTitle()))
					trovata[0] = (JFrame)w;
			return trovata[0] != null;
		});
		return trovata[0];
	}

	/** Waits for a message dialog, closes it and returns its text. */
	public static String chiudiDialogo() throws Exception {
		JDialog[] d = new JDialog[1];
		aspetta(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog)w;
			return d[0] != null;
		});
		// The dialog's text is the message of its first JOptionPane.
		String testo = String.valueOf(componenti(d[0], JOptionPane.class).get(0).getMessage());
		edt(() -> d[0].dispose());
		edt(() -> {}); // the action that showed it ends first
		return testo;
	}

	public static <T> List<T> componenti(Container c, Class<T> tipo) {
		List<T> lista = new ArrayList<>();
		// The search is depth-first and includes nested components.
		for (Component figlio : c.getComponents()) {
			if (tipo.isInstance(figlio)) lista.add(tipo.cast(figlio));
			if (figlio instanceof Container) lista.addAll(componenti((Container)figlio, tipo));
		}
		return lista;
	}

	public static AbstractButton bottone(Container c, String testo) {
		for (AbstractButton b : componenti(c, AbstractButton.class))
			if (testo.equals(b.getText())) return b;
		// Fails the test when no button has that text.
		throw new AssertionError("no button " + testo);
	}

	/** Clicks later: a click that opens a modal dialog blocks the event thread. */
	public static void clicca(Container c, String testo) {
		AbstractButton b = bottone(c, testo);
		SwingUtilities.invokeLater(() -> b.doClick());
	}
}
