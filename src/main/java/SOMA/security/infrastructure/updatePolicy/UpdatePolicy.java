package SOMA.security.infrastructure.updatePolicy;

import java.util.Date;

/**
 * Quando aggiornare i certificati e le CRL.
 */
public interface UpdatePolicy {

	/**
	 * La data del prossimo aggiornamento dopo quello (o l'impostazione della
	 * politica) avvenuto in <i>ultimo</i>; null se non ce n'e'.
	 */
	public Date prossimoAggiornamento(Date ultimo);
}
