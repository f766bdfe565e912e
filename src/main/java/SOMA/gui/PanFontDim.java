/*
 * Slider choosing a font size from 6 to 30, starting at the given size and labeled at 6, 12, 18,
 * 24 and 30.
 */
package SOMA.gui;

import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * Pannello con il cursore della dimensione del font.
 */
public class PanFontDim extends Pannello {

	protected JSlider cursore;

	public PanFontDim(int dim) {
		// A starting size outside 6 to 30 makes the JSlider constructor throw.
		cursore = new JSlider(6, 30, dim);
		cursore.setMajorTickSpacing(6);
		cursore.setPaintLabels(true);
		add(cursore);
	}

	// Registra sul cursore stesso: la sorgente dell'evento e' il JSlider
	public void addChangeListener(ChangeListener l) {
		cursore.addChangeListener(l);
	}
}
