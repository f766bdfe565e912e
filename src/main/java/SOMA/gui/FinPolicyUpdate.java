/*
 * Shows the update daemon's current policy and the last CRL and certificate update dates from the
 * profile's infrastructure, and lets the user switch the daemon to a CRL policy or a timed policy,
 * refresh the certificate list, and start or stop the daemon. The constructor disables the parent
 * window and then builds this one. A single ListBottoni handles every button, the time field and
 * the window events, choosing by action command, and refreshes the shown fields after each action.
 * Closing, by button or window, goes through distruggiFinestra, which re-enables and raises the
 * parent.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.network.connection.Daemon;
import SOMA.security.infrastructure.CertificateCRLList;
import SOMA.security.infrastructure.Infrastructure;
import SOMA.security.infrastructure.ProfileManager;
import SOMA.security.infrastructure.updatePolicy.UpdateDaemon;
import SOMA.security.infrastructure.updatePolicy.UpdatePolicyCRL;
import SOMA.security.infrastructure.updatePolicy.UpdatePolicyTime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FinPolicyUpdate extends Finestra
{
  /**
   * Action commands set on the controls and compared in ListBottoni; AZIONE_ANNULLA is never
   * compared, because any command other than the first four falls through to closing the window.
   */
  protected static final String
    AZIONE_UP_CRL      = "UpCRL",
    AZIONE_UP_CERT     = "UpCert",
    AZIONE_TIME        = "TimeForMe",
    AZIONE_DEMONE      = "StartStop",
    AZIONE_ANNULLA     = "Annulla";
  
  /**
   * Parent window, disabled while this one is open and re-enabled in distruggiFinestra; may be
   * null, in which case both steps are skipped.
   */
  protected FinestraPlace
    finestraPlace;

  /**
   * Source of the infrastructure whose CertificateCRLList supplies the shown dates and on which
   * the CRL and certificate actions operate.
   */
  protected ProfileManager
    profile;
  /**
   * Daemon whose policy the CRL and time actions replace and which the start/stop button toggles;
   * its toString fills the current-policy field, and impostaFrasi reads its status to pick the
   * toggle label.
   */
  protected UpdateDaemon
    updateDaemon;
  
  protected JLabel
    labSpiega, labAttPol, labLastUp, labUpCRL, labUpCert, labTime;
  protected JTextField
    txtAttPol, txtUpCRL, txtUpCert, txtTime;
  protected JButton
    botUpCRL, botUpCert, botTime, botDemone, botKO;

  public FinPolicyUpdate(FinestraPlace fin, ProfileManager prof, UpdateDaemon d)
  {
    super(80, 60);
    
    finestraPlace = fin;

    profile = prof;
    updateDaemon = d;
    // The parent is disabled before the window is built, so it cannot be used while this window is
    // being set up or is open.
    if (fin != null) fin.disabilitaFinestra();

    costruisciFinestra();
  }


  /**
   * Clears the three read-only fields first so a stale value never survives when a source has
   * turned null. Each null level (daemon, profile, infrastructure, list, or either date) simply
   * leaves its field empty. txtTime is not touched, so an interval the user typed survives every
   * refresh.
   */
  protected void aggiornaSchermata()
  {
    txtAttPol.setText("");
    txtUpCRL.setText("");
    txtUpCert.setText("");
    
    if (updateDaemon != null)
      txtAttPol.setText(updateDaemon.toString());
    if (profile != null)
    {
      Infrastructure infr = profile.getEntrustInfrastructure();
      if (infr != null)
      {
        CertificateCRLList list = infr.getCertificateCRLList();
        if (list != null)
        {
          Date crl = list.getLastCRLUpdate(), cert = list.getLastCertUpdate();
          if (crl != null)
            txtUpCRL.setText(crl.toString());
          if (cert != null)
            txtUpCert.setText(cert.toString());
        }
      }
    }
  }
  
  
  /**
   * Creates every label, field and button before calling aggiornaSchermata and impostaFrasi,
   * because both write into these components. All layout happens between InizioCostruisciFinestra
   * and FineCostruisciFinestra.
   */
  public void costruisciFinestra()
  {
    InizioCostruisciFinestra();
    labSpiega = new JLabel();
    labAttPol = new JLabel();
    labLastUp = new JLabel();
    labUpCRL  = new JLabel();
    labUpCert = new JLabel();
    labTime   = new JLabel();
    
    txtAttPol = new JTextField(25);
    txtUpCRL  = new JTextField(20);
    txtUpCert = new JTextField(20);
    txtTime   = new JTextField(10);
    // Only txtTime stays editable, since it is the one input the user types.
    txtAttPol.setEditable(false);
    txtUpCRL.setEditable(false);
    txtUpCert.setEditable(false);

    botUpCRL = new JButton();
    botUpCert = new JButton();
    botTime   = new JButton();
    botDemone = new JButton();
    
    botKO = new JButton();
    
    aggiornaSchermata();

    impostaFrasi();
    
    // One listener instance serves all buttons, the time field and the frame, so every action
    // reaches the same dispatch in actionPerformed.
    ListBottoni lb = new ListBottoni(this);

    botUpCRL.setCursor(cursoreBottone);
    botUpCRL.setIcon(new ImageIcon(PICTURE_PATH + "PoliUpdate.gif"));
    botUpCRL.addActionListener(lb);
    botUpCRL.setActionCommand(AZIONE_UP_CRL);

    botUpCert.setCursor(cursoreBottone);
    botUpCert.setIcon(new ImageIcon(PICTURE_PATH + "PoliUpdate.gif"));
    botUpCert.addActionListener(lb);
    botUpCert.setActionCommand(AZIONE_UP_CERT);
    
    botTime.setCursor(cursoreBottone);
    botTime.setIcon(new ImageIcon(PICTURE_PATH + "PoliSetTime.gif"));
    botTime.addActionListener(lb);
    botTime.setActionCommand(AZIONE_TIME);

    botDemone.setCursor(cursoreBottone);
    botDemone.setIcon(new ImageIcon(PICTURE_PATH + "PoliDemone.gif"));
    botDemone.addActionListener(lb);
    botDemone.setActionCommand(AZIONE_DEMONE);
    
    

    botKO.setCursor(cursoreBottone);
    botKO.setIcon( new ImageIcon(PICTURE_PATH + "BotKO.gif"));
    botKO.addActionListener(lb);
    botKO.setActionCommand(AZIONE_ANNULLA);
    botKO.setPressedIcon( new ImageIcon(PICTURE_PATH + "Zampina.gif"));
    
    
    botUpCRL.setHorizontalAlignment(SwingConstants.LEFT);
    botUpCert.setHorizontalAlignment(SwingConstants.LEFT);
    botTime.setHorizontalAlignment(SwingConstants.LEFT);

    
    // Pressing Enter in the time field sends AZIONE_TIME, the same command as the time button.
    txtTime.addActionListener(lb);
    txtTime.setActionCommand(AZIONE_TIME);
    
    
    mioFrame.addWindowListener(lb);

    // PanCentro uses a one-column grid: the explanation in row 2, the nested panel in row 5, and
    // the daemon and cancel buttons in row 10, with rigid spacers in rows 3 and 6.
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    PanCentro.setLayout(gbl);
    PanCentro.setBorder(BorderFactory.createEmptyBorder(10, 15,8, 15));
    
    
    gbc.gridx = 1; gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(labSpiega, gbc);
    PanCentro.add(labSpiega);
    
    Component sep = Box.createRigidArea(new Dimension(2, 10));
    gbc.gridx = 1; gbc.gridy = 3;
    gbl.setConstraints(sep, gbc);
    PanCentro.add(sep);
    
    
    // Nested grid: labels in column 1 anchored east, values in column 2 anchored west, buttons in
    // column 4; content sits on even rows and rigid spacers on odd rows.
    JPanel panU =  new JPanel();
    GridBagLayout gbu = new GridBagLayout();
    GridBagConstraints gbcu = new GridBagConstraints();
    panU.setLayout(gbu);
    

    gbcu.anchor = GridBagConstraints.EAST;
    gbcu.gridx = 1; gbcu.gridy = 2;
    gbu.setConstraints(labAttPol, gbcu);
    panU.add(labAttPol);
    gbcu.anchor = GridBagConstraints.WEST;
    // gridwidth 3 lets the current-policy field span columns 2 to 4 above the buttons; it is reset
    // to 1 right after so later cells occupy a single column.
    gbcu.gridx = 2; gbcu.gridy = 2; gbcu.gridwidth = 3;
    gbu.setConstraints(txtAttPol, gbcu);
    panU.add(txtAttPol);
    gbcu.gridwidth = 1;
    
    gbcu.anchor = GridBagConstraints.EAST;
    gbcu.gridx = 1; gbcu.gridy = 4;
    gbu.setConstraints(labLastUp, gbcu);
    panU.add(labLastUp);
    gbcu.gridx = 1; gbcu.gridy = 6;
    gbu.setConstraints(labUpCRL, gbcu);
    panU.add(labUpCRL);
    gbcu.gridx = 1; gbcu.gridy = 8;
    gbu.setConstraints(labUpCert, gbcu);
    panU.add(labUpCert);
    gbcu.anchor = GridBagConstraints.WEST;
    gbcu.gridx = 2; gbcu.gridy = 6;
    gbu.setConstraints(txtUpCRL, gbcu);
    panU.add(txtUpCRL);
    gbcu.gridx = 2; gbcu.gridy = 8;
    gbu.setConstraints(txtUpCert, gbcu);
    panU.add(txtUpCert);
    gbcu.anchor = GridBagConstraints.EAST;
    gbcu.gridx = 1; gbcu.gridy = 10;
    gbu.setConstraints(labTime, gbcu);
    panU.add(labTime);
    gbcu.anchor = GridBagConstraints.WEST;
    gbcu.gridx = 2; gbcu.gridy = 10;
    gbu.setConstraints(txtTime, gbcu);
    panU.add(txtTime);
    
    
    sep = Box.createRigidArea(new Dimension(2, 6));
    gbcu.gridx = 2; gbcu.gridy = 3;
    gbu.setConstraints(sep, gbcu);
    panU.add(sep);
    sep = Box.createRigidArea(new Dimension(2, 6));
    gbcu.gridx = 2; gbcu.gridy = 7;
    gbu.setConstraints(sep, gbcu);
    panU.add(sep);
    sep = Box.createRigidArea(new Dimension(2, 4));
    gbcu.gridx = 2; gbcu.gridy = 9;
    gbu.setConstraints(sep, gbcu);
    panU.add(sep);
    
    // A 10-pixel-wide spacer in column 3 keeps the date fields apart from the buttons.
    sep = Box.createRigidArea(new Dimension(10, 2));
    gbcu.gridx = 3; gbcu.gridy = 6;
    gbu.setConstraints(sep, gbcu);
    panU.add(sep);

    
    // HORIZONTAL fill is set only after every label and field has been placed, so it stretches the
    // three buttons to the same width of column 4 without stretching anything else.
    gbcu.fill = GridBagConstraints.HORIZONTAL;
    
    gbcu.gridx = 4; gbcu.gridy = 6;
    gbu.setConstraints(botUpCRL, gbcu);
    panU.add(botUpCRL);

    gbcu.gridx = 4; gbcu.gridy = 8;
    gbu.setConstraints(botUpCert, gbcu);
    panU.add(botUpCert);

    gbcu.gridx = 4; gbcu.gridy = 10;
    gbu.setConstraints(botTime, gbcu);
    panU.add(botTime);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 1;
    gbc.gridy = 5;
    gbl.setConstraints(panU, gbc);
    PanCentro.add(panU);
    
    sep = Box.createRigidArea(new Dimension(2, 10));
    gbc.gridx = 1; gbc.gridy = 6;
    gbl.setConstraints(sep, gbc);
    PanCentro.add(sep);
    
    
    gbc.fill = GridBagConstraints.VERTICAL; // BOTH hid the button that shares the cell

    // botDemone and botKO share cell (1,10); the CENTER and EAST anchors keep them visually apart.
    gbc.gridx = 1; gbc.gridy = 10;
    gbc.anchor = GridBagConstraints.CENTER;
    gbl.setConstraints(botDemone, gbc);
    PanCentro.add(botDemone);
    
    
    
    gbc.anchor = GridBagConstraints.EAST;
    gbl.setConstraints(botKO, gbc);
    PanCentro.add(botKO);
    
    
    FineCostruisciFinestra();
  }
  
  
  protected void creaBarraMenu()
  {
    creaBarraMenuDefault(Finestra.MENU_CLOSE);
  }


  
  /**
   * Lets the base class close the frame, then re-enables the parent and brings it to the front.
   */
  public void distruggiFinestra()
  {
    super.distruggiFinestra();
    if (finestraPlace != null)
    {
      finestraPlace.abilitaFinestra();
      finestraPlace.inPrimoPiano();
    }
  }
  
  
  /**
   * Fills all texts from Lingua by key. The toggle label follows the daemon status: Daemon.ON
   * shows the stop text, any other status shows the start text.
   */
  protected void impostaFrasi()
  {
    mioFrame.setTitle(Lingua.frase("FPOLIUP_WINTITLE"));
    labSpiega.setText(Lingua.frase("FPOLIUP_SPIEGAZ"));
    labAttPol.setText(Lingua.frase("FPOLIUP_CURRENT"));
    labLastUp.setText(Lingua.frase("FPOLIUP_LAST_UP"));
    labUpCRL.setText(Lingua.frase("FPOLIUP_UP_CRL"));
    labUpCert.setText(Lingua.frase("FPOLIUP_UP_CERT"));
    labTime.setText(Lingua.frase("FPOLIUP_TIME"));
    
    botUpCRL.setText(Lingua.frase("FPOLIUP_BOT_UP_CRL"));
    botUpCert.setText(Lingua.frase("FPOLIUP_BOT_UP_CERT"));
    botTime.setText(Lingua.frase("FPOLIUP_BOT_TIME"));
    
    botKO.setText(Lingua.frase("FPOLIUP_BOT_CANCEL"));
    
    if (updateDaemon.getStatus() == Daemon.ON)
      botDemone.setText(Lingua.frase("FPOLIUP_BOT_D_STOP"));
    else
      botDemone.setText(Lingua.frase("FPOLIUP_BOT_D_START"));
    
    FineImpostaFrasi();
  }


  /**
   * Listener for button actions, Enter in the time field and window closing, bound to one window.
   */
  static class ListBottoni extends WindowAdapter implements ActionListener
  {
    final FinPolicyUpdate finestra;
    
    ListBottoni(FinPolicyUpdate fin)
    {
      finestra = fin;
    }
    
    public void actionPerformed(ActionEvent ev)
    {
      String azione = ev.getActionCommand();
      try
      {
        if (azione.equals(AZIONE_UP_CRL))
        {
          // With no infrastructure this branch does nothing and the daemon keeps its policy.
          Infrastructure infr = finestra.profile.getEntrustInfrastructure();
          if (infr != null)
          {
            final UpdatePolicyCRL pol = new UpdatePolicyCRL(infr);
            
            finestra.updateDaemon.setUpdatePolicy(pol);
          }
        }
        else if (azione.equals(AZIONE_UP_CERT))
        {
          Infrastructure infr = finestra.profile.getEntrustInfrastructure();
          infr.updateCertificateCRLList(finestra.profile);
        }
        else if (azione.equals(AZIONE_TIME))
        {
          // Empty or non-numeric text makes parseLong throw, which the outer catch shows as an
          // error; "3600" creates UpdatePolicyTime(3600).
          long tempo = Long.parseLong(finestra.txtTime.getText());
          UpdatePolicyTime pol = new UpdatePolicyTime(tempo);
          finestra.updateDaemon.setUpdatePolicy(pol);
        }
        else if (azione.equals(AZIONE_DEMONE))
        {
          // Start/stop runs off the event thread; the button label is updated back on it
          new Thread("MammaCara")
          {
            public void run()
            {
              try
              {
                // Status is read once and the opposite operation is run, so each press flips ON to
                // stopped and anything else to started.
                if (finestra.updateDaemon.getStatus() == Daemon.ON)
                  finestra.updateDaemon.stop();
                else
                  finestra.updateDaemon.start();

                // Status is read again after the toggle and copied into a final local so the
                // Runnable, run later on the event thread, labels the button from the state
                // actually reached.
                final Object status = finestra.updateDaemon.getStatus();
                SwingUtilities.invokeLater(new Runnable()
                {
                  public void run()
                  {
                    if (status == Daemon.ON)
                      finestra.botDemone.setText(Lingua.frase("FPOLIUP_BOT_D_STOP"));
                    else
                      finestra.botDemone.setText(Lingua.frase("FPOLIUP_BOT_D_START"));
                  }
                });
              }
              catch (Exception exc)
              {
                // Errors on the worker thread are caught here, because by then actionPerformed has
                // returned and its catch no longer applies.
                OiDialogoi.mostraErrore(exc, finestra.mioFrame); 
              }
            }
          }.start();
        }
        else
          finestra.distruggiFinestra();
      }
      catch (Exception e)
      {
        OiDialogoi.mostraErrore(e, finestra.mioFrame);
      }
      
      // Runs after every command, including failed ones and closing; for the daemon toggle it runs
      // before the worker thread finishes.
      finestra.aggiornaSchermata();
    }

    /**
     * Closing from the title bar takes the same path as the cancel button.
     */
    public void windowClosing(WindowEvent ev)
    {
      finestra.distruggiFinestra();
    }
  }
}
