package Zalnevo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import optimization.Uncmin_f77;
import optimization.Uncmin_methods;

/*
 * Class ZalnevoNHW is used in ZALNEVO to do the test without assuming Hardy-Weinberg equilibrium.
 */

public class ZalnevoNHW implements Uncmin_methods {

	/**
	 * The arrays below are sized from this at construction; the family after the limit throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int maxnoffams = 6200;// absolute maximum # of families input data can use! 
	                      // increase if that is exceeded
	int noffams;

	int cnt;
	int nc2;
	int[] X; // genotype
	double[] Phi; // phenotype
	double[] aa; // affection status

	/**
	 * Start values for the optimiser; they are replaced by the estimate, or by freq1 and freq2
	 * when frequencies are given.
	 */
	double[] gamma = { 0.4, 0.3, 0.3 }; // genotype frequencies

	StringTokenizer stz, stz1;

	DatFamily famdat[] = new DatFamily[maxnoffams];

	double[] up1 = new double[maxnoffams], uc1 = new double[maxnoffams],
			up21 = new double[maxnoffams], up22 = new double[maxnoffams];

	// scores
	double uc1c1 = 0.0, uc1p1 = 0.0, uc1p21 = 0.0, up1p1 = 0.0, up1p21 = 0.0,
			up21p21 = 0.0, up21p22 = 0.0, up22p22 = 0.0, uc1p22 = 0.0;
	double up1p22 = 0.0;

	// Variances!!!
	double t1Eu[] = new double[15], t2Eu[] = new double[15], Eu[] = new double[15],
			t1Eunf[], t2Eunf[], Eunf[]; // Adjustment variance for Nonfounderstat
										// if gammas estimated.
	double exactvaru1;

	// arguments of cml
	String modeltype;
	String phenotype;
	double enullphi;
	int freqs;
	double freq1;
	double freq2;

	// individual family genotype of which NFs are part
	// FG, read from FamilyGatNHW.java, a class for "family genotype"
	FamilyGatNHW fgt;

	/**
	 * mkScores sums the per-family scores into these; they are the numerators of the three
	 * statistics.
	 */
	double loglikeC1, loglikeP1, loglikeP21, loglikeP22; // log likelihoods (under H0)


	/**
	 * Leaves modeltype, phenotype and fgt null, so readData and ZalnevoNHWDoit fail until they are
	 * set.
	 */
	public ZalnevoNHW() {
		for (int gg = 0; gg < 15; gg++)
			Eu[gg] = 0;

		t1Eunf = new double[15];
		t2Eunf = new double[15];
		Eunf = new double[15];
		for (int gg = 0; gg < 15; gg++)
			Eunf[gg] = 0;

		exactvaru1 = 0;
		freqs = 1;
		loglikeC1 = 0;
		loglikeP1 = 0;
		loglikeP21 = 0;
		loglikeP22 = 0;
	}

	/**
	 * ZalnevoNHW constructor defined using user input
	 * 
	 * @param jtfHMap
	 *            I/O data from maingui
	 * 
	 */
	public ZalnevoNHW(HashMap jtfHMap) {

		for (int gg = 0; gg < 15; gg++)
			Eu[gg] = 0;

		t1Eunf = new double[15];
		t2Eunf = new double[15];
		Eunf = new double[15];
		for (int gg = 0; gg < 15; gg++)
			Eunf[gg] = 0;

		exactvaru1 = 0;
		freqs = 1;
		loglikeC1 = 0;
		loglikeP1 = 0;
		loglikeP21 = 0;
		loglikeP22 = 0;

		// default arguments
		String modeltype = new String("a"); // default is additive model
		String phenotype = new String("c"); // default is continuous phenotype
		double enullphi = 0.0; // default is no background penetrance
		int freqs = 1;
		double freq1 = -1.0;
		double freq2 = -1.0;

		// The map must hold modeltype, phenotype, enullphi, freqs, freq1 and freq2; a missing
		// numeric key throws NullPointerException on unboxing.
		modeltype = (String) jtfHMap.get("modeltype");
		phenotype = (String) jtfHMap.get("phenotype");
		enullphi = ((Double) jtfHMap.get("enullphi")).doubleValue();

		if ((phenotype.compareTo("b") == 0) && (enullphi < 0)) {
			usualmessage("You have specified a binary phenotype.\n  " +
					"For this you must also provide as a third argument a value for the\n" +
					"  background penetrance.\n");
			// System.exit ends the whole JVM, not only this analysis.
			System.exit(1);
		}

		// Background Penetrance is invalid!
		if ((phenotype.compareTo("") == 0) && (enullphi > 0)) {
			usualmessage("WARNING: Invalid Background Penetrance\n" +
					"The third argument, the background penetrance,\n" +
					" has no effect when model type is not equal to 'b'.");
			System.exit(1);
		}

		/* ==================================== */
		// Finally intitialize the gamma's

		freqs = ((Integer) jtfHMap.get("freqs")).intValue();
		freq1 = ((Double) jtfHMap.get("freq1")).doubleValue();
		freq2 = ((Double) jtfHMap.get("freq2")).doubleValue();
		/* ==================================== */

		this.modeltype = modeltype;
		this.phenotype = phenotype;
		this.enullphi = enullphi;
		this.freqs = freqs;
		this.freq1 = freq1;
		this.freq2 = freq2;

		this.fgt = new FamilyGatNHW(modeltype, phenotype, enullphi);

	}

	/**
	 * This routine does a rough check to find if alleles are consistent
	 * @param fatherg    father's allelic value
	 * @param motherg    mother's allelic value
	 * @param childg     child's allelic value
	 * @return          0 if consistent
	 * 					1 if inconsistent
	 */

	public int checkGenotype(int fatherg, int motherg, int childg) {

		// Reduce to only the necessary combinations by noting that the
		// function is symmetric in the transposition Father <--> Mother

		if (fatherg == -1)
			fatherg = 1;
		if (motherg == -1)
			motherg = 1;
		// Orders the pair so fatherg <= motherg, which is why only six idx values have a case.
		int minParent = Math.min(fatherg, motherg);
		if (minParent != fatherg){
			motherg = fatherg;
			fatherg = minParent;
		}

		// Example: parents 1 and 2 give idx 5; any idx without a case, such as a value outside
		// 0..2, counts as inconsistent.
		int idx = 3*fatherg+motherg;
		switch (idx) {
		case 0: // = 0 + 0
			if (childg != 0) {
				return 1;
			} else
				return 0;
		case 1: // = 0 + 1
			if (childg != 2) {
				return 0;

			} else
				return 1;
		case 2: //  = 0 + 2
			if (childg == 0 || childg == 2) {
				return 1;
			} else
				return 0;
		case 4: //  = 1 + 1
			return 0;
		case 5: // = 1 + 2
			if (childg == 0) {
				return 1;
			} else
				return 0;
		case 8: // = 2 + 2
			if (childg != 2) {
				return 1;
			} else
				return 0;
		}
		return 1;
	}
	/**
	 * This routine reads the pedigree data (and, for a non-binary
	 * phenotype, the phenotype data) into famdat
	 */
	public void readData() throws Exception {

		int nc2 = 0;
		String str; /* input string */
		int countINthedata = 0;
		int familyIdkk = -999;
		// tmpStr holds at most 30 lines, so a longer family throws ArrayIndexOutOfBoundsException.
		int tmpInt[] = new int[100];
		int tmpInt1[] = new int[10];
		double tmpDouble1[] = new double[10];
		String tmpStr[] = new String[30];
		String phenoLine = null;
		String tmpStr1[] = new String[30];
		FileReader fr2;
		StringTokenizer stz1 = null;
		int line = 0;
		FileReader fr = new FileReader("pedigree.dat");
		BufferedReader br = new BufferedReader(fr);

		// standard input, replaced by the phenotype file for a non-binary phenotype
		BufferedReader br1 = new BufferedReader(new InputStreamReader(System.in));

		// Line i of phenotype.dat belongs to line i of pedigree.dat; the two are read in lockstep.
		if (phenotype.compareTo("b") != 0) {
			fr2 = new FileReader("phenotype.dat");
			br1 = new BufferedReader(fr2);
		}

		while (true) {
			int tmpf1 = 1;
			int tmpm1 = 1;
			str = br.readLine();
			if (str != null)
				str = str.trim();

			if (phenotype.compareTo("b") != 0) {
				phenoLine = br1.readLine();
				if (phenoLine != null)
					phenoLine = phenoLine.trim();
			}
			// reads file and checks for errors
			int familyId0 = -998; // sensible assignment
			if (str != null && str.compareTo("") != 0) {
				stz = new StringTokenizer(str);
				familyId0 = Integer.parseInt(stz.nextToken());
			}
			if (phenotype.compareTo("b") != 0 &&
					phenoLine != null &&
					phenoLine.compareTo("") != 0) {
				stz1 = new StringTokenizer(phenoLine);
			}

			// stops reading when finds a blank line
			// starts adding to an array each line of the pedigree until when
			// reads a new pedigree

			familyCheck: if (familyId0 == familyIdkk &&
					str != null && str.compareTo("") != 0) {
				nc2 = nc2 + 1;
				tmpStr[nc2 - 1] = str;
				tmpStr1[nc2 - 1] = phenoLine;
			} else {
				// The -999 start value keeps the first line from closing an empty family; family
				// ids must be non-negative.
				if (familyIdkk >= 0) { // must be nonNegative to process a family
					X = new int[nc2]; // genotype
					Phi = new double[nc2]; // phenotype
					aa = new double[nc2]; // affection status
					famdat[cnt - 1] = new DatFamily(nc2, X, Phi, aa);
					DatFamily tmpdat;
					/* assignation of the values of the family to
					 * the famdat array
					 */
					for (int p = 0; p < nc2; p++) {
						stz = new StringTokenizer(tmpStr[p]);
						if (phenotype.compareTo("b") != 0)
							stz1 = new StringTokenizer(tmpStr1[p]);
						// Each pedigree line needs at least 9 integer tokens, and each phenotype
						// line two integers and a double; fewer tokens throw.
						for (int ix1 = 0; ix1 < 9; ix1++) {
							tmpInt[ix1] = Integer.parseInt(stz.nextToken());
						}
						if (phenotype.compareTo("b") != 0) {
							String ttstr;
							ttstr = stz1.nextToken();
							tmpInt1[0] = Integer.parseInt(ttstr);
							ttstr = stz1.nextToken();
							tmpInt1[1] = Integer.parseInt(ttstr);
							ttstr = stz1.nextToken();
							tmpDouble1[2] = Double.parseDouble(ttstr);
						}
						if (phenotype.compareTo("b") != 0)
							aa[p] = tmpDouble1[2];
						// Raw phenotype 0, 1, 2 becomes -1, 0, 1.
						Phi[p] = tmpInt[5] - 1.0;
						// Genotype is the count of allele 2: alleles 1 2 give 1, 2 2 give 2, and a
						// 0 allele gives -1.
						if (tmpInt[7] != 0 && tmpInt[8] != 0)
							X[p] = tmpInt[7] + tmpInt[8] - 2;
						else
							X[p] = -1; // missing!
							// eliminates pedigrees where child comes before
							// parent
						if (p == 0 && (tmpInt[2] != 0 || tmpInt[3] != 0 || tmpInt[4] != 1)) {
							
							// cnt is not advanced here, so the next kept family reuses the slot
							// famdat[cnt - 1].
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							// countINthedata was already advanced for the new family, so
							// countINthedata - 1 is the 1-based number of the dropped one.
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " SHOULD BE FATHER. Family deleted.");
							break familyCheck;
						} else if (p == 1 && (tmpInt[2] != 0 || tmpInt[3] != 0 || tmpInt[4] != 2)) {
							
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " SHOULD BE MOTHER. Family deleted.");
							break familyCheck; //DELETE FAMILY THAT DOES NOT HAVE
											// MOTHER IN THE SECOND POSITION
						} else if (p > 1 && (tmpInt[2] != 1 || tmpInt[3] != 2)) {
							
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " PARENTS MISPECIFIED. Family deleted.");
							break familyCheck; //DELETE FAMILY THAT HAS INVALID PARENTAL
											// SPECIFICATION
						} else if (tmpInt[7] < 0 || tmpInt[7] > 2 || tmpInt[8] < 0 || tmpInt[8] > 2) {
							
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " INVALID ALLELE. Family deleted.");
							break familyCheck; //DELETE INVALID ALLELE NUMBER
						}
						// eliminates sex different from 1 to 2
						else if (tmpInt[4] < 1 || tmpInt[4] > 2) {
							
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " UNKNOWN SEX. Family deleted.");
							break familyCheck; //DELETE INVALID SEX
						}
						// eliminates phenotype outside 0 to 2
						else if (tmpInt[5] < 0 || tmpInt[5] > 2) {
							
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " INVALID PHENOTYPE. Family deleted.");
							break familyCheck; //DELETE INVALID PHENOTYPE
						}
						// eliminates unknown parental information
						else if (tmpInt[2] != 0 && (tmpInt[7] == 0 || tmpInt[8] == 0)) {
							
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " (a child). UNKNOWN ALLELE. Family deleted.");
							break familyCheck; //DELETE UNKNOWN PARENTAL INFORMATION
						}
						else if (tmpInt[2] == 0 && tmpInt[4] == 1) {
							if (tmpInt[7] != 0 && tmpInt[8] != 0) {
								tmpf1 = X[p];
							} else {
								// An untyped parent stays 1, which checkGenotype treats as
								// heterozygous.
								tmpf1 = 1; // joker
							}
						}
						else if (tmpInt[2] == 0 && tmpInt[4] == 2) {
							if (tmpInt[7] != 0 && tmpInt[8] != 0) {
								tmpm1 = X[p];
							} else {
								tmpm1 = 1; // joker
							}
						}
					}
					
					// Children start at index 2; the parents' genotypes are checked against each
					// child.
					for (int p = 2; p < nc2; p++) {
						if (checkGenotype(tmpf1, tmpm1, X[p]) == 1) {
							familyIdkk = familyId0;
							nc2 = 1;
							countINthedata += 1;
							tmpStr[0] = str;
							tmpStr1[0] = phenoLine;
							System.out
									.println("ERR:Pedigree " + (countINthedata - 1) + ":Person " + (p + 1)
											+ " (a child). INCONSISTENT ALLELES. Family deleted.");
							break familyCheck; //Delete wrong combination of alleles
						}
					}
					for (int p = 0; p < nc2; p++) {
						famdat[cnt - 1].X[p] = X[p];
					}
					for (int p = 0; p < nc2; p++) {
						famdat[cnt - 1].Phi[p] = Phi[p];
						if (phenotype.compareTo("b") == 0) {
							// Binary coding: with enullphi 0.1, an affected member (Phi 1) gets
							// 0.9, an unaffected one -0.1, and an unknown one 0.
							if (Phi[p] == 0 || Phi[p] == 1)
								famdat[cnt - 1].aa[p] = Phi[p] - enullphi;
							else
								famdat[cnt - 1].aa[p] = 0.0;
						}
						if (phenotype.compareTo("b") != 0) {
							famdat[cnt - 1].aa[p] = aa[p];
						}
					}
					tmpdat = famdat[cnt - 1];
					// When only the mother is missing, father and mother swap places so the
					// missing genotype sits at index 0.
					if (tmpdat.X[0] > -1 && tmpdat.X[1] < 0) {
						int tmpint = tmpdat.X[0];
						tmpdat.X[0] = tmpdat.X[1];
						tmpdat.X[1] = tmpint;
						double tmpdoub = tmpdat.Phi[0];
						tmpdat.Phi[0] = tmpdat.Phi[1];
						tmpdat.Phi[1] = tmpdoub;
						tmpdoub = tmpdat.aa[0];
						tmpdat.aa[0] = tmpdat.aa[1];
						tmpdat.aa[1] = tmpdoub;
					}
				}
				cnt++; // next PEDIGREE
				countINthedata += 1;
				nc2 = 1;
				tmpStr[0] = str;
				tmpStr1[0] = phenoLine;
				familyIdkk = familyId0;

			}

			// A blank line or end of file ends reading, whether the last family was kept or
			// dropped; lines after a blank line are ignored. Either way cnt counts one family too
			// many: the blank line, or the dropped family.
			if (str == null || str.compareTo("") == 0) {
				noffams = --cnt;
				br.close();
				// br1 is standard input for a binary phenotype, and stays open for the console.
				if (phenotype.compareTo("b") != 0)
					br1.close();
				return;
			}

			line++;
		}
	}

	/**
	 * This routine finds the exact variance adjustment variance for the
 	 * NF statistic (by assuming the conditional distribution of
 	 * the missing parental genotype is fully specified) and also
 	 * assigns all scores.
 	 *
 	 */
	void mkScores() {
		// Totals are never reset, so a second call adds every family again; gamma must be fixed
		// through setfzg first.
		for (int f = 0; f < noffams; f++) {
			fgt.reset(famdat[f].nc2, famdat[f].X,
					famdat[f].Phi, famdat[f].aa);

			uc1[f] = fgt.compuC1x(fgt.X);
			up1[f] = fgt.compuP1x(fgt.X);
			up21[f] = fgt.compuP21x(fgt.X);
			up22[f] = fgt.compuP22x(fgt.X);

			loglikeC1 += uc1[f];
			loglikeP1 += up1[f];
			loglikeP21 += up21[f];
			loglikeP22 += up22[f];

			// sums of squares and cross products of the scores
			uc1c1 += uc1[f] * uc1[f];
			uc1p1 += uc1[f] * up1[f];
			uc1p21 += uc1[f] * up21[f];
			up1p1 += up1[f] * up1[f];
			up1p21 += up1[f] * up21[f];
			up21p21 += up21[f] * up21[f];
			up21p22 += up21[f] * up22[f];
			up22p22 += up22[f] * up22[f];
			uc1p22 += uc1[f] * up22[f];
			up1p22 += up1[f] * up22[f];

			// Per-family sums start from zero, then take the reset2 contributions of every idx
			// below powrdx[nc2 - 1].
			for (int i = 0; i < 15; i++) {
				t1Eu[i] = 0.0;
				t1Eunf[i] = 0.0;
			}

			for (int idx = 0; idx < fgt.powrdx[fgt.nc2 - 1];
					idx++) {
				
				fgt.reset2(fgt.nc2, idx, fgt.nu, t2Eu, t2Eunf);

				for (int i = 0; i < 15; i++) {
					t1Eu[i] = t1Eu[i] + t2Eu[i];
					t1Eunf[i] = t1Eunf[i] + t2Eunf[i];
				}
			}

			for (int i = 0; i < 15; i++) {
				Eu[i] = Eu[i] + t1Eu[i];
				Eunf[i] = Eunf[i] + t1Eunf[i];
			}
		} // each family
	}
	/**
	 * This routine sums the ln likelihood over all families
	 * @return log of the likelihood
	 */
	double sumLoglike() {
		double sumloglike = 0.0;
		for (int f = 0; f < noffams; f++) {

			fgt.reset(famdat[f].nc2,
					famdat[f].X, famdat[f].Phi, famdat[f].aa);
			
			double P = fgt.makeLikelihood(fgt.nu, fgt.X);
			
			// A family likelihood of 0 makes the sum -Infinity.
			sumloglike+=Math.log(P);
		}
		return sumloglike;
	}
	/**
	 * Prints a double, x, without using
	 * scientific notation.  Pads by spaces
	 * instead of leading zeros.
	 * @param x       double to convert to
	 *                string
	 * @param pat1    NumberFormat template see
	 *                java.text/DecimalFormat
	 * @return        string corresponding to
	 *                x, matches template
	 *                pat1 except with spaces
	 */
	static String dft(double x, String pat1) {
		char ch1;
		int i;
		DecimalFormat dcfmt0 = new DecimalFormat(pat1);
		StringBuffer sb1 = new StringBuffer(dcfmt0.format(x));
		// Leading zeros become spaces, but the zero just before the point is kept. With
		// "00000.0000", 3.5 gives "     3.5000" and 0.25 gives "     0.2500".
		if (x >= 0) {
			for (i = 0; ; i++) {
				ch1 = sb1.charAt(i);
				if (ch1 != '0' && ch1 != ' ') {
					break;
				} else {
					sb1.replace(i, i + 1, " ");
				}
			}
			if (ch1 == '.')
				sb1.replace(i - 1, i, "0");
			// The leading space gives positive values the same width as negative ones.
			sb1.insert(0, " ");
		}
		if (x < 0) {
			for (i = 0; ; i++) {
				ch1 = sb1.charAt(i);
				if (ch1 != '0' && ch1 != '-' && ch1 != ' ') {
					break;
				} else {
					sb1.replace(i, i + 1, " ");
				}
			}
			// The minus sign moves to just before the first digit: -3.5 gives "    -3.5000" and
			// -0.25 gives "    -0.2500".
			if (ch1 == '.') {
				sb1.replace(i - 1, i, "0");
				sb1.replace(i - 2, i - 1, "-");
			} else {
				sb1.replace(i - 1, i, "-");
			}
		}
		return sb1.toString();
	}
	/**
	 * Prints a double, x, without using
	 * scientific notation.  Pads by spaces
	 * instead of leading zeros.
	 * Uses default format
	 * ("00000.0000") with 5 leading digits
	 * and 4 digits after the decimal point.
	 * @param x   number to convert to string
	 * @see       #dft(double, String)
	 * @return    string corresponding to
	 *            x, but padded with spaces
	 *            rather than leading zeros
	 */
	static String dft(double x) {
		return dft(x, "00000.0000");
	}

	public static void usualmessage(Object e) {

		JOptionPane.showMessageDialog(null, e, "INFO",
				JOptionPane.INFORMATION_MESSAGE);

	}

	public void ZalnevoNHWDoit() throws Exception {

		readData();

		String pat1 = new String("00000.0000");

		double f77gamma[] = new double[3];
		// Maps gamma[1] onto the whole real line for the unconstrained optimiser, as the inverse
		// of the atan step in f_to_minimize. Example: 0.3 gives tan(-0.2*pi), about -0.7265, which
		// maps back to 0.3.
		f77gamma[1] = Math.tan(Math.PI * (gamma[1] - 0.5));
		f77gamma[2] = Math.tan(Math.PI * (gamma[2] - 0.5));

		// Index 0 of each option array is unused; the optimiser reads from index 1, for n = 2
		// parameters.
		double typsiz[] = { 0, 1.0, 1.0 };
		double fscale[] = { 0, 1.0 };
		int method[] = { 0, 1 };
		int iexp[] = { 0, 1 };
		int msg[] = { 0, 9 };
		int ndigit[] = { 0, 15 };
		int itnlim[] = { 0, 150 };
		int iagflg[] = { 0, 0 };
		int iahflg[] = { 0, 0 };
		double dlt[] = { 0, -1.0 };
		double gradtl[] = { 0, 4.820284528350463E-6 };
		double stepmx[] = { 0, 0.0 };
		double steptl[] = { 0, 1.0583E-8 };
		double f77xpls[] = new double[4];
		double f77fpls[] = new double[4];
		double f77gpls[] = new double[4];
		int f77itrmcd[] = new int[4];
		double f77a[][] = new double[7][7];
		double f77diag[] = new double[7];

		Uncmin_f77.dfault_f77(
				// int n,
				2,
				// double[] x,
				f77gamma,
				// double[] typsiz,
				typsiz,
				// double[] fscale,
				fscale,
				// int[] method,
				method,
				// int[] iexp,
				iexp,
				// int[] msg,
				msg,
				// int[] ndigit,
				ndigit,
				// int[] itnlim,
				itnlim,
				// int[] iagflg,
				iagflg,
				// int[] iahflg,
				iahflg,
				// double[] dlt,
				dlt,
				// double[] gradtl,
				gradtl,
				// double[] stepmx,
				stepmx,
				// double[] steptl);
				steptl);
		// dfault_f77 fills the option arrays with its defaults, so msg and the start point are set
		// again here before optif9_f77.
		msg[1] = 9;
		f77gamma[1] = Math.tan(Math.PI * (gamma[1] - 0.5));
		f77gamma[2] = Math.tan(Math.PI * (gamma[2] - 0.5));
		// calls the routine to find the function minimum
		if (freqs == 1){
			Uncmin_f77.optif9_f77(
					// int n,
					2,
					// double[] x,
					f77gamma,
					// Uncmin_methods fcn,
					this,
					// double[] typsiz,
					typsiz,
					// double[] fscale,
					fscale,
					// int[] method,
					method,
					// int[] iexp,
					iexp,
					// int[] msg,
					msg,
					// int[] ndigit,
					ndigit,
					// int[] itnlim,
					itnlim,
					// int[] iagflg,
					iagflg,
					// int[] iahflg,
					iahflg,
					// double[] dlt,
					dlt,
					// double[] gradtl,
					gradtl,
					// double[] stepmx,
					stepmx,
					// double[] steptl,
					steptl,
					// double[] xpls,
					f77xpls,
					// double[] fpls,
					f77fpls,
					// double[] gpls,
					f77gpls,
					// int[] itrmcd,
					f77itrmcd,
					// double[][] a,
					f77a,
					// double[] udiag
					f77diag);
		}else{
			// Known frequencies: gamma[0] takes the rest, so freq1 + freq2 must not exceed 1.
			this.gamma[0]=1.0-freq1-freq2;
			this.gamma[1]=freq1;
			this.gamma[2]=freq2;
		}


		fgt.gamma = gamma;
		fgt.setfzg(gamma);

		mkScores();
		sumLoglike();

		if (freqs != 2)
			System.out
					.println("\n\n  i)For all statistics, it is assumed that gamma is estimated from the data.");
		else
			System.out.println("\n\n  i)For all statistics, it is assumed that gamma is known and was specified.");
		System.out.println(" ii)The ExactVariance is used for each statistic.");
		System.out.println("iii)For the NF statistic the distribution of the missing parental genotypes is\n     taken to be conditional on the observed family genotype.");
		System.out.println(" iv)gamma[1] is the population frequency of genotype1 -> (1,2) = (Aa).");
		System.out.println("  v)gamma[2] is the population frequency of genotype2 -> (2,2) = (AA).");
		System.out.println(" vi)'Recessive', 'dominant', are consistent with 2 = A being the 'bad' allele.");
		if (phenotype.compareTo("b") == 0) {
			System.out.println(
					"\nBackgroundPenetrance=" + dft(fgt.enullphi, "0.0000"));
		} else
			System.out.println();
		System.out.println("Number of Families is " + cnt);

		String modelstring;
		if ((modeltype).compareTo("a") == 0) {
			modelstring = new String("Model is Additive");
		} else if ((modeltype).compareTo("d") == 0) {
			modelstring = new String("Model is Dominant");
		} else {
			/* "r" */
			modelstring = new String("Model is Recessive");
		}
		System.out.println(modelstring);
		if ((phenotype).compareTo("b") == 0) {
			System.out.println("Phenotype is Dichotomous");
		}

		double TStat, FStat, NStat;
		double tmp1;
		/***************** T-Statistic ****************/
		tmp1 = Eu[0] - ((Eu[5] + Eu[3]) * (Eu[5] + Eu[3]) * Eu[8] +
				2.0 * (Eu[5] + Eu[3]) * (-Eu[7]) * (Eu[10] + Eu[9]) +
				(Eu[10] + Eu[9]) * (Eu[10] + Eu[9]) * Eu[6]) /
				(Eu[6] * Eu[8] - Eu[7] * Eu[7]);
		TStat = -99.99; //sensible assignment

		if (freqs == 1){
			TStat = (loglikeP1 + loglikeC1) / Math.sqrt(tmp1);
		}else{
			TStat = (loglikeP1 + loglikeC1) / Math.sqrt(Eu[0]);
		}

		/***************** F-Statistic ****************/
		tmp1 = Eu[4] -
				(Eu[5] * Eu[5] * Eu[8] + 2.0 * Eu[5] * (-Eu[7]) * Eu[10] +
						Eu[10] * Eu[10] * Eu[6]) /
						(Eu[6] * Eu[8] - Eu[7] * Eu[7]);
		FStat = -99.99; //sensible assignment
		if (freqs == 1){
			FStat = loglikeP1 / Math.sqrt(tmp1);
		}else{
			FStat = loglikeP1 / Math.sqrt(Eu[4]);
		}

		/***************** NF-Statistic ****************/
		tmp1 = Eunf[1] -
				(Eunf[3] * Eunf[3] * Eunf[8] + 2.0 * Eunf[3] * (-Eunf[7]) * Eunf[9] +
						Eunf[9] * Eunf[9] * Eunf[6]) /
						(Eunf[6] * Eunf[8] - Eunf[7] * Eunf[7]);
		NStat = -99.99; //sensible assignment
		
		if (freqs == 1){
			NStat = loglikeC1 / Math.sqrt(tmp1);
		}else{
			NStat = loglikeC1 / Math.sqrt(Eunf[1]);
		}

		// header of the output table

		System.out.println("                                       Non    Est.              Est.");
		System.out.println("              Total       Founder   Founder  gamma[1]  stdg1   gamma[2]  stdg2");
		double stdgamma1 = Math.sqrt(1 / Eu[6]);
		double stdgamma2 = Math.sqrt(1 / Eu[8]);
		
		// Prints the model letter as its position in the alphabet: 'a' gives 1, 'd' gives 4, 'r'
		// gives 18.
		System.out.println("HWN " + (modeltype.charAt(0) - 96) + "   " + dft(TStat, pat1) + " " +
				dft(FStat, pat1) + " " + dft(NStat, pat1) + " " +
				dft(gamma[1], "0.00000") + " " + dft(stdgamma1, "0.00000") + " " +
				dft(gamma[2], "0.00000") + " " + dft(stdgamma2, "0.00000"));

	}
	public static void main(String[] args) throws Exception {
		HashMap mjtfHMap = new HashMap(50);
		// positional arguments: modeltype phenotype enullphi freqs freq1 freq2, each defaulting
		// as in the constructor
		mjtfHMap.put("modeltype", args.length > 0 ? args[0] : "a");
		mjtfHMap.put("phenotype", args.length > 1 ? args[1] : "c");
		mjtfHMap.put("enullphi", Double.valueOf(args.length > 2 ? args[2] : "0"));
		mjtfHMap.put("freqs", Integer.valueOf(args.length > 3 ? args[3] : "1"));
		mjtfHMap.put("freq1", Double.valueOf(args.length > 4 ? args[4] : "-1"));
		mjtfHMap.put("freq2", Double.valueOf(args.length > 5 ? args[5] : "-1"));

		ZalnevoNHW fggp = new ZalnevoNHW(mjtfHMap);
		fggp.ZalnevoNHWDoit();
	}

	/**
 	 * The function to be minimized (i.e. negative loglikelihood under H0).
 	 * The two parameters to be estimated
 	 * are the two genotype frequencies (the third is one minus their sum)
 	 *
 	 * @param fgamma       parameter inputs
 	 * @return             negative log likelihood
 	 */
	public double f_to_minimize(double[] fgamma) {
		double lgamma[] = new double[3];
		/*
		 * Here we use the atan transformation to remove a constraint
		 * (of both the frequencies being positive that are summing to less than
		 * 1).
		 */
		lgamma[1] = Math.atan(fgamma[1]) / Math.PI + 0.5;
		// gamma[2] is scaled by (1 - gamma[1]), so both stay positive and gamma[0] stays positive
		// for any real input. Example: inputs 0 and 0 give 0.5, 0.25 and 0.25.
		lgamma[2] = (Math.atan(fgamma[2]) / Math.PI + 0.5) * (1 - lgamma[1]);
		lgamma[0] = 1.0 - lgamma[1] - lgamma[2];
		// Every evaluation overwrites gamma and fgt's frequencies, so after optif9_f77 returns
		// they hold the last point evaluated; f77xpls is not read.
		gamma[1] = lgamma[1];
		gamma[2] = lgamma[2];
		gamma[0] = 1 - lgamma[1] - lgamma[2];
		fgt.gamma[1] = lgamma[1];
		fgt.gamma[2] = lgamma[2];
		fgt.gamma[0] = 1 - lgamma[1] - lgamma[2];
		fgt.fillGam(lgamma);
		fgt.setfzg(lgamma);

		return -sumLoglike();
	}
	/**
	 * Left empty; iagflg and iahflg are 0, so the optimiser works from function values only.
	 */
	public void gradient(double[] un, double[] g) {
		// Not implemented.
		return;
	}
	public void hessian(double[] x, double[][] h) {
		// Not implemented.
		return;
	}
}
