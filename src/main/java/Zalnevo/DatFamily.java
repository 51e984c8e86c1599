/*
 * Holds one family record: a count nc2 and three arrays, whose first nc2 entries the constructor
 * copies into new arrays of exactly that length, while the empty constructor leaves them null.
 */
package Zalnevo;

class DatFamily {
    public int nc2;
    int X[];
    public double Phi[];
    public double aa[];

    DatFamily(){}

    DatFamily ( int nc2, int X[], double Phi[], double aa[]){
        this.nc2 = nc2;
        this.X = new int[nc2];
        this.Phi = new double[nc2];
        this.aa = new double[nc2];
        for (int i = 0; i<nc2; i++){
            this.X[i] = X[i];
            this.Phi[i] = Phi[i];
            this.aa[i] = aa[i];
        }
    }
}
