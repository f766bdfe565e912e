package SOMA.gui;

import javax.swing.JPanel;

/**
 * Pannello delle finestre; chi registra dei listener li rimuove in distruggimi().
 */
public class Pannello extends JPanel {

	public void distruggimi() {
	}
}
