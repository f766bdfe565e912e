/*
 * Opens a FinestraPlace window for the Environment given at construction, each time start is
 * called.
 */
package SOMA.gui;

import SOMA.Environment;

/**
 * Le azioni di un place verso l'utente.
 */
public class ActionPlace {

	protected Environment env;

	public ActionPlace(Environment env) {
		this.env = env;
	}

	/** Apre la finestra del place. */
	public void start() {
		new FinestraPlace(env);
	}
}
