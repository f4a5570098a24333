/*
 * Builds a Helix for one track from its pt, cotTheta and phi0 quantities, and adds eta derived
 * from cotTheta.
 */
package atlantis.data;

/**
* <p><b>ATrackData</b> - reconstructed tracks, read as helices.</p>
*/
public class ATrackData extends AData {

	/**
	* @return the helix of track index: pT (signed by the charge), tL = cot(theta), phi0 in
	* degrees and eta
	*/
	public Helix getModifiableHelix(int index) {
		// A new object on every call, so callers may change it without touching the stored
		// numbers.
		Helix helix = new Helix();
		helix.pT = get("pt", index);
		helix.tL = get("cotTheta", index);
		helix.phi0 = get("phi0", index);
		// This is asinh(tL) written out; tL 0 gives eta 0, and tL 1 gives about 0.881.
		helix.eta = Math.log(helix.tL + Math.sqrt(helix.tL * helix.tL + 1));
		return helix;
	}

	/**
	* <p><b>Helix</b> - the helix parameters of one track.</p>
	*/
	public static class Helix {
		public double pT;
		public double tL;
		public double phi0;
		public double eta;
	}
}
