/*
 * Stand-in for a library that is not available here: a table that hands on its RmaTableModel.
 */
package rma.swing.table;

public interface RmaTableModelInterface {
    RmaTableModel getModel();
}
