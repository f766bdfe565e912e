/*
 * Main window of one running place. It shows which place it is and four buttons that open the DNS
 * table, a dialog defining a child place, the update policy window and the password window. One
 * listener dispatches on each button's action command. The two security windows can be reached
 * only when the Environment has a ProfileManager. The child dialog receives this place's PlaceID
 * as its initial parent and the Anagrafe held by AdvConfig. Closing detaches the PanChePlace
 * language listener before the usual Finestra teardown.
 */
package SOMA.gui;

import SOMA.Environment;
import SOMA.gui.lingua.Lingua;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * La finestra di un place: tabella DNS, nuovo dominio figlio e, con la
 * sicurezza, politica di aggiornamento e cambio password.
 */
public class FinestraPlace extends Finestra {

  /**
   * These are the action commands attached to the buttons, and the listener compares against these
   * strings.
   */
  protected static final String
    AZIONE_DNS     = "DNS",
    AZIONE_NUOVO   = "Nuovo",
    AZIONE_POLICY  = "Policy",
    AZIONE_PASS    = "Pass";

  protected Environment env;

  protected PanChePlace panChePlace;
  protected JButton botDNS, botNuovo, botPolicy, botPass;

  public FinestraPlace(Environment env) {
    // impostaFrasi later replaces this title with the localized one.
    super(100, 50, "Place - " + env.placeID);
    this.env = env;
    costruisciFinestra();
  }

  public void costruisciFinestra() {
    InizioCostruisciFinestra();
    panChePlace = new PanChePlace(env.placeID);
    botDNS    = new JButton();
    botNuovo  = new JButton();
    botPolicy = new JButton();
    botPass   = new JButton();
    impostaFrasi();

    ActionListener lb = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Any command other than the first three opens the password window, so a new button needs
        // its own branch before the final else.
        String azione = e.getActionCommand();
        if (azione.equals(AZIONE_DNS))
          new FinestraXNS(new ModelloXNS(env));
        else if (azione.equals(AZIONE_NUOVO))
          new DefPlaceDef(FinestraPlace.this, true, env.placeID, AdvConfig.cheAnagrafeFutura());
        else if (azione.equals(AZIONE_POLICY))
          new FinPolicyUpdate(FinestraPlace.this, env.profileManager, env.updateDaemon);
        else
          new FinProfileChPass(FinestraPlace.this, env.profileManager);
      }
    };
    // The arrays are parallel: button i gets command i, filling the two-by-two grid in this order.
    JButton[] bottoni = { botDNS, botNuovo, botPolicy, botPass };
    String[] azioni = { AZIONE_DNS, AZIONE_NUOVO, AZIONE_POLICY, AZIONE_PASS };
    JPanel panBottoni = new JPanel(new GridLayout(2, 2, 6, 6));
    for (int i = 0; i < bottoni.length; i++) {
      bottoni[i].setCursor(cursoreBottone);
      bottoni[i].setActionCommand(azioni[i]);
      bottoni[i].addActionListener(lb);
      panBottoni.add(bottoni[i]);
    }
    // Le finestre della sicurezza solo per un place che la usa
    botPolicy.setEnabled(env.profileManager != null);
    botPass.setEnabled(env.profileManager != null);
    // Only the close box is wired here; ListClose decides what closing does.
    mioFrame.addWindowListener(new ListClose(this));

    PanCentro.setLayout(new BorderLayout());
    PanCentro.setBorder(BorderFactory.createEmptyBorder(10,15,8,15));
    panChePlace.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
    PanCentro.add(panChePlace, BorderLayout.NORTH);
    PanCentro.add(panBottoni, BorderLayout.CENTER);
    FineCostruisciFinestra();
  }

  protected void creaBarraMenu() {
    creaBarraMenuDefault(Finestra.MENU_EXIT);
  }

  public void distruggiFinestra() {
    // The panel must leave Lingua before the frame goes, or language changes would keep reaching a
    // dead panel.
    panChePlace.distruggimi();
    super.distruggiFinestra();
  }

  protected void impostaFrasi() {
    mioFrame.setTitle(Lingua.frase("FPLACE_WINTITLE") + " " + env.placeID);
    botDNS.setText(Lingua.frase("FPLACE_BOT_DNS"));
    botNuovo.setText(Lingua.frase("FPLACE_BOT_NUOVO"));
    botPolicy.setText(Lingua.frase("FPLACE_BOT_POLICY"));
    botPass.setText(Lingua.frase("FPLACE_BOT_PASS"));
    FineImpostaFrasi();
  }
}
