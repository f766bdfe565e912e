/*
 * Dialog that collects a place name, host and port, turns them into a PlaceInfo and hands it to
 * the FinestraXNS that opened it. Pressing OK, or Enter in the port field, runs eseguiPut.
 * eseguiPut validates the fields and closes the dialog only on success. Cancel and the close box
 * both go through one ListClose.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;
import SOMA.naming.PlaceID;
import SOMA.naming.PlaceInfo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Chiede un PlaceID, un host e una porta da mettere nella tabella di una FinestraXNS.
 */
public class FinPutPlace extends Finestra {

  protected static final String AZIONE_OK = "Ok";

  protected FinestraXNS finestraXNS;
  protected ModelloXNS modelloXNS;

  protected JLabel labNome, labHost, labPorta;
  protected JTextField txtNome, txtHost, txtPorta;
  protected JButton botOk, botKO;

  public FinPutPlace(FinestraXNS fin, ModelloXNS modello) {
    super(90, 60);
    finestraXNS = fin;
    modelloXNS = modello;
    costruisciFinestra();
  }

  public void costruisciFinestra() {
    InizioCostruisciFinestra();
    labNome  = new JLabel();
    labHost  = new JLabel();
    labPorta = new JLabel();
    txtNome  = new JTextField(12);
    txtHost  = new JTextField(12);
    txtPorta = new JTextField(6);
    botOk = new JButton();
    botKO = new JButton();
    impostaFrasi();

    // One listener is shared by the OK button and the port field, so Enter in the port field
    // behaves like OK.
    ActionListener lb = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        eseguiPut();
      }
    };
    botOk.setCursor(cursoreBottone);
    botOk.setIcon(new ImageIcon(PICTURE_PATH + "CartInserisci.gif"));
    botOk.addActionListener(lb);
    txtPorta.addActionListener(lb);
    ListClose listaChiudi = new ListClose(this);
    botKO.setCursor(cursoreBottone);
    botKO.setIcon(new ImageIcon(PICTURE_PATH + "BotKO.gif"));
    botKO.addActionListener(listaChiudi);
    mioFrame.addWindowListener(listaChiudi);

    // Three label and field rows, with the two buttons side by side on the fourth row.
    PanCentro.setLayout(new GridLayout(4, 2, 4, 4));
    PanCentro.setBorder(BorderFactory.createEmptyBorder(10,15,8,15));
    PanCentro.add(labNome);
    PanCentro.add(txtNome);
    PanCentro.add(labHost);
    PanCentro.add(txtHost);
    PanCentro.add(labPorta);
    PanCentro.add(txtPorta);
    PanCentro.add(botOk);
    PanCentro.add(botKO);
    FineCostruisciFinestra();
  }

  /** Passa il PlaceInfo alla FinestraXNS e chiude; un errore lascia la finestra aperta. */
  protected void eseguiPut() {
    try {
      // Checks run name, then port, then host; the first failure is shown and the remaining checks
      // are skipped.
      String nome = txtNome.getText().trim();
      if (nome.equals("")) throw new Exception(Lingua.frase("CREA_ERR_NOME"));
      // Example: " 2000 " becomes 2000, while "0" or "x" raises the localized port error with the
      // text quoted.
      int porta = Creatore.controllaPorta(txtPorta.getText());
      // The host is resolved here, so an unknown name fails before anything reaches the table. An
      // empty field resolves to the loopback address, following InetAddress rules.
      InetAddress host = InetAddress.getByName(txtHost.getText().trim());
      // The PlaceID is parsed from the text, so "dom/pl" names place pl inside domain dom.
      finestraXNS.eseguiAzionePut(new PlaceInfo(new PlaceID(nome), host, porta));
      distruggiFinestra();
    }
    catch (Exception e) {
      // Errors use this frame as parent and leave the window open so the user can correct the
      // fields.
      OiDialogoi.mostraErrore(e, mioFrame);
    }
  }

  protected void creaBarraMenu() {
    creaBarraMenuDefault(Finestra.MENU_CLOSE);
  }

  protected void impostaFrasi() {
    mioFrame.setTitle(Lingua.frase("FPUT_WINTITLE"));
    labNome.setText(Lingua.frase("FPUT_NOME"));
    labHost.setText(Lingua.frase("FPUT_HOST"));
    labPorta.setText(Lingua.frase("FPUT_PORTA"));
    botOk.setText(Lingua.frase("FPUT_BOT_OK"));
    botKO.setText(Lingua.frase("FPUT_BOT_CANCEL"));
    FineImpostaFrasi();
  }
}
