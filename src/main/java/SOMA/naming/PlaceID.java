/*
 * Names a domain, or a place within a domain, and converts to and from the text form. The text
 * constructor splits at the first "/", so "a/b/c" gives domain "a" and place "b/c", and "a" gives
 * place "". equals compares both parts, and hashCode uses the same text, so the two agree for
 * Hashtable keys such as the DNS table.
 */
package SOMA.naming;

import java.io.Serializable;

/**
 * Identificatore di un place: un dominio, oppure un place dentro un dominio
 * (forma testuale "dominio" o "dominio/place").
 */
public class PlaceID implements Serializable {

	public static final char SEPARATORE = '/';

	protected String dominio;
	protected String place; // "" per un dominio

	public PlaceID(String dominio, String place) {
		this.dominio = dominio;
		this.place = place;
	}

	/** Dalla forma testuale. */
	public PlaceID(String testo) {
		int i = testo.indexOf(SEPARATORE);
		dominio = (i < 0) ? testo : testo.substring(0, i);
		place = (i < 0) ? "" : testo.substring(i + 1);
	}

	public boolean isDomain() {
		return place.equals("");
	}

	public boolean sameDomain(PlaceID altro) {
		// A null argument gives false.
		return altro != null && dominio.equals(altro.dominio);
	}

	public boolean equals(Object o) {
		return (o instanceof PlaceID) && sameDomain((PlaceID)o)
				&& place.equals(((PlaceID)o).place);
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return isDomain() ? dominio : dominio + SEPARATORE + place;
	}
}
