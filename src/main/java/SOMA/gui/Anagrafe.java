package SOMA.gui;

import SOMA.Environment;
import SOMA.naming.PlaceID;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Questa classe serve a tenere aggiornata l'anagrafe di Place GG nel sistema.
 *
 */
public class Anagrafe {

// FIELDS
/** Vettore di tutti i Place che si trovano nel sistema con cui si è comunicato. */
protected Vector libroMastro = new Vector();

/** Lista dei listener di questa anagrafe. */
protected EventListenerList listenerList = new EventListenerList();

/** Questo vettore salva la parentela gerarchica
 * tra i vari Place nel sistema.
 */
protected Vector parentela = new Vector();


// METHODS

protected synchronized DefaultMutableTreeNode CreaSottoAlberoGerarchiaDNS(PlaceID root, int livello) {
	DefaultMutableTreeNode nodo;
	if (root == null)
		nodo = new DefaultMutableTreeNode("root");
	else 
		nodo = new DefaultMutableTreeNode(root);
	livello++;
	if (livello >= 30) return nodo;
	Enumeration e = parentela.elements();
	while (e.hasMoreElements()) {
		Cella c = (Cella)e.nextElement();
		boolean sonoFiglio = false;
		if (root == null)
			sonoFiglio = (c.placeBabbo == null);
		else
			sonoFiglio = root.equals(c.placeBabbo);
		if (sonoFiglio) {
			// Every matching Cella adds a child, so a child registered twice under the same parent
			// appears twice.
			nodo.add(CreaSottoAlberoGerarchiaDNS(c.placeFigliuolo, livello));
		}
	}
	return nodo;
}


public void addAnagrafeListener(AnagrafeListener l) {
     listenerList.add(AnagrafeListener.class, l);

}

/**
 * Aggiunge il nuovo element in ordine alfabetico.
 */
protected void aggiungiOrdinato(Vector v, Object element){
	Enumeration elementi = v.elements();
	boolean finito = false;
	int index = 0;
	String objectStr = element.toString();
	while (elementi.hasMoreElements() && !finito) {
		String str = elementi.nextElement().toString();
		if (objectStr.compareTo(str) < 0) {
			finito = true;
		} else {
			index++;
		}
	}
	if (index <= v.size()){
		try {
			v.insertElementAt(element, index);
		} catch (Exception e) {
			v.addElement(element);
		}
	} else {
		v.addElement(element);
	}
}

/**
 * Crea un modello di albero che rappresenta la
 * parentela tra vari Place nel sistema, in modo da mostrare poi
 * i domini e i place che ci sono in un certo dominio.
 */
public synchronized DefaultTreeModel alberoGerarchiaDNS() {
	// The top node is a plain "root" string; only places whose parent is null hang directly under
	// it.
	DefaultMutableTreeNode rad = CreaSottoAlberoGerarchiaDNS(null, 0);
	return new DefaultTreeModel(rad);
}

/**
 * Restituisce un Modello di Alberto dei Place che si trovano nello 
 * stesso dominio.
 */
public synchronized DefaultTreeModel alberoPlaceNeiDominii() {
	DefaultMutableTreeNode rad = new DefaultMutableTreeNode("(radice)");
	Enumeration e = libroMastro.elements();
	while (e.hasMoreElements()) {
		Environment env = (Environment)e.nextElement();
		PlaceID p = env.placeID;
		
		// Se lui e' un dominio
		if (p.isDomain()) {
			// Creo un nodo per questo Dominio
			// e lo appendo alla radice..
			DefaultMutableTreeNode mynodo = new DefaultMutableTreeNode(p);
			rad.add(mynodo);
			
			// Poi li attacco dentro i place che ci sono dentro
			Enumeration ee = libroMastro.elements();
			while (ee.hasMoreElements()){
				Environment env2 = (Environment)ee.nextElement();
				PlaceID p2 = env2.placeID; 
				if ((p2.sameDomain(p))&&(!p2.equals(p))) {
					DefaultMutableTreeNode nodoPlace
							= new DefaultMutableTreeNode(p2);
					mynodo.add(nodoPlace);
				}
			} // end while
			
		}
	}
	return new DefaultTreeModel(rad);
}

/**
 * Memorizza un nuovo place nell'anagrafe.
 */
public synchronized void battezzaPlace(Environment env){
	// Duplicates are not rejected. Listeners run inside this synchronized call, so they hold the
	// Anagrafe monitor while they run.
	aggiungiOrdinato(libroMastro, env);
	fireAnagrafeCambiata();
}

/**
 * Restituisce l'ActionPlace di questo Environment
 */
 public synchronized ActionPlace cheActionPlace(Environment env){
 	return env.actionPlace;
 }
 
/**
 * Come la precedente ma ricerca l'Environment per PlaceID
 */
 public synchronized ActionPlace cheActionPlace(PlaceID placeID){
 	return cheActionPlace(cheEnvironment(placeID));
 }
 
/**
 * Restituisce l'Environment di un place.
 */
public synchronized Environment cheEnvironment(PlaceID placeID){
	Enumeration e = libroMastro.elements();
	boolean trovato = false;
	Environment env = null;
	while (e.hasMoreElements() && !trovato){
		env = (Environment)e.nextElement();
		trovato = env.placeID.equals(placeID);
	}
	return trovato ? env : null;
}


/**
 * Restituisce l'host di un Place.
 */
public InetAddress cheHost(Environment env){
	// A null Environment yields a null host, as chePorta yields 0.
	if (env == null) return null;
	return env.networkManager.placeInfo.host;
}


/**
 * Restituisce l'host di un Place dato il suo placeID.
 */
public InetAddress cheHost(PlaceID placeID){
	return cheHost(cheEnvironment(placeID));
}


/**
 * Restituisce il PlaceID di un Place locale noto il suo numero di porta.
 * Da usare solamente su Place locali, altrimenti non funziona..
 */
public PlaceID chePlaceLocaleSuPorta(int p) {
	Enumeration e = libroMastro.elements();
	boolean trovato = false;
	PlaceID pid = null;
	while (e.hasMoreElements() && !trovato){
		Environment env = (Environment)e.nextElement();
		if (p == chePorta(env)){
			trovato = true;
			pid = env.placeID;
		}
	}
	return pid;
}


/**
 * Restituisce la porta di un Place.
 */
public int chePorta(Environment env){
	if (env == null) return 0;
	return env.networkManager.placeInfo.port;
}


/**
 * Restituisce la porta di un Place dato il suo placeID.
 */
public int chePorta(PlaceID placeID){
	return chePorta(cheEnvironment(placeID));
}


/**
 * The listener array holds (class, listener) pairs, hence the step of 2. Walking from the end
 * notifies the most recently added listener first.
 */
protected void fireAnagrafeCambiata() {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i] == AnagrafeListener.class) {

	    ((AnagrafeListener)listeners[i+1]).anagrafeCambiata();
        }
    }
}


/**
 * Restutuisce la lista di tutti, ma proprio tutti, i PlaceID presenti
 * nell'anagrafe.
 */
public synchronized Vector listaOgniPlace(){
	Enumeration e = libroMastro.elements();
	Vector listaPID = new Vector(libroMastro.size());
	while (e.hasMoreElements()){
		Environment env = (Environment)e.nextElement();
		listaPID.addElement(env.placeID);
	}
	return listaPID;
}


/**
 * Questo metodo restituisce la lista di quei place che sono
 * dei dominii.
 */
public synchronized Vector listaPlaceDefault(){
	Enumeration e = libroMastro.elements();
	Vector listaPID = new Vector(libroMastro.size());
	while (e.hasMoreElements()){
		Environment env = (Environment)e.nextElement();
		PlaceID pidd = env.placeID;
		if (pidd.isDomain()) listaPID.addElement(pidd);
	}
	return listaPID;
}


/**
 * Questo metodo restituisce la lista dei place che si trovano nello
 * stesso dominio del place dato.
 */
public synchronized Vector listaPlaceInDominio(PlaceID pid){
	Enumeration e = libroMastro.elements();
	Vector listaPID = new Vector(libroMastro.size());
	while (e.hasMoreElements()){
		Environment env = (Environment)e.nextElement();
		PlaceID pidd = env.placeID;
		// Unlike alberoPlaceNeiDominii, this also includes the domain itself and pid, when they
		// are registered.
		if (pidd.sameDomain(pid)) listaPID.addElement(pidd);
	}
	return listaPID;
}


public void removeAnagrafeListener(AnagrafeListener l) {
       listenerList.remove(AnagrafeListener.class, l);
}


/**
 * Restituisce i PlaceID dei figli di un PlaceID.
 */
public synchronized Vector rendiFigliDNS(PlaceID placeID) {
	Vector vettoreFigliDNS = new Vector();
	Enumeration e = parentela.elements();
	while (e.hasMoreElements()) {
		Cella c = (Cella)e.nextElement();
		// placeID must not be null, because equals is called on it.
		if (placeID.equals(c.placeBabbo)) {
			vettoreFigliDNS.addElement(c.placeFigliuolo);
		}
	}
	return vettoreFigliDNS;
}


/**
 * Restituisce il genitore di un place.
 */
public synchronized PlaceID rendiGenitoreDNS(PlaceID placeID) {
	Enumeration e = parentela.elements();
	Cella c = null;
	boolean trovato = false;
	while (e.hasMoreElements() && !trovato) {
		c = (Cella)e.nextElement();
		// The first matching Cella wins, so a child registered twice reports its earliest parent.
		trovato = placeID.equals(c.placeFigliuolo);
	}
	// Null means either that the child is unknown or that its recorded parent is null; the caller
	// cannot tell which.
	if (trovato) return c.placeBabbo;
	return null;
}


/**
 * Memorizza la registrazione locale di un Place.
 *
 * @param porta  il numero di porta del Place locale che fa da genitore
 * @param placeID  il nome del figlio
 */
public synchronized void ricordaRegistrazioneLocaleDNS(PlaceID placeID, int porta) {
	// The parent is resolved from the port at registration time. If no registered place has that
	// port, the parent is null and the child becomes a top-level node of the DNS tree.
	PlaceID localePID = chePlaceLocaleSuPorta(porta);
	parentela.addElement(
			new Cella(placeID, localePID)
	);
}

/** Rappresenta una cella secondo la parentela tra i place. */
protected class Cella{
	public PlaceID placeFigliuolo;
	public PlaceID placeBabbo;
	
	public Cella(PlaceID figliuolo, PlaceID babbo) {
		placeFigliuolo = figliuolo;
		placeBabbo = babbo;
	}
}

} // end
