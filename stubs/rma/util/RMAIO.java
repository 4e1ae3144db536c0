/*
 * Stand-in for a library that is not available here: reads the number in a table cell.
 */
package rma.util;

import hec.data.ParamDouble;

public class RMAIO {
    /** The number in a ParamDouble, Number or text; anything else gives Double.NEGATIVE_INFINITY. */
    public static double parseDouble(Object obj) {
        if (obj instanceof ParamDouble) return ((ParamDouble) obj).getValue();
        if (obj instanceof Number) return ((Number) obj).doubleValue();
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (NullPointerException | NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }
}
