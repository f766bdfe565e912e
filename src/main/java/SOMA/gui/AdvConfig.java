/*
 * Keeps one static Anagrafe that FinestraPlace passes to new child-place dialogs. It stays null
 * until defAnagrafeFutura sets it.
 */
package SOMA.gui;

/**
 * Configurazione avanzata: l'anagrafe usata dai place definiti in seguito.
 */
public class AdvConfig {

	protected static Anagrafe anagrafeFutura = null;

	public static void defAnagrafeFutura(Anagrafe anagrafe) {
		anagrafeFutura = anagrafe;
	}

	public static Anagrafe cheAnagrafeFutura() {
		return anagrafeFutura;
	}
}
