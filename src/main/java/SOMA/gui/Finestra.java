package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.gui.lingua.LinguaGui;
import SOMA.gui.lingua.LinguaListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.Serializable;
import java.security.AccessControlException;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  La classe base che contiene tutta la gestione delle finestre
 */
public abstract class Finestra implements LinguaListener, PropertyChangeListener,
                                          Serializable {
    // La X e la Y nominali della finestra
    protected int X;
    protected int Y;

    // Il mio Frame - inizializzato in InizioCostruisciFinestra()
    protected JFrame mioFrame = null;

    // Pannello centrale da sviluppare in costruisciFinestra()
    protected JPanel PanCentro = null;

    // Container del pannello - inizializzato in InizioCostruisciFinestra()
    protected Container contentPane = null;

    // Nome simbolico della finestra
    protected String nomeFinestra = null;

    // Path delle immagini
    public static String PICTURE_PATH = "SOMA"+File.separator+"gui"+File.separator+"picture"+File.separator;

    // Cursore da usare su tutti i buttoni e comuni bottoni
    public static final Cursor cursoreBottone = new Cursor(Cursor.HAND_CURSOR);

    // I due tipi di Menu (per Finestra)
    public static final int MENU_EXIT  = 0; // usa ListExit
    public static final int MENU_CLOSE = 1; // chiama distruggiFinestra()

    // Immagini per il Menu più importanti
    protected static final ImageIcon IMG_ICO_OPZIO = new ImageIcon(PICTURE_PATH + "Opzioni.gif");
    protected static final ImageIcon IMG_ICO_EXIT  = new ImageIcon(PICTURE_PATH + "ExitIco.gif");
    protected static final ImageIcon IMG_ICO_CLOSE = new ImageIcon(PICTURE_PATH + "CloseIco.gif");
    protected static final ImageIcon IMG_ICO_HELP  = new ImageIcon(PICTURE_PATH + "HelpIco.gif");

    // Numero di finestre aperte - quando è a zero (e non si usa l'opzione ContinuaDopoUltima)
    //  esce da SOMA
    protected static int numFinAperte = 0;

    public Finestra() {
        this(0, 0, "");
    }

    public Finestra( int X, int Y ) {
        this( X, Y, "" );
    }

    /**
     * Empty nomeFin falls back to the class name, and a null one throws at equals. The name is
     * also the key under which Config stores the frame geometry. The base Finestra language file
     * is loaded before the subclass's own, so both sets of phrases are available.
     */
    public Finestra( int X, int Y, String nomeFin ) {
		
        if (nomeFin.equals("")) {
            nomeFinestra = getClass().getName();
        }
        else {
            nomeFinestra = nomeFin;
        }

        Debug.outln( nomeFinestra + " - NOME FIN = " + nomeFinestra );
        this.X = X;
        this.Y = Y;
        
		Lingua.caricaFileDiLingua(Finestra.class);
        Lingua.caricaFileDiLingua(this);
    }

    /**
     * Called on a look-and-feel change. The component tree takes the new UI delegates first, then
     * pack recomputes sizes, because they change with the new look.
     */
    protected void AggiornaApparenzaFinestra() {

        SwingUtilities.updateComponentTreeUI(mioFrame);
        mioFrame.invalidate();
        mioFrame.pack();
    }

    /**
     * Must run after InizioCostruisciFinestra and after PanCentro is filled. Each call registers
     * two listeners and counts one open window; distruggiFinestra undoes both, so a frame should
     * pass here exactly once.
     */
    protected void FineCostruisciFinestra() { // solo componenti "always there"

        contentPane.add(PanCentro, BorderLayout.CENTER);
        creaBarraMenu();
        Lingua.addLinguaListener(this);
        UIManager.addPropertyChangeListener(this);
        // Nominal position first; a position stored in Config replaces it below.
        mioFrame.setLocation(X, Y);
        mioFrame.pack();
        
        // Faccio il settaggio della locazione (se cè gia, lo lascia stare,
        //  se non cè la mette qui, così poi cè)
        Config.defPropComponent(nomeFinestra, mioFrame);
        
        try {

            Rectangle r = Config.chePropComponent(nomeFinestra, mioFrame);
            mioFrame.setLocation(r.x, r.y);
            // Only resizable frames take the stored size; fixed ones keep their packed size.
            if (mioFrame.isResizable()) {
                mioFrame.setSize(r.width, r.height);
            }
        }
        catch (Exception e) { 
            // si tiene la posizione di default
        }
        numFinAperte++;
        mioFrame.setVisible(true);
    }

    /**
     * Called after the phrases change. The menu bar is rebuilt because its labels and mnemonics
     * come from Lingua, and pack follows because new texts change sizes.
     */
    protected void FineImpostaFrasi() { // i titoli delle cose non "always there"

        creaBarraMenu();
        mioFrame.invalidate();
        mioFrame.pack();
    }
 
    /**
     * Frames do nothing on close, so every subclass must attach a window listener that calls
     * distruggiFinestra, as ListClose and ListBottoni do. Frames start non-resizable; a subclass
     * sets resizable before FineCostruisciFinestra for a stored size to apply.
     */
    protected void InizioCostruisciFinestra() { // solo componenti "always there"
		
        mioFrame = new JFrame();
        mioFrame.setTitle(nomeFinestra);
        mioFrame.setResizable(false);
        contentPane = mioFrame.getContentPane();
        PanCentro = new JPanel(); // da sviluppare poi
        mioFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }

    public void RiduciAIcona() {
        mioFrame.setState(Frame.ICONIFIED);
    }
    
    public void abilitaFinestra() {
        mioFrame.setEnabled(true);
    }
    
    /**
     * Costruisce la finestra e i suoi componenti
     * - definire, nelle sottoclassi, mioFrame e PanCentro (usare InizioCostruisciFinestra)
     * - nella riga subito prima di quella in cui si chiama FineCostruisciFinestra()
     *   vanno definiti i LayoutManager e i componenti
     */
    public abstract void costruisciFinestra();

    /**
     * Crea la barra dei menu
     * - i setMnemonic usano i caratteri in F_MENU_MNEMONICS
     */
    protected abstract void creaBarraMenu();

    /**
     * Crea una barra del menu di default.
     */
    protected void creaBarraMenuDefault(int tipoMenu) {
        JMenuBar mioMenuBar = new JMenuBar();
        // prepara i nuclei dei mnemonics
        String muc = Lingua.frase("F_MENU_MNEMONICS") + "       ";
        // allora muc è così:
        //  muc.charAt(0) = primo carattere da usare per il menu "File"
        //  muc.charAt(1) = id. per il menu "Esci"
        //  muc.charAt(2) = id. per il menu "Chiudi"
        //  muc.charAt(3) = id. per il menu "Aiuto"
        //  muc.charAt(4) = id. per il menu "Info Su SOMA" ...
        JMenu miaPrimaOpzione = new JMenu(Lingua.frase("F_MENU_FILE"));
        // The seven padding spaces keep charAt(0) to charAt(4) in range even when F_MENU_MNEMONICS
        // is short or empty, and missing letters become spaces. For "FEC" the padded text is "FEC"
        // plus seven spaces, so Help and About both get a space.
        miaPrimaOpzione.setMnemonic(muc.charAt(0));
        mioMenuBar.add(miaPrimaOpzione);
        
        // Voce Opzioni del menu "File"
        JMenuItem primaOpzOpzione = new JMenuItem(Lingua.frase("F_MENU_F_OPTION" ));
        primaOpzOpzione.setIcon(IMG_ICO_OPZIO);
        primaOpzOpzione.addActionListener(
        	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new FinOpzioni();
				}
        	}
        );
        miaPrimaOpzione.add(primaOpzOpzione);

        JMenuItem ultimaOpzione;
        // Any tipoMenu other than MENU_EXIT gets the Close item.
        if ( tipoMenu == Finestra.MENU_EXIT) { // MENU_EXIT
            ultimaOpzione = new JMenuItem(Lingua.frase("F_MENU_F_EXIT" ));
            ultimaOpzione.setIcon(IMG_ICO_EXIT);
            ultimaOpzione.setMnemonic(muc.charAt(1));
            // Only the Exit variant has the Ctrl+X accelerator.
            ultimaOpzione.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,Event.CTRL_MASK));
            ultimaOpzione.addActionListener ( new ListExit( mioFrame, this, 0 ) );
        }
        else { 
            // MENU_CLOSE
            ultimaOpzione = new JMenuItem(Lingua.frase("F_MENU_F_CLOSE" ));
            ultimaOpzione.setIcon(IMG_ICO_CLOSE);
            ultimaOpzione.setMnemonic(muc.charAt(2));
            ultimaOpzione.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							distruggiFinestra();
						}
					} 
            );
        }
        miaPrimaOpzione.add(ultimaOpzione);
        mioMenuBar.add(LinguaGui.menuSceltaLingua( mioFrame ) ); // scelta della lingua
        mioMenuBar.add(Apparenza.menuSceltaApparenza( mioFrame ) ); // scelta dell'apparenza
        mioMenuBar.add(Box.createHorizontalGlue()); // spinge il menu Aiuto a destra
        JMenu ultimaVoceDelMenu = new JMenu(Lingua.frase("F_MENU_HELP" ));
        ultimaVoceDelMenu.setMnemonic(muc.charAt(3));
        mioMenuBar.add(ultimaVoceDelMenu);
        JMenuItem luccicante = new JMenuItem(Lingua.frase("F_MENU_H_ABOUT" ));
        luccicante.setIcon(IMG_ICO_HELP);
        luccicante.setMnemonic(muc.charAt(4));
        luccicante.addActionListener(
           new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new FinAbout(mioFrame);
				}
        	}
        );
        ultimaVoceDelMenu.add(luccicante);
        // Replaces any bar from an earlier call, so rebuilding on a language change does not stack
        // menus.
        mioFrame.setJMenuBar(mioMenuBar);
    }

    public void disabilitaFinestra() {
        mioFrame.setEnabled(false);
    }
    
    /**
     *  Distrugge la finestra - la fa sparire dalla memoria ...
     */
    public void distruggiFinestra() {
        // The current geometry is written to Config before the user properties are saved, so the
        // saved file holds it. A missing permission skips saving quietly; any other save error is
        // shown but does not stop the close.
        Debug.outln( nomeFinestra + " - distruggendo la finestra " + getClass() );
        try {            
        	Config.modifPropComponent(nomeFinestra, mioFrame);
        }
        catch (Exception e) { 
            // ignorata
        }
        try {            
            Config.salvaPropUtente();
        }
        catch (AccessControlException e) { 
            // senza permessi semplicemente non salva
        }
        catch (Exception e) { 
            OiDialogoi.mostraErrore(e);
        }
        // Listeners are removed before dispose so no language or look change reaches a disposed
        // frame.
        Lingua.removeLinguaListener(this);
        UIManager.removePropertyChangeListener(this);
        mioFrame.dispose();
        numFinAperte--;
        // The program ends when the last counted window closes, unless ContinuaDopoUltima is set.
        if ( (numFinAperte == 0) && 
             (!(Config.chePropBool("ContinuaDopoUltima"))) ) {
            System.out.println(Lingua.frase("F_EXITING_SOMA"));
            // Where exit is not allowed the exception is swallowed and the program keeps running.
            try {
                System.exit(0);
            }
            catch (Exception e) {
            	// nell'applet
            }
        }
    }

    protected abstract void impostaFrasi();
    
    /**
     *   Tira su la finestra corrente in primo piano
     */
    public void inPrimoPiano() {
        mioFrame.setState(Frame.NORMAL);
        mioFrame.toFront();
    }
    
    /**
     * LinguaListener
     */
    public void linguaCambiata() {
        // Reapplies all texts in the new language, then stores it as the user's choice.
        Debug.outln( nomeFinestra + " - ho ascoltato un cambio di lingua" );
        impostaFrasi();
        Config.modifPropInt("Lingua", Lingua.cheLinguaAttuale()); // se ho cambiato lingua ...
    }

    /**
     * PropertyChangeListener - salva l'apparenza corrente e aggiorna la finestra
     */
    public void propertyChange(PropertyChangeEvent pce) {
        // Runs for every UIManager property event and stores the current look-and-feel class name
        // under Apparenza.
        Config.modifProp("Apparenza",
            UIManager.getLookAndFeel().getClass().getName());
        AggiornaApparenzaFinestra();
    }
}
