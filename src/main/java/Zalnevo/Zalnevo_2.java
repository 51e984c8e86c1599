/*
 * Reads families from pedigree.dat, each laid out as father, mother, then children, plus
 * phenotype.dat unless the phenotype is binary. It computes per-family scores through a FamilyGat
 * helper and prints total, founder and non-founder statistics together with the allele frequency
 * gamma. main packs the command-line arguments into a map for the constructor, which checks them
 * and builds the FamilyGat. ZalnevoDoit then calls readData and picks gamma, either by DoubleFmin
 * minimising f_to_minimize or from freq1. It sets gamma on the FamilyGat and runs mkScores.
 * readData fills famdat and noffams, and mkScores and sumLoglike reset fgt to each stored family
 * in turn.
 */
package Zalnevo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import optimization.DoubleFmin;
import optimization.DoubleFmin_methods;

public class Zalnevo_2 implements DoubleFmin_methods
{

  /**
   * Fixed capacity of famdat and the score arrays; a file with more stored families than this
   * fails with an ArrayIndexOutOfBoundsException.
   */
  int maxnoffams = 6200;
  int noffams; // number of families actually used to compute sums
  /**
   * While reading, cnt - 1 is the famdat slot of the family being collected; readData leaves it
   * equal to noffams.
   */
  int cnt; // number of families
  int nc2; // number of members in a family

  int[] X;
  double[] Phi;
  double[] aa;
  /**
   * Starting value only: f_to_minimize replaces it on every trial, and ZalnevoDoit sets the final
   * value.
   */
  double gamma = 0.032165007;
  StringTokenizer stz;
  StringTokenizer stz1;
  DatFamily[] famdat;
  double[] up1, uc1, up2;
  double uc1c1, uc1p1, uc1p2, up1p1, up2p2, up1p2;
  /**
   * t2Eu receives the 7 components for one index from reset2, and t1Eu sums them over one family
   * before they are added to Eu.
   */
  double t1Eu[] = new double[7], t2Eu[] = new double[7];
  double Eu[] = new double[7];
  /**
   * Same roles as t1Eu, t2Eu and Eu, for the components that the NF statistic reads.
   */
  double t1Eunf[], t2Eunf[];
  double Eunf[];
  double exactvaru1;
  /**
   * "a" prints as additive and "d" as dominant; any other value prints as recessive.
   */
  String modeltype;
  String phenotype;
  double enullphi;
  /**
   * 1 means gamma is estimated by minimisation; any other value uses freq1 as gamma.
   */
  int freqs;
  double freq1;
  FamilyGat fgt;
  /**
   * Despite the names, these hold sums of the per-family scores from mkScores and are the
   * numerators of the printed statistics.
   */
  double loglikeP1, loglikeP2, loglikeC1;

  /**
   * Returns 1 if the child's genotype is inconsistent with the parental
   * genotypes, 0 otherwise.
   */
  public int checkGenotype(int fatherg, int motherg, int childg)
  {
    /* unknown parental genotypes are treated as heterozygous */

    if (fatherg == -1)
    {
      // Unknown parents count as heterozygous, so they never restrict the child on their own.
      fatherg = 1;
    }

    if (motherg == -1)
    {
      motherg = 1;
    }

    // swap genotypes so that the first argument holds the smaller value
    int tmpi1 = Math.min(fatherg, motherg);

    // After this step fatherg <= motherg, so only the order-free pair matters, e.g. father 2 and
    // mother 0 become father 0 and mother 2, which is idx 2.
    if (tmpi1 != fatherg)
    {
      motherg = fatherg;
      fatherg = tmpi1;
    }

    // With both genotypes in 0..2 this gives 0..8; a parent value outside that range falls through
    // to default and is reported inconsistent.
    int idx = 3 * fatherg + motherg;

    switch (idx)
    {
      // f0m0: child must be 0
      case 0:
        if (childg != 0)
        {
          return 1;
        }
        break;
        // f0m1: child cannot be 2
      case 1:
        if (childg == 2)
        {
          return 1;
        }
        break;
        // f0m2: child must be 1
      case 2:
        if ((childg == 0) || (childg == 2))
        {
          return 1;
        }
        break;
        // f1m0: flagged as inconsistent
      case 3:
        return 1;
        // f1m1: any child genotype is possible
      case 4:
        break;
        // f1m2: child cannot be 0
      case 5:
        if (childg == 0)
        {
          return 1;
        }
        break;
        // f2m0: flagged as inconsistent
      case 6:
        return 1;
        // f2m1: flagged as inconsistent
      case 7:
        return 1;
        // f2m2: child must be 2
      case 8:
        if (childg != 2)
        {
          return 1;
        }
        break;
      default:
        return 1;
    }

    return 0;
  }

  /**
   * Leaves modeltype, phenotype and fgt null, so they must be set before readData or ZalnevoDoit
   * is called.
   */
  public Zalnevo_2()
  {

    famdat = new DatFamily[maxnoffams];
    up1 = new double[maxnoffams];
    uc1 = new double[maxnoffams];
    up2 = new double[maxnoffams];

    uc1c1 = uc1p1 = uc1p2 = up1p1 = up1p2 = up2p2 = 0;
    int i;

    for (i = 0; i < 7; i++)
    {
      Eu[i] = 0;
    }

    t1Eunf = new double[7];
    t2Eunf = new double[7];
    Eunf = new double[7];

    for (i = 0; i < 7; i++)
    {
      Eunf[i] = 0;
    }

    exactvaru1 = 0;
    freqs = 1;
    loglikeP1 = loglikeP2 = loglikeC1 = 0;
  }

  /**
   * 
   * @param jtfHMap
   */
  public Zalnevo_2(HashMap jtfHMap)
  {
    famdat = new DatFamily[maxnoffams];
    up1 = new double[maxnoffams];
    uc1 = new double[maxnoffams];
    up2 = new double[maxnoffams];

    uc1c1 = uc1p1 = uc1p2 = up1p1 = up1p2 = up2p2 = 0;
    int i;

    for (i = 0; i < 7; i++)
    {
      Eu[i] = 0;
    }

    t1Eunf = new double[7];
    t2Eunf = new double[7];
    Eunf = new double[7];

    for (i = 0; i < 7; i++)
    {
      Eunf[i] = 0;
    }

    exactvaru1 = 0;
    this.freqs = 1;
    loglikeP1 = loglikeP2 = loglikeC1 = 0;
    // These locals shadow the fields; the fields are assigned only at the end, after validation.
    String modeltype = new String("a");

    String phenotype = new String("c");
    double enullphi = 0;
    int freqs = 1;
    double freq1 = -1;

    // map keys: modeltype, phenotype (c or b), enullphi (background
    // penetrance), freqs (estimate (1) or specify (2) genotype frequencies),
    // freq1 (frequency used if 2 is specified)

    modeltype = (String) jtfHMap.get("modeltype");
    // All five keys must be present with the boxed types used here; a missing phenotype or
    // enullphi makes this code throw a NullPointerException.
    phenotype = (String) jtfHMap.get("phenotype");
    enullphi = ((Double) jtfHMap.get("enullphi")).doubleValue();


    // A binary phenotype needs a background penetrance strictly between 0 and 1; otherwise the
    // dialog is shown and the program exits once it is dismissed.
    if (phenotype.compareTo("b") == 0 && (enullphi <= 0 || enullphi >= 1))
    {
      usualmessage("You have specified a binary phenotype.\n "
          + "For this you must also provide as a third argument a value\n "
          + " between 0 and 1 for the background penetrance.\n");
      System.exit(1);
    }

    if (phenotype.compareTo("") == 0 && enullphi > 0)
    {
      usualmessage("WARNING: Invalid Background Penetrance\n"
          + "The third argument, the background penetrance,\n has no effect "
          + "when model type is not equal to 'b'.");
      System.exit(1);
    }

    freqs = ((Integer) jtfHMap.get("freqs")).intValue();
    freq1 = ((Double) jtfHMap.get("freq1")).doubleValue();
    
    this.modeltype = modeltype;
    this.phenotype = phenotype;
    this.enullphi = enullphi;
    this.freqs = freqs;
    this.freq1 = freq1;
    fgt = new FamilyGat(modeltype, phenotype, enullphi);
  }

  public void readData() throws Exception
  {
    String str, str1 = null;
    int i;
    int familyId;
    int nc2 = 0;
    int tmpf = 1;
    int tmpm = 1;
    int countINthedata = 0;

    int familyIdkk = -999;
    int[] tmpInt = new int[100], tmpInt1 = new int[10];
    double[] tmpDouble1 = new double[10];
    String tmpStr[] = new String[30];
    String tmpStr1[] = new String[30];
    StringTokenizer stz;
    StringTokenizer stz1 = null;

    // Both files are opened from the working directory; phenotype.dat is read line by line in step
    // with pedigree.dat, so its lines must match the pedigree lines one for one.
    FileReader fr = new FileReader("pedigree.dat");
    BufferedReader br = new BufferedReader(fr);
    BufferedReader br1 = new BufferedReader(new InputStreamReader(System.in));

    if (phenotype.compareTo("b") != 0)
    {
      FileReader fr1 = new FileReader("phenotype.dat");

      br1 = new BufferedReader(fr1);
    }

    i = 0;

    while (true)
    {
      tmpf = 1;
      tmpm = 1;
      str = br.readLine();

      if (str != null)
      {
        str = str.trim();
      }

      if (phenotype.compareTo("b") != 0)
      {
        str1 = br1.readLine();

        if (str1 != null)
        {
          str1 = str1.trim();
        }
      }

      // A blank line or end of file gets an ID that differs from the collected family's, so it
      // always ends that family.
      familyId = -998;

      if (str != null && str.compareTo("") != 0)
      {
        stz = new StringTokenizer(str);

        familyId = Integer.parseInt(stz.nextToken());
      }

      if (phenotype.compareTo("b") != 0)
      {
        if (str1 != null && str1.compareTo("") != 0)
        {
          stz1 = new StringTokenizer(str1);
        }
      }

      //Line is OK
      familyCheck:
      if (familyId == familyIdkk && str != null && str.compareTo("") != 0)
      {
        nc2++;
        // Raw lines are kept until the family ends; a family longer than 30 lines overflows these
        // arrays.
        tmpStr[nc2 - 1] = str;
        tmpStr1[nc2 - 1] = str1;
      }
      else
      //New family or blankline
      {
        if (familyIdkk >= 0)
        {

          X = new int[nc2];
          Phi = new double[nc2];
          aa = new double[nc2];

          // The slot is filled before validation; when the family is dropped, cnt stays the same,
          // so the next family overwrites this slot.
          famdat[cnt - 1] = new DatFamily(nc2, X, Phi, aa);

          //Parse the info for this family
          for (int i3 = 0; i3 < nc2; i3++)
          {
            stz = new StringTokenizer(tmpStr[i3]);

            if (phenotype.compareTo("b") != 0)
            {
              stz1 = new StringTokenizer(tmpStr1[i3]);
            }

            // Each pedigree line needs at least 9 integer tokens; fewer makes nextToken throw
            // NoSuchElementException.
            for (int i4 = 0; i4 < 9; i4++)
            {
              tmpInt[i4] = Integer.parseInt(stz.nextToken());
            }

            if (phenotype.compareTo("b") != 0)
            {
              // Only the third token, read as a double, becomes aa, but the first two must still
              // parse as integers.
              String ttstr = stz1.nextToken();

              tmpInt1[0] = Integer.parseInt(ttstr);
              ttstr = stz1.nextToken();
              tmpInt1[1] = Integer.parseInt(ttstr);
              ttstr = stz1.nextToken();
              tmpDouble1[2] = Double.parseDouble(ttstr);
            }

            if (phenotype.compareTo("b") != 0)
            {
              aa[i3] = tmpDouble1[2];
            }

            // Phenotype codes 0, 1, 2 become -1, 0, 1, so the binary branch below treats -1 as
            // unknown.
            Phi[i3] = tmpInt[5] - 1.0;

            if (tmpInt[7] == 0 || tmpInt[8] == 0)
            //unknown alleles
            {
              X[i3] = -1;
            }
            else
            {
              // Counts copies of allele 2: alleles 1 1 give 0, 1 2 give 1, and 2 2 give 2.
              X[i3] = tmpInt[7] + tmpInt[8] - 2;
            }

            if (i3 == 0)
            {
              // The first row must have zeros in columns 2 and 3 and sex code 1; the second row
              // must have zeros there and sex code 2.
              if (tmpInt[2] != 0 || tmpInt[3] != 0 || tmpInt[4] != 1)
              {
                familyIdkk = familyId;
                nc2 = 1;
                countINthedata++;
                tmpStr[0] = str;
                tmpStr1[0] = str1;
                System.out.println("ERR:Pedigree " + (countINthedata - 1)
                    + ":Person " + (i3 + 1)
                    + " SHOULD BE FATHER. Family deleted.");

                break familyCheck;
              }
            }

            if (i3 == 1)
            {
              if (tmpInt[2] != 0 || tmpInt[3] != 0 || tmpInt[4] != 2)
              {
                familyIdkk = familyId;
                nc2 = 1;
                countINthedata++;
                tmpStr[0] = str;
                tmpStr1[0] = str1;
                System.out.println("ERR:Pedigree " + (countINthedata - 1)
                    + ":Person " + (i3 + 1)
                    + " SHOULD BE MOTHER. Family deleted.");

                break familyCheck;
              }
            }

            if (i3 > 1)
            {
              // Every later row must carry 1 and 2 in columns 2 and 3, which makes it a child of
              // the first two rows.
              if (tmpInt[2] != 1 || tmpInt[3] != 2)
              {
                familyIdkk = familyId;
                nc2 = 1;
                countINthedata++;
                tmpStr[0] = str;
                tmpStr1[0] = str1;
                System.out.println("ERR:Pedigree " + (countINthedata - 1)
                    + ":Person " + (i3 + 1)
                    + " PARENTS MISPECIFIED. Family deleted.");

                break familyCheck;
              }
            }

            if ((tmpInt[7] < 0) || (tmpInt[7] > 2) || (tmpInt[8] < 0)
                || (tmpInt[8] > 2))
            {
              familyIdkk = familyId;
              nc2 = 1;
              countINthedata++;
              tmpStr[0] = str;
              tmpStr1[0] = str1;
              System.out.println("ERR:Pedigree " + (countINthedata - 1)
                  + ":Person " + (i3 + 1)
                  + " INVALID ALLELE. Family deleted.");

              break familyCheck;
            }

            if ((tmpInt[4] < 1) || (tmpInt[4] > 2))
            {
              familyIdkk = familyId;
              nc2 = 1;
              countINthedata++;
              tmpStr[0] = str;
              tmpStr1[0] = str1;
              System.out.println("ERR:Pedigree " + (countINthedata - 1)
                  + ":Person " + (i3 + 1)
                  + " UNKNOWN SEX. Family deleted.");

              break familyCheck;
            }

            if ((tmpInt[5] < 0) || (tmpInt[5] > 2))
            {
              familyIdkk = familyId;
              nc2 = 1;
              countINthedata++;
              tmpStr[0] = str;
              tmpStr1[0] = str1;
              System.out.println("ERR:Pedigree " + (countINthedata - 1)
                  + ":Person " + (i3 + 1)
                  + " INVALID PHENOTYPE. Family deleted.");

              break familyCheck;
            }

            // A nonzero column 2 marks a child, and children may not have an unknown allele.
            if (tmpInt[2] != 0 && (tmpInt[7] == 0 || tmpInt[8] == 0))
            {
              familyIdkk = familyId;
              nc2 = 1;
              countINthedata++;
              tmpStr[0] = str;
              tmpStr1[0] = str1;
              System.out.println("ERR:Pedigree " + (countINthedata - 1)
                  + ":Person " + (i3 + 1)
                  + " (a child). UNKNOWN ALLELE. Family deleted.");

              break familyCheck;
            }

            // Founders with an unknown genotype keep the default 1, the same treatment
            // checkGenotype gives -1.
            if (tmpInt[2] == 0 && tmpInt[4] == 1)
            {
              if (tmpInt[7] == 0 || tmpInt[8] == 0)
              {
                tmpf = 1;
              }
              else
              {
                tmpf = X[i3];
              }
            }

            if (tmpInt[2] == 0 && tmpInt[4] == 2)
            {
              if (tmpInt[7] == 0 || tmpInt[8] == 0)
              {
                tmpm = 1;
              }
              else
              {
                tmpm = X[i3];
              }
            }
          }

          // Children start at index 2. For example, a father with genotype 0 and a mother with 2
          // allow only a child with 1, so a child with 0 drops the family.
          for (int i31 = 2; i31 < nc2; i31++)
          {
            if (checkGenotype(tmpf, tmpm, X[i31]) == 1)
            {
              familyIdkk = familyId;
              nc2 = 1;
              countINthedata++;
              tmpStr[0] = str;
              tmpStr1[0] = str1;
              System.out.println("ERR:Pedigree " + (countINthedata - 1)
                  + ":Person " + (i31 + 1)
                  + " (a child). INCONSISTENT ALLELES. Family deleted.");

              break familyCheck;
            }
          }

          for (i = 0; i < nc2; i++)
          {
            famdat[cnt - 1].X[i] = X[i];
          }

          for (i = 0; i < nc2; i++)
          {
            famdat[cnt - 1].Phi[i] = Phi[i];

            // For a binary phenotype, aa is the phenotype minus the background penetrance, and
            // unknown (-1) gives 0. With enullphi 0.1, an affected person gives 0.9 and an
            // unaffected one gives -0.1.
            if (phenotype.compareTo("b") == 0)
            {
              if ((Phi[i] == 0) || (Phi[i] == 1))
              {
                famdat[cnt - 1].aa[i] = Phi[i] - enullphi;
              }
              else
              {
                famdat[cnt - 1].aa[i] = 0;
              }
            }

            if (phenotype.compareTo("b") != 0)
            {
              famdat[cnt - 1].aa[i] = aa[i];
            }
          }

          DatFamily tmpdat = famdat[cnt - 1];

          // After this swap, a family with exactly one unknown parent genotype always has it at
          // index 0.
          if (tmpdat.X[0] > -1 && tmpdat.X[1] < 0)
          {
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

        // Reached for the first line and after a stored family; opens a new collection starting
        // with the current line.
        cnt++;
        countINthedata++;
        nc2 = 1;
        tmpStr[0] = str;
        tmpStr1[0] = str1;
        familyIdkk = familyId;
      }

      // A blank line or end of file stops reading, whether the last family was stored or dropped,
      // so lines after a blank line are never read. Either way cnt counts one family too many: the
      // blank line, or the dropped family.
      if (str == null || str.compareTo("") == 0)
      {
        noffams = --cnt;
        br.close();
        // br1 is standard input for a binary phenotype, and stays open for the console.
        if (phenotype.compareTo("b") != 0)
        {
          br1.close();
        }

        return;
      }

      i++;
    }
  }

  /**
   * Must run once, after fgt.gamma is set, because every sum here adds onto totals that only the
   * constructors zero.
   */
  void mkScores()
  {
    int i, i1, idx;

    for (i1 = 0; i1 < noffams; i1++)
    {
      // fgt carries one family at a time, so each family is loaded before its three scores are
      // computed.
      fgt.reset(famdat[i1].nc2, famdat[i1].X, famdat[i1].Phi, famdat[i1].aa);
      up1[i1] = fgt.compuP1x(fgt.X);
      up2[i1] = fgt.compuP2x(fgt.X);
      uc1[i1] = fgt.compuC1x(fgt.X);

      loglikeP1 += up1[i1];
      loglikeP2 += up2[i1];
      loglikeC1 += uc1[i1];
      up1p1 += up1[i1] * up1[i1];
      up2p2 += up2[i1] * up2[i1];
      uc1c1 += uc1[i1] * uc1[i1];
      up1p2 += up1[i1] * up2[i1];
      uc1p1 += uc1[i1] * up1[i1];
      uc1p2 += uc1[i1] * up2[i1];

      for (i = 0; i < 7; i++)
      {
        t1Eu[i] = 0;
        t1Eunf[i] = 0;
      }

      // Each index below fgt.powrdx[nc2 - 1] is passed to reset2, which fills t2Eu and t2Eunf; the
      // 7 components are summed per family and then over all families.
      for (idx = 0; idx < (fgt.powrdx[fgt.nc2 - 1]); idx++)
      {

        fgt.reset2(fgt.nc2, idx, fgt.nu, t2Eu, t2Eunf);

        for (i = 0; i < 7; i++)
        {
          t1Eu[i] += t2Eu[i];
          t1Eunf[i] += t2Eunf[i];
        }
      }

      for (i = 0; i < 7; i++)
      {
        Eu[i] += t1Eu[i];
        Eunf[i] += t1Eunf[i];
      }


    }
  }

  /**
   * DoubleFmin minimises, so the negative log-likelihood is returned. The new gamma is pushed into
   * fgt before sumLoglike uses it.
   */
  public double f_to_minimize(double gammax)
  {
    // Each trial value is kept in the field and in fgt, so after fmin both hold the last point
    // tried until ZalnevoDoit overwrites them.
    gamma = gammax;

    fgt.gamma = gammax;
    fgt.fillGam(gammax);
    fgt.setfzg(gammax);
    return -sumLoglike();
  }

  /**
   * Adds the log of each family's likelihood from fgt.makeLikelihood for the current gamma; one
   * family with likelihood 0 makes the total negative infinity.
   */
  double sumLoglike()
  {
    double sumloglike, P;
    int i1;

    sumloglike = 0;

    for (i1 = 0; i1 < noffams; i1++)
    {
      fgt.reset(famdat[i1].nc2, famdat[i1].X, famdat[i1].Phi, famdat[i1].aa);
      P = fgt.makeLikelihood(fgt.nu, fgt.X);
      sumloglike += Math.log(P);
    }

    return sumloglike;
  }


  //These overloaded methods format numbers to produce neater output

  static String dft(double x, String pat1)
  {
    StringBuffer sb1;
    // Pads with leading zeros first, then replaces them with spaces and moves the sign next to the
    // first digit, so values line up in columns.
    DecimalFormat dcfmt0 = new DecimalFormat(pat1);

    sb1 = new StringBuffer(dcfmt0.format(x));

    char ch1;

    if (x >= 0)
    {
      for (int i = 0;; i++)
      {
        ch1 = sb1.charAt(i);

        if (ch1 == '0' || ch1 == ' ')
        {
          sb1.replace(i, i + 1, " ");
        }
        else if (ch1 == '.')
        {
          // Restores one zero before the point: "00000.2500" becomes "    0.2500", and the leading
          // space added below gives 11 characters.
          sb1.replace(i - 1, i, "0");

          break;
        }
        else
        {
          break;
        }
      }

      sb1.insert(0, " ");
    }

    if (x < 0)
    {
      for (int i = 0;; i++)
      {
        ch1 = sb1.charAt(i);

        if (ch1 == '0' || ch1 == '-' || ch1 == ' ')
        {
          sb1.replace(i, i + 1, " ");
        }
        else if (ch1 == '.')
        {
          sb1.replace(i - 1, i, "0");
          // For -0.25, "-00000.2500" becomes "    -0.2500", the same width as a positive value.
          sb1.replace(i - 2, i - 1, "-");

          break;
        }
        else
        {
          // For -3.5, "-00003.5000" becomes "    -3.5000"; a NaN fails both sign tests and is
          // returned as formatted.
          sb1.replace(i - 1, i, "-");

          break;
        }
      }
    }

    return sb1.toString();
  }

  static String dft(double x)
  {
    return dft(x, "00000.0000");
  }

  public static void usualmessage(Object e)
  {
    // The dialog is modal, so a caller that exits afterwards waits until the user closes it.
    JOptionPane.showMessageDialog(null, e, "INFO",
        JOptionPane.INFORMATION_MESSAGE);
  }

  public void ZalnevoDoit() throws Exception
  {
    readData();

    String pat1 = new String("00000.0000");

    if (freqs == 1)
    {
      // gamma is searched strictly inside (0, 1) so that neither allele frequency is zero during
      // the search.
      gamma = DoubleFmin.fmin(1E-6, 0.999999, this, 1E-5);
    }
    else
    {
      gamma = freq1;
    }

    // mkScores uses fgt's gamma, so it must be set here before the scores are computed.
    fgt.gamma = gamma;
    fgt.setfzg(gamma);
    mkScores();
    sumLoglike();

    String estYesNostr = new String(
        "It is assumed that for all statistics that the genotype\n frequencies are known and were specified.");

    if (freqs != 2)
    {
      estYesNostr = new String("genotype frequencies are estimated from the data.");
    }

    System.out.println("\n\n" + "  i)For all statistics, it is assumed that\n" + "     " + estYesNostr);
    System.out.println(" ii)The ExactVariance is used for each statistic.");
    System.out.println("iii)For the NF statistic the distribution of the missing\n" + "     parental genotypes is taken to be conditional on\n" + "     the observed family genotype.");
    System.out.println(" iv)gamma is the population frequency of allele 2-->A");
    System.out.print("\ngamma=" + dft(fgt.gamma, "0.0000"));

    if (phenotype.compareTo("b") == 0)
    {
      System.out.println("    BackgroundPenetrance=" + dft(fgt.enullphi, "0.0000"));
    }
    else
    {
      System.out.println();
    }

    System.out.println("Number of Families is " + cnt);

    String modelstring;

    if (modeltype.compareTo("a") == 0)
    {
      modelstring = new String("Model is Additive");
    }
    else
    {
      if (modeltype.compareTo("d") == 0)
      {
        modelstring = new String("Model is Dominant");
      }
      else
      {
        modelstring = new String("Model is Recessive");
      }
    }

    System.out.println(modelstring);

    if (phenotype.compareTo("b") == 0)
    {
      System.out.println("Phenotype is Dichotomous");
    }

    System.out.println("\n");

    double TStat = -99.99;

    if (freqs == 1)
    {
      // When gamma is estimated, each variance subtracts a term built from component 6; when gamma
      // is given, the raw sum is used.
      TStat = (loglikeP1 + loglikeC1) / Math.sqrt(Eu[0] - (Eu[5] + Eu[3])
          * (Eu[5] + Eu[3]) / Eu[6]);
    }
    else if (freqs != 1)
    {
      TStat = (loglikeP1 + loglikeC1) / Math.sqrt(Eu[0]);
    }

    double FStat = -99.99;

    if (freqs == 1)
    {
      FStat = loglikeP1 / Math.sqrt(Eu[4] - Eu[5] * Eu[5] / Eu[6]);
    }
    else if (freqs != 1)
    {
      FStat = loglikeP1 / Math.sqrt(Eu[4]);
    }

    double NStat = -99.99;

    if (freqs == 1)
    {
      NStat = loglikeC1 / Math.sqrt(Eunf[1] - Eunf[3] * Eunf[3] / Eunf[6]);
    }
    else if (freqs != 1)
    {
      NStat = loglikeC1 / Math.sqrt(Eunf[1]);
    }

    System.out.println("                                       Non      Est.");
    System.out.println("              Total       Founder     Founder  gamma    std-gamma");
    // The model letter minus 96 gives its alphabet position: "a" prints 1, "d" prints 4, and "r"
    // prints 18. The last column is 1 / sqrt(Eu[6]).
    System.out.println("HWY " + (modeltype.charAt(0) - 96) + "    "
        + dft(TStat, pat1) + " " + dft(FStat, pat1) + " " + dft(NStat, pat1)
        + "  " + dft(gamma, "0.0000") + "  [" + dft(Math.sqrt(1 / Eu[6]), "0.00000") + "]");
  }

  /**
   * Arguments are positional: modeltype, phenotype, enullphi, freqs, freq1; for example "d b 0.1 2
   * 0.3" fixes gamma at 0.3 with a binary phenotype.
   */
  public static void main(String[] args) throws Exception
  {
    HashMap mjtfHMap = new HashMap(50);
    // positional arguments: modeltype phenotype enullphi freqs freq1, each defaulting as in the
    // constructor
    mjtfHMap.put("modeltype", args.length > 0 ? args[0] : "a");
    mjtfHMap.put("phenotype", args.length > 1 ? args[1] : "c");
    mjtfHMap.put("enullphi", Double.valueOf(args.length > 2 ? args[2] : "0"));
    mjtfHMap.put("freqs", Integer.valueOf(args.length > 3 ? args[3] : "1"));
    mjtfHMap.put("freq1", Double.valueOf(args.length > 4 ? args[4] : "-1"));
    Zalnevo_2 fggp = new Zalnevo_2(mjtfHMap);
    
    fggp.ZalnevoDoit();
  }
}
