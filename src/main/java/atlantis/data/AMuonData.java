/*
 * Gives each muon's signed transverse momentum from the "pt" quantity.
 */
package atlantis.data;

/**
* <p><b>AMuonData</b> - reconstructed muons.</p>
*/
public class AMuonData extends AData {

	/**
	* @return pt in GeV, signed by the charge
	*/
	public double getPT(int index) {
		return get("pt", index);
	}
}
