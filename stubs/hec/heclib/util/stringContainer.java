/*
 * Stand-in for a library that is not available here: a holder for a String that a call fills in.
 */
package hec.heclib.util;

public class stringContainer {
    public String string;
}
