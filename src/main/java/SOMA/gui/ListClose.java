/*
 * Closes a Finestra either from an action such as a button or menu item or from the window's close
 * box, in both cases through its distruggiFinestra.
 */
package SOMA.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;

/**
 *          Si occupa della chiusura di una qualsiasi cosa
 */
public class ListClose
    extends WindowAdapter
    implements ActionListener, Serializable {

    protected Finestra cheFin;

    public ListClose( Finestra cf ) {
        cheFin = cf;
    }
  
    public void actionPerformed( ActionEvent e ) { 
        cheFin.distruggiFinestra();
    }

    public void windowClosing( WindowEvent e ) {
        cheFin.distruggiFinestra();
    }
}
