/*
 * Reads the missing transverse energy and its x and y parts, always from entry 0 of each quantity.
 */
package atlantis.data;

/**
* <p><b>AETMisData</b> - the missing transverse energy of an event.</p>
*/
public class AETMisData extends AData {

	public double getET() {
		return get("et", 0);
	}

	public double getETx() {
		return get("etx", 0);
	}

	public double getETy() {
		return get("ety", 0);
	}
}
