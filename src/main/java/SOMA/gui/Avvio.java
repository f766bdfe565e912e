/*
 * Starts the program: registers default values for the configuration keys the windows read,
 * applies the stored language and look, then opens the place definition dialog with a new, empty
 * Anagrafe.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.security.infrastructure.Infrastructure;

/**
 * Avvio del programma: apre la finestra di creazione di un place di default.
 */
public class Avvio {

	/**
	 * Definisce le chiavi di configurazione lette dalle finestre e
	 * applica la lingua e l'apparenza memorizzate.
	 */
	public static void impostaConfig() {
		// The definitions come first because the two reads below depend on these keys existing.
		Config.defPropInt("Lingua", Lingua.LINGUA_DEFAULT);
		Config.defProp("Apparenza", Apparenza.APPARENZA_DEFAULT);
		Config.defPropBool("ContinuaDopoUltima", false);
		Config.defProp(Infrastructure.CHIAVE_CARTELLA, "certificati");
		Lingua.defLingua(Config.chePropInt("Lingua"));
		Apparenza.defApparenza(Config.cheProp("Apparenza"));
	}

	public static void main(String[] args) {
		impostaConfig();
		new DefPlaceDef(null, false, new Anagrafe());
	}
}
