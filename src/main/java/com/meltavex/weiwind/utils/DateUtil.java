package com.meltavex.weiwind.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间公用类
 * 
 */
public class DateUtil {
	/**
	 * 24 × 3600 × 1000 = 86,400,000 fits in an int, so the multiplication cannot overflow before
	 * it is widened to long.
	 */
	public static final long DAYMILLS = 24 * 3600 * 1000;
	// 默认的日期格式
	static String defaultFormat = "yyyy-M-d";

	/**
	 * 获得当前的时间对象 当前时间
	 * 
	 * @return Date
	 */
	public static Date today() throws Exception {
		// Formatting and then reparsing with "yyyy-M-d" drops the time of day, so this returns
		// local midnight of the current day.
		return setPattern(new Date(), "yyyy-M-d");
	}

	public static String todayStr() {
		String ret = "";
		try {
			// If formatting throws, the exception is swallowed and an empty string is returned.
			ret = format(new Date());
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获得当前时间对象
	 * 
	 * @param pattern
	 *            String
	 * @return Date
	 */
	public static Date today(String pattern) throws Exception {
		return setPattern(new Date(), pattern);
	}

	public static String format(Calendar cal, String pattern) throws Exception {
		return new java.text.SimpleDateFormat(pattern).format(cal.getTime());
	}

	/**
	 * 
	 * @param millis
	 *            long
	 * @param pattern
	 *            String 格式化的模板
	 * @return String
	 */
	public static String format(long millis, String pattern) throws Exception {
		Date date = new java.util.Date(millis);
		return new java.text.SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 格式化时间
	 * 
	 * @param date
	 *            Date
	 * @param pattern
	 *            String 格式化的模板
	 * @return String
	 * @throws Exception
	 */
	public static String format(Date date, String pattern) throws Exception {
		return new java.text.SimpleDateFormat(pattern).format(date);
	}

	public static String format(Date date) throws Exception {
		return new SimpleDateFormat(defaultFormat).format(date);
	}

	/**
	 * parse(date)
	 * 
	 * @param date
	 *            String
	 * @return Date
	 */
	public static Date parse(String date) throws Exception {
		return new SimpleDateFormat(defaultFormat).parse(date);
	}

	/**
	 * parse(date,pattern)
	 * 
	 * @param date
	 *            String (yyyy,MM,dd,HH,mm,ss)
	 * @param pattern
	 *            String
	 * @return Date
	 * @throws Exception
	 */
	public static Date parse(String date, String pattern) throws Exception {
		return new java.text.SimpleDateFormat(pattern).parse(date);
	}

	/**
	 * toDate 将字符串转化成日期类型，解析失败时返回当前时间
	 * 
	 * @param date
	 *            String
	 * @return Date
	 */
	public static Date toDate(String date, String pattern) {
		try {
			// A string that fails to parse yields the current time instead of null or an
			// exception. Callers such as dateToString therefore output today's date for bad input.
			return new java.text.SimpleDateFormat(pattern).parse(date);
		} catch (Exception e) {
			return new Date();
		}
	}

	/**
	 * toChar 日期转化成字符串类型
	 * 
	 * @param date
	 *            Date
	 * @return String
	 */
	public static String toChar(Date date, String pattern) throws Exception {
		return new java.text.SimpleDateFormat(pattern).format(date);
	}

	/**
	 * setPattern 设置日期的格式化模板
	 * 
	 * @param date
	 *            Date
	 * @param pattern
	 *            String 格式化时间的模板
	 * @return Date
	 * @throws Exception
	 */
	public static Date setPattern(Date date, String pattern) throws Exception {
		// This keeps only the fields in the pattern. With "yyyy-MM", the 15th at 10:30 becomes the
		// 1st at 00:00 of the same month.
		return toDate(toChar(date, pattern), pattern);
	}

	/**
	 * addMonth 在当前日期上增加月份数
	 * 
	 * @param date
	 *            Date
	 * @param month
	 *            int 要添加的月数
	 * @return Date
	 */
	public static Date addMonth(Date date, int month) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar clamps the day when it adds months, so the 31st plus one month lands on the
		// last day of a shorter month.
		cal.add(Calendar.MONTH, month);
		return cal.getTime();
	}

	/**
	 * addDay 在当前日期上增加天数
	 * 
	 * @param date
	 *            Date 当前日期
	 * @throws Exception
	 * @param day
	 *            int 要添加的天数
	 * @return Date
	 */
	public static Date addDay(Date date, int day) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, day);
		return cal.getTime();
	}

	// 将dd/MM/yyyy格式的日期转换为yyyy-MM-dd格式
	public static String dateToString(String da) throws Exception {
		String res = "";
		String dateFmt = "dd/MM/yyyy";
		String dateFmt1 = "yyyy-MM-dd";
		Date date = toDate(da, dateFmt);
		res = format(date, dateFmt1);
		return res;
	}

	public static String toDateStr(String da, String resFmt) throws Exception {
		String res = null;
		if (da == null || da.length() == 0) {
			res = "";
			return res;
		}
		// The two comma forms are checked before the length rules. They go through toDate, so a
		// bad string there yields the current time, while the length branches below use parse and
		// throw.
		if (da.indexOf(",") >= 0 && da.indexOf("+") >= 0) {
			String dateFmt = "EEE, dd MMM yyyy HH:mm:ss Z";
			Date date = toDate(da, dateFmt);
			res = format(date, resFmt);
		} else if (da.indexOf(",") >= 0 && da.indexOf("GMT") >= 0) {
			String dateFmt = "EEE, dd MMM yyyy HH:mm:ss z";
			Date date = toDate(da, dateFmt);
			res = format(date, resFmt);

		} else if (da.length() <= 10) {
			Date date = parse(da, "yyyy-MM-dd");
			res = format(date, resFmt);
		} else if (da.length() <= 19 && da.length() > 16) {
			Date date = parse(da, "yyyy-MM-dd HH:mm:ss");
			res = format(date, resFmt);
		} else if (da.length() <= 16 && da.length() > 10) {
			Date date = parse(da, "yyyy-MM-dd HH:mm");
			res = format(date, resFmt);
		} else {
			Date date = parse(da, "yyyy-MM-dd HH:mm:ss");
			res = format(date, resFmt);
		}
		return res;
	}

	/**
	 * Milliseconds since the epoch; throws if the string does not match dateFmt.
	 */
	public static long millions(String da, String dateFmt) throws Exception {
		Date date = parse(da, dateFmt);
		return date.getTime();
	}

	// 自1970-01-01起的天数
	public static int daysFrom(Date newDate) {
		// Counts whole UTC days, not local ones. In UTC+8, 07:00 local is 23:00 UTC of the
		// previous day, so it counts as that day. A null date gives 0.
		if (newDate != null)
			return (int) (newDate.getTime() / DAYMILLS);
		else
			return 0;
	}

	public static int daysFrom(long millis) {
		return (int) (millis / DAYMILLS);
	}

	public static int daysFrom(String date) {
		int ret = 0;
		try {
			// On a parse failure the trace is printed and 0 is returned, the same as for a null
			// date.
			ret = daysFrom(parse(date, "yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

	public static long interval(String t1, String t2, String pattern)
			throws Exception {
		Date d1 = DateUtil.parse(t1, pattern);
		Date d2 = DateUtil.parse(t2, pattern);
		// Milliseconds, positive when t1 is later than t2.
		return d1.getTime() - d2.getTime();
	}
}
