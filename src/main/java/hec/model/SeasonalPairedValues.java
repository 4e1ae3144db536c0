/*
 * Evaluates a family of paired-data curves that vary through a repeating year, with one curve per
 * date and a y column per curve. init parses each curve's date label into a minute time, or builds
 * labels from stored times, and sets up cyclic time arrays closed by repeating the first curve one
 * year later, plus a leap-year copy. Each seasonal interpolate call first interpolates x in every
 * curve into the shared _interpValues scratch array, then interpolates that column in time by
 * linear, cubic spline or step rule. Results and cached search positions live in instance fields
 * overwritten on every call.
 */
package hec.model;

import hec.heclib.util.HecTime;
import hec.io.AsciiSerializable;
import hec.io.PairedDataContainer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

public class SeasonalPairedValues extends PairedValuesExt implements AsciiSerializable {

	/**
	 * One minute time per curve, in the same order as the y columns; an entry stays
	 * Integer.MIN_VALUE when its label falls outside the accepted range.
	 */
	transient int[] _timeArray = null;
	boolean _hasSeasonalVariation=true; // if false, than return a single interpolated value
	HecTime _startTime;
	int _nyears = -1;  // number of years in curve, for water year cycle, this can be 2
	/**
	 * Index of the time interval found by the last search; -2 forces a fresh search on first use.
	 */
	transient int _timeInterpInterval = -2;
	transient double[] _y2array=null;
	/**
	 * Curve times plus one closing entry a year after the first, so interpolation can wrap from
	 * the last curve back to the first; this points at either the no-leap or the leap array.
	 */
	transient int[] _interpTimes=null;
	transient double[] _interpValues=null;
	/**
	 * Spline second derivatives for the no-leap times, built lazily and kept until reset to null.
	 */
	transient double[] _time_y2array=null;	
	transient int[] _interpTimesLeap;
	transient int[] _interpTimesNoLeap;
	transient double[] _time_y2arrayLeap=null;
	transient boolean _isLeapYear = false;
	/**
	 * 0 is linear, 1 is cubic spline, 2 is step; any other stored value falls back to linear in
	 * the switches below.
	 */
	int _timeInterpolationType = 0;  // basic linear
	int m_gmtOffset = 0;

	
	public void setGmtOffset(int offset) {
		m_gmtOffset = offset;
	}
	
	public int getGmtOffset() {
		return m_gmtOffset;
	}
	
	/**
	 * Multiplies all the ycurve values by the scl factor.
	 * @param scl
	 */
	public void scaleValues(double scl) {
		// Scales every y of every value set in place, then rebuilds the derived time and
		// interpolation arrays.
		if( _dataVector!=null ) {
			for(int i=0; i<_dataVector.size(); i++) {
				ValueSet vs = _dataVector.elementAt(i);
				for(int j=0; j<vs.yval.length; j++) {
					vs.yval[j] *= scl;
				}
			}
			clearValues();
			init();
		}
	}
	

	// ---------------------------------------------------------------------------------------------------------
	// Cloneable method
	// ---------------------------------------------------------------------------------------------------------

	public synchronized SeasonalPairedValues clone() {
		try {
			SeasonalPairedValues sr = (SeasonalPairedValues) super.clone();
			sr.m_gmtOffset = m_gmtOffset;
			
			if (_timeArray != null) {
				sr._timeArray = new int[_timeArray.length];
				System.arraycopy(_timeArray, 0, sr._timeArray, 0, _timeArray.length);
			}
			
			
			sr._dataVector = new Vector<ValueSet>();
			if( _dataVector!=null ) {
				for(int i=0; i< _dataVector.size(); i++) {
					ValueSet vs = _dataVector.elementAt(i);
					sr._dataVector.addElement((ValueSet)vs.clone());
				}
			}
			
			sr.init();
			
			return sr;
		}catch (CloneNotSupportedException e) {
		}
		return null;
	}
	
	public void init() {

		super.init();
		initTimeArray();
	}
	
	/**
	 * Initialize the times for each curve, either from the curve labels or,
	 * without matching labels, the labels from the time array.
	 * @return true if successful
	 */
	private boolean initTimeArray() {
		// Labels win when there is one per curve: each is parsed in year 1900 and kept only if it
		// lies strictly between 01JAN1800 and 01JAN3002.
		if( _curveLabels!=null && _curveLabels.length == getNumberCurves()) {
			
			_timeArray = null;
			int iyear = 1900;
			int lowerTimeLimit = getJulianMinute("01JAN",1800);
			int upperTimeLimit = getJulianMinute("01JAN",3002);
			
			int ncurves = getNumberCurves();
			
			_timeArray = new int[ncurves];
			Arrays.fill(_timeArray, Integer.MIN_VALUE);

			
			for(int i=0; i<ncurves; i++) {
				int tim = getJulianMinute(_curveLabels[i],iyear);
				if( tim>lowerTimeLimit && tim<upperTimeLimit ) {
					_timeArray[i] = tim;
				}
			}
		}
		else if( _timeArray!= null && _timeArray.length==getNumberCurves() ) {
			int numCurves = getNumberCurves();
			_curveLabels = new String[numCurves];
			for(int i=0; i<numCurves; i++) {
				_curveLabels[i] = getDateString( _timeArray[i] );
			}
		}
		else return false;
		
		// Initialize interpolation arrays
		int numCurves = getNumberCurves();
		// One extra slot closes the cycle; for example curves at times 1440 and 260640 give
		// interpolation times 1440, 260640 and 1440+525600=527040.
		_interpValues = new double[numCurves+1];  // y-values
		_interpTimesNoLeap = new int[numCurves+1];  // time values
		
		System.arraycopy(_timeArray,0,_interpTimesNoLeap, 0, numCurves);
		int nyears=1;
		_interpTimesNoLeap[_interpTimesNoLeap.length-1] = _interpTimesNoLeap[0]+nyears*365*1440;
		_interpTimes = _interpTimesNoLeap;

		_time_y2array = null; 	//set up later, depending on hydro time
		_time_y2arrayLeap = null; 	//set up later, depending on hydro time
		
		// Called for its side effect of storing _nyears from the time span.
		getYears();  //compute nyears
		makeLeapYearTimeArray();

		return true;

	}

	/**
	 * Builds the leap-year copy by shifting every time past day 59 one day later; for example
	 * 86400 minutes is day 60, so it becomes 87840, while 84960 (day 59) is unchanged.
	 */
	protected boolean makeLeapYearTimeArray() {
		if( _interpTimesNoLeap==null || _interpTimesNoLeap.length<1) return false;

		int nsize = _interpTimesNoLeap.length;
		_interpTimesLeap = new int[nsize];
		int iday;
		for(int i=0; i< nsize; i++) {
			iday = _interpTimesNoLeap[i]/1440;

			// If the data is after day 59 (feb 28th), add a day, 1440 minutes
			if( iday>59) {
				_interpTimesLeap[i] = _interpTimesNoLeap[i] + 1440; 
			}
			else {
				_interpTimesLeap[i] = _interpTimesNoLeap[i];
			}
		}
		return true;
	}
	
	public void setTimeInterpolationType(int type){
		// Out-of-range types are ignored and the previous type kept.
		if( type>=0 && type<=2 ) _timeInterpolationType = type;
	}

	public int getTimeInterpolationType() {
		return _timeInterpolationType;
	}

	public boolean setData(PairedDataContainer pdc) {
		// Only reinitialises when the superclass accepted the container.
		if( !super.setData(pdc) ) return false;
		init();
		return true;
	}
	public void setData(SeasonalRecord sr) {
		// The record needs at least two times because its last entry is dropped; with three times,
		// two curves are kept.
		if( sr==null || sr.getTimeArray()==null || sr.getTimeArray().length<2 ) return;
		clearValues();

		int[] times = sr.getTimeArray();
		double[] values = sr.getDataArray();

		int numCurves = times.length - 1;
		double[] yvals = new double[numCurves];
		_timeArray = new int[numCurves];
		System.arraycopy(values,0,yvals,0,numCurves);
		System.arraycopy(times,0,_timeArray,0,numCurves);

		// Stores a single x row at 0 holding one y per curve, so x interpolation returns that row
		// for each curve.
		addPair(0., yvals);
		setParamXId(sr.getParameterId() );
		setParamYId(sr.getParameterId() );
		setUnitSystem(sr.getUnitSystem() );

		init();
	}
	
	/**
	 * Wraps an ordinary curve as a single seasonal curve labelled with startDate, so every
	 * interpolate overload takes the plain x path.
	 */
	public void setData(PairedValues pv, String startDate) {
		_curveLabels = new String[1];
		_curveLabels[0] = startDate;
		
		double[] xvals = pv.getXArray();
		double[] yvals = pv.getYArray();
		
		for(int i = 0; i<xvals.length; i++) 
			addPair(xvals[i],yvals[i]);
		
		setInterpolationType( pv.getInterpolationType() );
		setParamXId(pv.getParamXId());
		setParamYId(pv.getParamYId());
		setUnitSystem(pv.getUnitSystem());
		init();
	}
	
	/**
	 * Only the first curve's y column (index 0) is copied, so other seasonal curves are dropped.
	 */
	public PairedValues getPairedValues() {
		PairedValues pv = new PairedValues();
		
		int nsize = size();
		if( nsize>=1) {
			for(int i=0; i<nsize; i++) {
				pv.addPair(this.getXValue(i) , this.getYValue(i,0) );
			}
		}
		pv.setParamXId( this.getParamXId() );
		pv.setParamYId( this.getParamYId() );
		pv.setUnitSystem( this.getUnitSystem() );
		pv.setInterpolationType(this.getInterpolationType());
		
		return pv;
	}
	
	public int[] getTimeArray() {
		// Lazily derives times when only labels have been set.
		if( _timeArray==null && this._curveLabels!=null ) {
			initTimeArray();
		}
		return _timeArray;
	}
	/**
	 * Set curve data from arrays
	 * @param xArray x values
	 * @param yArrays y values, one array per curve
	 * @param timeArray time of each curve
	 */
	public void setArrays(double[] xArray, double[][] yArrays, int[] timeArray) {
		// Clears first, so null or empty inputs leave the object empty rather than holding old
		// data.
		clearValues();
		if( timeArray==null || xArray==null || yArrays==null || yArrays.length<1) return;
		double[] yvals=null;
		int ncurves = yArrays.length;
		for(int i=0; i<xArray.length; i++) {
			yvals = new double[ncurves];
			// Transposes column-per-curve input into one row of ncurves y values per x; every
			// yArrays[k] must be at least as long as xArray.
			for(int k=0; k<ncurves; k++) yvals[k] = yArrays[k][i];
			this.addPair( xArray[i], yvals);
		}
		
		// Uses the superclass init directly so that the time array assigned next is not replaced
		// by label parsing before initTimeArray runs.
		super.init();
		_timeArray  = timeArray;
		initTimeArray();
	}
	/**
	 * Drops every derived time array and the leap flag, so they are rebuilt by the next init or
	 * interpolation.
	 */
	public void clearValues() {
		super.clearValues();
		_timeArray = null;
		_interpTimes=null;
		_interpTimesNoLeap=null;
		_interpTimesLeap=null;
		_interpValues=null;
		_time_y2array=null;	
		_time_y2arrayLeap=null;
		_isLeapYear=false;
	}

	
	public void setHasSeasonalVariation(boolean tf) {_hasSeasonalVariation=tf;}
	public boolean hasSeasonalVariation() {return _hasSeasonalVariation;}

	/**
	 * Rebuilds lazily; fails when fewer than two interpolation times exist.
	 */
	private boolean checkTimeArrays() {
		if( _interpTimes==null || _interpValues==null) {
			if( !initTimeArray() ) return false;
			if( _interpTimes==null || _interpTimes.length<2) return false;
		}
		
		return true;
	}
	public double interpolate(RunTimeStep runtime, double xval) {
		// A flat or single-curve table ignores time and uses ordinary x interpolation.
		if( _hasSeasonalVariation==false || getNumberCurves()==1) {
			return interpolate(xval);
		}
		else {
			// Negative infinity is the failure value for every seasonal path.
			double value = Double.NEGATIVE_INFINITY;	
			if( !checkTimeArrays() ) return value;
			if( !canInterpX() ) return value;
			
			int numCurves = getNumberCurves();
			for(int k = 0; k<numCurves; k++) {
				_interpValues[k] = interpolate(xval, k);
			}
			// The closing slot repeats the first curve so time interpolation past the last curve
			// heads back toward the first curve's value.
			_interpValues[numCurves] = _interpValues[0]; // repeat the first point
			return timeInterpolate( runtime);
		}
	}
	
	public double interpolate(HecTime htime, double xval) {
		if( _hasSeasonalVariation==false || getNumberCurves()==1) {
			return interpolate(xval);
		}
		else {
			double value = Double.NEGATIVE_INFINITY;	
			if( !checkTimeArrays() ) return value;
			if( !canInterpX() ) return value;
			
			int numCurves = getNumberCurves();
			for(int k = 0; k<numCurves; k++) {
				_interpValues[k] = interpolate(xval, k);
			}
			_interpValues[numCurves] = _interpValues[0]; // repeat the first point
			return timeInterpolate( htime );
		}
	}

	public double interpolate(RunTime runtime, double xval) {
		if( _hasSeasonalVariation==false || getNumberCurves()==1) {
			return interpolate(xval);
		}
		else {
			double value = Double.NEGATIVE_INFINITY;	
			if( !checkTimeArrays() ) return value;
			if( !canInterpX() ) return value;
			
			int numCurves = getNumberCurves();
			for(int k = 0; k<numCurves; k++) {
				_interpValues[k] = interpolate(xval, k);
			}
			_interpValues[numCurves] = _interpValues[0]; // repeat the first point
			return timeInterpolate( runtime);
		}
	}
	
	/**
	 * Interpolate a seasonal curve for the interpTime.
	 * @param interpTime 
	 * @param xval
	 * @return interpolated value
	 */
	public double interpolate(int interpTime, double xval) {

		if( _hasSeasonalVariation==false || getNumberCurves()==1) {
			return interpolate(xval);
		}
		else {
			double value = Double.NEGATIVE_INFINITY;	
			if( !checkTimeArrays() ) return value;
			if( _interpValues==null) return value;
			if( !canInterpX() ) return value;
			
			// value is linear interpolation of each table value for the given x position
			int numCurves = getNumberCurves();
			for(int k = 0; k<numCurves; k++) {
				_interpValues[k] = interpolate(xval, k);
			}
			_interpValues[numCurves] = _interpValues[0]; // repeat the first point
			
			// Spline caches are cleared because the curve values just changed with the new x.
			_time_y2array = null;  	//set up later, depending on hydro time
			_time_y2arrayLeap = null; 	//set up later, depending on hydro time
			
			
			switch( _timeInterpolationType) {
			case 0: // linear interpolation
				return timeInterpolateValue( interpTime);

			case 1: // cubic spline interpolation
				return timeInterpolateValueCubicSpline( interpTime);

			case 2: // step function
				return timeInterpolateStepValue( interpTime);

			default:
				return timeInterpolateValue( interpTime);
			}
		}

	}

	/**
	 * Converts the step's time and continues through the leap-aware HecTime path.
	 */
	private double timeInterpolate(RunTimeStep runtime) {
		HecTime htime = runtime.getHecTime();
		return timeInterpolate( htime );
	}
	private double timeInterpolate(HecTime htime) {
		
		double value = Double.NEGATIVE_INFINITY;	
		if( _interpValues==null || _interpTimes==null || _interpTimes.length<2 ) return value;

		// Leap times are chosen only for a leap calendar year, and reset afterward so later calls
		// default to the no-leap times.
		if( _interpTimesLeap==null )  makeLeapYearTimeArray();
		_interpTimes = _interpTimesNoLeap;
		if( HecTime.isLeap( htime.year() )  ) {
			_interpTimes = _interpTimesLeap;
			_isLeapYear = true;
		}

		int interpTime = intervalTime(htime);

		switch( _timeInterpolationType) {
		case 0: // linear interpolation
			value = timeInterpolateValue( interpTime);
			break;
		case 1: // cubic spline interpolation
			value = timeInterpolateValueCubicSpline( interpTime);
			break;
		case 2: // step function
			value = timeInterpolateStepValue( interpTime);
			break;
		default:
			value = timeInterpolateValue( interpTime);
			break;
		}
		_interpTimes = _interpTimesNoLeap;
		_isLeapYear = false;
		return value;
	}

	/**
	 * Unlike the HecTime path, this always uses whichever time array is current and does not
	 * switch for leap years.
	 */
	private double timeInterpolate(RunTime runtime) {
		double value = Double.NEGATIVE_INFINITY;	
		if( _interpValues==null || _interpTimes==null || _interpTimes.length<2 ) return value;
		
		int interpTime = intervalTime(runtime);

		switch( _timeInterpolationType) {
		case 0: // linear interpolation
			return timeInterpolateValue( interpTime);

		case 1: // cubic spline interpolation
			return timeInterpolateValueCubicSpline( interpTime);

		case 2: // step function
			return timeInterpolateStepValue( interpTime);

		default:
			return timeInterpolateValue( interpTime);
		}
	}
	/**
	 * Straight-line interpolation between bracketing curves; for example times 1440 and 44640 with
	 * values 10 and 20 give 15 at 23040, since fact is 21600/43200=0.5.
	 */
	private double timeInterpolateValue(int interpTime) {
		double value = Double.NEGATIVE_INFINITY;
		
		int k = findTimeInterval( interpTime );
		if( k<0 ) return value;
		// At or past the closing time the first curve's repeated value is returned.
		if( k>= _interpTimes.length-1) return _interpValues[_interpTimes.length-1];

		double fact = (double)( interpTime - _interpTimes[k]) / (double)(_interpTimes[k+1] - _interpTimes[k]);
		value = fact*(_interpValues[k+1] - _interpValues[k]) + _interpValues[k]; 
		return value;
	}
	
	/**
	 * Holds the earlier curve's value until the next curve's time is reached.
	 */
	private double timeInterpolateStepValue(int interpTime) {
		double value = Double.NEGATIVE_INFINITY;
		
		int k = findTimeInterval( interpTime );
		if( k<0 ) return value;
		if( k>= _interpTimes.length-1) return _interpValues[_interpTimes.length-1];

		value = _interpValues[k];
		return value;
	}
	/**
	 * The spline is fitted once over the whole cycle and then evaluated in interval k.
	 */
	private double timeInterpolateValueCubicSpline(int interpTime) {

		double value = Double.NEGATIVE_INFINITY;

		int k = findTimeInterval( interpTime );
		if( k<0 ) return value;
		if( k== _interpTimes.length-1) return _interpValues[_interpTimes.length-1];
		if( k> _interpTimes.length-1) return value;

		double yp0 = 0.;
		double ypn = 0.;
		if( _time_y2array==null) {
			// Two extra points pad the cycle so the spline ends behave as if the year repeats: the
			// front gets the last distinct curve shifted back nyears years, the back gets the
			// second time shifted forward.
			int npts = _interpTimesNoLeap.length + 2;
			// Add additional point at front and back
			int[] tmpTimeArray = new int[npts];
			double[] tmpDataArray = new double[npts];
			double[] tmpY2array = new double[npts];

			System.arraycopy(_interpTimesNoLeap,0,tmpTimeArray,1,_interpTimesNoLeap.length);
			System.arraycopy(_interpValues,0,tmpDataArray,1,_interpTimesNoLeap.length);
			int nyears = getYears();
			// 525600 is 365 days of 1440 minutes, so each shift moves a point by whole no-leap
			// years.
			tmpTimeArray[0] = _interpTimesNoLeap[_interpTimesNoLeap.length-2] - 525600*nyears;
			tmpDataArray[0] = _interpValues[_interpTimesNoLeap.length-2];
			tmpTimeArray[npts-1] = _interpTimesNoLeap[1] + 525600*nyears;
			tmpDataArray[npts-1] = _interpValues[1];

			tmpY2array = Interpolate.cubicSpline(tmpTimeArray, tmpDataArray, yp0, ypn, npts);
			_time_y2array = new double[_interpTimesNoLeap.length];
			// Padding points are discarded so the kept derivatives line up with
			// _interpTimesNoLeap.
			System.arraycopy(tmpY2array,1,_time_y2array,0,_interpTimesNoLeap.length);

			// for dataset with leap years
			if( _interpTimesLeap==null )  makeLeapYearTimeArray();
			// The same values are refitted against leap-shifted times, giving a separate
			// derivative array used in leap years.
			System.arraycopy(_interpTimesLeap,0,tmpTimeArray,1,_interpTimesLeap.length);
			tmpTimeArray[0] = _interpTimesNoLeap[_interpTimesNoLeap.length-2] - 525600*nyears;
			if( tmpTimeArray[0] <60 ) tmpTimeArray[0] -=1;
			tmpTimeArray[npts-1] = _interpTimesLeap[1] + 525600*nyears;
			if( _interpTimesLeap[1] <60 ) tmpTimeArray[npts-1] +=1;

			tmpY2array = Interpolate.cubicSpline(tmpTimeArray, tmpDataArray, yp0, ypn, npts);
			_time_y2arrayLeap = new double[_interpTimesLeap.length];
			System.arraycopy(tmpY2array,1,_time_y2arrayLeap,0,_interpTimesLeap.length);
		}
		// End of spline set up for whole time array

		if( _isLeapYear )
			value = Interpolate.splineInterpolate(_interpTimesLeap, _interpValues, _time_y2arrayLeap, interpTime, _interpTimesLeap.length, k);
		else
			value = Interpolate.splineInterpolate(_interpTimesNoLeap, _interpValues, _time_y2array, interpTime, _interpTimesNoLeap.length, k);

		return value;
	}

	
	/**
	 * Both overloads map a time onto the curve's minute scale as day-of-year times 1440 plus
	 * minutes past midnight.
	 */
	int intervalTime(RunTimeStep runtime) {
		HecTime t = runtime.getHecTime();
		return intervalTime(t);
	}
	int intervalTime(HecTime t) {
		int simYear = 0;
		if( t==null ) return 0;
		int rundate = simYear*365*1440 + t.dayOfYear()*1440 + t.minutesSinceMidnight(); 
		// Times past the closing entry are pulled back by whole cycles; for example with a closing
		// time of 527040 and one year, 528000 becomes 2400.
		if( rundate > _interpTimes[_interpTimes.length-1] ) {
			int nyears = getYears();
			int shift_time = 525600*nyears;
			while( rundate > _interpTimes[_interpTimes.length-1] ) rundate -=shift_time;
		}
		return rundate;
	}
	private int intervalTime(RunTime runtime) {
		int simYear = 0;
		int rundate = simYear*365*1440 + runtime.hecJul*1440  + runtime.hecMin; 
		if( rundate > _interpTimes[_interpTimes.length-1] ) {
			int nyears = getYears();
			int shift_time = 525600*nyears;
			while( rundate > _interpTimes[_interpTimes.length-1] ) rundate -=shift_time;
		}
		return rundate;
	}
	/** Find the interval for which the specified rundate lies between the interval times
	 * 
	 * @param rundate
	 * @return index of the interpolation interval
	 */
	public int findTimeInterval(int rundate) {
		if( _interpTimes.length<2 ) return -1;
		
		int imax = _interpTimes.length-1;
		// Once the last index has been cached, any later rundate beyond the closing time keeps
		// returning that index.
		if( _timeInterpInterval== imax && rundate>_interpTimes[imax]) return imax;  // array extrapolation

		if( _timeInterpInterval<0 || _timeInterpInterval>=imax || rundate< _interpTimes[_timeInterpInterval] || rundate>=_interpTimes[_timeInterpInterval+1] ) {
			_timeInterpInterval = Interpolate.bisearch(_interpTimes, rundate, _interpTimes.length);
		}
		if( _timeInterpInterval<0 && _timeInterpInterval>imax ) {
			System.out.println(" SeasonalPairedValues linear interpolation outside time interval " );
			System.out.println(" rundate = " + rundate + "  timeInterpInterval = " + _timeInterpInterval );
			return -1;
		}

		return _timeInterpInterval;
	}

	/**
	 * Normally not applicable to seasonal curves
	 * @param waterYearStart
	 * @return false
	 */
	public boolean resetWaterYearStart(String waterYearStart) { return false;}

	/**
	 * Get date string for designated Julian minute
	 * @param minutes
	 * @return date string
	 */
	public static String getDateString(int minutes) {
		
		if( minutes<0 ) return " ";
		int iday = minutes/1440;
		String dateStr = HecTime.juldat(iday,4);
		return dateStr.substring(0,5);
	}
	/** Finds the calendar julian minute for the dateStr.  If there is no year in the dateStr,
	 * then the 1900 is assumed.
	 * 
	 * @param dateStr
	 * @return calendar Julian minute, 
	 */
	public static int getJulianMinute(String dateStr) {

		// Year 1900 matches the year initTimeArray uses when parsing labels.
		int startYear = 1900;
		return getJulianMinute( dateStr, startYear);
	}
	/** Finds the calendar julian minute for the dateStr.  If there is no year in the dateStr,
	 * then the startyear is used.
	 * 
	 * @param dateStr - day and month, such as 01JAN, optionally followed by a year
	 * @param startYear - a year to use if the dateStr does not include a year
	 * @return calendar Julian minute, 
	 */
	public static int getJulianMinute(String dateStr, int startYear) {
		int jminutes = Integer.MIN_VALUE;
		// Null or empty input yields Integer.MIN_VALUE, which initTimeArray treats as out of
		// range.
		if( dateStr==null || dateStr.equals("") ) return jminutes;
		
		// A five-character string is taken as day and month only, so the supplied year is
		// appended.
		if( dateStr.length()==5 ) dateStr = dateStr + Integer.toString(startYear);

		HecTime htime = new HecTime( dateStr );
		// Sets midnight so the result is the minute at which that day starts.
		htime.set(dateStr, "0000");
		jminutes = htime.value();
		return jminutes;
	}
	
	/**
	 * Evaluates sample dates, including the two range limits initTimeArray uses, and discards the
	 * results.
	 */
	public static void main(String[] args) {
		int test = getJulianMinute("01MAY1901");
		test = getJulianMinute( "01JAN", 1800);
		test = getJulianMinute( "01JAN", 3002);
	}
	/**
	 * Get the time for the curve ordinate index
	 * @param id 
	 * @return id time in minutes or Integer.MIN_VALUE if invalid id
	 */
	public int getTime(int id) {
		// id is checked against size(), the number of x rows, yet indexes the per-curve time
		// array.
		if( id<0 || id>=size() ) return Integer.MIN_VALUE;
		if( _timeArray==null ) return Integer.MIN_VALUE;
		return _timeArray[id];
	}
	/**
	 * Get the number of years in a seasonal curve.  
	 * If the curve does not cycle in a calendar year then will be 2
	 * @return number of years in the curve
	 */
	public int getYears() {

		// Rounds the span from first to last curve time up to whole years: a span of 600000
		// minutes gives 1 year and a remainder of 74400, so 2; a span of exactly 525600 gives 1.
		if( _timeArray==null || _timeArray.length<1) return -1;
		int npts = _timeArray.length;
		int timdur = _timeArray[npts-1] - _timeArray[0];
		int nyears = timdur/525600; 
		if( timdur%525600 > 0 ) nyears +=1;
		_nyears = nyears;
		return _nyears;
	}
	
	public Object getFieldObject(Field fld) {
		
		try {
			// Reads this class's fields reflectively, deferring to the superclass when access is
			// refused.
			return fld.get(this);
		} catch (IllegalAccessException e) {
			return super.getFieldObject(fld);
		}
	}

	/**
	 * Falls back to the superclass both when access is refused and when the value does not fit the
	 * field's type.
	 */
	public boolean setFieldObject(Field fld, Object fobj) {
		try {
			fld.set( this, fobj);
			return true;
		} catch (IllegalAccessException e) {
			return super.setFieldObject(fld, fobj);
		}
		  catch (IllegalArgumentException e) {
			 return super.setFieldObject(fld, fobj);
	    }
	}
}
