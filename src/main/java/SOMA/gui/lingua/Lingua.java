package SOMA.gui.lingua;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
* Gestisce l'aspetto linguistico dei componenti in modo che l'eventuale
* internazionalizzazione sia facilmente realizzabile basandosi su degli
* identificatori simbolici che vengono cablati nel codice e poi tradotti
* durante l'elaborazione.<BR>
* Un esempio di uso:
* <PRE>
* { Lingua.caricaFileDiLingua(this);
*   JLabel etichetta1=new JLabel(Lingua.frase("LAB_MESSAGGIO")) ;
*   ...  }
* </PRE>
* specificando l'opportuna chiave '<CODE>LAB_MESSAGGIO</CODE>' e, ovviamente,
* fornendo successivamente in ogni file di lingua adeguato a quelle scelte una
* traduzione testuale specifica nella lingua di riferimento.<BR>
*<BR>
* Questa  implementazione realizza la localizzazione in una forma 'slegata'
* rispetto ad altri concetti<br>
* tipo il 'locale', il 'codice paese', ....<br>
*/
public class Lingua
{

 /** Indica la lingua di Default delle frasi.  */
 public static final int LINGUA_DEFAULT = 0 ;

 /** Percorso delle classi relative a Lingua, ad esempio "SOMA<!>gui<!>lingua".  */
 public static final String LINGUA_PACKAGE = ("SOMA"+File.separator+"gui"+
                             File.separator+"lingua"+File.separator) ;

 /** Percorso delle immagini relative a Lingua, ad esempio
                                            "SOMA<!>gui<!>lingua<!>picture".  */
 public static final String LINGUA_PACKAGE_IMG = (LINGUA_PACKAGE +
                                                 "picture"+File.separator) ;


 /** Carattere usato per specificare l'inizio e la fine di una frase.  */
 protected static final char CAR_APICE1 = '\'' ;

 /**
  * Carattere usato per specificare l'inizio e la fine di una frase
  * in alternativa a CAR_APICE1.
  */
 protected static final char CAR_APICE2 = '\"' ;


 /** Nome simbolico dei files (.lang) in cui si trovano i file di language.  */
 protected static final String FILE_LINGUE = LINGUA_PACKAGE + "Lingua.lang" ;




 /** Estensioni dei file di language supportati.  */
 protected static String FILE_EXT[] = new String[]{".eng", ".it"};

 /** Nome astratto delle lingue supportate.  */
 protected static String STR_LINGUA[] = new String[]{"English", "Italiano"};

 /** Nome simbolico delle icone di lingua utilizzate.  */
 protected static String FILE_ICO[] = new String[]{"IcoEng.gif", "IcoIt.gif"};

 /** Nome simbolico delle immagini di lingua utilizzate.  */
 protected static  String FILE_IMG[]=new String[]{"FlagEng.gif","FlagIt.gif"} ;




 /** Lingua Attualmente in uso.  */
 protected static int linguaAttuale = LINGUA_DEFAULT ;

 /** Tabella di corrispondenza identificatori - frasi in lingua.  */
 protected static Hashtable tabIdentFrasi = new Hashtable() ;

 /** Elenco dei nomi dei file di lingua gia' stati caricati.  */
 protected static Vector fileCaricati = new Vector() ;

 /** Oggetto che mantiene tutti i LinguaListener registrati.  */
 protected static EventListenerList listenerList= new EventListenerList() ;

 /**
  * Variabile logica che indica se la funzione {@link #CaricaElencoLingue} e'
  * gia' stata eseguita.
  */
 protected static boolean primaVolta = true ;




 /**
  * Carica dal file FILE_LINGUE nomi, icone, immagini e estensioni delle
  * lingue gestite, e le memorizza in apposite variabili; eseguendo questo
  * metodo, le eventuali modifiche al file FILE_LINGUE saranno subito
  * disponibili senza dover ricompilare la classe.<BR>
  * E' definito <I>protected</I> per essere utilizzato solo internamente.<BR>
  */
 protected static void CaricaElencoLingue()
 {if(primaVolta)
  {try{String[] linguaStr=new String[30],linguaFile=new String[30] ;
       // Reads the language list only once. Each line of FILE_LINGUE needs four
       // whitespace-separated tokens in this order: extension, name, icon, image. Extra tokens are
       // dropped. These buffers hold at most 30 entries, and a 31st valid line throws inside the
       // inner try, so it is reported as ignored like a malformed one.
       String[] linguaIco=new String[30],linguaImg =new String[30] ;

       // The path is relative, so it resolves against the working directory, not the classpath. If
       // the file is missing, the built-in two-language tables stay in effect.
       FileReader FileLingua=new FileReader(FILE_LINGUE) ;
       BufferedReader BufRea=new BufferedReader(FileLingua) ;

       StringTokenizer st ; String s ;
       int j = 0 ;
       // ready() is true only while characters remain, so readLine cannot return null inside this
       // loop.
       while(BufRea.ready()==true)
       {s=BufRea.readLine() ;
        st = new StringTokenizer(s) ;
        // A line with fewer than four tokens may leave partial values in slot j. Since j is not
        // advanced, the next valid line overwrites them.
        try{linguaFile[j] = st.nextToken() ;
            linguaStr [j] = st.nextToken() ;
            linguaIco [j] = st.nextToken() ;
            linguaImg [j] = st.nextToken() ;
            j++ ;
           }
           catch(Exception e)
           {System.err.println("Lingua: ignoring Line '"+s+"' in File "+
                               FILE_LINGUE) ;
           }
       }
       BufRea.close() ;
       // Turns the count of valid lines into the last index. With no valid lines j becomes -1 and
       // the built-in tables are kept.
       j-- ;
       if(j>=0)
       {FILE_EXT=new String[j+1] ;
        STR_LINGUA=new String[j+1] ;
        FILE_ICO=new String[j+1] ;
        FILE_IMG=new String[j+1] ;
        do{FILE_EXT[j]=linguaFile[j] ;
           STR_LINGUA[j]=linguaStr[j] ;
           FILE_ICO[j]=linguaIco[j] ;
           FILE_IMG[j]=linguaImg[j] ;
           j-- ;
          }while(j>=0) ;
       }
      }
   catch(FileNotFoundException e)
   {System.err.println(e.toString());}
   catch(IOException e)
   {System.err.println(e.toString());}

   // Set even when reading failed, so a missing or broken list is never retried and the built-in
   // tables remain for the whole run.
   primaVolta = false ;
  }
 }


 /**
  * Aggiunge un LinguaListener all'oggetto.
  *
  * @param listener il LinguaListener da aggiungere.
  */
 public static void addLinguaListener(LinguaListener listener)
 {listenerList.add(LinguaListener.class, listener);
 }


 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * classe <CODE>c</CODE> per determinare il nome del file; il file deve
  * avere un nome del tipo <I>Class.name</I><CODE>XXX</CODE> dove:
  *                                                             <pre>
  * [] Class.name e' il nome della classe gestore che richiama la funzione;
  * [] XXX e' l'estensione definita in FILE_EXT per la lingua utilizzata.
  *    </pre>
  *
  * @param c la classe relativa al 'gestore' dei componenti.
  *
  * @see #caricaFileDiLinguaSuTabella
  */
 public static void caricaFileDiLingua(Class c)
 {caricaFileDiLingua(c.getName().replace('.',File.separatorChar),
                     linguaAttuale) ;
 }


 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * classe <CODE>o</CODE> per determinare il nome del file; il file deve
  * avere un nome del tipo <I>Classe.name</I><CODE>XXX</CODE> dove:
  *                                                             <pre>
  * [] Classe.name e' il nome della classe del gestore che richiama la
  *                funzione (ricavato dall'oggetto <CODE>o</CODE>);
  * [] XXX e' l'estensione definita in FILE_EXT per la lingua utilizzata.
  *    </pre>
  *
  * @param o l'oggetto relativo al 'gestore' dei componenti.
  *
  * @see #caricaFileDiLinguaSuTabella
  */
 public static void caricaFileDiLingua(Object o)
 {caricaFileDiLingua(o.getClass().getName().replace('.',File.separatorChar),
                     linguaAttuale) ;
 }


 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * stringa <CODE>Class.name</CODE> per determinare il nome del file; il file
  * deve avere il nome del tipo <CODE>Class.name</CODE><CODE>XXX</CODE>
  * dove <CODE>XXX</CODE> e' l'estensione definita in FILE_EXT per la lingua
  * utilizzata.
  *
  * @param classname e' la stringa relativa al nome della classe richiedente,
  *                  con i punti del package sostituiti dal separatore
  *                  dei file.
  *
  * @see #caricaFileDiLinguaSuTabella
  */
 public static void caricaFileDiLingua(String classname)
 {caricaFileDiLingua(classname,linguaAttuale) ;
 }


 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * stringa <CODE>Class.name</CODE> per determinare il nome del file e la
  * lingua specificata con la costante <CODE>lingua</CODE> per determinare
  * l'estensione; il file deve avere il nome del tipo <CODE>Class.name</CODE>
  * <CODE>XXX</CODE> dove <CODE>XXX</CODE> e' l'estensione definita in
  * FILE_EXT per la lingua <CODE>lingua</CODE>.
  *
  * @param classname e' la stringa relativa al nome della classe richiedente,
  *                  con i punti del package sostituiti dal separatore
  *                  dei file.
  *
  * @param lingua contiene il codice della lingua da caricare
  *
  * @see #caricaFileDiLingua(Class)
  * @see #caricaFileDiLingua(Object)
  * @see #caricaFileDiLingua(String)
  * @see #caricaFileDiLinguaDaTabella
  * @see #caricaFileDiLinguaSuTabella
  */
 protected static void caricaFileDiLingua(String classname,int lingua)
 {if(primaVolta) CaricaElencoLingue() ;
  // An invalid code here ends the program with exit status 2. By contrast, defLingua only warns.
  if(lingua<0||lingua>=STR_LINGUA.length)
  {System.err.println("Lingua: LANGUAGE NOT SUPPORTED (lingua="+lingua+")") ;
   System.err.println("        !!! PROGRAM ABORTED !!!") ;
   System.exit(2) ;
  }

  // Skips the work when the file is already loaded in the current language. A different language
  // always reloads into the shared table.
  if(linguaAttuale!=lingua || !fileCaricati.contains(classname))
  {caricaFileDiLingua(classname,lingua,tabIdentFrasi) ;
   // Only loads in the current language are recorded. While defLingua reloads, linguaAttuale still
   // holds the old code, so nothing is added to fileCaricati during its enumeration and no name is
   // listed twice.
   if(linguaAttuale==lingua) // considera come 'caricato' solo se la lingua
    fileCaricati.add(classname) ; // caricata e' quella attuale
  }
 }


 /**
  * E' la caricaFileDiLingua effettivamente eseguita dalle altre che
  * specificano il parametro <CODE>classname</CODE>, e che copia i dati
  * letti dal linguaccio nella tabella di corrispondenza (indicata dal
  * parametro <CODE>tabella</CODE>).
  *
  * @param tabella e' la Hashtable in cui debbono essere inseriti i dati
  *
  * @see #caricaFileDiLingua
  */
 protected static void caricaFileDiLingua(String classname,int lingua,
                                          Hashtable tabella)
 {InputStreamReader FileLingua=null ;
  // The file name is the class path plus the language extension, e.g. "SOMA/gui/lingua/LinguaGui"
  // + ".it" with '/' as separator. It is resolved against the working directory.
  String rispo=classname+FILE_EXT[lingua] ;
  try{FileLingua=new FileReader(rispo) ;}
  catch(IOException ee1)
  {System.err.println("Lingua: ERROR! File Not Found: "+rispo) ;
   System.err.println("        USING THE ENGLISH VERSION") ;
   // Falls back to the file of language 0 (LINGUA_DEFAULT), which is whatever language the first
   // entry of the list describes.
   rispo=classname+FILE_EXT[LINGUA_DEFAULT] ;
   try{FileLingua=new FileReader(rispo) ;}
   catch(IOException ee2)
   {System.err.println("        ERROR AGAIN! File Not Found: "+rispo) ;
    System.err.println("        CAN'T FIND ANY LANGUAGE FILE FOR "+
                       "THE CLASS "+classname) ;
    System.out.println("        !!! PROGRAM ABORTED !!!") ;
    // If no file exists in either language, the program ends with exit status 1, so callers never
    // continue without the class's sentences.
    System.exit(1) ;
   }
  }

  String linea="", identif="", frase="" ;
  BufferedReader BufRea=new BufferedReader(FileLingua) ;
  try
  {while(BufRea.ready()==true)
   {linea=BufRea.readLine() ;
    // Null lines and lines of three characters or fewer, including blank lines, are skipped.
    if(linea==null||linea.length()<=3) continue ;
    // The identifier ends at the first space; a tab does not separate it from the sentence.
    int i = linea.indexOf(' ') ;
    if(i==-1 || linea.substring(i+1).trim().length()==0)  // IDENT DA SOLO!!!! --- siamo fuuuudutiiiiiiii
    {System.err.println("Lingua: WARNING! the identifier "+linea+" in file "+
                       rispo);
     System.err.println("                 doesn't have any Sentences!") ;
     continue ;
    }

    identif = linea.substring(0,i) ;
    // Example: "LAB_OK   'Ok' " gives identifier "LAB_OK" and, after trimming and quote removal,
    // the sentence "Ok".
    frase   = linea.substring(i+1).trim() ;
    char c1 = frase.charAt(0) ;
    char c2 = frase.charAt(frase.length()-1) ;

    // The sentence must start and end with the same quote, either ' or ". The other quote may
    // appear inside, as in "it's". An unquoted sentence is warned about but still stored with its
    // raw text.
    if(frase.length()<2 || (c1!=CAR_APICE1 && c1!=CAR_APICE2) || c1!=c2)
    {System.err.println("Lingua: WARNING! the identifier "+identif+
                        " in file "+rispo);
     System.err.println("                 has a Wrong Sentence!") ;
    }
    else frase = frase.substring(1,frase.length()-1) ;

    // The entry is always stored, replacing any previous value. The duplicate warning is given
    // only when loading the current language, since a language switch is expected to replace every
    // key.
    if(tabella.put(identif,frase)!=null && linguaAttuale==lingua)
    {System.err.println("Lingua: WARNING! the identifier "+identif+
                        " in file "+rispo);
     System.err.println("                 overwrites an "+
                        "already existent identifier!") ;
     System.err.println("                 Please, change "+
                        "the name of this identifier!") ;
    }
   }

   // Closed only after a complete read. A read error is swallowed, and whatever was stored so far
   // is kept.
   FileLingua.close() ;
  }
  catch(IOException ee3){}
 }

 /**
  * Carica una caricaFileDiLinguaDaTabella, ma da una tabella come input
  * e la copia in otput sulla tabella interna <CODE>tabIdentFrasi</CODE>.
  *
  * @param tabella e' la Hashtable da cui prendere i dati,
  *        con prima<BR>
  *  La <B>chiave</B> dovrebbe essere
  *  l' 'identificatore' e il <B> valore</B> la 'frase'.
  *
  * @see #caricaFileDiLingua
  * @see #tabIdentFrasi
  */
 public static void caricaFileDiLinguaDaTabella(Hashtable tabella)
 {String identif="" ; Object frase=null ;
  // Copies every entry into the shared table, replacing equal keys. Keys must be Strings, and
  // values should be, since frase casts them. These entries are not listed in fileCaricati, so a
  // language change neither reloads nor removes them.
  for(Enumeration e=tabella.keys(); e.hasMoreElements(); )
  {identif = (String)e.nextElement() ;
   frase   = tabella.get(identif) ;
   tabIdentFrasi.put(identif,frase) ;
  }
 }



 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * classe <CODE>c</CODE> per determinare il nome del file e restituendo una
  * Hashtable con all'interno le corrispondenze 'identificatore' - 'frase'
  * <B>IN QUALUNQUE LINGUA</B>, compresa quella di default che e' l'inglese.<BR>
  * Questo metodo, in pratica, e' la duplicazione del metodo caricaFileDiLingua
  * che pero' se ne sta' ben chiuso nel suo cantuccio e non ficca il suo naso
  * dappertutto.
  *
  * @param c la classe relativa al 'gestore' dei componenti.
  *
  * @return la Hashtable con tutte le corrispondenze 'identificatore' -
  *         'frase' secondo la lingua impostata.
  *
  * @see #caricaFileDiLingua(Class)
  */
 public static Hashtable caricaFileDiLinguaSuTabella(Class c)
 {String classname = c.getName().replace('.',File.separatorChar) ;
  // Loads into a fresh table in the current language, leaving tabIdentFrasi and fileCaricati
  // untouched. A missing file still ends the program, as in the shared load.
  Hashtable tabella = new Hashtable() ;
  caricaFileDiLingua(classname,linguaAttuale,tabella) ;
  return(tabella) ;
 }


 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * classe <CODE>o</CODE> per determinare il nome del file e restituendo una
  * Hashtable con all'interno le corrispondenze 'identificatore' - 'frase'
  * <B>IN QUALUNQUE LINGUA</B>, compresa quella di default che e' l'inglese.<BR>
  * Questo metodo, in pratica, e' la duplicazione del metodo caricaFileDiLingua
  * che pero' se ne sta' ben chiuso nel suo cantuccio e non ficca il suo naso
  * dappertutto.
  *
  * @param o l'oggetto relativo al 'gestore' dei componenti.
  *
  * @return la Hashtable con tutte le corrispondenze 'identificatore' -
  *         'frase' secondo la lingua impostata.
  *
  * @see #caricaFileDiLingua(Object)
  */
 public static Hashtable caricaFileDiLinguaSuTabella(Object o)
 {String classname = o.getClass().getName().replace('.',File.separatorChar) ;
  // Same as the Class variant, with the name taken from the object's runtime class.
  Hashtable tabella = new Hashtable() ;
  caricaFileDiLingua(classname,linguaAttuale,tabella) ;
  return(tabella) ;
 }


 /**
  * Carica il file di language relativo alla classe gestore, utilizzando la
  * stringa <CODE>Class.name</CODE> per determinare il nome del file e
  * restituendo una Hashtable con all'interno le corrispondenze
  * 'identificatore' - 'frase' <B>IN QUALUNQUE LINGUA</B>, compresa quella
  * di default che e' l'inglese.<BR>
  * Questo metodo, in pratica, e' la duplicazione del metodo caricaFileDiLingua
  * che pero' se ne sta' ben chiuso nel suo cantuccio e non ficca il suo naso
  * dappertutto.
  *
  * @param classname e' la stringa relativa al nome della classe richiedente,
  *                  con i punti del package sostituiti dal separatore
  *                  dei file.
  *
  * @return la Hashtable con tutte le corrispondenze 'identificatore' -
  *         'frase' secondo la lingua impostata.
  *
  * @see #caricaFileDiLingua(String)
  */
 public static Hashtable caricaFileDiLinguaSuTabella(String classname)
 {Hashtable tabella = new Hashtable() ;
  // classname must already use file separators instead of dots, as in the other variants.
  caricaFileDiLingua(classname,linguaAttuale,tabella) ;
  return(tabella) ;
 }




 /**
  * Legge il file di configurazione delle lingue 'Lingua.lang' e restituisce
  * l'elenco completo dei loro nomi 'speciali'.
  *
  * @return l'elenco completo dei nomi delle lingue supportate.
  */
 public static String[] cheElencoLingue()
 {if(primaVolta) CaricaElencoLingue() ;
  // Returns a copy, so callers cannot alter the shared list. The list is read from FILE_LINGUE
  // first if needed. The three methods below work the same way, and index i always matches
  // language code i.
  String[] StrLingua=new String[STR_LINGUA.length] ;
  for(int i=0; i<STR_LINGUA.length; i++)
  {StrLingua[i]=new String(STR_LINGUA[i]) ;
  }
  return(StrLingua) ;
 }


 /**
  * Legge il file di configurazione delle lingue 'Lingua.lang' e restituisce
  * l'elenco completo delle estensioni relative alle lingue supportate.
  *
  * @return l'elenco completo delle estensioni relative alle lingue
  *         supportate.
  */
 public static String[] cheExtLingue()
 {if(primaVolta) CaricaElencoLingue() ;
  String[] ExtLingue=new String[FILE_EXT.length] ;
  for(int i=0; i<FILE_EXT.length; i++)
  {ExtLingue[i]=new String(FILE_EXT[i]) ;
  }
  return(ExtLingue) ;
 }


 /**
  * Legge il file di configurazione delle lingue 'Lingua.lang' e restituisce
  * l'elenco completo delle icone relative alle lingue supportate.
  *
  * @return l'elenco completo delle icone relative alle lingue supportate.
  * @see #cheImgLingue
  */
 public static String[] cheIcoLingue()
 {if(primaVolta) CaricaElencoLingue() ;
  String[] IcoLingue=new String[FILE_ICO.length] ;
  for(int i=0; i<FILE_ICO.length; i++)
  {IcoLingue[i]=new String(FILE_ICO[i]) ;
  }
  return(IcoLingue) ;
 }


 /**
  * Legge il file di configurazione delle lingue 'Lingua.lang' e restituisce
  * l'elenco completo delle immagini dei backGround relative alle lingue
  * supportate.
  *
  * @return l'elenco completo delle immagini dei backGround relative
  *         alle lingue supportate.
  *
  * @see #cheIcoLingue
  */
 public static String[] cheImgLingue()
 {if(primaVolta) CaricaElencoLingue() ;
  String[] ImgLingue = new String[FILE_IMG.length] ;
  for(int i=0; i<FILE_IMG.length; i++)
  {ImgLingue[i]=new String(FILE_IMG[i]) ;
  }
  return(ImgLingue) ;
 }


 /**
  * Restituisce il codice di language relativo alla stringa che contiene
  * il nome della lingua.
  *
  * @param str stringa contenente il 'nome speciale' della lingua;
  *            questa stringa deve corrispondere a uno dei nomi in
  *            <B>STR_LINGUA</B> (es "English" oppure "Italiano").
  *
  * @return <CODE>lingua</CODE> codice della lingua (0,1,ecc...),
  *         oppure -1 se quella lingua non e' supportata.
  */
 public static int cheLingua(String str)
 {if(primaVolta) CaricaElencoLingue() ;
  // Linear search for the first exact, case-sensitive match. A null or unknown name yields -1.
  int i=0 ;
  boolean trovato = false ;
  while(i<STR_LINGUA.length && !trovato)
  {if(STR_LINGUA[i].equals(str)) trovato=true ;
   else i++ ;
  }
  if(trovato) return(i) ;
  else return(-1) ;
 }


 /**
  * Restituisce il codice di lingua relativo alla lingua attualmente in uso.
  *
  * @return <CODE>lingua</CODE> codice della lingua attuale (0,1,ecc...).
  */
 public static int cheLinguaAttuale()
 {return(linguaAttuale) ;
 }


 /**
  * Definisce la lingua da utilizzare nei successivi caricamenti dei file
  * di language; se quella lingua non e' supportata, rimane impostata la
  * lingua attuale.
  * I file di lingua gia' caricati vengono ricaricati nella nuova lingua e i
  * LinguaListener registrati vengono avvisati del cambiamento.<BR>
  * <br>
  * E' compito dell'applicazione aggiornare i testi dei componenti, per
  * esempio con:
  <CODE>
  <pre>
   jButton1.setText(Lingua.frase("LAB_MESSAGGIO"));</pre>
   </CODE>
  *
  * @param lingua indica il codice della lingua da utilizzare (0,1,ecc...).
  *
  * @see #defLingua(String)
  */
 public static void defLingua(int lingua)
 {if(primaVolta) CaricaElencoLingue() ;
  // Out-of-range codes, including -1 from cheLingua, only warn and keep the current language.
  if(lingua<0 || lingua>=STR_LINGUA.length)
  {System.err.println("Lingua: WARNING! Language Not Supported") ;
   return ;
  }

  // Choosing the language already in use does nothing and notifies no one.
  if(lingua!=linguaAttuale)
  {Enumeration e=fileCaricati.elements(); // deve re-inizializzare solo quelli
   while(e.hasMoreElements())             // che sono caricati
    caricaFileDiLingua((String)e.nextElement(),lingua) ;
   // Updated after the reload, so the reloaded names are not recorded again. Updated before the
   // notification, so listeners read the new language through frase and cheLinguaAttuale.
   linguaAttuale = lingua ;
   fireLinguaCambiata() ;
  }
 }


 /**
  * @param lingua una stringa contenente il 'nome speciale' della lingua;
  *               questa stringa deve corrisponere al parametro
  *               <B>STR_LINGUA</B> (es "English" oppure "Italiano").
  *
  * @see #defLingua(int)
  */
 public static void defLingua(String lingua)
 {defLingua(cheLingua(lingua)) ;
 }




 /**
  * Restituisce <B>true</B> se esiste il file di language relativo alla
  * classe gestore, altrimenti restituisce <B>false</B>.
  * Utilizzando la classe <CODE>c</CODE> si determinera' il nome del file
  * su cui eseguire il controllo; il file deve avere un nome del tipo
  * <I>Class.name</I><CODE>XXX</CODE> dove:
  *                                                                   <pre>
  * [] Class.name e' il nome della classe gestore che richiama la funzione;
  * [] XXX e' l'estensione definita in FILE_EXT per la lingua utilizzata.
  *    </pre>
  *
  * @param c la classe relativa al 'gestore' dei componenti.
  *
  * @return <B>true</B> se esiste il file richiesto, <B>false</B> altrimenti.
  */
 public static boolean esisteFileDiLingua(Class c)
 {return(esisteFileDiLingua(c.getName().replace('.',File.separatorChar))) ;
 }


 /**
  * Restituisce <B>true</B> se esiste il file di language relativo alla
  * classe gestore, altrimenti restituisce <B>false</B>.
  * Utilizzando la classe <CODE>o</CODE> si determinera' il nome del file
  * su cui eseguire il controllo; il file deve avere un nome del tipo
  * <I>Class.name</I><CODE>XXX</CODE> dove:
  *                                                                  <pre>
  * [] Class.name e' il nome della classe gestore che richiama la funzione;
  * [] XXX e' l'estensione definita in FILE_EXT per la lingua utilizzata.
  *    </pre>
  *
  * @param o la classe relativa al 'gestore' dei componenti.
  * @return <B>true</B> se esiste il file richiesto, <B>false</B> altrimenti.
  */
 public static boolean esisteFileDiLingua(Object o)
 {return(esisteFileDiLingua(o.getClass().getName().replace('.',File.separatorChar))) ;
 }


 /**
  * Restituisce <B>true</B> se esiste il file di language relativo alla
  * classe gestore, altrimenti restituisce <B>false</B>.<BR>
  * Il nome della classe e' quello del package con i punti sostituiti dal
  * separatore dei file.
  *
  * @param FileName e' la stringa relativa al nome del file da controllare,
  *                 senza estensione.
  * @return <B>true</B> se esiste il file richiesto, <B>false</B> altrimenti.
  */
 public static boolean esisteFileDiLingua(String FileName)
 {InputStreamReader rr ;
  // Tries the current language, then language 0, matching the loader's fallback. It does not read
  // the language list first, so before any load it uses the built-in extensions.
  try{rr=new FileReader(FileName+FILE_EXT[linguaAttuale]) ;}
  catch(IOException e)
  {try{rr=new FileReader(FileName+FILE_EXT[LINGUA_DEFAULT]) ;}
   catch(IOException ee1){return(false) ;}
  }
  // The file is opened only to test existence; a failure to close does not change the answer.
  try{rr.close();} catch(Exception eee){};
  return(true) ;
 }


 /**
  * Notifica ai LinguaListener registrati che la lingua e' stata
  * cambiata.
  */
 protected static void fireLinguaCambiata()
 {Object[] listeners = listenerList.getListenerList() ;
  // EventListenerList stores pairs of class and listener, so the loop steps by two from the last
  // pair. The most recently added listener is notified first.
  for(int i=listeners.length-2; i>=0; i-=2) // from last to first
  {if(listeners[i]==LinguaListener.class)
    ((LinguaListener)listeners[i+1]).linguaCambiata() ;
  }
 }


 /**
  * Restituisce la frase identificata dall'identificatore <CODE>identif</CODE>
  * nella lingua attualmente impostata.
  *
  * @param identif la stringa che mantiene l'identificatore simbolico
  *                relativo alla frase desiderata.
  * @return <CODE>frase</CODE> vera e propria relativa all'identificatore
  *         fornito in ingresso.
  */
 public static String frase(String identif)
 {String frase = (String)(tabIdentFrasi.get(identif)) ;
  if(frase != null) // se trova l'identificatore
   return(frase) ;
  // A missing identifier comes back wrapped in angle brackets, e.g. frase("LAB_X") gives
  // "<<LAB_X>>", so untranslated text shows up without failing.
  return("<<"+identif+">>") ;
 }


 /**
  * Rimuove un LinguaListener dall'oggetto.
  *
  * @param listener il LinguaListener da rimuovere.
  */
 public static void removeLinguaListener(LinguaListener listener)
 {listenerList.remove(LinguaListener.class, listener);
 }
}
