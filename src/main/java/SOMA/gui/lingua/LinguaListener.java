package SOMA.gui.lingua;

import java.util.EventListener;

/**
* The listener interface for receiving language events.
* The class that is interested in processing a language method performed
* implements this interface, and the object created with that class is then
* registered, and there from receives the notification that the language has
* been changed.
*
* @see Lingua
*/
public interface LinguaListener extends EventListener
{
	   /**
	    * Called after the tables are reloaded and the new language is current, so frase already
	    * returns the new text.
	    */
	   public void linguaCambiata() ;
}
