/*
 * Shows the table of a ModelloXNS for one place in a resizable window, with update and close
 * buttons, plus put, delete and refresh buttons when the mode is MODIFICABILE. The constructor
 * passes the model's type and place to Finestra as the window name, then costruisciFinestra builds
 * the frame between InizioCostruisciFinestra and FineCostruisciFinestra. One ListBottoni per
 * window receives every button by its action command and also the window-close event. Put, delete
 * and refresh call the model on a new thread while a message is shown, and TabellaListener enables
 * delete only while a row is selected.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.naming.PlaceID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 *  Classe di default (ma anche un po' generale) per visualizzare un
 *  o più modelli.
 */
public class FinestraXNS extends Finestra {

    /**
     *  Il modello che controlla
     */
    protected ModelloXNS modelloXNS;

    /**
     *  Se è gestibile oppure no
     */
    protected int modifMostra;
    /**
     * Every check compares against MODIFICABILE, so any other value behaves like MOSTRA_SOLO and
     * leaves botPut, botDel and botRef null.
     */
    public static final int MODIFICABILE = 0;
    public static final int MOSTRA_SOLO   = 1;

    // Icone dei bottoni
    protected static final ImageIcon IMG_ICO_INSERA = new ImageIcon(PICTURE_PATH + "CartInserisci.gif");
    protected static final ImageIcon IMG_ICO_CANCA  = new ImageIcon(PICTURE_PATH + "CartCancella.gif");
    protected static final ImageIcon IMG_ICO_AGGIO  = new ImageIcon(PICTURE_PATH + "CartAggiorna.gif");
    protected static final ImageIcon IMG_ICO_UPUPUP = new ImageIcon(PICTURE_PATH + "CartUpdate.gif");
    protected static final ImageIcon IMG_ICO_CHUDEME= new ImageIcon(PICTURE_PATH + "BotKO.gif");
    protected static final ImageIcon IMG_ICO_ZAMPA = new ImageIcon(PICTURE_PATH + "Zampina.gif");

    /**
     * getSelectedRow gives -1 when nothing is selected, so clearing the selection disables delete;
     * the mode check is needed because botDel is null in show-only mode.
     */
    public class TabellaListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // vedo se ho qualcosa da cancellare
            int row = tabella.getSelectedRow();
            if (modifMostra == MODIFICABILE) {
                botDel.setEnabled(row>=0);
            }
        }
    }
    protected PanChePlace panChePlace;
    protected JTable tabella;
    protected TableModel modelloTabella;
    protected Pannello panInfoPlus; // Pannello info in più
    /**
     * These three stay null unless modifMostra is MODIFICABILE, so each use of them sits behind
     * that check or is reached only from their own actions.
     */
    protected JButton botPut;
    protected JButton botDel;
    protected JButton botRef;
    protected JButton botUpdate;
    protected JButton botClose;

    // Listener comune di botPut, botDel, botRef, botUpdate, botClose
    //  e della chiusura della finestra
    static class ListBottoni
        extends WindowAdapter
        implements ActionListener {

        protected ModelloXNS modelloXNS;
        protected FinestraXNS miaFinestraXNS;

        public ListBottoni(FinestraXNS miaFinestraXNS, ModelloXNS modelloXNS ) {
            this.miaFinestraXNS = miaFinestraXNS;
            this.modelloXNS = modelloXNS;
        }
        /**
         * Commands are those set in costruisciFinestra; any command other than put, del, refresh
         * or update falls through to closing the window.
         */
        public void actionPerformed(ActionEvent e) {
            String ev = e.getActionCommand();
            if (ev.equals("put")) {
                new FinPutPlace(miaFinestraXNS, modelloXNS);
            }
            else if (ev.equals("del")) {
                // cancello il Place della riga selezionata
                int row = miaFinestraXNS.tabella.getSelectedRow();
                if (row>=0) {
                    // Column 0 of the model must hold a PlaceID, otherwise the cast throws
                    // ClassCastException.
                    final PlaceID valueAt = (PlaceID)miaFinestraXNS.modelloTabella.getValueAt(row,0);
                    if (valueAt != null) {
                    // The deletion runs off the event thread, and the message below is shown
                    // straight after start without waiting for it to finish.
                    new Thread("XNS:Del") {
                        public void run() {
                            modelloXNS.invocaDel( valueAt );
                            miaFinestraXNS.tabella.revalidate();
                        }
                    }.start();
                    OiDialogoi.mostraMessaggio(Lingua.frase("FX_DELETING"), miaFinestraXNS.mioFrame);
                    }
                }
            }
            else if (ev.equals("refresh")) {
                // After invocaRefresh the table changes are posted back to the event thread with
                // invokeLater; botDel is touched without a mode check because refresh is only
                // wired when MODIFICABILE.
                new Thread("XNS:Refresh") {
                    public void run() {
                        modelloXNS.invocaRefresh();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                miaFinestraXNS.tabella.revalidate();
                                miaFinestraXNS.tabella.clearSelection();
                                miaFinestraXNS.botDel.setEnabled(false);
                            }
                        });
                    }
                }.start();
                OiDialogoi.mostraMessaggio(Lingua.frase("FX_REFRESHING"), miaFinestraXNS.mioFrame);
            }
            else if (ev.equals("update")) {
                // Unlike the other actions, update runs on the event thread and fetches a new info
                // panel from the model; the check below guards the null botDel in show-only mode.
                miaFinestraXNS.panInfoPlus = modelloXNS.pannelloInfoInPiu();
                miaFinestraXNS.tabella.revalidate();
                miaFinestraXNS.tabella.clearSelection();
                if (miaFinestraXNS.modifMostra == MODIFICABILE) {
                    miaFinestraXNS.botDel.setEnabled(false);
                }
            }
            else {
                // ev.equals("close")
                miaFinestraXNS.distruggiFinestra();
            }
        }

        /**
         * Needed because InizioCostruisciFinestra sets DO_NOTHING_ON_CLOSE, so without this the
         * close box would do nothing.
         */
        public void windowClosing(WindowEvent e) {
            miaFinestraXNS.distruggiFinestra();
        }
    }

    public FinestraXNS( ModelloXNS modelloXNS ) {
        this(modelloXNS, FinestraXNS.MODIFICABILE);
    }

    public FinestraXNS( ModelloXNS modelloXNS, int modifMostra ) {
        // The name, for example type + " - " + place, becomes the title and the key under which
        // Finestra saves the window geometry, so windows with the same type and place share it.
        super( 50, 30, modelloXNS.cheTipo() + " - " + modelloXNS.perChePlace());
        this.modelloXNS = modelloXNS;
        this.modifMostra = modifMostra;
        // Building happens in the constructor, and FineCostruisciFinestra makes the frame visible,
        // so the window is on screen when this returns.
        costruisciFinestra();
    }

    /**
     * Costruisce la finestra e i suoi componenti
     */
    public void costruisciFinestra() {
        // Must come first: it creates mioFrame, contentPane and PanCentro, all used below.
        InizioCostruisciFinestra();
        PlaceID unPlaceVero = modelloXNS.perChePlace();
        panChePlace = new PanChePlace(unPlaceVero);
        if (modifMostra == MODIFICABILE) {
            botPut = new JButton();
            botDel = new JButton();
            botRef = new JButton();
            botPut.setCursor(Finestra.cursoreBottone);
            botDel.setCursor(Finestra.cursoreBottone);
            botRef.setCursor(Finestra.cursoreBottone);
            // Refresh is enabled only when the model says it can be invoked.
            botRef.setEnabled(modelloXNS.refreshInvocabile());
        }
        botUpdate = new JButton();
        botClose  = new JButton();
        botUpdate.setCursor(Finestra.cursoreBottone);
        botClose.setCursor(Finestra.cursoreBottone);
        modelloTabella = modelloXNS.cheTabella();
        // tabella a selezione singola, con ListSelectionListener
        tabella = new JTable( modelloTabella );
        tabella.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        tabella.getSelectionModel().addListSelectionListener(new TabellaListener() );
        JScrollPane tabellaGen = new JScrollPane(tabella);
        tabella.setPreferredScrollableViewportSize(new Dimension(400, 84));
        tabellaGen.setMinimumSize(new Dimension(50, 30));
        tabellaGen.updateUI();
        // May be null; both the layout below and distruggiFinestra check for that.
        panInfoPlus = modelloXNS.pannelloInfoInPiu();
        // Must run after the buttons and table exist, since it sets their texts; through
        // FineImpostaFrasi it also builds the menu bar and packs the frame.
        impostaFrasi();
        ListBottoni lb = new ListBottoni(this, modelloXNS);
        if (modifMostra == MODIFICABILE) {
            botPut.addActionListener(lb);
            botPut.setActionCommand("put");
            botDel.addActionListener(lb);
            botDel.setActionCommand("del");
            botRef.addActionListener(lb);
            botRef.setActionCommand("refresh");
        }
        botClose.addActionListener(lb);
        botClose.setActionCommand("close");
        botUpdate.addActionListener(lb);
        botUpdate.setActionCommand("update");
        if (modifMostra == MODIFICABILE) {
            botPut.setHorizontalAlignment(SwingConstants.LEFT);
            botDel.setHorizontalAlignment(SwingConstants.LEFT);
            botPut.setIcon(IMG_ICO_INSERA);
            botDel.setIcon(IMG_ICO_CANCA);
            botRef.setIcon(IMG_ICO_AGGIO);
        }
        botUpdate.setIcon(IMG_ICO_UPUPUP);
        botClose.setIcon(IMG_ICO_CHUDEME);
        botClose.setPressedIcon(IMG_ICO_ZAMPA);
        if (modifMostra == MODIFICABILE) {
            // disabilito la cancellazione
            botDel.setEnabled(false);
        }
        // The same listener handles the close box, so closing by button or by window goes through
        // distruggiFinestra.
        mioFrame.addWindowListener(lb);
        PanCentro.setLayout(new BorderLayout());
        PanCentro.setBorder(BorderFactory.createEmptyBorder(10,5,8,5));
        panChePlace.setBorder(BorderFactory.createEmptyBorder(0,0,15,0));
        PanCentro.add(panChePlace, BorderLayout.NORTH);
        PanCentro.add(tabellaGen, BorderLayout.CENTER);
        JPanel comunePanelBottoni = new JPanel( new BorderLayout() );
        // e i bottoni comuni stanno in SOUTH
        if (panInfoPlus != null) {
            panInfoPlus.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.gray),
                BorderFactory.createEmptyBorder(10,10,15,10)));
            comunePanelBottoni.add(panInfoPlus, BorderLayout.NORTH );
        }
        JPanel miPanelBottoni = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        miPanelBottoni.setLayout(gbl);
        gbc.fill=GridBagConstraints.BOTH;
        // In MODIFICABILE mode the grid is put (1,1), del (1,2), refresh (2,1), update (2,2),
        // close (2,3); in show-only mode update (2,2) and close (3,2) sit side by side.
        if (modifMostra == MODIFICABILE) {
            // la prima col a sinistra ha gli inserisci e cancella
            gbc.gridx=1;
            gbc.gridy=1;
            gbl.setConstraints(botPut, gbc);
            miPanelBottoni.add(botPut);
            gbc.gridx=1;
            gbc.gridy=2;
            gbl.setConstraints(botDel, gbc);
            miPanelBottoni.add(botDel);
            gbc.gridx=2;
            gbc.gridy=1;
            gbl.setConstraints(botRef, gbc);
            miPanelBottoni.add(botRef);
        }
        // la seconda mette "Up" sopra e "Close" sotto
        gbc.gridx=2;
        gbc.gridy=2;
        gbl.setConstraints(botUpdate, gbc);
        miPanelBottoni.add(botUpdate);
        if (modifMostra == MODIFICABILE) {
            gbc.gridx=2;
            gbc.gridy=3;
        }
        else {
            gbc.gridx=3;
            gbc.gridy=2;
        }
        gbl.setConstraints(botClose, gbc);
        miPanelBottoni.add(botClose);
        miPanelBottoni.setBorder(BorderFactory.createEmptyBorder(15,10,0,10));
        comunePanelBottoni.add(miPanelBottoni, BorderLayout.SOUTH);
        comunePanelBottoni.setBorder(BorderFactory.createEmptyBorder(15,0,0,0));
        PanCentro.add(comunePanelBottoni, BorderLayout.SOUTH);
        // Set before FineCostruisciFinestra because it applies the saved width and height only to
        // a resizable frame.
        mioFrame.setResizable(true);
        FineCostruisciFinestra();
    }

    /**
     *   Crea Barra del Menu (utilizza quella di default)
     */
    protected void creaBarraMenu() {
        // With MENU_CLOSE the last File item calls distruggiFinestra, which resolves to the
        // override below.
        creaBarraMenuDefault(Finestra.MENU_CLOSE);
    }

    /**
     *  Distrugge la finestra
     */
    public void distruggiFinestra() {
        // Sub-panels are released before the base class saves the geometry, disposes the frame and
        // may exit; panChePlace is always set once construction has run.
        if (panInfoPlus != null)
            panInfoPlus.distruggimi();
        panChePlace.distruggimi();
        super.distruggiFinestra();
    }

    /**
     *  Invoca la routine che fa il Put in un altro Thread...
     */
    public void eseguiAzionePut( final Object infoPerPut ) {
        // The model's put runs on its own thread, and the message is shown at once without waiting
        // for the put to end.
        new Thread("XNS:Put") {
            public void run() {
                modelloXNS.invocaPut( infoPerPut );
                tabella.revalidate();
            }
        }.start();
        OiDialogoi.mostraMessaggio(Lingua.frase("FX_PUTTING"), mioFrame);
    }

    /**
     * Runs once during building and again on every language change through linguaCambiata, so the
     * mode checks must match those used when the buttons were created.
     */
    protected void impostaFrasi() {
        // setta i vari Text dei bottoni, i ToolTip, la BarraComandi ...
        if (modifMostra == MODIFICABILE) {
            botPut.setText(Lingua.frase("FX_BOT_PUT"));
            botDel.setText(Lingua.frase("FX_BOT_DEL"));
            botRef.setText(Lingua.frase("FX_BOT_REFRESH"));
        }
        botUpdate.setText(Lingua.frase("FX_BOT_UPDATE"));
        botClose.setText(Lingua.frase("FX_BOT_CLOSE"));
        tabella.setToolTipText(Lingua.frase("FX_TIP_TABLE"));
        if (modifMostra == MODIFICABILE) {
            botPut.setToolTipText(Lingua.frase("FX_TIP_PUT"));
            botDel.setToolTipText(Lingua.frase("FX_TIP_DEL"));
            botRef.setToolTipText(Lingua.frase("FX_TIP_REF"));
        }
        botUpdate.setToolTipText(Lingua.frase("FX_TIP_UPDATE"));
        botClose.setToolTipText(Lingua.frase("FX_TIP_CLOSE"));
        // Rebuilding the menu bar here makes the menu labels follow the new language too.
        FineImpostaFrasi(); // aggiorna la Barra del Menu e ripacka...
    }
}
