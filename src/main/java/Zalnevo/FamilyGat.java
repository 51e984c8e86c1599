/*
 * Estimates a frequency gamma for one family by weighing every pair of codes for members 0 and 1
 * that is admissible under the known codes. reset loads a family, counts unknown parents and,
 * through makeWgx and makeLikelihood, gives each admissible pair its Gam prior times the child
 * product PHG, normalized to sum to 1. f_to_minimize, for the DoubleFmin_methods interface,
 * rebuilds Gam, fzg, z and these weights at a trial gamma and returns the negated weighted
 * log-likelihood. reset2 reuses that state to score each row of the enumerated GT table through
 * three centered sums. The fields G, wgx, Gam and gamma are shared and overwritten by most
 * methods, so reset must come before anything that reads them.
 */
package Zalnevo;

import optimization.DoubleFmin_methods;

class FamilyGat implements  DoubleFmin_methods{
    int itmp1, itmp2;
    int nc2;
    int X[];
    int G[];
    double Phi[];
    double enullphi, fzg;
    double aa[], aadot;
    double ezhg[][] = new double[3][3];  // expectations[Gfating[0]][Gfating[1]] of z[g_3], given two fating g_1, g_2.
    double ezhx; // weighted expectations[Gfating] of zhg
    private int rdx = 3;  // g alleles
    private int maxfamilysize = 10;
    int powrdx[] = new int[maxfamilysize];  // powers of rdx
    /**
     * The field initializer reads powrdx before it is filled, so this starts at 0; both
     * constructors replace it with 3^10 = 59049, the row count of GT.
     */
    int rdxmaxfam = powrdx[maxfamilysize - 1];
    /**
     * Row idx holds the ten base-3 digits of idx, most significant first; for example, row 5 is
     * 0,0,0,0,0,0,0,0,1,2.
     */
    int GT[][];
    double b, phg[], gamma, Gam[];
    /**
     * cntb is the last GT row written by makeGT, ending at 59048.
     */
    int cntb =-1, cntbend = -1, BB[], cp;
    /**
     * z points at zd, zr or za as chosen by setfzg, and maps a code 0..2 to its effect.
     */
    double zd[], zr[], za[], z[];
    /**
     * Only entries 0 to 2 are ever written or read.
     */
    double buffer1[];
    double datecode[];
    double racecode[];

    int nu;
    /**
     * wgx sums to 1 over admissible cells after makeWgx; wgxnf is the copy taken in reset, which
     * later makeWgx calls from reset2 leave unchanged.
     */
    double wgx[][], wgxnf[][];
    double likePg[][], likeCgx[][], logLikePg[][], logLikeCgx[][];
    String modeltype, phenotype;
    double Pphi[][], PphiG[][];

    /**
     * Allocates the same tables as the full constructor but builds no GT rows and sets neither
     * powrdx, modeltype, z nor ezhg.
     */
    FamilyGat(){
            rdxmaxfam = (int)Math.pow(rdx, maxfamilysize);
        GT = new int[rdxmaxfam][maxfamilysize];
        b = 0.0;
        // Entry 9*g0+3*g1+k is the probability of child code k for codes g0 and g1 of members 0
        // and 1; each triple sums to 1, so codes 1 and 1 give 0.25, 0.5, 0.25.
        phg = new double[]{1.0, 0.0, 0.0,
                0.5, 0.5, 0.0,
                0.0, 1.0, 0.0,
                0.5, 0.5, 0.0,
                0.25, 0.5, 0.25,
                0.0, 0.5, 0.5,
                0.0, 1.0, 0.0,
                0.0, 0.5, 0.5,
                0.0, 0.0, 1.0
        };
        // Starting value; likeP and f_to_minimize overwrite it.
        gamma = 0.032165007;
        Gam = new double[3];
        cntb =-1; cntbend = -1; BB = new int[maxfamilysize];
        zd = new double[]{0.0, 1.0, 1.0};
        zr = new double[]{0.0, 0.0, 1.0};
        za = new double[]{0.0, 1.0, 2.0};
        buffer1 = new double[6];  // assume fixed number of covariates
        datecode = new double[]{1.0, 1.19, 1.4, 1.57, 1.79, 2.87};
        racecode = new double[]{1.44, 1.0, 0.38};
        wgx = new double[3][3];
        wgxnf = new double[3][3];
        likePg = new double[3][3];
        likeCgx = new double[3][3];
        logLikePg = new double[3][3];
        logLikeCgx = new double[3][3];
        Pphi = new double[3][2];
        PphiG = new double[9][4];
    }

    /**
     * modeltype "d" picks z = 0,1,1, "r" picks 0,0,1, and any other non-null string picks 0,1,2;
     * enullphi sets the odds used by makeBuffer.
     */
    FamilyGat(String modeltype, String phenotype, double enullphi){
        rdxmaxfam = (int)Math.pow(rdx, maxfamilysize);
        GT = new int[rdxmaxfam][maxfamilysize];
        b = 0.0;
        phg = new double[]{1.0, 0.0, 0.0,
                0.5, 0.5, 0.0,
                0.0, 1.0, 0.0,
                0.5, 0.5, 0.0,
                0.25, 0.5, 0.25,
                0.0, 0.5, 0.5,
                0.0, 1.0, 0.0,
                0.0, 0.5, 0.5,
                0.0, 0.0, 1.0
        };
        gamma = 0.032165007;
        Gam = new double[3];
        cntb =-1; cntbend = -1; BB = new int[maxfamilysize];
        zd = new double[]{0.0, 1.0, 1.0};
        zr = new double[]{0.0, 0.0, 1.0};
        za = new double[]{0.0, 1.0, 2.0};
        buffer1 = new double[6];  // assume fixed number of covariates
        datecode = new double[]{1.0, 1.19, 1.4, 1.57, 1.79, 2.87};
        racecode = new double[]{1.44, 1.0, 0.38};
        wgx = new double[3][3];
        wgxnf = new double[3][3];
        likePg = new double[3][3];
        likeCgx = new double[3][3];
        logLikePg = new double[3][3];
        logLikeCgx = new double[3][3];
        Pphi = new double[3][2];
        PphiG = new double[9][4];

        this.modeltype = modeltype;
        this.phenotype = phenotype;
        this.enullphi  = enullphi;

        powrdx[0] = rdx;
        for (int j = 1; j<maxfamilysize; j++) powrdx[j] = powrdx[j-1] * rdx;

        // Fills all GT rows from the all-zero field BB; cntb is never reset, so this runs only
        // here.
        makeGT(BB, -1);

        // setfzg must come before the ezhg loop, which reads z.
        fillGam(gamma);
        setfzg(gamma);

        // ezhg[i][j] is the mean child effect for codes i and j: additive z with codes 1 and 1
        // gives 0.25*0 + 0.5*1 + 0.25*2 = 1.
        for (int i=0; i< 3;i++){
            for (int j =0; j<3; j++){
                ezhg[i][j]=0.0;
                for (int k=0; k<3;k++) ezhg[i][j] += z[k]*phg[9*i+3*j+k];
            }
        }
    }


    /**
     * fzg is the mean of z under Gam: "d" gives Gam[1]+Gam[2] = gamma(2-gamma), "r" gives Gam[2],
     * additive gives Gam[1]+2Gam[2] = 2gamma. compareTo needs a non-null modeltype.
     */
    void setfzg(double gamma){
        if (modeltype.compareTo("d") == 0){
            fzg=gamma*(2-gamma);
            z=zd;
        }
        else if (modeltype.compareTo("r") == 0) {
            fzg=gamma*gamma;
            z = zr;
        }
        else { fzg = 2 * gamma; z = za; }
    }

    /**
     * With wgx normalized by makeWgx, this is the expected child effect for the family; known
     * codes 0 and 2 put weight 1 on ezhg[0][2], which is z[1].
     */
    double computeezhx(int X[],double wgx[][]){
        double ezhxx = 0.0;
        for (int G1 = 0; G1 < 3; G1++) for (int G2 = 0; G2 < 3; G2++) {
            // A negative code means unknown and admits every value; the same test guards each
            // parent-pair loop here.
            if ((X[0] < 0 || G1 == X[0]) && (X[1] < 0 || G2 == X[1]))
                ezhxx += wgx[G1][G2] * ezhg[G1][G2];
        }
        return ezhxx;
    }

    /**
     * Counts the unknown parents, X[0] and X[1]; children are always typed. makeLikelihood handles
     * nu 1 only when X[0] is the unknown entry.
     */
    int computenu(int X[]){
        int nuu = 0;
        for(int i = 0; i<2; i++) if (X[i] < 0) nuu++;
        return nuu;
    }

    /**
     * X[0] and X[1] may be negative, but each X[i] for i >= 2 must be 0..2, since PHG and compuC1x
     * index with them.
     */
    void reset(int nc2, int X[], double Phi[], double aa[]){
        this.nc2 = nc2;
        this.X = new int[nc2];
        this.G = new int[nc2];
        this.aa = new double[nc2];
        this.Phi = new double[nc2];
        // aadot sums every aa entry and is still used by compuP1x in later reset2 calls.
        aadot = 0.0;
        for (int i = 0; i < nc2; i++){
            this.X[i] = X[i];
            this.G[i] = X[i];
            this.Phi[i] = Phi[i];
            this.aa[i] = aa[i];
            aadot += aa[i];
        }
        // The fields must be copied first, because makeLikelihood reads the fields G, Phi and nc2.
        nu = computenu(X);
        makeWgx(nu,  X);
        ezhx = computeezhx(X, wgx);
        // Keeps these weights, because reset2 overwrites wgx with those of enumerated families.
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++) { wgxnf[i][j] = wgx[i][j]; }
        }
    }

    /**
     * Adds weighted aa-times-effect for members 0 and 1, plus ezhx for the other members' aa,
     * minus aadot*fzg. For example, nu 0, additive z, codes 1 and 1, three members with aa all 1:
     * 2 + 1*1 - 3*2gamma = 3 - 6gamma.
     */
    double compuP1x(int X[]){
        double sum1 = 0.0;
        for (int i = 0; i<3; i++){
            for(int j = 0; j<3; j++){
                if ((X[0] < 0 || i == X[0]) && (X[1] < 0 || j == X[1])) {
                    if (wgx[i][j] != 0) sum1 += wgx[i][j] * (aa[0] * z[i] + aa[1] * z[j]);
                }
            }
        }
        // compute P conditional on covariates using mean offspring effects.
        return sum1 + (aadot-aa[0]-aa[1])* ezhx - aadot * fzg;
    }

    /**
     * Centers the weighted code count i+j by 4gamma, twice a single code's mean 2gamma under Gam,
     * and divides by gamma(1-gamma), so gamma must lie strictly between 0 and 1. At gamma 0.5,
     * known codes 2 and 2 give (4-2)/0.25 = 8.
     */
    double compuP2x(int X[]){
        double P = 0.0;
        for (int i = 0; i<3; i++) {
            for (int j = 0; j < 3; j++) {
                if ((X[0] < 0 || i == X[0]) && (X[1] < 0 || j == X[1])){
                        P += wgx[i][j] * (i + j);
               }
            }
        }
        P = (P - 4 * gamma) / (gamma * (1.0 - gamma));
        return P;
    }

    /**
     * Members from index 2 on add aa times their effect minus ezhx; their codes must be 0..2.
     */
    double compuC1x(int X[]){
        double P = 0.0;
        for (int i = 2; i < nc2; i++) P += aa[i] * (z[X[i]] - ezhx);
        return P;
    }


    /**
     * The three values always sum to 1; gamma 0.5 gives 0.25, 0.5, 0.25.
     */
    void fillGam(double gamma){
        Gam[0]=(1-gamma)*(1-gamma);
        Gam[1]=2*(1-gamma)*gamma;
        Gam[2]=gamma*gamma;
    }

    /**
     * enullphi must be below 1 for finite odds; 0.2 gives 0.25.
     */
    void makeBuffer(double b){
        double tmp = enullphi/(1-enullphi); // same odds for every genotype class; b is not used
        buffer1[0] = tmp;
        buffer1[1] = tmp;
        buffer1[2] = tmp;
    }

    /**
     * Each level copies the prefix Gg into its own local BB, sets position dp+1 to 0, 1 and 2 in
     * turn, and at the last position writes row cntb+1, so rows come out in increasing base-3
     * order with position 9 changing fastest.
     */
    public void makeGT(int Gg[], int dp){
        int BB[] = new int[maxfamilysize];
        int cp = dp+1;
        for (int j = 0; j<maxfamilysize; j++) BB[j] = Gg[j];
        for (int i = 0; i<rdx; i++){
            BB[cp] = i;
            if (cp >= maxfamilysize-1)  {
                cntb += 1;
                for (int j=0; j<maxfamilysize; j++) GT[cntb][j]=BB[j];
               }
               else{ makeGT(BB, cp); }
        }
    }

    private void reverseGT(){
        int tmp, tmp1, mx = (int)(maxfamilysize / 2.0 + 0.6);
        for (int i = 0; i<GT.length; i++){
            for (int j = 0; j < mx; j++){
                tmp1 = maxfamilysize-j-1; tmp = GT[i][j]; GT[i][j] = GT[i][tmp1]; GT[i][tmp1] = tmp;
            }
        }
    }

    /**
     * Converts the z value to a buffer1 index, where the 0.1 guards truncation, and returns
     * 1/(1+odds) when Phi is exactly 1.0, else odds/(1+odds); odds 0.25 give 0.8 and 0.2.
     */
    double cmpPphi(int G, double Phi){
        double P = 0.0;
        if (Phi == 1.0) P = 1/(1+buffer1[(int)(z[G]+0.1)]);
        else P = buffer1[(int)(z[G]+0.1)]/(1+buffer1[(int)(z[G]+0.1)]);
        return P;
    }

    /**
     * Gives 1.0 when nc2 is 2; codes 1 and 1 with children 0 and 2 give 0.25*0.25 = 0.0625.
     */
    double PHG( int nc2,int G[]){
        double P = 1.0;
        for (int j = 2; j<nc2; j++) {
            P *= phg[9*G[0]+3*G[1]+G[j]];
        }
        return P;
    }

    /**
     * If every cell is zero, as when known parents cannot give a child's code, denom is 0 and the
     * weights become NaN.
     */
    void makeWgx(int nu, int X[]){
        double denom = 0.0;
        for (int i = 0; i<nc2; i++) G[i] = X[i];
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++){
                wgx[i][j] = 0.0;  // need to do this here as well as in make Likelihood
                likePg[i][j] = 0.0;
                likeCgx[i][j] = 0.0;
            }
        }
        denom = makeLikelihood(nu, X);
        for (int i = 0; i < 3; i++){ for (int j = 0; j < 3; j++){ wgx[i][j] /= denom; } }
        // Logs cover only admissible cells; others keep old values, which compuLoglike never reads
        // because it applies the same test. A zero factor gives negative infinity, but then its
        // weight is zero and is skipped.
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++){
                if ((X[0] < 0 || i == X[0]) && (X[1] < 0 || j == X[1])) {
                    logLikePg[i][j] = Math.log(likePg[i][j]);
                    logLikeCgx[i][j] = Math.log(likeCgx[i][j]);
                }
            }
        }

    }


    /**
     * Each cell is likeP, the Gam prior of the pair, times likeC, the PHG product, and the return
     * is their sum. nu 0 fills one cell, nu 1 the three cells of column X[1], nu 2 all nine; one
     * child of code 2 makes cell (0,0) zero since phg[2] is 0. G keeps the last trial pair.
     */
    double makeLikelihood(int nu, int X[]){
        double likelihood = 0.0;
        for (int i = 0; i<nc2; i++) G[i] = X[i];
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++){
                wgx[i][j] = 0.0;  // need to do this here as well as in make wgx
                likePg[i][j] = 0.0;
                likeCgx[i][j] = 0.0;
            }
        }
        if (nu == 0) {
            likePg[X[0]][X[1]] = likeP(nc2, G, Phi, 0.0, gamma);
            likeCgx[X[0]][X[1]] = likeC(nc2, G, Phi, 0.0);
            wgx[X[0]][X[1]] = likePg[X[0]][X[1]]*likeCgx[X[0]][X[1]];
            likelihood += wgx[X[0]][X[1]];
        }
        if (nu == 1) {
            for (int i = 0; i < 3; i++) {
                G[0] = i;
                likePg[i][X[1]] = likeP(nc2, G, Phi, 0.0, gamma);
                likeCgx[i][X[1]] = likeC(nc2, G, Phi, 0.0);
                wgx[i][X[1]] = likePg[i][X[1]]*likeCgx[i][X[1]];
                likelihood += wgx[i][X[1]];
            }
        }
        if (nu == 2) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    G[0] = i;
                    G[1] = j;
                    likePg[i][j] = likeP(nc2, G, Phi, 0.0, gamma);
                    likeCgx[i][j] = likeC(nc2, G, Phi, 0.0);
                    wgx[i][j] = likePg[i][j]*likeCgx[i][j];
                    likelihood += wgx[i][j];
                }
            }
        }
        return likelihood;
    }

    /**
     * Only the PHG product reaches the result; Phi and b do not.
     */
    double likeC(int nc2, int G[], double Phi[], double b){
        makeBuffer(b);
        return PHG( nc2, G);
    }
    double likeC(int nc2, int G[], double Phi[]){
        return likeC(nc2, G, Phi, 0.0);
    }


    /**
     * Each call in one makeLikelihood stores the same gamma again and resets Gam, fzg and z from
     * it before returning the prior of G[0] and G[1].
     */
    double likeP( int nc2 , int G[], double Phi[], double b, double gamma){
        makeBuffer(b);
        for (int i = 0; i< 3; i++){
            for (int j=0; j<2; j++){
                Pphi[i][j] = cmpPphi( i, j);
            }
        }

        this.gamma = gamma;
        fillGam(gamma);
        setfzg(gamma);

        return Gam[G[0]]*Gam[G[1]];
    }
    double likeP( int nc2, int G[], double Phi[], double gamma){
        return  likeP( nc2, G, Phi, 0.0, gamma);
    }
    /**
     * Reads the pair from the field G as last left by makeLikelihood or reset2.
     */
    double likeP(double gamma){
        makeBuffer(b);

        this.gamma = gamma;
        fillGam(gamma);
        setfzg(gamma);

        return Gam[G[0]] * Gam[G[1]];
    }


    /**
     * With both parent codes known, the single weight is 1 and the result is
     * -(log(Gam[X0]*Gam[X1]) + log PHG).
     */
    public double compuLoglike(){
        double result = 0.0;
        for(int i = 0; i<3; i++){
            for (int j = 0; j<3; j++){
                if (( X[0] < 0 || i == X[0]) && (X[1] < 0 || j == X[1])) {
                    if (wgx[i][j] != 0) {
                        result += wgx[i][j] * (logLikePg[i][j] + logLikeCgx[i][j]);
                    }
                }
            }
        }
        return -result;
    }

    /**
     * compuLoglike reads the weights and log tables of the last makeWgx, so they are rebuilt at
     * the new gamma first.
     */
    public double f_to_minimize(double gamma){
        // nu and X come from the last reset or reset2.
        this.gamma = gamma;

        fillGam(gamma);
        setfzg(gamma);
        makeWgx(nu, X);
        return compuLoglike();
    }




    /**
     * The family is the last nc22 columns of GT row idx. Euu and Euunf need at least seven
     * entries. The nc2 field becomes nc22, which must not exceed the nc2 from the last reset, as
     * aa and Phi stay from it.
     */
    public void reset2(int nc22, int idx, int nuu, double  Euu[], double  Euunf[]){
        // nc2 must change first, as makeWgx, PHG and compuC1x loop over it.
        nc2 = nc22;
        // Both start from the row's unmasked codes for members 0 and 1: tmp from their Gam prior,
        // tmpnf from their wgxnf weight of the last reset.
        double tmp = Gam[GT[idx][maxfamilysize - nc22]]*Gam[GT[idx][maxfamilysize - nc22 + 1]];
        double tmpnf = wgxnf[ GT[idx][maxfamilysize - nc22]][GT[idx][maxfamilysize - nc22 + 1] ];
        X = new int[nc22]; G = new int[nc22];

            for (int i = 0; i<7; i++) Euu[i] = 0.0;
            for (int i = maxfamilysize - nc22; i < maxfamilysize; i++){
                X[i - maxfamilysize + nc22] = GT[idx][i];
                G[i - maxfamilysize + nc22] = GT[idx][i];
            }
            // mark the first (and second) member's genotype as unknown
            if (nuu == 1){
                G[0] = -1;
                X[0] = -1;
            }
            if (nuu == 2){
                G[0] = -1;
                X[0] = -1;
                G[1] = -1;
                X[1] = -1;
            }
            // compuP1x and compuP2x read the new wgx, and compuC1x and compuP1x read ezhx, so both
            // are rebuilt from the masked codes.
            makeWgx( nuu, X);
            ezhx = computeezhx(X, wgx);

            // Multiplies in each child column's transmission probability; nc22 3 with idx 5,
            // ending 0, 1, 2, hits phg[5] = 0, so tmp is 0.
            for (int i = maxfamilysize-nc22+2; i<maxfamilysize; i++) {
                tmp *= phg[9*GT[idx][maxfamilysize-nc22] + 3*GT[idx][maxfamilysize-nc22+1] + GT[idx][i]];
                tmpnf *= phg[9*GT[idx][maxfamilysize-nc22] + 3*GT[idx][maxfamilysize-nc22+1] + GT[idx][i]];
            }
            double tmp1, tmp2, tmp3;
            // A zero tmp marks a row with probability 0, so the sums are skipped and every Euu
            // entry becomes 0.
            if (tmp != 0){
                tmp1 = compuC1x( X);
                tmp2 = compuP1x( X);
                tmp3 = compuP2x( X);
               }
               else {tmp1 = 0.0; tmp2 = 0.0; tmp3 = 0.0;}
            // tmp1, tmp2 and tmp3 are the compuC1x, compuP1x and compuP2x sums; Euunf gets only
            // entries 1, 3 and 6, weighted by tmpnf, and its other entries stay as passed in.
            Euu[0] = tmp * (tmp1 + tmp2) * (tmp1 + tmp2); Euu[1] = tmp * (tmp1 *tmp1);
            Euu[2] = tmp * (tmp1 * tmp2); Euu[3] = tmp * (tmp1 * tmp3);
            Euu[4] =tmp * (tmp2 * tmp2); Euu[5] = tmp * (tmp2 * tmp3); Euu[6] = tmp * (tmp3 * tmp3);
            Euunf[1] = tmpnf * (tmp1 *tmp1); Euunf[3] = tmpnf * (tmp1 * tmp3); Euunf[6] = tmpnf * (tmp3 * tmp3);
        }
 }
