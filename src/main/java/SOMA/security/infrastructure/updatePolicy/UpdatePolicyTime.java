/*
 * Puts the next update a fixed number of seconds after ultimo and never returns null.
 */
package SOMA.security.infrastructure.updatePolicy;

import java.util.Date;

/**
 * Aggiorna a intervalli fissi, in secondi.
 */
public class UpdatePolicyTime implements UpdatePolicy {

	protected long secondi;

	public UpdatePolicyTime(long secondi) {
		this.secondi = secondi;
	}

	public Date prossimoAggiornamento(Date ultimo) {
		// 60 seconds gives ultimo plus 60000 ms.
		return new Date(ultimo.getTime() + secondi * 1000);
	}

	public String toString() {
		return "Time: " + secondi + " s";
	}
}
