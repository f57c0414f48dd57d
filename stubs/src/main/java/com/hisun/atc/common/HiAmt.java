/* Stand-in for the host platform's class com.hisun.atc.common.HiAmt: an immutable decimal amount. */
package com.hisun.atc.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HiAmt implements Comparable<HiAmt> {

	private final BigDecimal value;

	public HiAmt(int value) {
		this.value = BigDecimal.valueOf(value);
	}

	/** A blank amount is zero. */
	public HiAmt(String value) {
		this.value = value == null || value.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(value.trim());
	}

	private HiAmt(BigDecimal value) {
		this.value = value;
	}

	public HiAmt add(HiAmt... amts) {
		BigDecimal sum = value;
		for (HiAmt amt : amts) {
			sum = sum.add(amt.value);
		}
		return new HiAmt(sum);
	}

	public HiAmt sub(HiAmt... amts) {
		BigDecimal rest = value;
		for (HiAmt amt : amts) {
			rest = rest.subtract(amt.value);
		}
		return new HiAmt(rest);
	}

	public HiAmt mul(HiAmt amt) {
		return new HiAmt(value.multiply(amt.value));
	}

	public HiAmt round(int scale) {
		return new HiAmt(value.setScale(scale, RoundingMode.HALF_UP));
	}

	public HiAmt max(HiAmt amt) {
		return compareTo(amt) >= 0 ? this : amt;
	}

	public int compareTo(HiAmt amt) {
		return value.compareTo(amt.value);
	}

	/** At least two decimals, more where the amount has them (rates). */
	public String toString() {
		return value.setScale(Math.max(2, value.scale())).toPlainString();
	}
}
