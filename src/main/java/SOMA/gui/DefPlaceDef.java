/*
 * Presents a form for creating a place from a name and port, a local or remote address with its
 * RMI port, and two check boxes: one for security and one for opening the new place's window.
 * While the form is open it keeps the parent window given to the constructor disabled;
 * distruggiFinestra re-enables and raises that parent. Any action other than cancel passes the
 * fields to Creatore.invocaPlaceDefault, then creates the place on a background thread that
 * reports success or failure back on the event thread. The advanced flag decides whether the
 * open-window box can be changed and whether the parent is closed after a successful creation.
 */
package SOMA.gui;

import SOMA.Environment;
import SOMA.gui.lingua.Lingua;
import SOMA.naming.PlaceID;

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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class DefPlaceDef extends Finestra {
	  
	public DefPlaceDef (Finestra finGenit, boolean adv, Anagrafe anagrafe) {
		// Delegates with a null initial domain, which is handed on to PanLocRem.
		this(finGenit,adv,null,anagrafe);
	}
	
	// finGenitore puo' essere null
	public DefPlaceDef (Finestra finGenitore, boolean adv, PlaceID dominioIniziale, Anagrafe anagrafe) {
		super(50,0);
    	this.finGenitore = finGenitore;
    	this.advanced    = adv;
    	this.dominioIniziale = dominioIniziale;
    	this.anagrafe    = anagrafe;
    	
    	// The parent stays disabled for as long as this form is open; distruggiFinestra and the
    	// creation thread re-enable it.
    	if (finGenitore != null) {
    		finGenitore.disabilitaFinestra();
    	}
    	costruisciFinestra();
	}
	
	public void abilitaFinestra() {
		super.abilitaFinestra();
		botCrea.setEnabled(true);
		botCanc.setEnabled(true);
		panLocRem.abilitami();
		panNomPor.abilitami();
		// The open-window box is re-enabled only in advanced mode, matching how costruisciFinestra
		// set it up.
		chkApriFin.setEnabled(advanced);
		chkSicuro.setEnabled(true);
  }

  public void costruisciFinestra() {
    InizioCostruisciFinestra();
    
		testata = new PanTestoSC();
    panLocRem = new PanLocRem(0, anagrafe, dominioIniziale);
    panNomPor = new PanNomePorta(0);
    panLocRem.setBorder(BorderFactory.createEmptyBorder(0,20,10,0));
    labSpiega  = new JLabel();
    labInsReg1 = new JLabel();
    labInsReg2 = new JLabel();
    botCrea = new JButton();
    botCanc = new JButton();
    
    botCrea.setCursor(cursoreBottone);
    botCanc.setCursor(cursoreBottone);
    
    chkApriFin = new JCheckBox();
    // Checked by default; outside advanced mode it stays checked and greyed out, so the new
    // place's window is always opened.
    chkApriFin.setSelected(true);
    if (!advanced) {
    	chkApriFin.setEnabled(false);
    }
    chkSicuro = new JCheckBox();
    chkSicuro.setSelected(false);
    
    // Called only after every labelled component exists, since it sets their texts.
    impostaFrasi();
    
    ListBottoni listaBottoni = new ListBottoni(this);
    botCrea.addActionListener(listaBottoni);
    botCanc.addActionListener(listaBottoni);
    
    // Only cancel has an explicit command; the create button and any action forwarded by the two
    // panels fall through to the creation path in ListBottoni.
    botCanc.setActionCommand("Annulla");
    
    botCrea.setIcon(new ImageIcon(PICTURE_PATH + "Inserisci.gif"));
    botCanc.setIcon(new ImageIcon(PICTURE_PATH + "BotKO.gif"));
    botCanc.setPressedIcon(new ImageIcon(PICTURE_PATH + "Zampina.gif"));
    
    // Actions from the address panel and from the name/port panel below start creation just as the
    // create button does.
    panLocRem.addActionListener(listaBottoni);
    
    panNomPor.addActionListener(listaBottoni);
    
    mioFrame.addWindowListener(listaBottoni);
        
		GridBagLayout GBagLay  = new GridBagLayout();
    GridBagConstraints GBagCon  = new GridBagConstraints();
	  // Rows use sparse gridy values (1, 2, 4, 6 up to 33); GridBagLayout gives empty rows no
	  // height, so the numbers only fix the top-to-bottom order.
	  PanCentro.setLayout(GBagLay);
    
		PanCentro.setBorder(BorderFactory.createEmptyBorder(8,25,4,25));

    GBagCon.gridx = 1;
    GBagCon.gridy = 1;
    GBagCon.anchor  = GridBagConstraints.CENTER; 
	  GBagLay.setConstraints(testata, GBagCon);
    PanCentro.add(testata);
	
	  Component spazio0 = Box.createRigidArea(new Dimension(4,4));
    // This 4x4 spacer sits alone in column 4 on row 2, leaving a small gap under the header.
    GBagCon.gridx = 4;
    GBagCon.gridy = 2;
    
    GBagLay.setConstraints(spazio0, GBagCon);
    PanCentro.add(spazio0);

    GBagCon.anchor  = GridBagConstraints.WEST;
	  GBagCon.gridx = 1;
	  GBagCon.gridy = 4;
	  GBagLay.setConstraints(labSpiega, GBagCon);
    PanCentro.add(labSpiega);

	  GBagCon.gridx = 1;
	  GBagCon.gridy = 6;
    GBagLay.setConstraints(panNomPor, GBagCon);
    PanCentro.add(panNomPor);

	  GBagCon.gridx = 1;
	  GBagCon.gridy = 8;
	  GBagLay.setConstraints(labInsReg1, GBagCon);
    PanCentro.add(labInsReg1);

	  GBagCon.gridx = 1;
	  GBagCon.gridy = 10;
	  GBagLay.setConstraints(labInsReg2, GBagCon);
    PanCentro.add(labInsReg2);

	  GBagCon.gridx = 1;
	  GBagCon.gridy = 12;
	  GBagLay.setConstraints(panLocRem, GBagCon);
    PanCentro.add(panLocRem);
    
	  GBagCon.gridx = 1;
	  GBagCon.gridy = 20;
	  GBagLay.setConstraints(chkSicuro, GBagCon);
    PanCentro.add(chkSicuro);
    
	  GBagCon.gridx = 1;
	  GBagCon.gridy = 25;
	  GBagLay.setConstraints(chkApriFin, GBagCon);
    PanCentro.add(chkApriFin);

    Component spazio1 = Box.createRigidArea(new Dimension(4,6));
    GBagCon.gridx = 1;
    GBagCon.gridy = 30;
	  GBagLay.setConstraints(spazio1, GBagCon);
    PanCentro.add(spazio1);

    GBagCon.fill = GridBagConstraints.VERTICAL ;
	  GBagCon.gridx = 1;
	  GBagCon.gridy = 33;
    GBagCon.anchor  = GridBagConstraints.WEST; 
	  GBagLay.setConstraints(botCrea, GBagCon);
    PanCentro.add(botCrea);
    
	  // Both buttons share cell (1,33); the west and east anchors push create to the left edge and
	  // cancel to the right edge of that column.
	  GBagCon.gridx = 1;
	  GBagCon.gridy = 33;
    GBagCon.anchor  = GridBagConstraints.EAST; 
	  GBagLay.setConstraints(botCanc, GBagCon);
    PanCentro.add(botCanc);
    
    FineCostruisciFinestra();
  }

  protected void creaBarraMenu() {
    creaBarraMenuDefault(Finestra.MENU_CLOSE);
  }
  
  public void disabilitaFinestra() {
    super.disabilitaFinestra();
    botCrea.setEnabled(false);
    botCanc.setEnabled(false);
    panLocRem.disabilitami();
    panNomPor.disabilitami();
    chkApriFin.setEnabled(false);
    chkSicuro.setEnabled(false);
  }
  
  public void distruggiFinestra() {
    // Releases the two sub-panels before the frame itself, then hands control back to the parent,
    // if any, by enabling and raising it.
    panLocRem.distruggimi();
    panNomPor.distruggimi();
    super.distruggiFinestra();
    if (finGenitore != null) {
      finGenitore.abilitaFinestra();
      finGenitore.inPrimoPiano();
    }
  }
  
  protected void impostaFrasi() {
    mioFrame.setTitle(Lingua.frase("DPD_WIN_TITLE"));
    testata.setText(Lingua.frase("DPD_TESTATA"));
    labSpiega.setText(Lingua.frase ("DPD_INSERT_DATA"));
    labInsReg1.setText(Lingua.frase ("DPD_REGISTRATION1"));
    labInsReg2.setText(Lingua.frase ("DPD_REGISTRATION2"));
    chkApriFin.setText(Lingua.frase ("DPD_OPEN_WIN"));
    chkSicuro.setText(Lingua.frase ("DPD_USA_SICUREZZA"));
    botCrea.setText(Lingua.frase ("DPD_CREATE"));
    botCanc.setText(Lingua.frase ("DPD_CANCEL"));

    chkApriFin.setToolTipText(Lingua.frase("DPD_TIP_CHKAPRIFIN"));
    chkSicuro.setToolTipText(Lingua.frase("DPD_TIP_CHKSECURE"));
    
    FineImpostaFrasi();
  }
  
  // DATI MEMBRO 
  protected Finestra    finGenitore;
  
  protected boolean     advanced;
  protected PlaceID dominioIniziale;
  protected Anagrafe   anagrafe;
  
  // componenti grafici 
  protected JLabel labSpiega;
  protected JLabel labInsReg1;
  protected JLabel labInsReg2;
  protected JButton   botCrea;
  protected JButton   botCanc;
  
  protected JCheckBox chkApriFin;
  protected JCheckBox chkSicuro;
  
  protected PanLocRem  panLocRem;
  protected PanNomePorta panNomPor;
  protected PanTestoSC testata;

  // GESTIONE AZIONI
  static class ListBottoni extends WindowAdapter implements ActionListener {
   
  	protected DefPlaceDef mioDefPlaceDef;
    
    public ListBottoni(DefPlaceDef myFin) {
      mioDefPlaceDef = myFin;
    }

    public void actionPerformed(ActionEvent e) {
           
      // Every command except "Annulla" starts creation, including those forwarded by the name/port
      // and address panels.
      if (! e.getActionCommand().equals("Annulla")) {
        // All field values and check box states are read here on the event thread, before any work
        // is handed to the background thread.
        String nome       = mioDefPlaceDef.panNomPor.cheNome();
  	  	String nomePorta  = mioDefPlaceDef.panNomPor.chePortaStr();
  	  	String indirIP    = mioDefPlaceDef.panLocRem.cheIndirIP();
  	  	String portaRMI   = mioDefPlaceDef.panLocRem.chePorta();
  	  	boolean apriFin   = mioDefPlaceDef.chkApriFin.isSelected();
  	  	boolean sicuro    = mioDefPlaceDef.chkSicuro.isSelected();
        
        try {
          // Builds the place configuration from the raw field values; if this throws, no thread
          // has been started and the outer catch shows the error over this form.
          final String confi_place_name =  
            Creatore.invocaPlaceDefault(nome,nomePorta,indirIP,portaRMI,sicuro);
          
          // crea il place imbustando be' tutto
          Thread thr = new Thread("piccoloCreatore") {
            public void run() {
              // While the place is being created, this window is locked and the parent is
              // re-enabled, on the event thread.
              SwingUtilities.invokeLater(new Runnable(){ public void run(){
                mioDefPlaceDef.disabilitaFinestra();
                if (mioDefPlaceDef.finGenitore != null) {
                  mioDefPlaceDef.finGenitore.abilitaFinestra();
                }
              }});
              try {
                // Runs off the event thread, so the interface keeps responding while the place is
                // created; an exception here skips the config save and the registry update and
                // goes to the catch below.
                final Environment environment = Creatore.crea(confi_place_name, mioDefPlaceDef.anagrafe);
              
                // se arriviamo fin qui' e' andato tutto bene! salviamo la config
                Creatore.salvaConfigPlace(confi_place_name, mioDefPlaceDef.advanced);
              
                AdvConfig.defAnagrafeFutura(mioDefPlaceDef.anagrafe);
              
                SwingUtilities.invokeLater(new Runnable(){
                  public void run(){
                    // apriFin was read from the box before the thread started, so clicks on the
                    // box after pressing create do not change this run.
                    if (apriFin) {
                      try {
                        environment.actionPlace.start(); // apri la finestra del nuovo Place
                      }
                      catch (Exception e) {
                        OiDialogoi.mostraErrore(e);     
					  }
                    }
                        
                    // distruggi la finestre di definizione del Place
                    if (! mioDefPlaceDef.advanced) {
                      if (mioDefPlaceDef.finGenitore != null) {
                        mioDefPlaceDef.finGenitore.distruggiFinestra();
                      }
                    }
                    mioDefPlaceDef.distruggiFinestra();
                  }
                  
                });
                
              } catch (Exception e) {
                // On failure the state is restored to editing: the parent is locked again, and
                // this window is re-enabled and raised so the user can retry, on the event thread.
                SwingUtilities.invokeLater(new Runnable(){ public void run(){
                  if (mioDefPlaceDef.finGenitore != null) {
                    mioDefPlaceDef.finGenitore.disabilitaFinestra();
                  }
                  OiDialogoi.mostraErrore(e, mioDefPlaceDef.mioFrame);
                  mioDefPlaceDef.abilitaFinestra();
                  mioDefPlaceDef.inPrimoPiano(); 
                }});
              }
            };
          }; // della Thread 
          // The creating message is shown right after the thread starts, so it appears while
          // creation is already under way.
          thr.start();
          OiDialogoi.mostraMessaggio(Lingua.frase("DPD_CREATING"), mioDefPlaceDef.mioFrame);    
        } catch (Exception exc) {
          // Reached only when building the configuration fails; the form was never disabled, so
          // the user can correct the fields at once.
          OiDialogoi.mostraErrore(exc, mioDefPlaceDef.mioFrame);
        }
      } else {// botCanc
        // Cancel closes the form, which also re-enables and raises the parent.
        mioDefPlaceDef.distruggiFinestra();
      }
    }
          
    public void windowClosing(WindowEvent e) {
       // Closing the frame with its close box behaves like cancel.
       mioDefPlaceDef.distruggiFinestra();
    }
  }


}
