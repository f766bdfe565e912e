/*
 * Exercises the security side of a place: the policy window drives UpdateDaemon, a place without
 * security disables both buttons, and UpdatePolicyCRL and Infrastructure meet good and bad
 * folders. Daemon's start and stop are also tested directly. One secure place is shared by the
 * class. It is closed afterwards, and its daemon is stopped so no thread outlives the tests.
 */
package SOMA.gui;

import static SOMA.gui.TestGui.*;
import static org.junit.Assert.*;

import SOMA.Environment;
import SOMA.network.connection.Daemon;
import SOMA.security.infrastructure.Infrastructure;
import SOMA.security.infrastructure.updatePolicy.UpdatePolicyCRL;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 7: certificate and CRL update policy, change of password. */
public class FinPolicyUpdateTest {

	static Environment sicuro;

	@BeforeClass public static void inizio() throws Exception {
		prepara();
		// The final true marks the place as secure; the test without security passes false.
		Creatore.invocaPlaceDefault("psicuro", String.valueOf(portaLibera()), "", "", true);
		sicuro = Creatore.crea("psicuro", new Anagrafe());
	}

	@AfterClass public static void alla() {
		sicuro.networkManager.chiudi();
		sicuro.updateDaemon.stop();
		Config.resetProp(Infrastructure.CHIAVE_CARTELLA);
		fine();
	}

	@Test public void policyWindowUpdatesAndRunsTheDaemon() throws Exception {
		FinestraPlace[] fp = new FinestraPlace[1];
		edt(() -> fp[0] = new FinestraPlace(sicuro));
		edt(() -> fp[0].botPolicy.doClick());
		// While the policy window is open the place frame stays disabled, until Cancel below.
		assertFalse(fp[0].mioFrame.isEnabled());
		// The fields are used by position: 0 shows the policy's toString, 1 and 2 fill in after an
		// update, and 3 takes the seconds.
		JTextField[] campi = componenti(finestra("Certificate and CRL update policy"), JTextField.class)
				.toArray(new JTextField[0]);
		assertTrue(campi[0].getText().startsWith("CRL"));
		assertEquals("", campi[2].getText());
		clicca(campi[0].getTopLevelAncestor(), "Update certificates");
		aspetta(() -> !campi[1].getText().equals("") && !campi[2].getText().equals(""));

		// "abc" is not a number, so an error dialog appears and the policy stays CRL.
		edt(() -> campi[3].setText("abc"));
		clicca(campi[0].getTopLevelAncestor(), "Time policy");
		chiudiDialogo();
		assertTrue(campi[0].getText().startsWith("CRL"));
		edt(() -> campi[3].setText("1"));
		clicca(campi[0].getTopLevelAncestor(), "Time policy");
		// "1 s" is what UpdatePolicyTime.toString gives for one second.
		aspetta(() -> campi[0].getText().contains("1 s"));

		// prima is already set, because the click on Update certificates read the folder.
		Date prima = sicuro.profileManager.getEntrustInfrastructure().getCertificateCRLList().getLastCertUpdate();
		clicca(campi[0].getTopLevelAncestor(), "Start");
		aspetta(() -> componenti(campi[0].getTopLevelAncestor(), JButton.class).stream()
				.anyMatch(b -> b.getText().equals("Stop")));
		assertSame(Daemon.ON, sicuro.updateDaemon.getStatus());
		// With a one-second policy, 1.5 s is enough for at least one read by the daemon, which
		// moves the update date past prima.
		Thread.sleep(1500);
		assertTrue(sicuro.profileManager.getEntrustInfrastructure().getCertificateCRLList()
				.getLastCertUpdate().after(prima));
		clicca(campi[0].getTopLevelAncestor(), "Stop");
		aspetta(() -> componenti(campi[0].getTopLevelAncestor(), JButton.class).stream()
				.anyMatch(b -> b.getText().equals("Start")));
		assertSame(Daemon.OFF, sicuro.updateDaemon.getStatus());

		// The buttons must not overlap in the window's layout.
		assertFalse(bottone(campi[0].getTopLevelAncestor(), "Start").getBounds()
				.intersects(bottone(campi[0].getTopLevelAncestor(), "Cancel").getBounds()));
		clicca(campi[0].getTopLevelAncestor(), "Cancel");
		aspetta(() -> fp[0].mioFrame.isEnabled());

		edt(() -> fp[0].botPass.doClick());
		assertFalse(bottone(finestra("Change password"), "Change").getBounds()
				.intersects(bottone(finestra("Change password"), "Cancel").getBounds()));
		clicca(finestra("Change password"), "Change");
		// Change password only reports that it is not yet available.
		assertTrue(chiudiDialogo().contains("NOT YET AVAILABLE"));
		clicca(finestra("Change password"), "Cancel");
		aspetta(() -> fp[0].mioFrame.isEnabled());
		edt(() -> fp[0].distruggiFinestra());
	}

	@Test public void placeWithoutSecurityOffersNeitherWindow() throws Exception {
		Creatore.invocaPlaceDefault("pnudo", String.valueOf(portaLibera()), "", "", false);
		Environment nudo = Creatore.crea("pnudo", new Anagrafe());
		FinestraPlace[] fp = new FinestraPlace[1];
		edt(() -> fp[0] = new FinestraPlace(nudo));
		// Without security neither the policy button nor the password button is enabled.
		assertFalse(fp[0].botPolicy.isEnabled() || fp[0].botPass.isEnabled());
		edt(() -> fp[0].distruggiFinestra());
		nudo.networkManager.chiudi();
	}

	@Test public void crlPolicyAndFolderErrors() throws Exception {
		Infrastructure infr = new Infrastructure();
		UpdatePolicyCRL crl = new UpdatePolicyCRL(infr);
		// A fresh Infrastructure has read no CRLs, so there is no date.
		assertNull(crl.prossimoAggiornamento(new Date()));
		// The folder is the test certificate folder set by prepara.
		infr.updateCertificateCRLList(null);
		Date prossima = crl.prossimoAggiornamento(new Date());
		// Date.getYear counts from 1900, hence the addition.
		assertEquals(2036, prossima.getYear() + 1900);
		// Only dates strictly after ultimo count, so asking from that very date gives null.
		assertNull(crl.prossimoAggiornamento(prossima));
		assertEquals(1, infr.getCertificateCRLList().getCertificates().size());

		File cartella = Files.createTempDirectory("cert").toFile();
		// A missing subfolder makes listFiles return null, which gives FileNotFoundException.
		Config.modifProp(Infrastructure.CHIAVE_CARTELLA, new File(cartella, "manca").getPath());
		try {
			infr.updateCertificateCRLList(null);
			fail();
		} catch (FileNotFoundException e) {
		}
		// A file without the .crl extension that holds no certificate makes generateCertificates
		// throw CertificateException.
		Files.write(new File(cartella, "rotto.pem").toPath(), "non e' un certificato".getBytes());
		Config.modifProp(Infrastructure.CHIAVE_CARTELLA, cartella.getPath());
		try {
			infr.updateCertificateCRLList(null);
			fail();
		} catch (CertificateException e) {
		}
		// Restores the certificate folder for the other tests.
		prepara();
	}

	@Test public void daemonStartsAndStops() throws Exception {
		int[] giri = new int[1];
		Thread[] t = new Thread[1];
		Daemon d = new Daemon("prova") {
			protected void ciclo() throws InterruptedException {
				giri[0]++;
				t[0] = Thread.currentThread();
				// The long sleep keeps the thread inside ciclo, so only the interrupt from stop
				// lets it end within the 2 s join.
				Thread.sleep(10000);
			}
		};
		d.start();
		aspetta(() -> giri[0] == 1);
		d.stop();
		t[0].join(2000);
		assertFalse(t[0].isAlive());
		assertSame(Daemon.OFF, d.getStatus());
		// A restart after stop starts a new thread, which makes giri reach 2.
		d.start();
		aspetta(() -> giri[0] == 2);
		d.stop();
	}
}
