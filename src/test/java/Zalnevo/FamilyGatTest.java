package Zalnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** FamilyGat and FamilyGatNHW as a minimizer and mkScores drive them, on a family of untyped parents and two children. */
class FamilyGatTest {

   static FamilyGat family(double gamma) {
      FamilyGat f = new FamilyGat("a", "b", 0.06);
      f.gamma = gamma;
      f.reset(4, new int[] {-1, -1, 1, 2}, new double[] {0, 1, 1, 0}, new double[] {-0.06, 0.94, 0.94, -0.06});
      return f;
   }

   @Test
   void objectiveFollowsGammaAfterReset() {
      // A minimizer moves gamma after reset: the objective is the one a reset at that gamma gives.
      assertEquals(family(0.4).compuLoglike(), family(0.1).f_to_minimize(0.4), 1e-12);
   }

   @Test
   void reset2TakesAFamilySmallerThanTheLastReset() {
      FamilyGat f = family(0.1);
      double[] eu = new double[7], eunf = new double[7];
      // the last three columns of GT row 4 are 0, 1, 1
      f.reset2(3, 4, 2, eu, eunf);
      assertTrue(eu[0] > 0 && Double.isFinite(eunf[1]));
      FamilyGatNHW n = new FamilyGatNHW("a", "b", 0.06);
      n.reset(4, new int[] {-1, -1, 1, 2}, new double[] {0, 1, 1, 0}, new double[] {-0.06, 0.94, 0.94, -0.06});
      eu = new double[15];
      eunf = new double[15];
      n.reset2(3, 4, 2, eu, eunf);
      assertTrue(eu[0] > 0 && Double.isFinite(eunf[1]));
   }

   @Test
   void familyOfTwoTypedParentsAndNoChild() {
      FamilyGat f = new FamilyGat("a", "b", 0.06);
      f.reset(2, new int[] {1, 0}, new double[] {0, 1}, new double[] {-0.06, 0.94});
      FamilyGatNHW n = new FamilyGatNHW("a", "b", 0.06);
      n.reset(2, new int[] {1, 0}, new double[] {0, 1}, new double[] {-0.06, 0.94});
      assertTrue(Double.isFinite(f.compuLoglike()) && Double.isFinite(n.compuLoglike()));
   }
}
