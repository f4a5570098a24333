/*
 * Gives each electron's signed transverse momentum from the "pt" quantity.
 */
package atlantis.data;

/**
* <p><b>AElectronData</b> - reconstructed electrons.</p>
*/
public class AElectronData extends AData {

	/**
	* @return pt in GeV, signed by the charge
	*/
	public double getPT(int index) {
		return get("pt", index);
	}
}
