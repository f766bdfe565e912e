/*
 * Shows a resizable log window whose read-only text area gets text through scrivi and is emptied
 * through pulisci; both are queued onto the Swing event thread, so any thread may call them. The
 * constructor registers a default font size under CONFIG_TXT_DIM and builds the window. The slider
 * panel then writes every new size back to that key through impostaFontTxt. The clear and close
 * buttons share one ListBottoni listener, which also receives the frame's close event and leaves
 * the actual closing to Debug.chiudiFinestra.
 */
package SOMA.gui;

import SOMA.gui.lingua.Lingua;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DebugWindow extends Finestra {
   
  public DebugWindow() {
    super(0,0);
    // Must run before costruisciFinestra, which reads this key twice: once for the slider's
    // starting position and once for the first font.
    Config.defPropInt(CONFIG_TXT_DIM,11);
    costruisciFinestra();
  }
  
	public void costruisciFinestra() {
		
    InizioCostruisciFinestra();
    
    testata = new PanTestoSC();
    botChiudi  = new JButton();
    botPulisci = new JButton();
    textArea = new JTextArea(10,80);
    // Disabling the area stops the user from typing into the log; scrivi and pulisci still change
    // its text because they work on the document, not through user input.
    textArea.setEnabled(false);
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new Dimension(250,100));
    scrollPane.setMinimumSize(new Dimension(50,30));
    // Line wrap is never turned on, so long lines stay on one line and are reached through the
    // always-visible horizontal bar.
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    panFontDim = new PanFontDim(Config.chePropInt(CONFIG_TXT_DIM));
    // Each slider move both resizes the text and stores the new size in the configuration.
    panFontDim.addChangeListener(new ChangeListener() {
    	public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();
            int dim = source.getValue();
            impostaFontTxt(dim);
        }
    });
    // Applies the stored size once at start, because the listener only fires on later slider
    // changes.
    impostaFontTxt(Config.chePropInt(CONFIG_TXT_DIM));
    // Runs after every labelled component exists, since it sets their texts and the frame title.
    impostaFrasi();
    
    ListBottoni listaBottoni = new ListBottoni(this);
    // One listener object serves the frame's close event and both buttons.
    mioFrame.addWindowListener(listaBottoni);
    
    botChiudi.setCursor(cursoreBottone);
    botChiudi.setIcon(new ImageIcon(PICTURE_PATH + "BotKO.gif"));
    botChiudi.addActionListener(listaBottoni);
    
    // Only this button gets an explicit action command; ListBottoni treats every other command as
    // a close request.
    botPulisci.setActionCommand("pulisci");
    botPulisci.addActionListener(listaBottoni);
    botPulisci.setCursor(cursoreBottone);
    botPulisci.setIcon(new ImageIcon(PICTURE_PATH + "Pulisci.gif"));
    
    // PORZIONE PANELLO CENTRO
    PanCentro.setLayout(new BorderLayout());
    PanCentro.setBorder(BorderFactory.createEmptyBorder(6,5,3,5));
    
		testata.setBorder(BorderFactory.createEmptyBorder(0,4,4,0));
		PanCentro.add(testata,BorderLayout.NORTH);
    
    JPanel panel1 = new JPanel(new BorderLayout());
    Component spazio = Box.createRigidArea(new Dimension(4,4));
    panel1.add(scrollPane,BorderLayout.CENTER);
    panel1.add(spazio,BorderLayout.SOUTH);
    PanCentro.add(panel1,BorderLayout.CENTER);
    
    // PORZIONE PANELLO SUD    
    JPanel panSud = new JPanel();
    GridBagLayout GBagLay = new GridBagLayout();
	  GridBagConstraints GBagCon    = new GridBagConstraints();
	  panSud.setLayout(GBagLay);
    GBagCon.fill      = GridBagConstraints.NONE;
	  GBagCon.anchor    = GridBagConstraints.SOUTH; 
    
	  // The south panel is one row of five cells: clear button, 10-pixel gap, font slider,
	  // 10-pixel gap, close button, all kept at preferred size because fill is NONE.
	  GBagCon.gridx = 1;
	  GBagCon.gridy = 1;
	  GBagLay.setConstraints(botPulisci, GBagCon);
    panSud.add(botPulisci);
    
    spazio = Box.createRigidArea(new Dimension(10,4));
    GBagCon.gridx = 2;
    GBagCon.gridy = 1;
	  GBagLay.setConstraints(spazio, GBagCon);
    panSud.add(spazio);
    
	  GBagCon.gridx = 3;
	  GBagCon.gridy = 1;
	  GBagLay.setConstraints(panFontDim, GBagCon);
    panSud.add(panFontDim);
    
	  spazio = Box.createRigidArea(new Dimension(10,4));
    GBagCon.gridx = 4;
    GBagCon.gridy = 1;
	  GBagLay.setConstraints(spazio, GBagCon);
    panSud.add(spazio);
	  
	  GBagCon.gridx = 5;
	  GBagCon.gridy = 1;
	  GBagLay.setConstraints(botChiudi, GBagCon);
    panSud.add(botChiudi);
    panSud.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
    PanCentro.add(panSud,BorderLayout.SOUTH);
    
    mioFrame.setResizable(true);

    FineCostruisciFinestra();
	}
  
  protected void creaBarraMenu() {
    creaBarraMenuDefault(Finestra.MENU_CLOSE);
  }
  
  /**
   * Stores the size before building the font, so the saved value and the visible text match;
   * DialogInput is the Java logical fixed-width font.
   */
  protected void impostaFontTxt(int dim) {
    Config.modifPropInt(CONFIG_TXT_DIM,dim);
  	Font font = new Font("DialogInput",Font.PLAIN, dim);
    textArea.setFont(font);
  }
  
  protected void impostaFrasi() {
    mioFrame.setTitle(Lingua.frase("DEBUGW_WINTITLE"));
    testata.setText(Lingua.frase("DEBUGW_HEADER"));
    botPulisci.setText(Lingua.frase("DEBUGW_BOT_CLEAR"));
    botChiudi.setText(Lingua.frase("DEBUGW_BOT_CLOSE"));
    FineImpostaFrasi();
  }
  
  /**
   * Posted with invokeLater instead of run directly, so the caller never touches the text area
   * itself; since the queue runs tasks in posting order, a clear posted after some writes removes
   * them.
   */
  public void pulisci() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        textArea.setText("");
      };
    });
  }
  
  /**
   * Appends s exactly as given, with no line break added; writes posted from one thread appear in
   * the order they were called.
   */
  public void scrivi(final String s) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        textArea.append(s);
      };
    });
  }
  
  // DATI MEMBRO 
  protected JButton  botChiudi;
  protected JButton  botPulisci;
  
  protected JTextArea textArea;
  
  protected PanFontDim  panFontDim;
  protected PanTestoSC testata;

  
  // COSTANTI
  protected static final String CONFIG_TXT_DIM    = "DebugFontTxtDim";

  // GESTIONE AZIONI
  static class ListBottoni extends WindowAdapter implements ActionListener {
    private final DebugWindow finestra;
    ListBottoni(final DebugWindow fin) {
      finestra = fin;
    }

    public void actionPerformed(ActionEvent e) {   
      // The button's clear runs directly, because action events already arrive on the event
      // thread.
      if (e.getActionCommand().equals("pulisci")) {
    	finestra.textArea.setText("");
      } else {
        // Any other command comes from the close button and is passed to Debug instead of
        // disposing the frame here.
        Debug.chiudiFinestra();
      }
    }
          
    /**
     * The frame's close box takes the same path as the close button.
     */
    public void windowClosing(WindowEvent e) {
      Debug.chiudiFinestra();
    }
  }
}
