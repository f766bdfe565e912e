/*
 * Options window with two check boxes and a close button. One box toggles the ContinuaDopoUltima
 * setting in Config, and the other opens or closes the Debug window. Construction follows the
 * Finestra sequence: InizioCostruisciFinestra, create the widgets, impostaFrasi, wire the
 * listeners, lay out PanCentro, then FineCostruisciFinestra.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Finestra delle opzioni: ContinuaDopoUltima e la finestra di debug.
 */
public class FinOpzioni extends Finestra {

  public FinOpzioni() {
    super(60, 40);
    costruisciFinestra();
  }

  public void costruisciFinestra() {
    InizioCostruisciFinestra();
    chkContinua = new JCheckBox();
    chkContinua.setSelected(Config.chePropBool("ContinuaDopoUltima"));
    chkDebug = new JCheckBox();
    // The box reflects whether a debug window is already open, since that state lives in Debug and
    // outlives this window.
    chkDebug.setSelected(Debug.finestra != null);
    botChiudi = new JButton();
    botChiudi.setCursor(cursoreBottone);
    botChiudi.setIcon(new ImageIcon(PICTURE_PATH + "BotKO.gif"));
    // Texts are set only after every widget they label exists.
    impostaFrasi();

    chkContinua.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each click writes the setting at once; nothing waits for the window to close.
        Config.modifPropBool("ContinuaDopoUltima", chkContinua.isSelected());
      }
    });
    chkDebug.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (chkDebug.isSelected()) Debug.apriFinestra();
        else Debug.chiudiFinestra();
      }
    });
    // One ListClose serves both the button and the window's close box, so both paths close the
    // window the same way.
    ListClose listaChiudi = new ListClose(this);
    botChiudi.addActionListener(listaChiudi);
    mioFrame.addWindowListener(listaChiudi);

    // Three rows and one column: each component fills a full-width row.
    PanCentro.setLayout(new GridLayout(3, 1, 4, 4));
    PanCentro.setBorder(BorderFactory.createEmptyBorder(10,15,8,15));
    PanCentro.add(chkContinua);
    PanCentro.add(chkDebug);
    PanCentro.add(botChiudi);
    FineCostruisciFinestra();
  }

  protected void creaBarraMenu() {
    creaBarraMenuDefault(Finestra.MENU_CLOSE);
  }

  protected void impostaFrasi() {
    mioFrame.setTitle(Lingua.frase("FOPZ_WINTITLE"));
    chkContinua.setText(Lingua.frase("FOPZ_CONTINUA"));
    chkDebug.setText(Lingua.frase("FOPZ_DEBUG"));
    botChiudi.setText(Lingua.frase("FOPZ_BOT_CLOSE"));
    FineImpostaFrasi();
  }

  // DATI MEMBRO
  protected JCheckBox chkContinua;
  protected JCheckBox chkDebug;
  protected JButton   botChiudi;
}
