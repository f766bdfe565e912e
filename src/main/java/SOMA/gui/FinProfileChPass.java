/*
 * Builds a password-change window with fields for the old password, a new one and its repetition,
 * plus change and cancel buttons. The constructor disables the parent window and then builds this
 * one. A single ListBottoni handles both buttons, Enter in any field and window closing. The
 * change command reads the three fields as strings, and any exception it raises is shown through
 * OiDialogoi while the window stays open. Cancel or close goes through distruggiFinestra, which
 * re-enables and raises the parent.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.security.infrastructure.ProfileManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class FinProfileChPass extends Finestra
{
  /**
   * Only AZIONE_CAMBIA is compared; any other command, including AZIONE_CANCEL, closes the window.
   */
  protected static final String
    AZIONE_CAMBIA         = "Cambia",
    AZIONE_CANCEL         = "Annulla";

  /**
   * Parent window, disabled while this one is open and re-enabled in distruggiFinestra; may be
   * null, in which case both steps are skipped.
   */
  protected FinestraPlace
    finestraPlace;

  protected ProfileManager
    profile;
  
  protected JLabel
    labSpiega, labOld, labNew1, labNew2;
  protected JPasswordField
    txtOld, txtNew1, txtNew2;

  protected JButton
    botCambia, botKO;

  public FinProfileChPass(FinestraPlace fin, ProfileManager prof)
  {
    super(80, 60);
    
    finestraPlace = fin;

    profile = prof;
    // The parent is disabled before the window is built, so it cannot be used while this one is
    // open.
    if (fin != null) fin.disabilitaFinestra();

    costruisciFinestra();
  }


  /**
   * Components must exist before impostaFrasi sets their texts, and all layout happens between
   * InizioCostruisciFinestra and FineCostruisciFinestra.
   */
  public void costruisciFinestra()
  {
    InizioCostruisciFinestra();
    labSpiega = new JLabel();
    labOld = new JLabel();
    labNew1 = new JLabel();
    labNew2 = new JLabel();
    
    txtOld = new JPasswordField(10);
    txtNew1 = new JPasswordField(10);
    txtNew2 = new JPasswordField(10);
    
    botCambia = new JButton();
    botKO = new JButton();

    impostaFrasi();
    
    ListBottoni lb = new ListBottoni(this);

    botCambia.setCursor(cursoreBottone);
    botKO.setCursor(cursoreBottone);
    
    botCambia.setCursor(cursoreBottone);
    botCambia.setIcon(new ImageIcon(PICTURE_PATH + "ProfChPass.gif"));
    botCambia.addActionListener(lb);
    botCambia.setActionCommand(AZIONE_CAMBIA);
    
    botKO.setCursor(cursoreBottone);
    botKO.setIcon( new ImageIcon(PICTURE_PATH + "BotKO.gif"));
    botKO.addActionListener(lb);
    botKO.setActionCommand(AZIONE_CANCEL);
    botKO.setPressedIcon( new ImageIcon(PICTURE_PATH + "Zampina.gif"));
    
    
    // Each password field sends AZIONE_CAMBIA on Enter, so pressing Enter in any of the three acts
    // like the change button.
    txtOld.setActionCommand(AZIONE_CAMBIA);
    txtOld.addActionListener(lb);
    txtNew1.setActionCommand(AZIONE_CAMBIA);
    txtNew1.addActionListener(lb);
    txtNew2.setActionCommand(AZIONE_CAMBIA);
    txtNew2.addActionListener(lb);
    // The frame's close event reaches windowClosing in the same listener.
    mioFrame.addWindowListener(lb);

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    PanCentro.setLayout(gbl);
    PanCentro.setBorder(BorderFactory.createEmptyBorder(10, 15,8, 15));
    
    
    gbc.gridx = 1; gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(labSpiega, gbc);
    PanCentro.add(labSpiega);
    
    Component sep = Box.createRigidArea(new Dimension(5, 15));
    gbc.gridx = 1; gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.CENTER;
    gbl.setConstraints(sep, gbc);
    PanCentro.add(sep);
    
    
    // Nested grid: labels in column 1 anchored east and fields in column 2 anchored west on rows
    // 1, 3 and 5; rigid spacers fill rows 2, 4 and 6.
    JPanel panH =  new JPanel();
    GridBagLayout gbh = new GridBagLayout();
    GridBagConstraints gbch = new GridBagConstraints();
    panH.setLayout(gbh);
    
    gbch.anchor = GridBagConstraints.EAST;
    gbch.gridx = 1; gbch.gridy = 1;
    gbh.setConstraints(labOld, gbch);
    panH.add(labOld);
    gbch.gridx = 1; gbch.gridy = 3;
    gbh.setConstraints(labNew1, gbch);
    panH.add(labNew1);
    gbch.gridx = 1; gbch.gridy = 5;
    gbh.setConstraints(labNew2, gbch);
    panH.add(labNew2);
    gbch.anchor = GridBagConstraints.WEST;
    gbch.gridx = 2; gbch.gridy = 1;
    gbh.setConstraints(txtOld, gbch);
    panH.add(txtOld);
    gbch.gridx = 2; gbch.gridy = 3;
    gbh.setConstraints(txtNew1, gbch);
    panH.add(txtNew1);
    gbch.gridx = 2; gbch.gridy = 5;
    gbh.setConstraints(txtNew2, gbch);
    panH.add(txtNew2);
    sep = Box.createRigidArea(new Dimension(2, 6));
    gbch.gridx = 2; gbch.gridy = 2;
    gbh.setConstraints(sep, gbch);
    panH.add(sep);
    sep = Box.createRigidArea(new Dimension(2, 6));
    gbch.gridx = 2; gbch.gridy = 4;
    gbh.setConstraints(sep, gbch);
    panH.add(sep);
    sep = Box.createRigidArea(new Dimension(2, 10));
    gbch.gridx = 2; gbch.gridy = 6;
    gbh.setConstraints(sep, gbch);
    panH.add(sep);
    
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 1; gbc.gridy = 8;
    gbl.setConstraints(panH, gbc);
    PanCentro.add(panH);
    
    
    gbc.fill = GridBagConstraints.VERTICAL; // BOTH hid the button that shares the cell
    gbc.anchor = GridBagConstraints.WEST;
    // botCambia and botKO share cell (1,10); the WEST and EAST anchors put them at opposite ends
    // of the row.
    gbc.gridx = 1; gbc.gridy = 10;
    gbl.setConstraints(botCambia, gbc);
    PanCentro.add(botCambia);
    
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridx = 1; gbc.gridy = 10;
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
   * All window texts come from Lingua by key, so the language is set in one place.
   */
  protected void impostaFrasi()
  {
    mioFrame.setTitle(Lingua.frase("FPROCHPA_WINTITLE"));
    labSpiega.setText(Lingua.frase("FPROCHPA_SPIEGAZ"));
    labOld.setText(Lingua.frase("FPROCHPA_OLDPASS"));
    labNew1.setText(Lingua.frase("FPROCHPA_NEWPASS1"));
    labNew2.setText(Lingua.frase("FPROCHPA_NEWPASS2"));
    
    botCambia.setText(Lingua.frase("FPROCHPA_BOT_CAMBIA"));
    botKO.setText(Lingua.frase("FPROCHPA_BOT_CANC"));
    
    FineImpostaFrasi();
  }


  /**
   * Listener for button actions, Enter in the password fields and window closing, bound to one
   * window.
   */
  static class ListBottoni extends WindowAdapter implements ActionListener
  {
    private final FinProfileChPass finestra;
    
    ListBottoni(FinProfileChPass fin)
    {
      finestra = fin;
    }
    
    public void actionPerformed(ActionEvent ev)
    {
      String azione = ev.getActionCommand();
      try
      {
        if (azione.equals(AZIONE_CAMBIA))
        {
          // getPassword returns char arrays, so each is turned into a String to allow the equals
          // comparisons below.
          String old  = new String(finestra.txtOld.getPassword());
          String new1 = new String(finestra.txtNew1.getPassword());
          String new2 = new String(finestra.txtNew2.getPassword());

          if (!new1.equals(new2) || new1.equals(old) || new1.equals(""))
          {
          }
          
          throw new Exception("THIS FUNCTION IS NOT YET AVAILABLE");
        }
        else
          finestra.distruggiFinestra();
      }
      catch (Exception e)
      {
        // Exceptions are shown in a dialog over this window's frame, and the window is not closed,
        // so the user can correct the fields or cancel.
        OiDialogoi.mostraErrore(e, finestra.mioFrame);
      }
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
