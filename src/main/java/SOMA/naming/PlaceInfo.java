/*
 * Holds a PlaceID together with the host and port where it listens. It is stored as a DNS table
 * value and built from registration lines.
 */
package SOMA.naming;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Dove si trova un place: indirizzo e porta.
 */
public class PlaceInfo implements Serializable {

	public PlaceID placeID;
	public InetAddress host;
	public int port;

	public PlaceInfo(PlaceID placeID, InetAddress host, int port) {
		this.placeID = placeID;
		this.host = host;
		this.port = port;
	}
}
