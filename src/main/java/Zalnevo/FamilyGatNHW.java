package Zalnevo;

/**   This class computes the likelihood quantities of a nuclear family (two parents followed
  by their children) under a dominant, recessive or additive genetic model.

  @features

     can account for missing genotypes (coded as -1) of the parents.

     can calculate the log likelihood of the data {X,G,Phi}.

 */

class FamilyGatNHW
{
  int itmp1, itmp2;

  int nc2;                      // number of family members, the two parents first

  int [] X;                     // X has dimension nc2
  // X[i] =  0, 1, 2, or -1     (-1 is missing)

  int [] G;                     // has dimension nc2, used in the algorithms
  // G[i] =  0, 1, or 2           (-1 replaced with 0,1 or 2)

  double [] Phi;                // has dimension nc2

  double enullphi;

  double fzg;
  double [] aa;

  double aadot;                 // aadot = sum(aa[i])

  // ezhx = ( sum_{g} w(g,x) ezhg),
  // ezhg = sum_{h=0:2} z(h) phg(h|g), computed in advance

  double[][] ezhg=new double[3][3];
  double ezhx;

  private int rdx = 3;
  /**
   * GT holds 3^maxfamilysize rows, 59049 for 10, so each unit added triples its size. Families
   * passed to reset2 cannot be larger.
   */
  private int maxfamilysize = 10;
  int [] powrdx = new int[maxfamilysize];
  int rdxmaxfam = powrdx[maxfamilysize-1];
  int [][] GT;
  double b;

  /**
   * Entry 9*g0 + 3*g1 + gc is the probability of child genotype gc for parents g0 and g1, and each
   * run of three sums to 1. For parents 1 and 1, entries 12 to 14 are .25, .5 and .25.
   */
  double [] phg;
  double [] gamma;
  public double [] Gam;

  int cntb, cntbend;
  int [] BB;
  int cp;
  double [] zd, zr, za, z;
  double [] buffer1;
  double [] datecode;
  double [] racecode;
  int nu;

  double [][] wgx;
  double [][] wgxnf;
  double [][] likePg;
  double [][] likeCgx;
  double [][] logLikePg;
  double [][] logLikeCgx;

  // input
  String modeltype;
  String phenotype;
  double [][] Pphi;
  double [][] PphiG;


  FamilyGatNHW()
  {
    phg    = new double[] {1.0, 0.0, 0.0 ,  .5, .5, 0.0, 0.0, 1.0, 0.0,    .5, .5, 0.0,    .25, .5,.25,  0.0, .5,.5,   0.0,1.0,0.0,  0.0, .5, .5, 0.0,0.0,1.0};   //  child genotype probabilities for each of the 9 parental genotype pairs
    gamma  = new double[] {.4, .3, .3};
    Gam    = new double[ 3 ];
    Gam[0] = gamma[0];
    Gam[1] = gamma[1];
    Gam[2] = gamma[2];
    cntb=-1;
    cntbend =-1;
    BB = new int[maxfamilysize];
    zd = new double[] {0.0, 1.0, 1.0};
    zr = new double[] {0.0, 0.0, 1.0};
    za = new double[] {0.0, 1.0, 2.0};
    datecode = new double[] {1.0, 1.19, 1.4, 1.57, 1.79, 2.87};
    racecode = new double[] {1.44, 1.0, .38};
    buffer1 = new double[6];  // odds enullphi/(1-enullphi), filled by makeBuffer
    wgx = new double [3][3];
    wgxnf = new double [3][3];
    likePg = new double [3][3];
    likeCgx = new double [3][3];
    logLikePg = new double [3][3];
    logLikeCgx = new double [3][3];
    Pphi=new double [ 3 ][ 2 ];
    PphiG=new double [ 9 ][ 4 ];
    rdxmaxfam=(int)java.lang.Math.pow ( rdx, maxfamilysize );
    GT=new int [ rdxmaxfam ][ maxfamilysize ];
    b=0.0d;
  }

  FamilyGatNHW( String modeltype, String phenotype, double enullphi)
  {
    phg     = new double[]{1.0, 0.0, 0.0 ,  .5, .5, 0.0, 0.0, 1.0, 0.0,    .5, .5, 0.0,    .25, .5,.25,  0.0, .5,.5,   0.0,1.0,0.0,  0.0, .5, .5, 0.0,0.0,1.0};   //  child genotype probabilities for each of the 9 parental genotype pairs
    gamma   = new double[]{.4, .3, .3};
    Gam     = new double[3];
    Gam[0]  = gamma[0];
    Gam[1]  = gamma[1];
    Gam[2]  = gamma[2];
    cntb    = -1;
    cntbend = -1;
    BB      = new int[maxfamilysize];
    zd      = new double[]{0., 1, 1};
    zr      = new double[]{0., 0, 1};
    za      = new double[]{0., 1, 2};
    datecode = new double[]{1.0, 1.19, 1.4, 1.57, 1.79, 2.87};
    racecode = new double[]{1.44, 1.0, .38};
    buffer1  = new double[6];  // odds enullphi/(1-enullphi), filled by makeBuffer
    wgx = new double[3][3];
    wgxnf = new double[3][3];
    likePg    = new double[3][3];
    likeCgx   = new double[3][3];
    logLikePg = new double[3][3];
    logLikeCgx = new double[3][3];
    Pphi  = new double[3][2];
    PphiG = new double[9][4];
    rdxmaxfam = (int) java.lang.Math.pow(rdx, maxfamilysize);
    GT        = new int[rdxmaxfam][maxfamilysize];
    b         = 0.0d;
    this.modeltype = modeltype;
    this.phenotype = phenotype;
    this.enullphi  = enullphi;
    // powrdx[j] = 3^(j+1), so powrdx[9] = 59049.
    powrdx[0]  = rdx;
    for( int j=1; j<maxfamilysize; j++)
    {
      powrdx[j] = powrdx[j-1]*rdx;
    }
    makeGT( BB, -1 );
    fillGam( gamma );
    setfzg(gamma);
    // z is chosen by setfzg, so this must follow it. For an additive model with parents 1 and 1:
    // .5*1 + .25*2 = 1.
    for (int i1=0; i1<3; i1++ )
    {
      for (int i2=0; i2<3; i2++)
      {
        // expected z of a child whose parents have genotypes i1 and i2
        ezhg[i1][i2]=0;
        for (int i3=0; i3<3; i3++)
        {
          ezhg[i1][i2] += z[i3]*phg[ 9*i1 + 3*i2 + i3 ];
        }
      }
    }
  }

  /**
   * fzg is the mean of z(g) under gamma. For gamma = .4, .3, .3 it is .6 dominant, .3 recessive
   * and .9 additive. modeltype must be non-null, and any value other than "d" or "r" gives the
   * additive model.
   */
  void setfzg(double [] gamma)
  {
    // setfzg and z depend on modeltype = "d", "r", or "a"
    if (modeltype.compareTo("d")==0)
    {
      fzg = gamma[2] + gamma[1];  // in case of dominance z(g)=1 for g=1 and 2 else 0
      z = zd;
    } else if (modeltype.compareTo("r")==0)
    {
      fzg = gamma[2];            // in case of recessive z(g)=1 for g=2
      z = zr;
    } else
    {
      fzg = 2*gamma[2] + gamma[1]; // additive model with z(g)=g, for g=0,1,2
      // (*) note gamma[0] = fraction with g=0,gamma[1] = fraction with g=1, gamma[2] = fraction with g=2
      z = za;
    }
  }

  /**
   * Averages ezhg over the parental pairs allowed by X, with weights wgx. With both parents known,
   * the result is ezhg[X[0]][X[1]].
   */
  double computeezhx(int [ ] X, double [][] wgx) {
    double ezhxx = 0;
    for( int i1 = 0; i1 < 3; i1++)
    {
      for( int i2 = 0; i2 < 3; i2++)
      {
        if((X[0]<0 || i1 == X[0]) && (X[1]<0 || i2 == X[1]) ) {
          ezhxx += wgx[i1][i2] * ezhg[i1][i2];
        };
      }
    }
    return(ezhxx);
  }


  /**
   * Counts the unknown parents, X[0] and X[1]; children are always typed.
   */
  int computenu(int [] X )
  {
    int nuu =0 ;
    for ( int i=0; i<2 ;i++)
    {
      if( X[i] < 0 )
      {
        nuu++;
      }
    }
    return (nuu);
  }


  /**
   * The inputs are copied, so later changes to the caller's arrays do not reach this object. Order
   * matters: makeWgx needs nc2, G and Phi set, ezhx needs the new wgx, and wgxnf keeps these
   * weights for reset2.
   */
  void reset(int nc2, int[] X, double[] Phi, double [] aa)
  {
    this.nc2 = nc2;
    this.X = new int[nc2];
    this.G = new int[nc2];
    this.aa = new double[nc2];
    this.Phi = new double[nc2];
    aadot = 0;
    for (int i = 0; i < nc2; i++)
    {
      this.X[i] = X[i];
      this.G[i] = X[i];
      this.Phi[i] = Phi[i];
      this.aa[i] = aa[i];
      aadot += aa[i];
    }
    nu = computenu(X);
    makeWgx(nu, X);
    ezhx = computeezhx(X, wgx);
    for ( int i=0; i<3; i++ ) {
      for ( int j=0; j<3; j++ ) {
        wgxnf[i][j] = wgx[i][j];
      }
    }
  }


  /**
   * Expected aa-weighted z of the family minus its population mean aadot*fzg. Parents are averaged
   * over wgx, and children enter through ezhx. For an additive model, known parents 1 and 1, two
   * children and all aa = 1: 2 + 2*1 - 4*.9 = .4.
   */
  double compuP1x( int [ ] X )
  {
    // caution *this is not necessarily a probability*
    double sum1 =0;
    for( int i1 = 0; i1 < 3; i1++)
    {
      for( int i2 = 0; i2 < 3; i2++)
      {
        if(
          (X[0]<0 || i1 == X[0])
            && (X[1]<0 || i2 == X[1])
            && wgx[ i1 ][ i2 ] != 0
          )
        {
          sum1 += wgx[ i1 ][ i2 ]*(aa[0]*z[ i1 ] + aa[1]*z[ i2 ]);
        } ;
      }
    }
    return( sum1 + (aadot-aa[0]-aa[1])*ezhx -aadot*fzg );
  }


  /**
   * Equals the wgx-weighted derivative of log(Gam[g0]*Gam[g1]) with respect to gamma[1] when
   * gamma[0] = 1 - gamma[1] - gamma[2]. Genotype 2 adds nothing, and a zero gamma[0] or gamma[1]
   * can make the result infinite.
   */
  double compuP21x ( int [ ] X )
  {
    // caution *this is not necessarily a probability*
    double P = 0;
    for( int i1 = 0; i1 < 3; i1++) {
      for( int i2 = 0; i2 < 3; i2++) {
        if (wgx[ i1 ][ i2 ] != 0
          && (X[ 0 ] < 0 || i1 == X[ 0 ])
          && (X[ 1 ] < 0 || i2 == X[ 1 ]) ) {
          // each parent contributes +1/gamma[1] for genotype 1 and -1/gamma[0] for genotype 0
          if (i1 == 1) {
            P += wgx[ i1 ][ i2 ] / gamma[ 1 ];
          } else if (i1==0) {
            P -= wgx[ i1 ][ i2 ] / gamma[ 0 ];
          }
          if (i2==1) {
            P += wgx[ i1 ][ i2 ] / gamma[ 1 ];
          } else if (i2==0) {
            P -= wgx[ i1 ][ i2 ] / gamma[ 0 ];
          }
        };
      }
    }
    return(P);
  }


  /**
   * Same as compuP21x but with respect to gamma[2]; genotype 1 adds nothing.
   */
  double compuP22x (int [ ] X )
  {
    double P = 0;
    for( int i1 = 0; i1 < 3; i1++) {
      for( int i2 = 0; i2 < 3; i2++) {
        if (wgx[ i1 ][ i2 ] != 0
          && (X[ 0 ] < 0 || i1 == X[ 0 ])
          && (X[ 1 ] < 0 || i2 == X[ 1 ]) )
        {
          // each parent contributes +1/gamma[2] for genotype 2 and -1/gamma[0] for genotype 0
          if (i1==2) {
            P += wgx[ i1 ][ i2 ] / gamma[ 2 ];
          } else if (i1 == 0) {
            P -= wgx[ i1 ][ i2 ] / gamma[ 0 ];
          }
          if (i2==2) {
            P += wgx[ i1 ][ i2 ] / gamma[ 2 ];
          } else if (i2==0) {
            P -= wgx[ i1 ][ i2 ] / gamma[ 0 ];
          }
        };
      }
    }
    return(P);
  }


  /**
   * Their X entries must be 0, 1 or 2, since they index z.
   */
  double compuC1x(int [] X)
  {
    // sum over the children of aa times the deviation of z from ezhx
    // caution *this is not necessarily a probability*
    double P = 0;
    for( int i1 = 2; i1 < nc2; i1++) {
      P += aa[ i1 ] * (z[ X[ i1 ] ] - ezhx);
    }
    return( P );
  }

  void fillGam(double [] gamma)
  {
    Gam[0] = gamma[0];
    Gam[1] = gamma[1];
    Gam[2] = gamma[2];
  }


  void makeBuffer(double b)
  {
    // all three entries get the odds enullphi/(1-enullphi); b is not used
    double tmp = enullphi/(1.0d-enullphi);
    buffer1[0] = tmp;
    buffer1[1] = tmp;
    buffer1[2] = tmp;
  }


  /**
   * Writes every base-3 string of length maxfamilysize into GT in increasing order, with column 0
   * most significant, so row k holds the digits of k; row 5 ends 1, 2. dp is the last position
   * already filled, -1 to start. cntb is not reset here, so one call per object fills the table.
   */
  public void makeGT(int [ ] Gg, int dp)
  {
    int [ ] BB = new int [maxfamilysize];
    // BB = indexing array for creating GT
    int cp = dp+1 ;
    // cp = current position in BB being filled
    for(int j=0; j< maxfamilysize; j++)
    {
      BB[j] = Gg[j];
    }
    for( int i=0; i<rdx; i++ )
    {
      BB[cp] = i;        // fill position cp with 0,1,2
      if ( cp >= (maxfamilysize-1))
      {
        cntb = cntb + 1;
        for( int j=0; j<maxfamilysize; j++)
        {
          GT[cntb][j] = BB[j];
        }
      } else                    // cp < maxfamilysize-1
      {
        makeGT(BB,cp);            // pass on BB (which now includes i) to next level
      }
    }
    return;
  }

  private void reverseGT()
  {
    int mx = (int ) (maxfamilysize/2.0+.6);
    for( int k=0; k<GT.length; k++)
    {
      for ( int l=0; l<mx; l++)
      {
        int tmp1=  maxfamilysize - l -1;
        int tmp = GT[k][l];
        GT[k][l] = GT[k][tmp1];
        GT[k][tmp1] = tmp;
      }
    }
    return;
  }


  /**
   * z holds whole numbers stored as doubles; adding .1 before the cast keeps a value stored
   * slightly low from dropping to the index below. Any Phi other than 1 counts as 0. With enullphi
   * = .2 the odds are .25, giving .8 for Phi = 1 and .2 for Phi = 0, the same for every G.
   */
  double cmpPphi(int G, double Phi)
  {
    double P = 0;
    if ( Phi == 1 )
    {
      P = 1/(1+buffer1[ (int) (z[G]+.1) ]);
    }
    else       // Phi = 0
    {
      P = buffer1[ (int) (z[G]+.1) ] / (1+buffer1[ (int) (z[G]+.1) ]);
    }
    return ( P );
  }


  /**
   * Children are independent given the parents, and G[0] and G[1] must be 0, 1 or 2 by now. With
   * no children the product is 1.
   */
  double PHG( int nc2, int [ ] G)
  {
    // product of the children's genotype probabilities given the parents' genotypes
    double P = 1;
    for (int j=2; j<nc2; j++)
    {
      P *= phg[ 9*G[ 0 ] + 3*G[ 1 ] + G[ j ] ];
    }
    return( P );
  }


  /**
   * Turns the per-pair likelihoods into weights that sum to 1 over the parental pairs allowed by
   * X. With both parents known, that single pair gets weight 1. If every allowed pair has zero
   * likelihood, denom is 0 and the weights become NaN.
   */
  void makeWgx(int nu, int [] X ) {
    double denom = 0;
    for( int i1 = 0; i1 < nc2; i1++)
    {
      G[i1] = X[i1];
    }

    for( int i1 = 0; i1 < 3; i1++)
    {
      for( int i2 = 0; i2 < 3; i2++)
      {
        wgx[i1][i2] = 0.0d;
        likePg[i1][i2] = 0.0d;
        likeCgx[i1][i2] = 0.0d;
      }
    }
    denom = makeLikelihood(nu, X);
    for (int i1 = 0; i1 < 3; i1++)
    {
      for (int i2 = 0; i2 < 3; i2++)
      {
        wgx[ i1 ][ i2 ] = wgx[ i1 ][ i2 ] / denom;
      }
    }

    for ( int i1 = 0; i1 < 3; i1++ )
    {
      for ( int i2 = 0; i2 < 3; i2++ )
      {
        if (
          (X[ 0 ] < 0 || i1 == X[ 0 ])
            && (X[ 1 ] < 0 || i2 == X[ 1 ]) )
        {
          logLikePg[ i1 ][ i2 ] =Math.log( likePg[ i1 ][ i2 ] );
          logLikeCgx[ i1 ][ i2 ] =Math.log( likeCgx[ i1 ][ i2 ] );
        }
      }
    }
  }


  double makeLikelihood(int nu, int [] X )
  {
    double likelihood = 0.0d;
    for( int i1 = 0; i1 < nc2; i1++)
    {
      G[i1] = X[i1];
    }
    for ( int i1 = 0; i1 < 3; i1++ )
    {
      for ( int i2 = 0; i2 < 3; i2++ )
      {
        wgx[i1][i2] = 0d;
        likePg[ i1 ][ i2 ] = 0.0d;
        likeCgx[ i1 ][ i2 ] = 0.0d;
      }
    }
    if (nu == 0)
    {
      // no missing parental genotype
      likePg[ X[ 0 ] ][ X[ 1 ] ] = likeP(nc2, G, Phi, 0.0d, gamma);
      likeCgx[ X[ 0 ] ][ X[ 1 ] ] = likeC(nc2, G, Phi, 0.0d);
      wgx[ X[ 0 ] ][ X[ 1 ] ] =
        likePg[ X[ 0 ] ][ X[ 1 ] ] * likeCgx[ X[ 0 ] ][ X[ 1 ] ];
      likelihood += wgx[ X[ 0 ] ][ X[ 1 ] ];
    }
    // The missing parent is taken to be X[0]; X[1] must hold 0, 1 or 2 here.
    if (nu == 1)
    {
      // first parent missing: sum over its three genotypes
      for (int i1=0; i1<3; i1++)
      {
        G[ 0 ] = i1;
        likePg[ i1 ][ X[ 1 ] ] = likeP(nc2, G, Phi, 0.0d, gamma);
        likeCgx[ i1 ][ X[ 1 ] ] = likeC(nc2, G, Phi, 0.0d);
        wgx[ i1 ][ X[ 1 ] ] = (likePg[ i1 ][ X[ 1 ] ] * likeCgx[ i1 ][ X[ 1 ] ]);
        likelihood += wgx[ i1 ][ X[ 1 ] ];
      }
    }
    if (nu == 2)
    {
      // both parents missing: sum over all nine genotype pairs
      for (int i1 = 0; i1 < 3; i1++)
      {
        for (int i2 = 0; i2 < 3; i2++)
        {
          G[0] = i1;
          G[1] = i2;
          likePg[i1][i2] = likeP(nc2, G, Phi, 0.0d, gamma);
          likeCgx[i1][i2] = likeC(nc2, G, Phi, 0.0d);
          wgx[i1][i2] = (likePg[i1][i2] * likeCgx[i1][i2]);
          likelihood = likelihood + wgx[i1][i2];
        }
      }
      return( likelihood );
    }
    return( likelihood );
  }


  double likeC(int nc2, int [] G, double[] Phi,double b)
  {
    makeBuffer(b);
    return( PHG( nc2, G ) );
  }


  double likeC( int nc2, int [] G, double[] Phi)
  {
    return (likeC( nc2, G, Phi, 0.0d ));
  }


  /**
   * The caller's gamma array itself is kept, not a copy, while Gam receives copied values.
   */
  double likeP(int nc2, int [ ] G, double[] Phi,double b, double [] gamma)
  {
    // probability of the parents' genotypes under gamma;
    // also refreshes Pphi, gamma, Gam, fzg and z
    makeBuffer(b);
    for ( int i=0; i<3; i++ )
    {
      for ( int j=0; j<2; j++ )
      {
        Pphi[i][j] = cmpPphi(i, j);
      }
    }
    this.gamma = gamma;
    fillGam(gamma);
    setfzg(gamma);
    return( Gam[G[0]]*Gam[G[1]] );
  }


  double likeP(int nc2, int [ ] G, double[] Phi, double [] gamma)
  {
    // b is not provided (assumes =0)
    return (likeP( nc2, G, Phi, 0.0d, gamma) );
  }


  double likeP(double [] gamma)
  {
    makeBuffer(b);
    this.gamma = gamma;
    fillGam(gamma);
    setfzg(gamma);
    return( Gam[G[0]]*Gam[G[1]] );
  }

  // negative of the wgx-weighted log likelihood summed over the possible parental genotypes

  public double compuLoglike()
  {
    double result = 0.0;
    for (int i1 = 0; i1 < 3; i1++)
    {
      for (int i2 = 0; i2 < 3; i2++)
      {
        // The wgx != 0 test keeps a pair whose likePg or likeCgx is zero, and whose log is
        // therefore -Infinity, from turning the sum into NaN through 0 * -Infinity.
        if (
          (X[0] < 0 || i1 == X[0])
            && (X[1] < 0 || i2 == X[1])
            && wgx[i1][i2] != 0.0
          )
        {
          result += wgx[ i1 ][ i2 ] * (logLikePg[ i1 ][ i2 ] + logLikeCgx[ i1 ][ i2 ] );    // weighted sum over g
        }
      }
    }
    return(-result);
  }


  /**
   * The family is read from the last nc22 columns of GT row idx, parents first; with nc22 = 4
   * these are columns 6 to 9. X, G and nc2 are replaced, but aa and Phi stay from the last reset,
   * so nc22 must not exceed that nc2. Euu needs at least 15 slots. Euunf is not cleared, and only its
   * entries 1, 3, 6, 7, 8 and 9 are written.
   */
  public void reset2( int nc22, int idx, int nuu, double [] Euu, double [] Euunf)
  {
    // takes the genotypes of row idx of GT, marks nuu parents as missing
    // and fills Euu and Euunf with the weighted products of the score terms
    nc2 = nc22;
    double tmp =
      Gam[
        GT[idx][
          maxfamilysize-nc22
          ]
        ]*Gam[
        GT[idx][
          maxfamilysize-nc22+1
          ]
        ];
    // wgxnf holds the weights from the last reset, and reset2 never refreshes it, so tmpnf uses
    // those weights while tmp uses Gam.
    double tmpnf =
      wgxnf[
        GT[idx][
          maxfamilysize-nc22
          ]
        ][
        GT[idx][
          maxfamilysize-nc22+1
          ]
        ];
    X = new int[nc22];
    G = new int[nc22];
    for (int i=0; i<15; i++)
    {
      Euu[i] = 0;
    }
    for (int i=maxfamilysize-nc22; i<maxfamilysize; i++)
    {
      // note maxfamilysize is constant size of table
      X[ i-maxfamilysize+nc22 ] = GT[idx][i];
      G[ i-maxfamilysize+nc22 ] = GT[idx][i];
    }

    if ( nuu == 1)
    {
      G[0] = -1;
      X[0] = -1;
    }
    if ( nuu ==2 )
    {
      G[0] = -1;
      X[0] = -1;
      G[1] = -1;
      X[1] = X[0];
    }
    makeWgx( nuu, X );
    ezhx = computeezhx( X, wgx );

    // Multiplying in each child's phg entry makes tmp the joint probability Gam[g0]*Gam[g1]*prod
    // phg of this complete genotype row.
    for( int i=maxfamilysize-nc22+2; i<maxfamilysize; i++)
    {
      tmp = tmp * phg[ 9*GT[idx][maxfamilysize-nc22] + 3*GT[idx][maxfamilysize-nc22+1] + GT[idx][i] ];
      tmpnf = tmpnf * phg[ 9*GT[idx][maxfamilysize-nc22] + 3*GT[idx][maxfamilysize-nc22+1] + GT[idx][i] ];
    }
    double tmp1,tmp2,tmp3,tmp4;
    if( tmp != 0) { // a configuration with zero probability contributes nothing
      tmp1 = compuC1x( X );
      tmp2 = compuP1x( X );
      tmp3 = compuP21x( X );
      tmp4 = compuP22x( X );
    } else {
      tmp1 = 0;
      tmp2 = 0;
      tmp3 = 0;
      tmp4 = 0;
    }

    double tmpy = tmp1 + tmp2;

    Euu[0] = tmp * tmpy * tmpy;

    tmpy = tmp1 * tmp1;

    Euu[1] = tmp * tmpy;
    Euunf[1] = tmpnf * tmpy;

    Euu   [ 2 ] = tmp * ( tmp1*tmp2 );
    tmpy = tmp1*tmp3;
    Euu   [ 3 ] = tmp * tmpy;
    Euunf [ 3 ]  = tmpnf * tmpy;
    tmpy = tmp2 * tmp2;
    Euu   [ 4 ] = tmp * tmpy;
    Euu   [ 5 ] = tmp * ( tmp2*tmp3 );
    tmpy = tmp3*tmp3;
    Euu   [ 6 ] = tmp * tmpy;
    Euunf [ 6 ] = tmpnf * tmpy;
    tmpy = tmp3*tmp4;
    Euu   [ 7 ] = tmp * tmpy;
    Euunf [ 7 ] = tmpnf * tmpy;
    tmpy = tmp4*tmp4;
    Euu   [ 8 ] = tmp * tmpy;
    Euunf [ 8 ] = tmpnf * tmpy;
    tmpy = tmp1*tmp4;

    Euu [ 9 ] = tmp * tmpy;
    Euunf [ 9 ] = tmpnf * tmpy;

    Euu[10] = tmp*tmp2*tmp4;

    return;
  }

}
