/*
 * Holds one event's row of the mass table as parallel arrays indexed by track slots 0 to 3, filled
 * by the caller, and derives the masses from them. calculate reads the first trackCounter slots:
 * each track against the missing energy, each consecutive pair, and all four together.
 */
package atlantis.hypatia;

/**
* <p><b>HData</b> - one event's entry in the Invariant Mass Table: up to four tracks and their
* invariant masses.</p>
*/
public class HData {

	public String sourceName;
	public String eventName;
	public int eventNumber;
	public int runNumber;
	public int trackCounter;
	public double ETMis;
	public double ETMisX;
	public double ETMisY;
	public String[] trackName = new String[4];
	public String[] trackGroup = new String[4];
	public String[] particleType = new String[4];
	public int[] trackIndex = new int[4];
	public double[] P = new double[4];
	public double[] Pt = new double[4];
	public double[] phi = new double[4];
	public double[] Tl = new double[4];
	public double[] eta = new double[4];
	public double[] Mlv = new double[4];
	public double[] Mll = new double[2];
	public double Mllll;

	/**
	* Calculates the masses of the first trackCounter tracks, taken as massless. A pair or the four
	* tracks that are not compatible get -1.
	*/
	public void calculate() {
		for (int j = 0; j < trackCounter; j++) {
			// Transverse mass with the missing energy, sqrt(2·|pt|·ETMis·(1 − cos Δφ)); for
			// example, |pt| 40, ETMis 40 and Δφ = π give sqrt(6400) = 80.
			Mlv[j] = Math.sqrt(2 * Math.abs(Pt[j]) * ETMis * (1 - Math.cos(phi[j] - Math.atan2(ETMisY, ETMisX))));
		}
		// Pairs are slots 0 and 1, then 2 and 3, and a pair counts only when its second slot is
		// filled; 3 tracks give one pair, so Mll[1] keeps its old value.
		for (int k = 0; 2 * k + 1 < trackCounter; k++) {
			Mll[k] = compatible(2 * k) ? mass(2 * k, 2 * k + 2) : -1;
		}
		if (trackCounter == 4) {
			// With fewer than four tracks, Mllll keeps its old value.
			Mllll = compatible(0) && compatible(2) ? mass(0, 4) : -1;
		}
	}

	/**
	* @return whether tracks j and j+1 have opposite charges and the same particle type
	*/
	private boolean compatible(int j) {
		// Opposite signs of Pt stand for opposite charges; a zero Pt or a null type fails the
		// test.
		return Pt[j] * Pt[j + 1] < 0 && particleType[j] != null && particleType[j].equals(particleType[j + 1]);
	}

	/**
	* @return the invariant mass of tracks from to to - 1
	*/
	private double mass(int from, int to) {
		double e = 0, px = 0, py = 0, pz = 0;
		for (int j = from; j < to; j++) {
			double pt = Math.abs(Pt[j]);
			e += P[j];
			px += pt * Math.cos(phi[j]);
			py += pt * Math.sin(phi[j]);
			pz += pt * Tl[j];
		}
		// The energy is the sum of P, as for massless tracks, and pz is pt·cot(theta). The max
		// with 0 stops rounding from producing NaN. Two back-to-back tracks of 10 GeV with tL 0
		// give e = 20, total momentum 0 and mass 20.
		return Math.sqrt(Math.max(0, e * e - px * px - py * py - pz * pz));
	}
}
