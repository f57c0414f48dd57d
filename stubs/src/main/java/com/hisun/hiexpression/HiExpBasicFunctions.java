/* Stand-in for the host platform's class com.hisun.hiexpression.HiExpBasicFunctions: the date functions the ACM code calls (dates as yyyyMMdd). */
package com.hisun.hiexpression;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;

public class HiExpBasicFunctions {

	public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

	/** args: date, "+" or "-", "y", "m" or "d", count. */
	public static String CALCDATE(Object ctx, String[] args) {
		LocalDate date = LocalDate.parse(args[0], DATE);
		long n = Long.parseLong(args[3].trim());
		if ("-".equals(args[1])) {
			n = -n;
		}
		if ("y".equals(args[2])) {
			date = date.plusYears(n);
		} else if ("m".equals(args[2])) {
			date = date.plusMonths(n);
		} else {
			date = date.plusDays(n);
		}
		return date.format(DATE);
	}

	public static String ISMONTHEND(String[] args) {
		LocalDate date = LocalDate.parse(args[0], DATE);
		return date.getDayOfMonth() == date.lengthOfMonth() ? "1" : "0";
	}

	public static String ISYEAREND(Object ctx, String[] args) {
		return args[0].endsWith("1231") ? "1" : "0";
	}

	/** "0" for a leap year, "-1" for any other. */
	public static String ISLEAPYEAR(String[] args) {
		return Year.isLeap(Long.parseLong(args[0].trim())) ? "0" : "-1";
	}

	public static String ISWEEKEND(Object ctx, String[] args) {
		DayOfWeek day = LocalDate.parse(args[0], DATE).getDayOfWeek();
		return day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY ? "1" : "0";
	}
}
