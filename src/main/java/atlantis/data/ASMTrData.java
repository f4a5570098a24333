/*
 * Derives the momentum and cot(theta) of each simulated muon track from pt and eta.
 */
package atlantis.data;

/**
* <p><b>ASMTrData</b> - simulated muon tracks.</p>
*/
public class ASMTrData extends AData {

	/**
	* @return pt in GeV, signed by the charge
	*/
	public double getPt(int index) {
		return get("pt", index);
	}

	public double getP(int index) {
		// The charge sign is dropped; for example, pt -10 and eta 0 give 10.
		return Math.abs(getPt(index)) * Math.cosh(getEta(index));
	}

	/**
	* @return cot(theta)
	*/
	public double gettL(int index) {
		// sinh(eta) equals cot(theta); eta 0 gives 0.
		return Math.sinh(getEta(index));
	}
}
