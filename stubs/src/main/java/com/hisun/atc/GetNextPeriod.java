/*
 * Stand-in for the host platform's class com.hisun.atc.GetNextPeriod: from the arguments CurTime (yyyyMMdd)
 * and Period, the calendar period that holds the day after CurTime; its first and last day go into the
 * body fields named by the arguments BegDate and EndDate. Periods: w week (Monday to Sunday), f two such
 * weeks, t ten days (1-10, 11-20, 21 to month end), m month, s quarter, h half year, y year.
 */
package com.hisun.atc;

import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;

import java.time.LocalDate;

public class GetNextPeriod {

	public int execute(HiATLParam args, HiMessageContext ctx) throws HiException {
		LocalDate day = LocalDate.parse(args.get("CurTime"), HiExpBasicFunctions.DATE).plusDays(1);
		String period = args.get("Period");
		LocalDate beg;
		LocalDate end;
		if ("w".equals(period) || "f".equals(period)) {
			beg = day.minusDays(day.getDayOfWeek().getValue() - 1);
			end = beg.plusWeeks("w".equals(period) ? 1 : 2).minusDays(1);
		} else if ("t".equals(period)) {
			int dom = day.getDayOfMonth();
			beg = day.withDayOfMonth(dom <= 10 ? 1 : dom <= 20 ? 11 : 21);
			end = dom <= 20 ? beg.plusDays(9) : day.withDayOfMonth(day.lengthOfMonth());
		} else if ("m".equals(period) || "s".equals(period) || "h".equals(period) || "y".equals(period)) {
			int months = "m".equals(period) ? 1 : "s".equals(period) ? 3 : "h".equals(period) ? 6 : 12;
			int first = (day.getMonthValue() - 1) / months * months + 1;
			beg = LocalDate.of(day.getYear(), first, 1);
			end = beg.plusMonths(months).minusDays(1);
		} else {
			throw new HiException(new IllegalArgumentException("unknown period " + period));
		}
		HiETF root = ctx.getCurrentMsg().getETFBody();
		root.setChildValue(args.get("BegDate"), beg.format(HiExpBasicFunctions.DATE));
		root.setChildValue(args.get("EndDate"), end.format(HiExpBasicFunctions.DATE));
		return 0;
	}
}
