/*
 * Holds the certificates and CRLs last read by Infrastructure. The getters hand out copies under
 * the lock, so a reader can walk them while a new read swaps the vectors in.
 */
package SOMA.security.infrastructure;

import java.util.Date;
import java.util.Vector;

/**
 * I certificati e le CRL letti dall'infrastruttura, con le date dell'ultima lettura.
 */
public class CertificateCRLList {

	protected Vector certificati = new Vector();
	protected Vector crl = new Vector();
	/**
	 * Null until the first read.
	 */
	protected Date lastCertUpdate = null;
	protected Date lastCRLUpdate = null;

	public synchronized Vector getCertificates() {
		return new Vector(certificati);
	}

	public synchronized Vector getCRLs() {
		return new Vector(crl);
	}

	public synchronized Date getLastCertUpdate() {
		return lastCertUpdate;
	}

	public synchronized Date getLastCRLUpdate() {
		return lastCRLUpdate;
	}

	/** Sostituisce il contenuto con quello appena letto. */
	synchronized void aggiorna(Vector nuoviCert, Vector nuoveCRL, Date quando) {
		// The vectors are kept as given, not copied, so the caller must not change them
		// afterwards.
		certificati = nuoviCert;
		crl = nuoveCRL;
		lastCertUpdate = quando;
		lastCRLUpdate = quando;
	}
}
