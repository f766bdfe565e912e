/*
 * Carries the place's Infrastructure; UpdateDaemon reaches the certificate folder only through
 * getEntrustInfrastructure.
 */
package SOMA.security.infrastructure;

/**
 * Il profilo di sicurezza di un place.
 */
public class ProfileManager {

	protected Infrastructure infrastruttura;

	public ProfileManager(Infrastructure infrastruttura) {
		this.infrastruttura = infrastruttura;
	}

	public Infrastructure getEntrustInfrastructure() {
		return infrastruttura;
	}
}
