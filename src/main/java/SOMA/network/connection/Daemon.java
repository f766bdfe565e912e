/*
 * Runs a subclass's ciclo over and over on its own thread between start and stop. status and
 * thread are volatile because run reads them on that thread while the synchronized start and stop
 * change them from other threads.
 */
package SOMA.network.connection;

/**
 * Thread che ripete il ciclo della sottoclasse finche' e' acceso; tiene in
 * vita il programma anche dopo l'ultima finestra (ContinuaDopoUltima).
 */
public abstract class Daemon implements Runnable {

	public static final Object ON = "ON";
	public static final Object OFF = "OFF";

	protected volatile Object status = OFF;
	protected volatile Thread thread = null;
	protected String nome;

	public Daemon(String nome) {
		this.nome = nome;
	}

	public Object getStatus() {
		return status;
	}

	public synchronized void start() {
		if (status == ON) return;
		status = ON;
		thread = new Thread(this, nome);
		thread.start();
	}

	public synchronized void stop() {
		status = OFF;
		// The interrupt ends a ciclo blocked in sleep or wait, and its InterruptedException leaves
		// run.
		if (thread != null) thread.interrupt();
		thread = null;
	}

	public void run() {
		try {
			// Un Thread fermato esce anche se nel frattempo ne e' partito un altro
			while (status == ON && thread == Thread.currentThread()) ciclo();
		} catch (InterruptedException e) {
			// fermato
		}
	}

	/** Un giro del ciclo del demone. */
	protected abstract void ciclo() throws InterruptedException;
}
