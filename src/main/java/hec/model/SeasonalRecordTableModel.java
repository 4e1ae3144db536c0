/*
 * Shows a seasonal record's time and value arrays as table rows, each a date label plus value
 * cells, and writes edited rows back into a record. The constructors and setSeasonalRecord pass
 * the record to parseSeasonalRecord, which keeps it in _sv or _sve, drops the last array point and
 * adds blank rows for data entry. storeData does the reverse: it keeps rows with a date and a
 * first value, assigns years counting up from 1900, and appends a point one or more years after
 * the first. _sv supplies the parameter and unit system used by getValueAt, getColumnParameter and
 * getUnitSystem; _sve is used only by the multi-curve storeData.
 */
package hec.model;

import hec.data.ParamDouble;
import hec.heclib.util.HecTime;

import java.util.Vector;

import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.util.RMAIO;

/** This class is used to present seasonal record data in a table.
*/
public class  SeasonalRecordTableModel extends RmaTableModel implements RmaTableModelInterface {
	/**
	 * Set only when a SeasonalRecord is parsed; parsing a SeasonalRecordExt leaves it unchanged,
	 * so it can keep an earlier record.
	 */
	SeasonalRecord _sv;
	SeasonalRecordExt _sve;

	public SeasonalRecordTableModel(){
	}

	public SeasonalRecordTableModel(String[] colNames, boolean[] editable) {
		super(colNames, new Object[][] {}, editable);
	}

	public SeasonalRecordTableModel(String[] colNames, SeasonalRecord sv, boolean[] editable) {
		this(colNames, sv, editable, "");
	}

	public SeasonalRecordTableModel(String[] colNames, SeasonalRecordExt sve, boolean[] editable ){
		this(colNames, sve, editable,"");
	}

	/**
	 * defaultStartYear fills the first cell of the first row when the record has no usable points.
	 */
	public SeasonalRecordTableModel(String[] colNames, SeasonalRecord sv, boolean[] editable, String defaultStartYear) {
		super(colNames, new Object[][] {}, editable);
		parseSeasonalRecord(sv, defaultStartYear);
	}

	public SeasonalRecordTableModel(String[] colNames, SeasonalRecordExt sve, boolean[] editable, String defaultStartYear) {
		super(colNames, new Object[][] {}, editable);
		parseSeasonalRecord(sve, defaultStartYear);
	}

	/**
	 * A null record is ignored and the table keeps its rows; otherwise clearAll runs first so
	 * parsed rows replace the old ones rather than being appended.
	 */
	public void setSeasonalRecord(SeasonalRecord sv, String defaultStartYear) {
		if(sv != null) {
			clearAll();
			parseSeasonalRecord(sv, defaultStartYear);
			fireTableDataChanged();
		}
	}

	public void setSeasonalRecord(SeasonalRecordExt sve, String defaultStartYear) {
		if(sve != null) {
			clearAll();
			parseSeasonalRecord(sve, defaultStartYear);
			fireTableDataChanged();
		}
	}

	/**
	 * Times are minutes, so dividing by 1440 gives the day; for example 144030 gives day 100 with
	 * 30 minutes left over, and only the day is shown.
	 */
	private void parseSeasonalRecord(SeasonalRecord sv, String defaultStartYear) {
		_sv = sv;
		int[] timeArray = sv.getTimeArray();
		double[] dataArray = sv.getDataArray();

		if(timeArray != null && dataArray != null) {
			// The last point is the wrap-around copy that storeData appends, so it is left out of
			// the table; a single-point record therefore yields no data rows.
			int nitems = timeArray.length;

//	Get rid of the end point
			nitems--;

			for(int irow = 0; irow < nitems; irow++) {
				Vector row = new Vector(2);
				// Entries whose time is Integer.MIN_VALUE produce no row at all.
				if(timeArray[irow] != Integer.MIN_VALUE) {
					int iday  = timeArray[irow]/1440;

					String dateStr = HecTime.juldat(iday, 4);
					// Only the first five characters of the date string are kept; storeData
					// appends the year again when saving.
					row.add(dateStr.substring(0,5));

					// Double.NEGATIVE_INFINITY marks a missing value and is shown as an empty
					// cell.
					if(dataArray[irow] != Double.NEGATIVE_INFINITY) {
						row.add(new ParamDouble(dataArray[irow], sv.getParameterId(), sv.getUnitSystem(),
										  countDecimalPlaces(dataArray[irow])));
					} else {
						row.add("");
					}
					addRow(row);
				}
			}

			// Placing the default start year in a row gives the user a starting point when no data
			// rows were made.
			if(nitems == 0) {
				Vector row = new Vector(getColumnCount());
				row.addElement(defaultStartYear);
				addRow(row);
			}

			// Ten empty rows follow the data so new points can be typed in.
			for(int i=0; i<10; i++) {
				addRow(new Vector(getColumnCount()));
			}

		} else {
			// With no arrays the table gets ten rows in total: the default-year row plus nine
			// blank rows.
			Vector row = new Vector(getColumnCount());
			row.addElement(defaultStartYear);
			addRow(row);

			for(int i=1; i<10; i++) {
				addRow(new Vector(getColumnCount()));
			}
		}
	}

	/**
	 * Same as the single-curve parse, but dataArray is indexed [curve][time] and each curve fills
	 * one column after the date column.
	 */
	private void parseSeasonalRecord( SeasonalRecordExt sve, String defaultStartYear) {
		_sve = sve;
		int[] timeArray = sve.getTimeArray();
		double[][] dataArray = sve.getDataArray();

		if(timeArray != null && dataArray != null) {
			int nitems = timeArray.length;
			//	Get rid of the end point
			if(nitems > 0 )
				nitems--;

			// Value columns are the table columns after the date column, capped at the number of
			// curves in the record.
			int numYCol = (getColumnCount() - 1);
			if (dataArray != null && dataArray.length < numYCol)
				numYCol = dataArray.length;

			for(int irow = 0; irow < nitems; irow++) {
				Vector row = new Vector(2);
				if(timeArray[irow] != Integer.MIN_VALUE) {
					int iday  = timeArray[irow]/1440;

					String dateStr = HecTime.juldat(iday, 4);
					row.add(dateStr.substring(0,5));
					for(int icol = 0; icol < numYCol; icol++) {

						// if there is no data for a corresponding column, add an empty cell
						if (icol >= dataArray.length)
							row.add("");
						else {
							if(dataArray[icol][irow] != Double.NEGATIVE_INFINITY) {
								row.add(new ParamDouble(dataArray[icol][irow], sve.getParameterId(), sve.getUnitSystem(),
											  countDecimalPlaces(dataArray[icol][irow])));
							} else {
								row.add("");
							}
						}
					}
					addRow(row);
				}
			}

			if(nitems == 0) {
				Vector row = new Vector(getColumnCount());
				row.addElement(defaultStartYear);
				addRow(row);
			}

			for(int i=0; i<10; i++) {
				addRow(new Vector(getColumnCount()));
			}

		} else {
			Vector row = new Vector(getColumnCount());
			row.addElement(defaultStartYear);
			addRow(row);

			for(int i=1; i<10; i++) {
				addRow(new Vector(getColumnCount()));
			}
		}
	}

	/**
	 * Counts the characters after the decimal point in Double.toString; 2.5 gives 1 and 3.125
	 * gives 3, and the count sets the precision of each ParamDouble.
	 */
	public int countDecimalPlaces( double value ){
		String sVal = Double.toString( value );
		int length = sVal.length();
		int decimalLoc = sVal.indexOf(".");
		if (decimalLoc < 0)
			return 0;

		return(length-decimalLoc-1);
	}

	/**
	Set Param of each column
	*/
	public void setColumnParameters(int[] params)
	{
		super.setColumnParameters(params);
		// params[1] belongs to the first value column, and that parameter is written back to the
		// stored record.
		if((params != null) && (params.length > 1) && (_sv != null)) {
			_sv.setParameterId(params[1]);
		}
	}

	/**
	Get Param of column
	*/
	public int getColumnParameter(int col)
	{
		if(_sv == null) return(-1);
		// Column 0 holds dates and has no parameter, so it reports -1.
		if(col > 0) {
			return(_sv.getParameterId());
		} else {
			return(-1);
		}
	}

	/**
	Return the cell value, as a ParamDouble for data columns
	*/
	public Object getValueAt(int row, int col) {
		Object obj = super.getValueAt(row,col);
		if(col == 0) {
			return(obj);
		}
		// A data cell that is not already a ParamDouble, such as typed text, is parsed with
		// RMAIO.parseDouble and wrapped with the record's parameter and unit system; without _sv
		// the raw cell is returned.
		if(!(obj instanceof ParamDouble) && (_sv != null)) {
			ParamDouble pd = new ParamDouble(RMAIO.parseDouble(obj), _sv.getParameterId());
			pd.setUnitSystem(_sv.getUnitSystem());
			return(pd);
		} else {
			return(obj);
		}
	}

	public RmaTableModel getModel() {
		return this;
	}

//	Will pack data and throw away all null records
	public void storeData(SeasonalRecord sv) {
		Vector rows = getDataVector();
		int nyears;
		int[] hecjul = new int[1];
		int minutes;

//	Count up the data rows (throw away everything without valid date and value strings)
		int npts = 0;
		// A row counts only when its date cell and first value cell are both non-empty; each row
		// needs at least two elements.
		for(int z = 0; z < rows.size(); z++) {
			Vector row = (Vector)rows.elementAt(z);
			Object cellVal0 = row.elementAt(0);
			Object cellVal1 = row.elementAt(1);
			if(cellVal0 != null) {
				if(!(cellVal0.toString()).equals("")) {
					if(cellVal1 != null) {
						if(!(cellVal1.toString()).equals("")) {
							npts++;
						}
					}
				}
			}
		}

//	Add in end point
		int[] timeArray = new int[npts+1];
		double[] dataArray = new double[npts+1];

		// Labels carry no year, so the year starts at 1900 and goes up by one whenever a date's
		// julian day from HecTime.datjul falls before the previous row's.
		int iyear = 1900;
		int icnt = -1;
		String dateStrPrev = "";
		for(int irow = 0; irow < rows.size(); irow++) {
			Vector row = (Vector)rows.elementAt(irow);
			String dateStr = (String)row.elementAt(0);
			Object valueObj = row.elementAt(1);
			if(dateStr == null) continue;
			if(dateStr.equals("")) continue;
			if(valueObj == null) continue;
			if(valueObj.toString().equals("")) continue;

			icnt++;
			if(irow == 0) {
				dateStrPrev = dateStr;
				dateStr = dateStr + Integer.toString(iyear);
			} else {
				int[] jul1 = new int[1];
				int[] jul2 = new int[1];
				HecTime.datjul(dateStr, jul1);
				HecTime.datjul(dateStrPrev, jul2);
				if(jul1[0] < jul2[0]) {
					iyear++;
				}
				dateStrPrev = dateStr;
				dateStr = dateStr + Integer.toString(iyear);
			}

			if(dateStr == null) continue;
			if(dateStr.equals("")) continue;
			if(valueObj == null) continue;
			if(valueObj.toString().equals("")) continue;

			HecTime.datjul(dateStr, hecjul);
			int jday = hecjul[0];

			// A date that datjul cannot convert keeps the Integer.MIN_VALUE marker and a missing
			// value, which parseSeasonalRecord later skips.
			if(jday == Integer.MIN_VALUE) {
				timeArray[icnt] = jday;
				dataArray[icnt] = Double.NEGATIVE_INFINITY;
			} else {
				timeArray[icnt] = jday*1440;
				dataArray[icnt] = RMAIO.parseDouble(valueObj);
			}
		}

		nyears = 1;
		//	determine number of minutes between first value and last value.
		if (npts > 1) {
			minutes = timeArray[npts-1] - timeArray[0];
			// 525960 is 365.25 days of minutes; a span of 400 days (576000 minutes) gives
			// 576000/525960 + 1 = 2 years.
			nyears = minutes / 525960 + 1;
		}

//	add first point after last point
		timeArray[npts] = timeArray[0] + nyears*1440*365;
		// The end point lies nyears*365 days after the first point and repeats its value, closing
		// the seasonal cycle; one year adds 525600 minutes.
		dataArray[npts] = dataArray[0];

		sv.setArrays(timeArray, dataArray);
		// Parameter and unit system come from the record this table last parsed, not from the
		// table cells.
		if(_sv != null) {
			sv.setParameterId(_sv.getParameterId());
			sv.setUnitSystem(_sv.getUnitSystem());
		}
	}

	public void storeData(SeasonalRecordExt sve) {
		Vector rows = getDataVector();
		int nyears;
		int[] hecjul = new int[1];
		int minutes;

//	Count up the data rows (throw away everything without valid date and value strings)
		int npts = 0;
		for(int z = 0; z < rows.size(); z++) {
			Vector row = (Vector)rows.elementAt(z);
			Object cellVal0 = row.elementAt(0);
			Object cellVal1 = row.elementAt(1);
			if(cellVal0 != null) {
				if(!(cellVal0.toString()).equals("")) {
					if(cellVal1 != null) {
						if(!(cellVal1.toString()).equals("")) {
							npts++;
						}
					}
				}
			}
		}

		// if there is no data, no value columns are processed
		int nCol = 0;
		// Once any row counts, all value columns are used; every table row is read.
		if (rows.size() > 0 && npts > 0)	 {
			nCol = (getColumnCount() - 1);
		}

//	Add in end point
		int[] timeArray = new int[npts+1];
		double[][] dataArray;
		String [] curveLabels;
		// With no data a one-curve array of a single point is still built so setArrays gets
		// arrays.
		if (nCol > 0) {
			dataArray = new double[nCol][npts+1];
			curveLabels = new String[nCol];
		}
		else {
			dataArray = new double[1][npts+1];
			curveLabels = new String[1];
		}


		int iyear = 1900;
		int icnt = -1;
		String dateStrPrev = "";
		for(int irow = 0; irow < rows.size(); irow++) {
			Vector row = (Vector)rows.elementAt(irow);
			String dateStr = (String)row.elementAt(0);
			Object valueObj = row.elementAt(1);
			if(dateStr == null) continue;
			if(dateStr.equals("")) continue;
			if(valueObj == null) continue;
			// Whether a row counts depends on its first value column alone; empty cells in other
			// columns are stored as missing values.
			if(valueObj.toString().equals("")) continue;

			icnt++;
			if(irow == 0) {
				dateStrPrev = dateStr;
				dateStr = dateStr + Integer.toString(iyear);
			} else {
				int[] jul1 = new int[1];
				int[] jul2 = new int[1];
				HecTime.datjul(dateStr, jul1);
				HecTime.datjul(dateStrPrev, jul2);
				if(jul1[0] < jul2[0]) {
					iyear++;
				}
				dateStrPrev = dateStr;
				dateStr = dateStr + Integer.toString(iyear);
			}

			for (int icol = 1; icol < nCol+1; icol++) {
				valueObj = row.elementAt(icol);
				if(dateStr == null) continue;
				if(dateStr.equals("")) continue;
				if(valueObj == null || valueObj.toString().equals("")) {
					dataArray[icol-1][icnt] = Double.NEGATIVE_INFINITY;
					continue;
				}

				HecTime.datjul(dateStr, hecjul);
				int jday = hecjul[0];

				if(jday == Integer.MIN_VALUE) {
					timeArray[icnt] = jday;
					dataArray[icol-1][icnt] = Double.NEGATIVE_INFINITY;
				} else {
					timeArray[icnt] = jday*1440;
					dataArray[icol-1][icnt] = RMAIO.parseDouble(valueObj);
				}
				//might be user entered name
				curveLabels[icol-1] = getColumnName(icol);
			}
		}

		nyears = 1;
		//	determine number of minutes between first value and last value.
		if (npts > 1) {
			minutes = timeArray[npts-1] - timeArray[0];
			nyears = minutes / 525960 + 1;
		}

//	add first point after last point
		timeArray[npts] = timeArray[0] + nyears*1440*365;

		//	add first value after last value for each curve
		for (int icol = 0; icol < nCol; icol++) {
			// Each curve's first value is repeated at the end point, as in the single-curve
			// storeData.
			dataArray[icol][npts] = dataArray[icol][0];
		}
		sve.setArrays(timeArray, dataArray, curveLabels);
		if(_sve != null) {
			sve.setParameterId(_sve.getParameterId());
			sve.setUnitSystem(_sve.getUnitSystem());
		}
	}

/**
     Get the unit system of the data.
     @return the unit system of the seasonal record, if one is set.
*/
	public int getUnitSystem(){
		// The parsed record's unit system takes priority; the superclass value is used only when
		// _sv is null.
		if(_sv != null){
			return _sv.getUnitSystem();
		}
		return super.getUnitSystem();
	}
}
