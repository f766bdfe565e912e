/*
 * Picks the earliest next-update date, among the CRLs read, that falls strictly after ultimo.
 */
package SOMA.security.infrastructure.updatePolicy;

import SOMA.security.infrastructure.Infrastructure;

import java.security.cert.X509CRL;
import java.util.Date;
import java.util.Enumeration;

/**
 * Aggiorna alla prima data di prossimo aggiornamento delle CRL lette.
 */
public class UpdatePolicyCRL implements UpdatePolicy {

	protected Infrastructure infrastruttura;

	public UpdatePolicyCRL(Infrastructure infrastruttura) {
		this.infrastruttura = infrastruttura;
	}

	public Date prossimoAggiornamento(Date ultimo) {
		Date prima = null;
		Enumeration e = infrastruttura.getCertificateCRLList().getCRLs().elements();
		while (e.hasMoreElements()) {
			Date d = ((X509CRL)e.nextElement()).getNextUpdate();
			// Dates at or before ultimo are skipped, as are CRLs without one. With next updates at
			// t+5 and t+9 and ultimo at t+6, t+9 wins.
			if (d != null && d.after(ultimo) && (prima == null || d.before(prima))) prima = d;
		}
		return prima;
	}

	public String toString() {
		Date d = prossimoAggiornamento(new Date());
		return "CRL: " + (d == null ? "-" : d.toString());
	}
}
