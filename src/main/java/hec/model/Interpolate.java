package hec.model;

/**
 * Cubic spline and search over ascending integer abscissas.
 */
public class Interpolate {

    /**
     * The second derivatives at the n points of the cubic spline through them whose end slopes
     * are yp0 and ypn.
     */
    public static double[] cubicSpline(int[] x, double[] y, double yp0, double ypn, int n) {
        double[] sub = new double[n];
        double[] diag = new double[n];
        double[] sup = new double[n];
        double[] rhs = new double[n];
        // Each row balances the slopes on either side of point i; at the ends the given slope
        // stands in for the missing side.
        for (int i = 0; i < n; i++) {
            double hl = i > 0 ? x[i] - x[i - 1] : 0.;
            double hr = i < n - 1 ? x[i + 1] - x[i] : 0.;
            double sl = i > 0 ? (y[i] - y[i - 1]) / hl : yp0;
            double sr = i < n - 1 ? (y[i + 1] - y[i]) / hr : ypn;
            sub[i] = hl;
            diag[i] = 2. * (hl + hr);
            sup[i] = hr;
            rhs[i] = 6. * (sr - sl);
        }
        for (int i = 1; i < n; i++) {
            double m = sub[i] / diag[i - 1];
            diag[i] -= m * sup[i - 1];
            rhs[i] -= m * rhs[i - 1];
        }
        double[] y2 = new double[n];
        y2[n - 1] = rhs[n - 1] / diag[n - 1];
        for (int i = n - 2; i >= 0; i--) {
            y2[i] = (rhs[i] - sup[i] * y2[i + 1]) / diag[i];
        }
        return y2;
    }

    /**
     * The spline's value at 'at' in interval k, between x[k] and x[k+1]; at or past the last of
     * the n points, the last value.
     */
    public static double splineInterpolate(int[] x, double[] y, double[] y2, int at, int n, int k) {
        if (k >= n - 1) return y[n - 1];
        double h = x[k + 1] - x[k];
        double a = (x[k + 1] - at) / h;
        double b = (at - x[k]) / h;
        return a * y[k] + b * y[k + 1] + ((a * a * a - a) * y2[k] + (b * b * b - b) * y2[k + 1]) * h * h / 6.;
    }

    /**
     * The index k of the first n entries of the ascending array with a[k] <= at < a[k+1]; n-1 at
     * or past the last entry, -1 before the first.
     */
    public static int bisearch(int[] a, int at, int n) {
        if (n < 1 || at < a[0]) return -1;
        if (at >= a[n - 1]) return n - 1;
        int lo = 0;
        int hi = n - 1;
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (a[mid] <= at) lo = mid;
            else hi = mid;
        }
        return lo;
    }
}
