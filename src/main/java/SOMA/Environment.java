/*
 * Holds the state of one running place: its identifier, its window actions, its network listener
 * and its DNS table. The security objects are set by Creatore.crea only for a secure place and
 * stay null otherwise. toString gives the PlaceID text.
 */
package SOMA;

import SOMA.gui.ActionPlace;
import SOMA.naming.PlaceID;
import SOMA.network.NetworkManager;
import SOMA.security.infrastructure.ProfileManager;
import SOMA.security.infrastructure.updatePolicy.UpdateDaemon;

import java.util.Hashtable;

/**
 * Un place in esecuzione.
 */
public class Environment {

	public PlaceID placeID;
	public ActionPlace actionPlace;
	public NetworkManager networkManager;

	/** Tabella DNS del place: PlaceID -> PlaceInfo. */
	public Hashtable dns = new Hashtable();

	/** Oggetti della sicurezza, null senza sicurezza. */
	public ProfileManager profileManager;
	public UpdateDaemon updateDaemon;

	public Environment(PlaceID placeID) {
		this.placeID = placeID;
	}

	// L'Anagrafe ordina gli Environment per nome
	public String toString() {
		return placeID.toString();
	}
}
