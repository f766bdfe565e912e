/*
 * Reads every file of the configured folder into new vectors, then swaps them in all at once
 * through aggiorna. A missing folder or any file that fails to parse throws before the swap, so
 * the previous lists and dates stay as they were.
 */
package SOMA.security.infrastructure;

import SOMA.gui.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * L'infrastruttura a chiave pubblica del place. Fa le veci del server di
 * directory una cartella (chiave di configurazione CHIAVE_CARTELLA) con i
 * certificati X.509 e le CRL (file che finiscono con ".crl").
 */
public class Infrastructure {

	public static final String CHIAVE_CARTELLA = "CartellaCertificati";

	protected CertificateCRLList lista = new CertificateCRLList();

	public CertificateCRLList getCertificateCRLList() {
		return lista;
	}

	/** Rilegge tutti i certificati e le CRL della cartella. */
	public void updateCertificateCRLList(ProfileManager profilo) throws Exception {
		File cartella = new File(Config.cheProp(CHIAVE_CARTELLA));
		File[] files = cartella.listFiles();
		// listFiles gives null when the path is missing or is not a folder.
		if (files == null) throw new FileNotFoundException(cartella.getAbsolutePath());
		Arrays.sort(files);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		Vector certificati = new Vector(), crl = new Vector();
		for (int i = 0; i < files.length; i++) {
			try (InputStream in = new FileInputStream(files[i])) {
				// The extension test ignores case. Every other file must hold certificates, or
				// generateCertificates throws and ends the whole read.
				if (files[i].getName().toLowerCase().endsWith(".crl"))
					crl.addAll(cf.generateCRLs(in));
				else
					certificati.addAll(cf.generateCertificates(in));
			}
		}
		lista.aggiorna(certificati, crl, new Date());
	}
}
