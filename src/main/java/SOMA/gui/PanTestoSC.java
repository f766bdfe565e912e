/*
 * Heading panel whose single label fills the panel and uses the default font in bold at 14 points.
 * setText replaces the label's text.
 */
package SOMA.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Pannello di testata delle finestre.
 */
public class PanTestoSC extends Pannello {

	protected JLabel testo = new JLabel();

	public PanTestoSC() {
		setLayout(new BorderLayout());
		testo.setFont(testo.getFont().deriveFont(Font.BOLD, 14f));
		add(testo, BorderLayout.CENTER);
	}

	public void setText(String s) {
		testo.setText(s);
	}
}
