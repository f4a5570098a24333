/*
 * Checks HData.calculate against hand-worked masses: the track helper writes each track straight
 * into HData's parallel arrays, trackCounter sets how many slots calculate reads, and the results
 * appear in Mlv, Mll and Mllll, where -1 means no mass.
 */
package atlantis.hypatia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HDataTest {

	@Test
	void calculateRules() {
		HData data = new HData();
		data.ETMis = 12.5;
		data.ETMisX = 10;
		data.ETMisY = -7.5;
		// Empty slots, as loadHypatiaProject leaves them while it reads, give no pair mass.
		data.trackCounter = 4;
		track(data, 0, 41.0, 0.29, 0.35, "e");
		data.calculate();
		assertEquals(-1, data.Mll[0]);
		assertEquals(-1, data.Mllll);

		// Adding 2pi keeps phi in [0, 2pi), as the window stores it; Pt is negative here, so this
		// electron pairs with the positive one in slot 0.
		track(data, 1, -38.2, -0.57, -2.74 + 2 * Math.PI, "e");
		track(data, 2, -27.5, 1.37, -2.45 + 2 * Math.PI, "\u03BC");
		track(data, 3, 18.9, 0.05, 0.95, "\u03BC");
		// With only two slots counted, only the first pair is formed.
		data.trackCounter = 2;
		data.calculate();
		assertEquals(21.578, data.Mlv[0], 1e-3);
		assertEquals(86.557, data.Mll[0], 1e-3);

		data.trackCounter = 4;
		data.calculate();
		assertEquals(55.583, data.Mll[1], 1e-3);
		assertEquals(158.542, data.Mllll, 1e-3);

		// Same charge, or another particle type, makes the pair and the four tracks incompatible.
		data.Pt[1] = 38.2;
		data.calculate();
		assertEquals(-1, data.Mll[0]);
		assertEquals(-1, data.Mllll);
		data.Pt[1] = -38.2;
		data.particleType[3] = "e";
		data.calculate();
		assertEquals(-1, data.Mll[1]);
		assertEquals(-1, data.Mllll);
	}

	/**
	 * Tl = sinh(eta) is pz over pt for the given pt and eta.
	 */
	private static void track(HData data, int j, double pt, double eta, double phi, String particleType) {
		data.Pt[j] = pt;
		data.P[j] = Math.abs(pt) * Math.cosh(eta);
		data.Tl[j] = Math.sinh(eta);
		data.phi[j] = phi;
		data.particleType[j] = particleType;
	}
}
