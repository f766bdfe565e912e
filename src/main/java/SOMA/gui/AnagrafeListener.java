package SOMA.gui;

import java.util.EventListener;

/**
 * Called after each place registration while the Anagrafe monitor is held.
 */
public interface AnagrafeListener extends EventListener {

	/**
	 * L'anagrafe è cambiata, potrebbe essere necessario
	 * ricaricare qualcosa.
	 */
	public void anagrafeCambiata();
	
}
