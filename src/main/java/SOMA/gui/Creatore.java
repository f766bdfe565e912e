/*
 * Validates a place's name and ports, stores them as per-place Config keys, and later builds the
 * running place from those keys. invocaPlaceDefault and salvaConfigPlace write the definition.
 * crea reads it back, opens the network port, registers with a parent if one is given, adds
 * security objects for a secure place and enters the place in the Anagrafe. crea therefore needs
 * the keys for that name to exist first.
 */
package SOMA.gui;

import SOMA.Environment;
import SOMA.gui.lingua.Lingua;
import SOMA.naming.PlaceID;
import SOMA.network.NetworkManager;
import SOMA.security.infrastructure.Infrastructure;
import SOMA.security.infrastructure.ProfileManager;
import SOMA.security.infrastructure.updatePolicy.UpdateDaemon;
import SOMA.security.infrastructure.updatePolicy.UpdatePolicyCRL;

import java.net.InetAddress;

/**
 * Crea i place di default. La definizione di un place sta in Config sotto le
 * chiavi nome+"-Porta", nome+"-IndirIP", nome+"-PortaRMI", nome+"-Sicuro" e
 * nome+"-Avanzato".
 */
public class Creatore {

/**
 * Controlla i dati del place e ne memorizza la definizione in Config.
 * @return il nome con cui crearlo
 */
public static String invocaPlaceDefault(String nome, String porta, String indirIP,
                                        String portaRMI, boolean sicuro) throws Exception {
	if (nome.equals("")) throw new Exception(Lingua.frase("CREA_ERR_NOME"));
	controllaPorta(porta);
	// The RMI port is checked only when a parent address is given; with an empty address it is
	// stored unchecked.
	if (!indirIP.equals("")) controllaPorta(portaRMI);
	definisci(nome, "Porta", porta);
	definisci(nome, "IndirIP", indirIP);
	definisci(nome, "PortaRMI", portaRMI);
	definisci(nome, "Sicuro", String.valueOf(sicuro));
	return nome;
}

/**
 * @return la porta, se e' un numero tra 1 e 65535
 */
public static int controllaPorta(String porta) throws Exception {
	// Surrounding spaces are ignored, so " 8080 " gives 8080, while "0", "70000" and "abc" all
	// fall through to the same error.
	try {
		int p = Integer.parseInt(porta.trim());
		if (p >= 1 && p <= 65535) return p;
	} catch (NumberFormatException e) {
		// sotto
	}
	throw new Exception(Lingua.frase("CREA_ERR_PORTA") + " '" + porta + "'");
}

// La chiave ha "" come default, cosi' modifProp la segna come cambiata
protected static void definisci(String nome, String chiave, String valore) {
	Config.defPropVariabile(nome + "-" + chiave, "");
	Config.modifProp(nome + "-" + chiave, valore);
}

/**
 * Crea il place definito con quel nome e lo registra nell'anagrafe e presso il genitore.
 */
public static Environment crea(String nome, Anagrafe anagrafe) throws Exception {
	Environment env = new Environment(new PlaceID(nome));
	env.networkManager = new NetworkManager(env, Config.chePropInt(nome + "-Porta"));
	// Stays 0 unless the parent turns out to be a local place on the same host; this value is what
	// ricordaRegistrazioneLocaleDNS receives.
	int portaLocale = 0;
	try {
		String indirIP = Config.cheProp(nome + "-IndirIP");
		if (!indirIP.equals("")) {
			int portaGenitore = Config.chePropInt(nome + "-PortaRMI");
			env.networkManager.registra(indirIP, portaGenitore);
			PlaceID genitore = anagrafe.chePlaceLocaleSuPorta(portaGenitore);
			if (genitore != null && InetAddress.getByName(indirIP).equals(anagrafe.cheHost(genitore)))
				portaLocale = portaGenitore;
		}
	} catch (Exception e) {
		// A failed registration closes the listener opened above, freeing the port before the
		// exception reaches the caller, and the place never enters the Anagrafe.
		env.networkManager.chiudi();
		throw e;
	}
	// Only a secure place gets a ProfileManager and an UpdateDaemon sharing one Infrastructure.
	// Other places keep both null, which FinestraPlace checks to disable its security buttons.
	if (Config.chePropBool(nome + "-Sicuro")) {
		Infrastructure infr = new Infrastructure();
		env.profileManager = new ProfileManager(infr);
		env.updateDaemon = new UpdateDaemon(env.profileManager, new UpdatePolicyCRL(infr));
	}
	env.actionPlace = new ActionPlace(env);
	// The Anagrafe entry is made last, after the network and security setup have succeeded.
	anagrafe.battezzaPlace(env);
	anagrafe.ricordaRegistrazioneLocaleDNS(env.placeID, portaLocale);
	return env;
}

/**
 * Salva su disco la definizione del place.
 */
public static void salvaConfigPlace(String nome, boolean avanzato) throws Exception {
	// Unlike the other keys, Avanzato is written only here, right before the user configuration is
	// saved.
	definisci(nome, "Avanzato", String.valueOf(avanzato));
	Config.salvaPropUtente();
}

}
