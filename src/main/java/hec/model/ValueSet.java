package hec.model;

/**
 * One x row of a curve family: the x value and one y value per curve.
 */
public class ValueSet implements Cloneable {
    public double xval;
    public double[] yval;

    public ValueSet(double xval, double[] yval) {
        this.xval = xval;
        this.yval = yval;
    }

    /** Copies yval, so the clone's values change apart from this row's. */
    public Object clone() {
        try {
            ValueSet vs = (ValueSet) super.clone();
            vs.yval = yval.clone();
            return vs;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
