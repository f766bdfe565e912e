/*
 * Menu Exit action: records the window's geometry under its name in Config, saves the user
 * configuration, then ends the JVM with the stored exit code. A missing permission skips the save
 * quietly. Any other save error is shown in a dialog, and the program still exits.
 */
package SOMA.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.security.AccessControlException;

import javax.swing.JFrame;

/**
 *          Voce Exit del menu: salva la configurazione ed esce dal programma
 */
public class ListExit implements ActionListener, Serializable {

    protected JFrame mioFrame;
    protected Finestra cheFin;
    protected int codiceUscita;

    public ListExit( JFrame frame, Finestra cf, int codice ) {
        mioFrame = frame;
        cheFin = cf;
        codiceUscita = codice;
    }

    public void actionPerformed( ActionEvent e ) {
        // Come in Finestra.distruggiFinestra: prima la geometria, poi il salvataggio
        Debug.outln( cheFin.nomeFinestra + " - uscita" );
        try {
            Config.modifPropComponent(cheFin.nomeFinestra, mioFrame);
            Config.salvaPropUtente();
        }
        catch (AccessControlException ex) {
            // senza permessi semplicemente non salva
        }
        catch (Exception ex) {
            OiDialogoi.mostraErrore(ex);
        }
        // Reached whether or not the save worked. Because actionPerformed runs on the event
        // thread, an error dialog is shown and dismissed before this point.
        System.exit(codiceUscita);
    }
}
