package example;

import hec.client.TextFileEditorDialog;
import hec.heclib.util.HecTime;
import hec.io.Identifier;
import hec.model.SeasonalPairedValues;

import java.awt.Frame;

/**
 * Interpolates a seasonal curve family at a few dates, then opens the named text file in an
 * editable TextFileEditorDialog.
 */
public class Example {
    public static void main(String[] args) {
        // Two x rows (0 and 100) and three dated curves, one y column per curve.
        SeasonalPairedValues curves = new SeasonalPairedValues();
        curves.setArrays(new double[] {0., 100.}, new double[][] {{10., 50.}, {20., 80.}, {5., 30.}},
            new int[] {SeasonalPairedValues.getJulianMinute("01JAN"), SeasonalPairedValues.getJulianMinute("01APR"),
                SeasonalPairedValues.getJulianMinute("01JUL")});
        for (String date : new String[] {"01JAN2025", "15FEB2025", "01APR2025", "15MAY2024", "01OCT2025"}) {
            System.out.printf("%s  x=50: %.3f%n", date, curves.interpolate(new HecTime(date), 50.));
        }

        if (args.length > 0) {
            TextFileEditorDialog dialog = new TextFileEditorDialog((Frame) null, true, new Identifier(args[0]), true);
            dialog.setSize(600, 400);
            dialog.setVisible(true);
        }
    }
}
