/*
 * Each ciclo asks the policy for the next update after riferimento, then either waits on the
 * daemon's own lock or rereads the folder. notifyAll in setUpdatePolicy and the interrupt from
 * stop both end the wait.
 */
package SOMA.security.infrastructure.updatePolicy;

import SOMA.gui.Debug;
import SOMA.network.connection.Daemon;
import SOMA.security.infrastructure.ProfileManager;

import java.util.Date;

/**
 * Demone che aggiorna i certificati e le CRL quando la politica lo dice.
 */
public class UpdateDaemon extends Daemon {

	protected ProfileManager profilo;
	protected UpdatePolicy politica;
	// L'ultimo aggiornamento, o l'impostazione della politica
	protected Date riferimento = new Date();

	public UpdateDaemon(ProfileManager profilo, UpdatePolicy politica) {
		super("UpdateDaemon");
		this.profilo = profilo;
		this.politica = politica;
	}

	/** La nuova politica vale subito. */
	public synchronized void setUpdatePolicy(UpdatePolicy politica) {
		this.politica = politica;
		riferimento = new Date();
		notifyAll();
	}

	protected void ciclo() throws InterruptedException {
		synchronized (this) {
			Date quando = politica.prossimoAggiornamento(riferimento);
			// A null date gives wait(0), which lasts until a new policy or stop. With a 1 s time
			// policy set at T, a ciclo at T+400 ms waits 600 ms, and the next ciclo updates.
			long attesa = (quando == null) ? 0 : quando.getTime() - System.currentTimeMillis();
			// Si riguarda la politica dopo l'attesa: puo' essere cambiata
			if (quando == null || attesa > 0) {
				wait(attesa);
				return;
			}
			riferimento = new Date();
		}
		// The read runs outside the lock, so setUpdatePolicy and toString don't block on it. A
		// failure is only logged, and the next wait counts from the new riferimento.
		try {
			profilo.getEntrustInfrastructure().updateCertificateCRLList(profilo);
		} catch (Exception e) {
			Debug.outln("UpdateDaemon - " + e);
		}
	}

	public synchronized String toString() {
		return politica.toString();
	}
}
