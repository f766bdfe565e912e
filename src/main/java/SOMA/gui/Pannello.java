/*
 * Base panel for the windows. distruggimi does nothing here and is overridden by panels that hold
 * registrations.
 */
package SOMA.gui;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Pannello delle finestre; chi registra dei listener li rimuove in distruggimi().
 */
public class Pannello extends JPanel {

	public void distruggimi() {
	}

	/**
	 * Dopo un cambio di lingua: la finestra si e' gia' ripaccata prima che
	 * il pannello cambiasse i suoi testi, e lo rifa'.
	 */
	protected void ripacca() {
		// This is null while the panel is not yet inside a window, and then nothing is packed.
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w != null) w.pack();
	}
}
