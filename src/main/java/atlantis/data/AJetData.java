/*
 * Gives each jet's transverse energy from the "et" quantity.
 */
package atlantis.data;

/**
* <p><b>AJetData</b> - jets.</p>
*/
public class AJetData extends AData {

	/**
	* @return the transverse energy in GeV
	*/
	public double getET(int index) {
		return get("et", index);
	}
}
