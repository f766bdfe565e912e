/*
 * Runs a place's registration protocol over TCP. The constructor binds the server socket and
 * starts a Daemon that accepts one connection at a time and hands it to riceviRegistrazione.
 * riceviRegistrazione parses one line, stores the child in the Environment's DNS table and
 * replies. registra is the client side: it sends this place's own line to a parent and requires
 * the reply. chiudi stops the loop and closes the socket.
 */
package SOMA.network;

import SOMA.Environment;
import SOMA.gui.Debug;
import SOMA.gui.lingua.Lingua;
import SOMA.naming.PlaceID;
import SOMA.naming.PlaceInfo;
import SOMA.network.connection.Daemon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * La rete di un place: ascolta sulla sua porta le registrazioni dei domini
 * figli e registra il place presso il dominio genitore.<br>
 * Una registrazione e' una riga "placeID host porta"; la risposta e' "OK".
 */
public class NetworkManager {

	public static final String RISPOSTA_OK = "OK";
	public static final int ATTESA_RISPOSTA = 5000; // millisecondi

	public PlaceInfo placeInfo;

	protected Environment env;
	protected ServerSocket serverSocket;
	protected Daemon ascoltatore;

	/** Apre la porta del place (un'eccezione se e' occupata) e si mette in ascolto. */
	public NetworkManager(Environment env, int porta) throws IOException {
		this.env = env;
		serverSocket = new ServerSocket(porta);
		// The advertised host is the local host's address, and this is what registra sends to the
		// parent.
		placeInfo = new PlaceInfo(env.placeID, InetAddress.getLocalHost(), porta);
		ascoltatore = new Daemon("Rete:" + env.placeID) {
			protected void ciclo() {
				// Each connection is closed after the reply, even when parsing fails.
				try (Socket s = serverSocket.accept()) {
					riceviRegistrazione(s);
				} catch (Exception e) {
					// Errors are logged only while status is ON, which keeps the accept failure
					// caused by closing the socket out of the output.
					if (status == ON) Debug.outln("NetworkManager - " + e);
				}
			}
		};
		ascoltatore.start();
	}

	/** Mette il figlio nella tabella DNS del place e risponde. */
	protected void riceviRegistrazione(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
		String riga = in.readLine().trim();
		int p = riga.lastIndexOf(' ');
		int h = riga.lastIndexOf(' ', p - 1);
		PlaceID figlio = new PlaceID(riga.substring(0, h));
		// Keyed by PlaceID, so a child that registers again replaces its earlier entry.
		env.dns.put(figlio, new PlaceInfo(figlio, InetAddress.getByName(riga.substring(h + 1, p)),
				Integer.parseInt(riga.substring(p + 1))));
		Debug.outln("NetworkManager - " + env.placeID + " registra " + riga);
		// println with autoflush sends the reply before the socket closes.
		new PrintWriter(s.getOutputStream(), true).println(RISPOSTA_OK);
	}

	/** Registra il place presso il genitore; senza risposta lancia un'eccezione. */
	public void registra(String indirIP, int porta) throws Exception {
		try (Socket s = new Socket()) {
			// Both the connect and the read below time out after 5000 ms, so a silent parent fails
			// instead of blocking crea.
			s.connect(new InetSocketAddress(indirIP, porta), ATTESA_RISPOSTA);
			s.setSoTimeout(ATTESA_RISPOSTA);
			new PrintWriter(s.getOutputStream(), true).println(placeInfo.placeID + " "
					+ placeInfo.host.getHostAddress() + " " + placeInfo.port);
			String risposta = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
			// A null reply from a closed connection also counts as failure, since the constant is
			// compared first.
			if (!RISPOSTA_OK.equals(risposta))
				throw new Exception(Lingua.frase("NET_NO_RISPOSTA") + " " + indirIP + ":" + porta);
		}
	}

	/** Ferma l'ascolto e libera la porta. */
	public void chiudi() {
		// The daemon is stopped before the socket is closed; closing the socket releases the
		// accept the loop is blocked in.
		ascoltatore.stop();
		try {
			serverSocket.close();
		} catch (IOException e) {
			// gia' chiusa
		}
	}
}
