package SOMA.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Classe che fornisce servizi per la memorizzazione della configurazione
 * utente e di programma.<br>
 * Si tratta sostanzialmente di un sottile strato intorno alla classe
 * Properties, che fornisce <i>salvataggio su disco, default, accessori</i> e
 * quant'altro.<br>
 * La classe Config non possiede costruttore e va utilizzata <w>sempre</w> in
 * modalità "statica".<br>
 * Ecco dei punti irrinunciabili, ossia pezzi di codice che sono
 * <i>necessari</i> per una corretta gestione:
 * <div>
 * <ul>
 * <li> Definire e distribuire con il programma un file chiamato
 *      <x>"CONFIG.GG"</x>
 *      <br /><b>NON</b> buttare via questo file, altrimenti perderete
 *      quasi tutte le preferenze utente..
 * </ul>
 * </div>
 *
 * @see java.util.Properties
 *
 */

public class Config {


// Costanti della classe..........................................................

/** Nome del file di configurazione in dotazione al programma. */
protected static final String FILE_CONFIG = "CONFIG.GG";


// Area dati......................................................................

/** Proprietà della configurazione utente. */
protected static Properties propUtente = new Properties();

/** Proprietà di default (con i valori relativi). */
protected static Properties propDefault = new Properties();

/** Indica che questa è la prima volta che la classe viene chiamata. */
protected static boolean primaVolta = true;

/** Indica che la configurazione utente è stata modificata e va salvata. */
protected static boolean modificate = false;


// Metodi pubblici................................................................

/**
 * Carica il file di configurazione utente (di default
 * <i>"CONFIG.GG"</i>).
 */
public static void caricaPropUtente() throws Exception {
	caricaPropUtente(FILE_CONFIG);
}


/**
 * Carica dal disco il file di configurazione utente.
 * @param nomefile  il nome del file da cui caricare
 * @see java.util.Properties#load
 */
public static void caricaPropUtente(String nomefile) throws Exception {
	// Reloads only on the first call or when there are unsaved changes. load overwrites the keys
	// found in the file and keeps the rest. primaVolta is cleared before loading, so a missing
	// file is not retried by the getters.
	if (modificate || primaVolta) {
		Debug.outln("Config - Caricando la configurazione da disco..");
		primaVolta = false;
		// Principalmente tento di caricare dal disco
		try (FileInputStream in = new FileInputStream(nomefile)) {propUtente.load(in);}
		modificate = false;
	}
}


/**
 * Esegue la caricaPropUtente() senza che se ne cali
 * nessuno di possibili eccezioni..
 */
public static void caricaPropUtenteSeCiSono() {
	// All errors are swallowed, including a missing file on first run; the defaults then serve.
	try {caricaPropUtente(FILE_CONFIG);} catch (Exception e){}
}


/**
 * Restituisce un qualunque String di proprietà sia di default
 * che dell'utente. Prima controlla le proprietà dell'utente,
 * se non trova niente controlla le proprietà di default.<br>
 * Se anche quest'ultime non contengono nulla significa che la
 * Property cercata non è definita e viene restituito <i>null</i>.
 */
public static String cheProp(String chiave) {
	String vedi = null;
	if (primaVolta) {
		// Principalmente tento di caricare dal disco
		caricaPropUtenteSeCiSono();
	}
	vedi = propUtente.getProperty(chiave);
	if (vedi != null) return vedi;
	return propDefault.getProperty(chiave);
}


/**
 * Restituisce una proprietà boolean.<br>
 * <b>Attenzione</b>: se la proprietà è inesistente
 * restituisce <i>false</i>.
 */
public static boolean chePropBool(String chiave) {
	// A missing key gives false. Only "true", in any case, gives true.
	return new Boolean(cheProp(chiave)).booleanValue();
}


/**
 * Restituisce una proprietà <i>Color</i>.
 */
public static Color chePropCol(String chiave) {
	// defPropCol stores getRGB as a decimal that includes alpha: opaque red is stored as -65536.
	// decode keeps only the low 24 bits, so the result is opaque red again. A missing key throws
	// NullPointerException.
	return Color.decode(cheProp(chiave));
}


/**
 * Restituisce un <i>Rectangle(posX,posY,dimX,dimY)</i> da passare a un
 * oggetto setBounds(). Cerca la propietà secondo la struttura definita
 * da <i>defPropComponent()</i>.
 */
public static Rectangle chePropComponent(String chiave, Component comp) {
		// The keys must match the dashed names written by defPropComponent.
		return new Rectangle(
			chePropInt(chiave+"-PosX"),
			chePropInt(chiave+"-PosY"),
			chePropInt(chiave+"-DimX"),
			chePropInt(chiave+"-DimY")
		);
}


/**
 * Restituisce il valore di default di una proprietà.
 */
public static String chePropDefault(String chiave) {
	return propDefault.getProperty(chiave);
}


/**
 * Restituisce una proprietà <i>Dimension</i>.
 * Utile per le dimensioni di un Component.<br>
 * Si presume generalmente essere composta di due chiavi: <br><i>
 * chiave+"DimX"<br>
 * chiave+"DimY"<br></i>.
 */
public static Dimension chePropDim(String chiave) {
	// No dash here, unlike the Component keys: "Fin" reads "FinDimX".
	return new Dimension(
		chePropInt(chiave+"DimX"),
		chePropInt(chiave+"DimY")
	);
}


/**
 * Restituisce una proprietà interna.
 */
public static int chePropInt(String chiave) {
	// A missing or non-numeric value throws NumberFormatException.
	return Integer.valueOf(cheProp(chiave)).intValue();
}


/**
 * Definisce una proprietà nel modo così come
 * <i>Properties.setProperty()</i> fa, ma manipola
 * esclusivamente le proprietà di default..<br>
 * Questo metodo è quello <u>standard</u> da richiamare in
 * fase di inizializzazione di un nuovo codice.
 * Nel caso di tentativo di ridefinizione di una chiave già
 * esistente, restituisce un messaggio di avvertimento sul
 * valore <i>System.out</i>.
 */
public static void defProp(String chiave, String valore){
	// The file is loaded first so the user values it holds survive; otherwise the defaults below
	// would fill those keys.
	if (primaVolta) {
		// Principalmente tento di caricare dal disco
		caricaPropUtenteSeCiSono();		
	}
	// Memorizzo per dopo il valore vecchio
	String vecchio = (String)propDefault.setProperty(chiave, valore);
	// Test ridefinizione
	if ((vecchio != null) && (!valore.equals(vecchio))) {
		// Warns only when the value differs; redefining a key with the same value is silent.
		System.out.println("Config: the Key '"+chiave+"' Already Exists!");
		System.out.println("        Please, change its name!");
	}
	// Nel caso la chiave non esista nelle proprietà utente la inizializzo..
	if (propUtente.getProperty(chiave) == null) {
		// Filling a missing user value from the default does not set modificate, so defaults alone
		// never trigger a save.
		propUtente.setProperty(chiave, valore);
	}
}


/**
 * Definisce una proprietà <i>boolean</i>. Vedi <i>defProp</i> per
 * informazioni più complete.
 */
public static void defPropBool(String chiave, boolean valore) {
	defProp(chiave, String.valueOf(valore));
}


/**
 * Definisce una proprietà <i>Color</i>. Vedi <i>defProp</i> per
 * informazioni più complete.
 */
public static void defPropCol(String chiave, Color col) {
	defProp(chiave, String.valueOf(col.getRGB()));
}


/**
 * Definisce le dimensioni e la posizione di un componente.
 * Si riferisce ad un Rectangle(posX,posY,dimX,dimY).<br>
 * Quello che succede realmente è la creazione di 4 proprietà
 * distinte strutturate in questo modo:<br><i>
 * <chiave>+"-PosX"<br>
 * <chiave>+"-PosY"<br>
 * <chiave>+"-DimX"<br>
 * <chiave>+"-DimY".<i>
 *
 * @param  chiave prefisso della chiave
 */
public static void defPropComponent(String chiave, Component comp) {
	Rectangle r = comp.getBounds();
	defPropInt(chiave+"-PosX", r.x);
	defPropInt(chiave+"-PosY", r.y);
	// Sizes go through defPropVariabile, so a changed size does not warn; positions go through
	// defPropInt and do.
	defPropVariabile(chiave+"-DimX", String.valueOf(r.width));
	defPropVariabile(chiave+"-DimY", String.valueOf(r.height));
}


/**
 * Definisce le Dimensioni di un componente.<br>
 * Viene suddivisa in due chiavi: <br><i>
 * chiaveDim+"DimX"<br>
 * chiaveDim+"DimY"<br></i>.
 */
public static void defPropDim(String chiave, Dimension dim) {
	defPropInt(chiave+"DimX", dim.width);
	defPropInt(chiave+"DimY", dim.height);
}


/**
 * Definisce una proprietà <i>int</i>. Vedi <i>defProp</i> per
 * informazioni più complete.
 */
public static void defPropInt(String chiave, int valore) {
	defProp(chiave, String.valueOf(valore));
}


/**
 * Definisce una proprietà variabile (ossia non predefinita nel
 * programma). Si può usare quando per qualche strano motivo
 * non si può scrivere la chiamata <code>defProp(stringa,valore)</code>.
 * Funziona come <code>defProp</code> ma non avverte in caso di
 * ridefinizione della chiave.
 */
public static void defPropVariabile(String chiave, String valore) {
	if (primaVolta) {
		// Principalmente tento di caricare dal disco
		caricaPropUtenteSeCiSono();
	}
	// Il default viene sempre sovrascritto, l'utente solo se manca..
	propDefault.setProperty(chiave, valore);
	if (propUtente.getProperty(chiave) == null) {
		propUtente.setProperty(chiave, valore);
	}
}


/**
 * Restituisce l'intero elenco delle proprietà proprietà in
 * formato stringa, insieme sia di default sia dell'utente.<br>
 * Questo metodo dovrebbe essere richiamato al solo scopo
 * diagnostico dal programmatore.
 */
public static String inStringa() {
	return ("Default="+propDefault+" \n Utente="+propUtente);
}


/**
 * Modifica una proprietà definita. Se la proprietà non è
 * definita viene restituito un messaggio di
 * errore sul <i>System.out</i>.<br><br>
 * <b>Attenzione:</b> le modifiche sono permanenti solo dopo che viene
 * chiamato il metodo <i>salvaPropUtente()</i>.
 */
public static void modifProp(String chiave, String valore){
	if (primaVolta) {
		// Principalmente tento di caricare dal disco
		caricaPropUtenteSeCiSono();
	}
	// Memorizzo temporaneamente il dato vecchio..
	String vecchio = (String)propUtente.setProperty(chiave, valore);
	// Only a real change marks the configuration as modified. A key never defined is still stored
	// but does not mark it.
	if (vecchio != null) {
		// Ma solamente se ho modificato effettivamente qualcosa..
		modificate = modificate || !valore.equals(vecchio);
	}
	if (vecchio == null) {
		System.out.println("Config: the Key '"+chiave+"' Hasn't Ever Been Defined!");
	}
}


/**
 * Modifica una proprietà <i>boolean</i>. Vedi <i>modifProp</i> per
 * informazioni più complete.
 */
public static void modifPropBool(String chiave, boolean valore) {
	modifProp(chiave, String.valueOf(valore));
}


/**
 * Modifica una proprietà <i>Color</i>. Vedi <i>modifProp</i> per
 * informazioni più complete.
 */
public static void modifPropCol(String chiave, Color col) {
	modifProp(chiave, String.valueOf(col.getRGB()));
}


/**
 * Modifica le dimensioni e la posizione di un componente.
 * Vedi <i>defPropComponent</i> per informazioni più complete.
 */
public static void modifPropComponent(String chiave, Component comp) {
	Rectangle r = comp.getBounds();
	modifPropInt(chiave+"-PosX", r.x);
	modifPropInt(chiave+"-PosY", r.y);
	modifPropInt(chiave+"-DimX", r.width);
	modifPropInt(chiave+"-DimY", r.height);
}


/**
 * Modifica le Dimensioni di un componente.
 * Vedi <i>defPropDim</i> per informazioni più complete.
 */
public static void modifPropDim(String chiave, Dimension dim) {
	modifPropInt(chiave+"DimX", dim.width);
	modifPropInt(chiave+"DimY", dim.height);
}


/**
 * Modifica una proprietà <i>int</i>. Vedi <i>modifProp</i> per
 * informazioni più complete.
 */
public static void modifPropInt(String chiave, int valore) {
	modifProp(chiave, String.valueOf(valore));
}


/**
 * Resetta tutte le proprietà con i valori di default.
 * Nella pratica, riscrive la configurazione dell'utente
 * con quella di default.
 *
 */
public static void resetConfig() {
	// Scorro tutte le chiavi di default
	Enumeration posizioni = propDefault.propertyNames();
	while (posizioni.hasMoreElements()) {
		String chiave = (String)posizioni.nextElement();
		// Only keys that have a default are reset; keys present only in the user file keep their
		// values.
		modifProp(chiave, chePropDefault(chiave));
	}
	// Infine cancello fisicamente il file di configurazione..
	File fConf = new File(FILE_CONFIG);
	// The in-memory user values stay. If a reset changed anything, modificate is true and the next
	// save writes the file again.
	fConf.delete();
}


/**
 * Resetta una singola proprietà con i valori di default.
 * Nella pratica, riscrive la configurazione dell'utente
 * con quella di default.
 */
public static void resetProp(String chiave) {
	// A key without a default passes null to setProperty, which throws NullPointerException.
	modifProp(chiave, chePropDefault(chiave));
}


/**
 * Salva su disco il file di configurazione utente (di default
 * <i>"CONFIG.GG"</i>).
 */
public static void salvaPropUtente() throws Exception {
	salvaPropUtente(FILE_CONFIG);
}


/**
 * Salva su disco la configurazione utente.
 * @param nomefile  il nome del file su cui salvare
 *
 * @see java.util.Properties#store
 */
public static void salvaPropUtente(String nomefile) throws Exception {
	// Without changes nothing is written, not even a missing file.
	if (modificate) {
		Debug.outln("Config - Salvando la configurazione su disco..");
		// Principalmente tento di salvare su disco
		try (FileOutputStream out = new FileOutputStream(nomefile)) {propUtente.store(out, "");}
		modificate = false;
	}
}



}
