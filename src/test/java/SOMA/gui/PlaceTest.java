/*
 * Tests default places: creating one from the DefPlaceDef form, the Anagrafe lookups, lists and
 * trees over places, checks on bad input, release of the port after a failed creation, and
 * registration with a parent over the network. Each place gets a free port and is closed in
 * finally.
 */
package SOMA.gui;

import static SOMA.gui.TestGui.*;
import static org.junit.Assert.*;

import SOMA.Environment;
import SOMA.naming.PlaceID;

import java.io.FileInputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4-5: creating default places and the Anagrafe that keeps them. */
public class PlaceTest {

	@BeforeClass public static void inizio() { prepara(); }
	@AfterClass public static void alla() { fine(); }

	/**
	 * Writes the place's default configuration, then builds its Environment, which registers in a.
	 */
	static Environment crea(String nome, int porta, String indirIP, String portaGen, Anagrafe a) throws Exception {
		Creatore.invocaPlaceDefault(nome, String.valueOf(porta), indirIP, portaGen, false);
		return Creatore.crea(nome, a);
	}

	@Test public void createPlaceFromTheFormOpensItsWindow() throws Exception {
		Anagrafe anagrafe = new Anagrafe();
		DefPlaceDef[] d = new DefPlaceDef[1];
		String porta = String.valueOf(portaLibera());
		edt(() -> d[0] = new DefPlaceDef(null, false, anagrafe));
		edt(() -> {
			d[0].panNomPor.txtNome.setText("forma");
			d[0].panNomPor.txtPorta.setText(porta);
		});
		clicca(d[0].mioFrame, "Create");
		// Create works asynchronously, so the test waits until the place is registered.
		aspetta(() -> anagrafe.cheEnvironment(new PlaceID("forma")) != null);
		javax.swing.JFrame fp = finestra("Place forma");
		edt(() -> fp.dispose());
		// The form closes once the place exists.
		assertFalse(d[0].mioFrame.isDisplayable());
		Properties salvate = new Properties();
		try (FileInputStream in = new FileInputStream("CONFIG.GG")) {
			salvate.load(in);
		}
		// The port is saved under the place name plus "-Porta".
		assertEquals(porta, salvate.getProperty("forma-Porta"));
		assertEquals(Integer.parseInt(porta), anagrafe.chePorta(new PlaceID("forma")));
		anagrafe.cheEnvironment(new PlaceID("forma")).networkManager.chiudi();
	}

	@Test public void anagrafeLooksUpListsAndBuildsTrees() throws Exception {
		Anagrafe a = new Anagrafe();
		int[] detti = new int[1];
		// The listener fires once for each place created, hence 2 below.
		a.addAnagrafeListener(() -> detti[0]++);
		Environment zeta = crea("zeta", portaLibera(), "", "", a);
		// eta gets zeta's host and port as its DNS parent.
		Environment eta = crea("eta", portaLibera(), zeta.networkManager.placeInfo.host.getHostAddress(),
				String.valueOf(zeta.networkManager.placeInfo.port), a);
		try {
			assertEquals(2, detti[0]);
			assertSame(eta, a.cheEnvironment(eta.placeID));
			assertNull(a.cheEnvironment(new PlaceID("ignoto")));
			assertNull(a.cheHost(new PlaceID("ignoto")));
			// An unknown place has port 0 and no host.
			assertEquals(0, a.chePorta(new PlaceID("ignoto")));
			assertEquals(eta.placeID, a.chePlaceLocaleSuPorta(eta.networkManager.placeInfo.port));
			assertEquals(Arrays.asList(eta.placeID, zeta.placeID), a.listaPlaceDefault());
			assertEquals(zeta.placeID, a.rendiGenitoreDNS(eta.placeID));
			// zeta has no parent, so it is a root in the DNS tree.
			assertNull(a.rendiGenitoreDNS(zeta.placeID));
			assertEquals(Arrays.asList(eta.placeID), a.rendiFigliDNS(zeta.placeID));
			TreeNode radice = (TreeNode)a.alberoGerarchiaDNS().getRoot();
			assertEquals(1, radice.getChildCount());
			assertEquals("zeta", radice.getChildAt(0).toString());
			assertEquals("eta", radice.getChildAt(0).getChildAt(0).toString());
			// The DNS hierarchy has one root, zeta with eta under it, while the domains tree lists
			// both places at the top.
			assertEquals(2, ((TreeNode)a.alberoPlaceNeiDominii().getRoot()).getChildCount());
			// Creating eta registered it in zeta's table.
			assertTrue(zeta.dns.containsKey(eta.placeID));
		} finally {
			zeta.networkManager.chiudi();
			eta.networkManager.chiudi();
		}
	}

	@Test public void inputChecksRejectMistakes() throws Exception {
		// An empty name, a port that is not a number, ports 0 and 65536 outside 1 to 65535, and a
		// parent port "x".
		String[][] sbagliati = { {"", "7000", "", ""}, {"a", "abc", "", ""}, {"a", "0", "", ""},
				{"a", "65536", "", ""}, {"a", "7000", "127.0.0.1", "x"} };
		for (String[] s : sbagliati) {
			try {
				Creatore.invocaPlaceDefault(s[0], s[1], s[2], s[3], false);
				fail(Arrays.toString(s));
			} catch (Exception e) {
				assertFalse(e.getMessage().startsWith("<<"));
			}
		}
		// 65535 is accepted as the upper bound, and true is stored under the name plus "-Sicuro".
		assertEquals("a", Creatore.invocaPlaceDefault("a", "65535", "127.0.0.1", "1", true));
		assertTrue(Config.chePropBool("a-Sicuro"));
	}

	@Test public void failedCreationReleasesThePort() throws Exception {
		int porta = portaLibera();
		// The port is held open here, so creation fails with BindException.
		try (ServerSocket occupata = new ServerSocket(porta)) {
			crea("occupato", porta, "", "", new Anagrafe());
			fail();
		} catch (java.net.BindException e) {
		}
		try {
			// Nobody listens on the parent's port, so registration fails with ConnectException
			// after the place's own port is bound.
			crea("orfano", porta, "127.0.0.1", String.valueOf(portaLibera()), new Anagrafe());
			fail();
		} catch (ConnectException e) {
		}
		// the listener thread closes the socket as it leaves accept
		aspetta(() -> {
			try {
				new ServerSocket(porta).close();
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		});
	}

	@Test public void registrationOverTheNetworkReachesTheParentTable() throws Exception {
		Anagrafe primo = new Anagrafe(), secondo = new Anagrafe();
		Environment padre = crea("padre", portaLibera(), "", "", primo);
		// The two places live in different Anagrafe objects, so registration must go through the
		// network.
		Environment figlio = crea("figlio", portaLibera(), "127.0.0.1",
				String.valueOf(padre.networkManager.placeInfo.port), secondo);
		try {
			SOMA.naming.PlaceInfo info = (SOMA.naming.PlaceInfo)padre.dns.get(new PlaceID("figlio"));
			assertEquals(figlio.networkManager.placeInfo.port, info.port);
			assertEquals(figlio.networkManager.placeInfo.host, info.host);
			// the parent runs elsewhere: a top-level node here
			assertNull(secondo.rendiGenitoreDNS(figlio.placeID));
		} finally {
			padre.networkManager.chiudi();
			figlio.networkManager.chiudi();
		}
	}
}
