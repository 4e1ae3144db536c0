/*
 * Displays a seasonal curve as table rows of a time plus one or more values, and writes edited
 * rows back. It loads from a SeasonalRecord (one value column) or a SeasonalRecordExt (one column
 * per curve). Each parse method turns the record's minute-based times into HecTimeArray cells
 * shown in a chosen zone, drops the trailing pad time and appends ten blank rows for new entries.
 * Columns 0 and 1 hold the same time object, and getValueAt/setValueAt route both to column 0.
 * storeData reverses the trip: it counts complete rows, converts times back to minutes, pushes
 * later rows forward a year when times go backwards, and appends a pad point whole years after the
 * first. The last loaded record, kept in _sv or _sve, supplies the parameter, unit system and GMT
 * offset for cell conversion and for storeData.
 */
package hec.model;

import hec.data.ParamDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;
import hec.heclib.util.stringContainer;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Vector;

import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.util.RMAIO;

/**
 * This class is the table model used for tables that display
 * SeasonalRecord and SeasonalRecordExt objects.  Columns 0 and 1
 * both show the date and time stored in column 0.
 *
 */
public class SeasonalRecWithTimeTableModel extends RmaTableModel
    implements RmaTableModelInterface {
    
    // The default timezone ID for the computer
    private final static ZoneId DEFAULT_TIME_ZONE = ZoneId.systemDefault();
    
    // The timezone chosen for display and editing date/time in table cells
    private final ZoneId _timeZoneId;

    /**
     * Last SeasonalRecord handed to a parse method; null until one is loaded. While it is null,
     * getValueAt leaves value cells unconverted, getColumnParameter returns -1 and storeData falls
     * back to the model's own GMT offset.
     */
    SeasonalRecord _sv             = null;
    /**
     * Last SeasonalRecordExt parsed; storeData(SeasonalRecordExt) reads only its GMT offset from
     * it.
     */
    SeasonalRecordExt _sve         = null;
    
    /**
     * Constructor with default system timezone ID
     */
    public SeasonalRecWithTimeTableModel()
    {
        // Every constructor ends up storing a zone; the system default is read once, when the
        // class is initialised.
        this(DEFAULT_TIME_ZONE);
    }

    /**
     * Constructor with String array of column names,
     * boolean array defining if columns are editable,
     * and default system timezone ID
     * @param colNames String array of column names
     * @param editable Boolean array defining if columns are editable
     */
    public SeasonalRecWithTimeTableModel(String[] colNames,
        boolean[] editable)
    {
        this(colNames, editable, DEFAULT_TIME_ZONE);
    }

    /**
     * Constructor with String array of column names,
     * boolean array defining if columns are editable,
     * a SeasonalRecord object, and default system timezone ID
     * @param colNames String array of column names
     * @param sv SeasonalRecord object
     * @param editable Boolean array defining if columns are editable
     */
    public SeasonalRecWithTimeTableModel(String[] colNames,
        SeasonalRecord sv, boolean[] editable)
    {
        this(colNames, sv, editable, DEFAULT_TIME_ZONE);
    }

    /**
     * Constructor with String array of column names,
     * boolean array defining if columns are editable,
     * a SeasonalRecordExt object, and default system timezone ID
     * @param colNames String array of column names
     * @param sve SeasonalRecordExt object
     * @param editable Boolean array defining if columns are editable
     */
    public SeasonalRecWithTimeTableModel(String[] colNames,
        SeasonalRecordExt sve, boolean[] editable)
    {
        this(colNames, sve, editable, DEFAULT_TIME_ZONE);
    }

    /**
     * Constructor with a zone ID used for display and editing
     * @param timeZoneId Zone ID used for display and editing
     */
    public SeasonalRecWithTimeTableModel(ZoneId timeZoneId)
    {
        // Starts with no columns and no rows; only the display zone is fixed here.
        super();
        _timeZoneId = timeZoneId;
    }

    /**
     * Constructor with String array of column names,
     * boolean array defining if columns are editable,
     * and a zone ID used for display and editing
     * @param colNames String array of column names
     * @param editable Boolean array defining if columns are editable
     * @param timeZoneId Zone ID used for display and editing
     */
    public SeasonalRecWithTimeTableModel(String[] colNames,
        boolean[] editable, ZoneId timeZoneId)
    {
        // Starts with the given columns and no rows; data arrives later through setSeasonalRecord.
        super(colNames, new Object[][]{},editable);
        _timeZoneId = timeZoneId;
    }

    /**
     * Constructor with String array of column names,
     * a SeasonalRecord object, boolean array
     * defining if columns are editable,
     * and a zone ID used for display and editing
     * @param colNames String array of column names
     * @param sv SeasonalRecord object
     * @param editable Boolean array defining if columns are editable
     * @param timeZoneId Zone ID used for display and editing
     */
    public SeasonalRecWithTimeTableModel(String[] colNames,
        SeasonalRecord sv, boolean[] editable, ZoneId timeZoneId)
    {
        super(colNames, new Object[][]{},editable);
        _timeZoneId = timeZoneId;
        // The record is parsed at once without clearAll or a change event, since the new model
        // holds no rows yet. sv must not be null, because the parser reads its arrays directly.
        parseSeasonalRecord(sv, "");
    }

    /**
     * Constructor with String array of column names,
     * a SeasonalRecordExt object, boolean array
     * defining if columns are editable,
     * and a zone ID used for display and editing
     * @param colNames String array of column names
     * @param sve SeasonalRecordExt object
     * @param editable Boolean array defining if columns are editable
     * @param timeZoneId Zone ID used for display and editing
     */
    public SeasonalRecWithTimeTableModel(String[] colNames,
        SeasonalRecordExt sve, boolean[] editable, ZoneId timeZoneId)
    {
        super(colNames, new Object[][]{},editable);
        _timeZoneId = timeZoneId;
        // Same immediate parse as the SeasonalRecord constructor; each row gets one value per
        // curve label after the two time cells.
        parseSeasonalRecord(sve, "");
    }
    
    public RmaTableModel getModel()
    {
        // Returns the model itself, so code that holds the interface can reach the RmaTableModel
        // methods.
        return this;
    }
    /**
     * Set seasonal record data from an old style
     * seasonal record container.
     * @param sv - the old-style seasonal record container to use.
     */
    public void setSeasonalRecord(SeasonalRecord sv)
    {
        // An empty default time means no starting row is added when the record holds no points.
        setSeasonalRecord(sv, "");
    }

    public void setSeasonalRecord(SeasonalRecord sv, String defaultTime)
    {
        // A null record is ignored and the current rows stay. Rows are cleared before parsing so
        // the new ones don't append to the old, and listeners are told only once the table is
        // rebuilt.
        if (sv != null)
        {
            clearAll();
            parseSeasonalRecord(sv, defaultTime);
            this.fireTableDataChanged();
        }
    }

    /**
     * Set seasonal record data from a new style
     * seasonal record container.
     * @param sve - the new-style seasonal record container to use.
     * @param defaultTime - needed if no data is sent as part of<br>
     * sve.  (May just be an empty string)
     */
    public void setSeasonalRecord(SeasonalRecordExt sve, String defaultTime)
    {
        // Same clear, parse and notify order as the SeasonalRecord version; null is ignored.
        if (sve != null)
        {
            clearAll();
            parseSeasonalRecord(sve, defaultTime);
            this.fireTableDataChanged();
        }
    }

    /**
     * Parse a seasonal curve container and populate the table model.
     */
    private void parseSeasonalRecord(SeasonalRecord sv, String defaultTime)
    {
        int[] timeArray     = null;
        int nitems          = 0;
        double[] dataArray  = null;

        // Kept so that later getValueAt, getColumnParameter and storeData calls use this record's
        // parameter, unit system and offset.
        _sv             = sv;
        timeArray       = sv.getTimeArray();
        dataArray       = sv.getDataArray();

        // Converted to the legacy TimeZone that SimpleDateFormat, GregorianCalendar and
        // HecTimeArray take.
        TimeZone tz     = TimeZone.getTimeZone(_timeZoneId);

        // No seasonal curve data for this node.  Just go ahead and
        // add 10 empty rows
        if (timeArray == null || timeArray.length < 2 || dataArray == null) {
            // With fewer than two times there is no real point besides the pad, so the table gets
            // only an optional first row built from defaultTime, followed by ten blank rows.
            if (defaultTime != null && defaultTime.length() > 0) {
                Date date = null;
                try {
                    SimpleDateFormat dateFormat = 
                        new SimpleDateFormat("ddMMM HHmm");
                    // Parsing with a calendar in the display zone reads the text as wall-clock
                    // time in that zone. The pattern has no year, so SimpleDateFormat leaves it at
                    // 1970: "15Mar 0600" becomes 15 March 1970 06:00.
                    dateFormat.setCalendar(new GregorianCalendar(tz));
                    date = dateFormat.parse(defaultTime);
                }
                catch ( Exception e ) {
                    // A bad default time is only reported. date stays null, no starting row is
                    // added, and the ten blank rows are still appended.
                    System.out.println("ERROR : <SeasonalRecWithTimeTableModel"+
                        ".parseSeasonalRecord()> Error parsing default date"+
                        " and time");
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }

                if ( date != null ) {
                    Vector row      = new Vector(getColumnCount());
                    HecTimeArray hTimeArray = new HecTimeArray(1);
                    hTimeArray.setElementAt(
                        new HecTime(date, _sv.getGmtOffset()*60), 0);
                    hTimeArray.setTimeZone(tz);
                    // The same HecTimeArray goes into both time cells, so a change made through
                    // either column shows in both.
                    row.addElement(hTimeArray);
                    row.addElement(hTimeArray);
                    addRow(row);
                }
            }
            // Blank rows give the user room to type new points; storeData skips any row whose time
            // or first value cell is null or blank.
            for (int i = 0; i < 10; i++) {
                Vector row = new Vector(getColumnCount());
                addRow(row);
            }
            return;
        }

        nitems = timeArray.length;
        // The final time only marks where the curve repeats, as written by storeData, so it is not
        // shown as a row: 13 stored times give 12 rows.
        nitems--;   // The last date is a "pad"

        long milliTime                  = 0;
        int iminutes                    = 0;
        stringContainer timeStr         = new stringContainer();
        int iday                        = 0;
        ParamDouble pd                  = null;

        for (int irow = 0; irow < nitems; irow++) {
            // Rows are sized for the two time cells and one value.
            Vector row = new Vector(3);
            // A time equal to Integer.MIN_VALUE produces no row at all, so the value at that index
            // is left out of the table.
            if (timeArray[irow] != Integer.MIN_VALUE) {
                iday        = timeArray[irow] / 1440;
                iminutes    = timeArray[irow] - (iday * 1440);
                HecTime.juldat(iday, 4);
                HecTime.m2ihm(iminutes, timeStr);
                // Stored times count minutes with minute 1440 at the Unix epoch, so 1440 is
                // removed before scaling to milliseconds. For example, 1500 becomes
                // (1500-1440)*60000 = 3,600,000 ms, which is 1 Jan 1970 01:00 UTC; storeData
                // applies the inverse.
                milliTime = timeArray[irow] - 1440;
                milliTime *= 60000L;

                Date date = new Date(milliTime);
                // The display zone is set on the HecTimeArray below, not on this HecTime.
                HecTime hTime = new HecTime( date, 0);
                // Copies the record's GMT offset onto the model, where storeData reads it back
                // when _sv is null.
                setGmtOffset(_sv.getGmtOffset());

                HecTimeArray hTimeArray = new HecTimeArray(1);
                hTimeArray.setElementAt(hTime, 0);
                hTimeArray.setTimeZone(tz);
                row.addElement(hTimeArray);
                row.addElement(hTimeArray);
                
                // Negative infinity marks a missing value and shows as an empty cell; real values
                // are wrapped as ParamDouble with the record's parameter and unit system.
                if ( dataArray[irow] != Double.NEGATIVE_INFINITY ){
                    pd = new ParamDouble(dataArray[irow], _sv.getParameterId(),
                            _sv.getUnitSystem(), 2);
                    row.add(pd);
                }
                else
                    row.add("");

                addRow(row);
            }
        }

        // Add 10 empty rows for initial entry
        for (int i = 0; i < 10; i++) {
            // Ten blank rows follow the data for new entries.
            Vector row = new Vector(getColumnCount());
            addRow(row);
        }
    }

    /**
     * Parse a seasonal curve container and populate the table model.
     */
    private void parseSeasonalRecord(SeasonalRecordExt sve, String defaultTime)
    {
        int[] timeArray                 = null;
        int nitems                      = 0;
        double[][] dataArray            = null;
        String[] curveLabels            = null;

        // Kept so that storeData(SeasonalRecordExt) can take its GMT offset from this record.
        _sve                            = sve;
        timeArray                       = sve.getTimeArray();
        dataArray                       = sve.getDataArray();
        curveLabels                     = sve.getCurveLabels();

        TimeZone tz     = TimeZone.getTimeZone(_timeZoneId);

        // No seasonal curve data for this node.  Just go ahead and
        // add rows and populate the first time with defaultTime
        if (timeArray == null || timeArray.length < 2 || dataArray == null) {
            // Same default-row handling as the SeasonalRecord parser: an optional first row parsed
            // in the display zone, then ten blank rows.
            if (defaultTime != null && defaultTime.length() > 0) {
                Date date = null;
                try {
                    SimpleDateFormat dateFormat = 
                        new SimpleDateFormat("ddMMM HHmm");
                    dateFormat.setCalendar(new GregorianCalendar(tz));
                    date = dateFormat.parse(defaultTime);
                }
                catch ( Exception e ) {
                    // On a parse failure date stays null, so only the blank rows are added.
                    System.out.println("ERROR : <SeasonalRecWithTimeTableModel"+
                        ".parseSeasonalRecord()> Error parsing default date"+
                        " and time");
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
                if ( date != null ) {
                    Vector row = new Vector(getColumnCount());
                    HecTimeArray hTimeArray = new HecTimeArray(1);
                    hTimeArray.setElementAt(
                        new HecTime(date, _sve.getGmtOffset()*60), 0);
                    hTimeArray.setTimeZone(tz);
                    row.addElement(hTimeArray);
                    row.addElement(hTimeArray);
                    addRow(row);
                }
            }

            for (int i = 0; i < 10; i++) {
                Vector row = new Vector(getColumnCount());
                addRow(row);
            }

            return;

        }

        nitems = timeArray.length;
        nitems--;   // The last date is a "pad"

        long milliTime              = 0;
        int iminutes                = 0;
        stringContainer timeStr     = new stringContainer();
        int iday                    = 0;
        ParamDouble pd              = null;

        for (int irow = 0; irow < nitems; irow++) 
        {
            Vector row = new Vector(3);
            // Same minute-to-Date conversion as the SeasonalRecord parser, giving one row per
            // valid time.
            if (timeArray[irow] != Integer.MIN_VALUE) {
                iday        = timeArray[irow] / 1440;
                iminutes    = timeArray[irow] - (iday * 1440);
                HecTime.juldat(iday, 4);
                HecTime.m2ihm(iminutes, timeStr);
                milliTime   = timeArray[irow] - 1440;
                milliTime   *= 60000L;

                Date date = new Date(milliTime);
                HecTime hTime = new HecTime( date, 0);
                setGmtOffset(_sve.getGmtOffset());

                HecTimeArray hTimeArray = new HecTimeArray(1);
                hTimeArray.setElementAt(hTime, 0);
                hTimeArray.setTimeZone(tz);
                row.addElement(hTimeArray);
                row.addElement(hTimeArray);

                // Adds one value per curve label. Labels beyond the data arrays get empty cells,
                // so every row has the same width. Decimals are taken per value from its text
                // form: 12.25 is shown with two places.
                for (int icol = 0; icol < curveLabels.length; icol++) 
                {
                    if ( icol >= dataArray.length )
                    {
                        row.add("");
                    }
                    else if ( dataArray[icol][irow] != Double.NEGATIVE_INFINITY )
                    {
                        pd = new ParamDouble(dataArray[icol][irow],
                            _sve.getParameterId(), _sve.getUnitSystem(),
                            countDecimalPlaces(dataArray[icol][irow]));
                        row.add(pd);
                    }
                    else
                        row.add("");
                }
                // Rows whose time is Integer.MIN_VALUE were skipped above, so every curve loses
                // that index together.
                addRow(row);
            }
        }

        if ( nitems == 0 ) {
            Vector row1 = new Vector(getColumnCount());
            row1.addElement(defaultTime);
            addRow(row1);
        }

        // Add 10 empty rows for initial entry
        for (int i = 0; i < 10; i++) {
            // Ten blank rows follow the data for new entries.
            Vector row = new Vector(getColumnCount());
            addRow(row);
        }
    }

    /**
     * Columns 0 and 1 share the time value stored in column 0;
     * other columns are set directly.
     */
    @Override
    public void setValueAt(Object val, int row, int col)
    {
        // Negative indices are ignored. Writes to column 1 land in column 0, so the two time
        // columns stay one value.
        if ( row >= 0 ) {
            if ( col >= 0 ) {
                if ( ( col == 0 ) || ( col == 1 ) ) {
                    super.setValueAt(val, row, 0);
                }
                else {
                    super.setValueAt(val, row, col);
                }
            }
        }
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        // Both time columns read the single time object kept in column 0.
        if ( ( col == 0 ) || ( col == 1 ) ) {

            Object obj = super.getValueAt(row, 0);
            // An empty time cell comes back as an empty HecTimeArray in the display zone instead
            // of null or blank text, so time renderers and editors get a HecTimeArray.
            if ( obj == null || obj.toString().isBlank() ) {
                obj = new HecTimeArray(0);
                ((HecTimeArray)obj).setTimeZone(TimeZone.getTimeZone(
                                                _timeZoneId));
            }
            return obj;
        }
        else {
            Object obj = super.getValueAt(row, col);
            // When a SeasonalRecord is loaded, a value cell holding anything but a ParamDouble,
            // such as typed text, is parsed with RMAIO.parseDouble and wrapped with the record's
            // parameter and unit system. The result is written back, so later reads return the
            // same object. With only a SeasonalRecordExt loaded, the raw cell is returned.
            if ( obj != null && !( obj instanceof ParamDouble ) && _sv != null ) {
                ParamDouble pd = new ParamDouble(RMAIO.parseDouble( obj ),
                    _sv.getParameterId());
                pd.setUnitSystem(_sv.getUnitSystem());
                super.setValueAt(pd, row, col);
                return pd;
            }
            else {
                return obj;
            }
        }
    }

    public int getColumnParameter(int col)
    {
        // Returns -1 for negative columns, for the time columns and when no SeasonalRecord is
        // loaded; every other column reports the record's single parameter.
        if ( _sv == null )
            return ( -1 );

        if ( (col < 0) || (col == 1) || (col == 0) )
            return -1;
        else
            return _sv.getParameterId();
    }

    /**
     * Fill the input SeasonalRecord with data in this table
     * model
     * @param sv SeasonalRecord to pull data from this
     * table model and fill.
     */
    public void storeData(SeasonalRecord sv)
    {
        int itime                   = 0;
        int prevTime                = 0;
        int iyear                   = 0;
        int npts                    = 0;
        int icnt                    = 0;
        int irow                    = 0;
        int[] timeArray             = null;
        double[] dataArray          = null;
        int nyears                  = 0;
        String dateStr              = null;
        HecTime hTime               = null;
        int hoursOffset             = 0;

        // A first pass counts the complete rows so the arrays can be sized exactly, with one extra
        // slot for the pad point.
        Vector rows = getDataVector();

        for(int z = 0; z < rows.size(); z++)
        {
            Vector row = (Vector)rows.elementAt(z);

            Object cellVal0 = row.elementAt(0);
            Object cellVal2 = row.elementAt(2);

            // A row counts only when its time cell and first value cell are both non-null and
            // non-blank and its time yields a date string. The second pass applies the same test,
            // so both passes pick the same rows.
            if(cellVal0 == null || ( cellVal0 != null &&( cellVal0.toString().equals("") ) ) || 
               cellVal2 == null || ( cellVal2 != null &&( cellVal2.toString().equals("") ) ) )
                continue;
            else
            {
                hTime       = ((HecTimeArray)row.elementAt(0)).element(0);
                dateStr     = hTime.date(4);
                hTime.time();
                if(dateStr == null || (dateStr != null && dateStr.equals("")))
                    continue;

                npts++;
            }
        }

        timeArray = new int[npts+1];
        dataArray = new double[npts+1];
        iyear = 0;
        icnt = -1;
        prevTime = 0;

        // The offset written at the end is the loaded record's when there is one, otherwise the
        // model's own.
        hoursOffset = getGmtOffset();
        if ( _sv != null )
            hoursOffset = _sv.getGmtOffset();

        for (irow = 0; irow < rows.size(); irow++) {

            Vector row = (Vector)rows.elementAt(irow);

            Object cellVal0 = row.elementAt(0);
            Object cellVal2 = row.elementAt(2);

            if(cellVal0 == null || ( cellVal0 != null &&( cellVal0.toString().equals("") ) ) || 
               cellVal2 == null || ( cellVal2 != null &&( cellVal2.toString().equals("") ) ) )
                continue;
            else
            {
                hTime       = ((HecTimeArray)row.elementAt(0)).element(0);
                dateStr     = hTime.date(4);
                hTime.time();
                // Inverse of the parse conversion: milliseconds to minutes, plus 1440. For
                // example, 1 Jan 1970 01:00 UTC gives 3,600,000/60000 + 1440 = 1500.
                itime       = (int)(hTime.getTimeInMillis() / 60000) + 1440;

                String valueStr = row.elementAt(2).toString();
                if(dateStr == null || (dateStr != null && dateStr.equals("")) || 
                   valueStr == null || (valueStr != null && valueStr.equals("")) )
                    continue;

                icnt++;

                // Technically there is a problem in this algorithm: If a user
                // over-writes values in an existing dss record (without removing any rows)
                // such that the times are re-ordered then without additional processing,
                // there is a risk that the output dates will not be in ascending order
                if (irow == 0) {
                    prevTime = itime;
                }
                else {
                    // A time earlier than the previous row's means the season ran into the next
                    // year, so this row and all later rows move forward 365 days per wrap. For
                    // rows 15 Dec then 15 Jan, the January row gains 525600 minutes. prevTime
                    // keeps the unshifted time, so each comparison stays within one year.
                    if (itime < prevTime) {
                        iyear++;
                    }
                    prevTime = itime;
                    itime += iyear * 1440 * 365;
                }

                // A missing-time marker is written with a missing value instead of parsing the
                // cell.
                if (itime == Integer.MIN_VALUE) {
                    timeArray[icnt] = itime;
                    dataArray[icnt] = Double.NEGATIVE_INFINITY;
                } else {
                    timeArray[icnt] = itime;
                    dataArray[icnt] = RMAIO.parseDouble(valueStr);
                }
            }
        }

        // Add a pad point after the data that repeats the first value.
        nyears = 1;
        // The pad time lies whole years after the first point. nyears is the span divided by
        // 525960 minutes (365.25 days), plus one, and it is then multiplied by 365-day years. A
        // 300-day span gives 1 year; a 400-day span gives 2.
        if (npts > 1) {
            int minutes = timeArray[npts-1] - timeArray[0];
            nyears = minutes / 525960 + 1;
        }
        timeArray[npts] = timeArray[0] + nyears * 1440 * 365;
        // The pad repeats the first value, which closes the seasonal cycle.
        dataArray[npts] = dataArray[0];

        // Store the data back in the managed object.
        sv.setArrays(timeArray, dataArray);
        if ( _sv != null ) {
            sv.setParameterId(_sv.getParameterId());
            sv.setUnitSystem(_sv.getUnitSystem());
            sv.setGmtOffset(_sv.getGmtOffset());
        }

        // Applied last, so this offset holds even when _sv is null.
        sv.setGmtOffset(hoursOffset);
    }

    /**
     * Fill the input SeasonalRecordExt with data in this table
     * model.
     * @param sve SeasonalRecordExt to pull data from this
     * table model and fill.
     */
    public void storeData(SeasonalRecordExt sve)
    {
        int itime                   = 0;
        int prevTime                = 0;
        int iyear                   = 0;
        int npts                    = 0;
        int nCol                    = 0;
        int icnt                    = 0;
        int icol                    = 0;
        int irow                    = 0;

        int[] timeArray             = null;
        double[][] dataArray        = null;
        String[] curveLabels        = null;
        int nyears                  = 0;

        String dateStr              = null;
        HecTime hTime               = null;
        int hoursOffset             = 0;

    // Count the rows that have both a time and a value
    Vector rows = getDataVector();

    // Counts complete rows with the same test as the SeasonalRecord version.
    for(int z = 0; z < rows.size(); z++)
    {
            Vector row = (Vector)rows.elementAt(z);

            Object cellVal0 = row.elementAt(0);
            Object cellVal2 = row.elementAt(2);

            if(cellVal0 == null || ( cellVal0 != null &&( cellVal0.toString().equals("") ) ) || 
               cellVal2 == null || ( cellVal2 != null &&( cellVal2.toString().equals("") ) ) )
                continue;
            else
            {
                hTime       = ((HecTimeArray)row.elementAt(0)).element(0);
                dateStr     = hTime.date(4);
                hTime.time();
                if(dateStr == null || (dateStr != null && dateStr.equals("")))
                    continue;

                npts++;
            }
        }

        nCol = 0;
        // When data is present, the curves are every column after the two time columns. Every
        // row is visited; when there is no data, nCol stays 0 and none passes the test.
        if ( rows.size() > 0 && npts > 0) {
            nCol = getColumnCount()-2;
        }

        timeArray = new int[npts+1];
        // Fallback sizes used while nCol is 0. Otherwise they are replaced by one row per curve
        // column, each npts+1 long.
        dataArray = new double[npts+1][npts+1];
        curveLabels = new String[npts+1];

        if ( nCol > 0 ) {
            dataArray = new double[nCol][npts+1];
            curveLabels = new String[nCol];
        }

        iyear = 0;
        icnt = -1;
        prevTime = 0;

        // Same offset rule, taken from _sve when it is loaded.
        hoursOffset = getGmtOffset();
        if ( _sve != null )
            hoursOffset = _sve.getGmtOffset();

        for (irow = 0; irow < rows.size(); irow++) {

            Vector row = (Vector)rows.elementAt(irow);

            Object cellVal0 = row.elementAt(0);
            Object cellVal2 = row.elementAt(2);

            if(cellVal0 == null || ( cellVal0 != null &&( cellVal0.toString().equals("") ) ) || 
               cellVal2 == null || ( cellVal2 != null &&( cellVal2.toString().equals("") ) ) )
                continue;
            else
            {
                hTime       = ((HecTimeArray)row.elementAt(0)).element(0);
                dateStr     = hTime.date(4);
                hTime.time();
                itime       = (int)(hTime.getTimeInMillis() / 60000) + 1440;

                String valueStr = row.elementAt(2).toString();
                if(dateStr == null || (dateStr != null && dateStr.equals("")) || 
                   valueStr == null || (valueStr != null && valueStr.equals("")) )
                    continue;

                // icnt advances once per complete row, so every curve's value for that row shares
                // one time slot.
                icnt++;

                // Wrap detection and year shift as in the SeasonalRecord version, once per row.
                if (irow == 0) {
                    prevTime = itime;
                }
                else {
                    if (itime < prevTime) {
                        iyear++;
                    }
                    prevTime = itime;
                    itime += iyear * 1440 * 365;
                }

        // Start at column 2 because columns 0 and 1 contain Time information
        for (icol = 2; icol < nCol+2; icol++)
        {
                    // Each curve column is read as text (an unset cell as empty text) and parsed into
                    // that curve's array at slot icnt.
                    valueStr = Objects.toString(row.elementAt(icol), "");

                    if(dateStr == null && ( dateStr != null &&( dateStr.equals("") ) ) || 
                       cellVal2 == null && ( cellVal2 != null &&( cellVal2.toString().equals("") ) ) )
                        continue;

                    if (itime == Integer.MIN_VALUE)
                    {
                        timeArray[icnt] = itime;
                        dataArray[icol-2][icnt] = Double.NEGATIVE_INFINITY;
                    }
                else
                    {
                        timeArray[icnt] = itime;
                        dataArray[icol-2][icnt] = RMAIO.parseDouble(valueStr);
                    }

                // Curve labels come from the table's column headers, so renaming a column renames
                // the stored curve.
                curveLabels[icol-2] = getColumnName(icol);
            }
        }
        }

        // Add a pad point after the data that repeats the first values.
        nyears = 1;
        if (npts > 1)
        {
        int minutes                    = timeArray[npts-1] - timeArray[0];
            nyears                    = minutes / 525960 + 1;
        }

        // Pad time is computed as in the SeasonalRecord version, and each curve's pad repeats its
        // own first value.
        timeArray[npts] = timeArray[0] + nyears * 1440 * 365;
        for( icol = 0; icol < nCol; icol++ )
            dataArray[icol][npts] = dataArray[icol][0];

        // Store the data back in the managed object.
        sve.setArrays(timeArray, dataArray, curveLabels);
        // Parameter, unit system and offset come from _sv, so they are copied only when a
        // SeasonalRecord was loaded.
        if ( _sv != null ) {
            sve.setParameterId(_sv.getParameterId());
            sve.setUnitSystem(_sv.getUnitSystem());
            sve.setGmtOffset(_sv.getGmtOffset());
        }

        // Final offset: _sve's when loaded, otherwise the model's own.
        sve.setGmtOffset(hoursOffset);
    }
    
    /**
     * Counts the digits after the point in the Double.toString form. 2.5 gives 1, and 10.0 also
     * gives 1 because the text keeps ".0". In scientific form the count includes the exponent:
     * "1.0E-5" has the point at 1 and length 6, so it gives 4. The SeasonalRecordExt parser uses
     * this for each value's display precision.
     */
    public int countDecimalPlaces(double value){
        String sVal = Double.toString(value);
        int length = sVal.length();
        int decimalLoc = sVal.indexOf(".");
        if(decimalLoc < 0){
            return 0;
        }
        return (length-decimalLoc-1);
    }
}
