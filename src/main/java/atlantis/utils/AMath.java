/*
 * Formats numbers for the windows and converts between pt, cot(theta), eta and angles.
 */
package atlantis.utils;

import java.util.Locale;

/**
* <p><b>AMath</b> - number formatting and kinematics.</p>
*/
public class AMath {

	/**
	* @return d with that many decimals and "." as separator
	*/
	public static String d2s(double d, int decimals) {
		// Locale.ROOT keeps "." as the separator in every locale; for example, 3.14159 with 2
		// decimals gives "3.14".
		return String.format(Locale.ROOT, "%." + decimals + "f", d);
	}

	/**
	* @return the momentum from the transverse momentum and cot(theta)
	*/
	public static double getPFromPttL(double pT, double tL) {
		// The sign of pT is dropped; for example, pT -3 and tL 4/3 give 3·5/3 = 5.
		return Math.abs(pT) * Math.sqrt(1 + tL * tL);
	}

	public static double degreesToRadians(double degrees) {
		return Math.toRadians(degrees);
	}

	/**
	* @return the dip angle of pseudorapidity eta
	*/
	public static double lambda(double eta) {
		// atan(sinh(eta)); eta 0 gives 0.
		return Math.atan(Math.sinh(eta));
	}
}
