/*
 * Computes a merchant fee for one order amount or order count from a fee-configuration record, and
 * moves that record's next fee date forward. calculateBySingle picks fixed, percentage or tiered
 * charging. Tiers go to calFeeByClass, which applies one tier's terms to the whole basis, or to
 * calFeeByLvl, which charges each slice at its own tier. The same fee is written to FEE_AMT,
 * ORD_FEE and RCV_FEE1 of the output node, and the status goes to MSG_CD of the input node.
 * updateNextFeeDate works out the FEE_DT to report from the accounting date and the period unit,
 * and once the stored date is due it rolls the date forward and saves it through updMercFeeInfo.
 * Each computed fee is rounded to 2 places and capped at the order amount.
 */
package com.bribetor.urm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiMercFeeInfo;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class ComputeMercFee
{
  /**
   * Shared zero, used both for comparisons and as the "tier unset" marker for thresholds and fixed
   * fees.
   */
  private static final HiAmt zero = new HiAmt(0);

/**
 * Always returns 0; callers read the result from outFeeObj and the status from MSG_CD. Only the
 * fixed, percentage and error paths write MSG_CD. FEE_CAL_MTH "1" is fixed, "2" is percentage, and
 * any other value falls through to tiered charging.
 */
public static int calculateBySingle(String mercFeeMod, HiMercFeeInfo feeObj, 
			HiETF outFeeObj, HiETF inpMercFee, String ordAmt, String odrCnt)
			throws HiException {

    String feeCalMth = feeObj.getFEE_CAL_MTH();// 计费方式
	String calBasFlg 	= feeObj.getFEE_CAL_BAS_FLG();// 支持订单数、订单额
	String feeLvlFlg 	= feeObj.getFEE_LVL_FLG();    // 是否分级标识
	HiAmt fixFeeAmt1 	= new HiAmt(feeObj.getFIX_FEE_AMT1()); // 固定费用1
	HiAmt begAmt = new HiAmt(feeObj.getBEG_AMT()); // 启计费金额

    HiAmt minFeeAmt = new HiAmt(feeObj.getMIN_FEE_AMT()); // 最小计费金额
    HiAmt maxFeeAmt = new HiAmt(feeObj.getMAX_FEE_AMT()); // 最大计费金额

    // The order amount and the order count are both parsed into HiAmt so the tier code can use
    // either one as its basis.
    HiAmt actOrdAmt = new HiAmt(ordAmt);		  // 计费金额/订单数量
    HiAmt actOdrCnt = new HiAmt(odrCnt);
    
    // For tiers 2 to 5, a zero threshold means the tier is skipped by both tier calculators.
    HiAmt upRef1 = new HiAmt(feeObj.getUP_REF1()); // 档阀值上限
    HiAmt upRef2 = new HiAmt(feeObj.getUP_REF2());
    HiAmt upRef3 = new HiAmt(feeObj.getUP_REF3());
    HiAmt upRef4 = new HiAmt(feeObj.getUP_REF4());
    HiAmt upRef5 = new HiAmt(feeObj.getUP_REF5());

    HiAmt feeRat1 = new HiAmt(feeObj.getFEE_RAT1()); // 费率
    HiAmt feeRat2 = new HiAmt(feeObj.getFEE_RAT2());
    HiAmt feeRat3 = new HiAmt(feeObj.getFEE_RAT3());
    HiAmt feeRat4 = new HiAmt(feeObj.getFEE_RAT4());
    HiAmt feeRat5 = new HiAmt(feeObj.getFEE_RAT5());

    // fixFee1 reads the same field as fixFeeAmt1 above.
    HiAmt fixFee1 = new HiAmt(feeObj.getFIX_FEE_AMT1()); // 档固定费用
    HiAmt fixFee2 = new HiAmt(feeObj.getFIX_FEE_AMT2());
    HiAmt fixFee3 = new HiAmt(feeObj.getFIX_FEE_AMT3());
    HiAmt fixFee4 = new HiAmt(feeObj.getFIX_FEE_AMT4());
    HiAmt fixFee5 = new HiAmt(feeObj.getFIX_FEE_AMT5());
    
    // 固定计费
    if (StringUtils.equals(feeCalMth, "1")) {
      // The fixed fee is capped at the order amount, e.g. a fixed fee of 2.00 on an order of 1.50
      // gives 1.50.
      fixFeeAmt1 = minAmt(fixFeeAmt1, actOrdAmt);
      outFeeObj.setChildValue("FEE_AMT", fixFeeAmt1.toString());// 费用金额
      outFeeObj.setChildValue("ORD_FEE", fixFeeAmt1.toString());// 总订单费用
      outFeeObj.setChildValue("RCV_FEE1", fixFeeAmt1.toString());// 应收订单费Ⅰ

      inpMercFee.setChildValue("MSG_CD", "URM00000");
      return 0;
    }

    // 百分比计费
    if (StringUtils.equals(feeCalMth, "2")) {
    	System.out.println("maxFeeAmt:"+maxFeeAmt);
    	System.out.println("actOrdAmt:"+actOrdAmt);
    	System.out.println("feeRat1:"+feeRat1);
    	System.out.println("minFeeAmt:"+minFeeAmt);
    	System.out.println("begAmt:"+begAmt);
        // Below the starting amount no fee is charged. Only ORD_FEE and RCV_FEE1 are set to 0;
        // FEE_AMT is left as it was in outFeeObj.
        if(actOrdAmt.compareTo(begAmt) < 0) {//计费金额小于启计费金额
            outFeeObj.setChildValue("ORD_FEE", "0");// 总订单费用
            outFeeObj.setChildValue("RCV_FEE1", "0");// 应收订单费Ⅰ
            inpMercFee.setChildValue("MSG_CD", "URM00000");
            return 0;
        }
        // The rate result is raised to the minimum, then cut to the maximum, then capped at the
        // order. With rate 0.006, min 5 and max 20: an order of 1000 gives 6, an order of 100
        // gives 5 (0.6 raised), and an order of 3 gives 3 (5 capped by the order).
        HiAmt feeAmt = minAmt(maxFeeAmt, maxAmt(actOrdAmt.mul(feeRat1), minFeeAmt));
      	feeAmt = feeAmt.round(2);
      	feeAmt = minAmt(feeAmt, actOrdAmt);
      	
    	
    	
      outFeeObj.setChildValue("FEE_AMT", feeAmt.toString());// 费用金额
      outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());// 总订单费用
      outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());// 应收订单费Ⅰ

      inpMercFee.setChildValue("MSG_CD", "URM00000");
      return 0;
    }
    
    // Reaching here means FEE_CAL_MTH is neither "1" nor "2", so the tier flag decides the
    // calculation.
    if (StringUtils.isBlank(feeLvlFlg)) {
      inpMercFee.setChildValue("MSG_CD", "URM20044");
      return 0;
    }
    // 分档次计费
	if (feeLvlFlg.equals("0")) {
		// 0：按分类计费
		int ret = calFeeByClass(actOrdAmt, actOdrCnt, upRef1, upRef2, upRef3,
				upRef4, upRef5, feeRat1, feeRat2, feeRat3, feeRat4, feeRat5,
				feeCalMth, outFeeObj, feeObj);
		// calFeeByClass always returns 0, so this branch adds nothing beyond the final return.
		if (ret != 0)
			return 0;
	} else if (feeLvlFlg.equals("1")) {
		// 1：按档位计费
		calFeeByLvl(actOrdAmt, actOdrCnt, upRef1, upRef2, upRef3, upRef4,
				upRef5, fixFee1, fixFee2, fixFee3, fixFee4, fixFee5, feeRat1,
				feeRat2, feeRat3, feeRat4, feeRat5, feeCalMth, outFeeObj,
				feeObj, calBasFlg);
	} else {
		inpMercFee.setChildValue("MSG_CD", "URM20044");
		return 0;
	}
    return 0;
  }
  /**
   * On a tie the first argument is returned.
   */
  public static HiAmt maxAmt(HiAmt aAmt, HiAmt bAmt)throws HiException
	{
	  return aAmt.compareTo(bAmt)>=0?aAmt:bAmt;
	}
  /**
   * On a tie the first argument is returned.
   */
  public static HiAmt minAmt(HiAmt aAmt, HiAmt bAmt)throws HiException
	{
	  return aAmt.compareTo(bAmt)<=0?aAmt:bAmt;
	}
  //更新下一次计费完成日期
	public static boolean updateNextFeeDate(HiMessageContext ctx,
			HiMercFeeInfo feeObj, HiETF outFeeObj,HiETF GWA)
			throws HiException {
		// The accounting date and the stored next date are compared as strings; for equal-length
		// yyyyMMdd digits this matches date order.
		String acDt = GWA.getChildValue("AC_DT");// 取平台本地日期
		String nextFeeDt = feeObj.getNEXT_FEE_DT();
		String perdUnit = feeObj.getFEE_PERD_UNIT();
		String perdNum = feeObj.getFEE_PERD_NUM();
		String newNextFeeDt = feeObj.getNEXT_FEE_DT();
		// Month lengths indexed by month minus one, used to move a computed date to its month's
		// last day.
		int[] commonYearMonthDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
				31 };
		int[] leapYearMonthDays = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		
		
		// nextFeeDt为空时，默认到期计费
		if (StringUtils.isEmpty(nextFeeDt) || nextFeeDt.length() != 8) {
			// A missing or malformed stored date counts as due today, so the due branch below runs
			// and treats this as the first charge.
			newNextFeeDt = acDt;
			nextFeeDt = acDt;
		}

		// 当前处理日期小于下次计费日期
		if (acDt.compareTo(nextFeeDt) < 0) {
			// Not yet due. For yearly or monthly periods, FEE_DT is today at either a month end or
			// a year end, and otherwise the stored date. Any other unit reports today.
			if (StringUtils.equals(perdUnit, "1")
					|| StringUtils.equals(perdUnit, "0")) {
				String str[] = { acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx, str);
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(str);

				if (StringUtils.equals(strYearEnd, "1")
						|| StringUtils.equals(strMonthEnd, "1")) {
					outFeeObj.setChildValue("FEE_DT", acDt);
					return true;
				}

				outFeeObj.setChildValue("FEE_DT", nextFeeDt);
			} else {
				outFeeObj.setChildValue("FEE_DT", acDt);
			}
			// Returns without touching the table; the stored date only changes once it is due.
			return true;
		}

		// 当前处理日期大于等于下次计费日期时，更新下次计费日期表urmtmfee
		if (acDt.compareTo(nextFeeDt) >= 0) {
			// Arguments for CALCDATE: base date, sign, unit letter (y, m or d from FEE_PERD_UNIT)
			// and a count.
			String strGet[] = new String[4];
			strGet[0] = acDt;
			strGet[1] = "+";

			if (StringUtils.equals(perdUnit, "0")) {
				strGet[2] = "y";
			} else if (StringUtils.equals(perdUnit, "1")) {
				strGet[2] = "m";
			} else {
				strGet[2] = "d";
			}

			if (StringUtils.equals(perdUnit, "1")
					|| StringUtils.equals(perdUnit, "0")) {
				String str[] = { acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx, str);
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(str);
				// When today is not the period end, one period is taken off, with a floor of 0.
				// For example, a monthly count of 1 on a mid-month day becomes 0, so the current
				// month's end is the next date.
				strGet[3] = perdNum;
				// 如果当前处理日期不是当年年末，只计费时间间隔必须减1年
				if (StringUtils.equals(perdUnit, "0")
						&& !StringUtils.equals(strYearEnd, "1")) {
					strGet[3] = (NumberUtils.toInt(perdNum) - 1) < 0 ? String
							.valueOf(0) : String
							.valueOf(NumberUtils.toInt(perdNum) - 1);
				}
				// 如果当前处理日期不是当前月的月末，只计费时间间隔必须减1月
				if (StringUtils.equals(perdUnit, "1")
						&& !StringUtils.equals(strMonthEnd, "1")) {
					strGet[3] = (NumberUtils.toInt(perdNum) - 1) < 0 ? String
							.valueOf(0) : String
							.valueOf(NumberUtils.toInt(perdNum) - 1);
				}
			} else {
				// A daily count of "0" is raised to 1 so the date always moves forward.
				if (StringUtils.equals(perdNum, "0")) {
					perdNum = "1";
				}
				strGet[3] = perdNum;
			}

			newNextFeeDt = HiExpBasicFunctions.CALCDATE(acDt, strGet);

			String day = " ";
			if (StringUtils.equals(perdUnit, "0")) { // 年末计费特殊处理
				// Yearly periods always land on 31 December of the computed year, e.g. 20250615
				// becomes 20251231.
				newNextFeeDt = new StringBuilder(
						newNextFeeDt.substring(0, 4)).append("1231").toString();
				String str[] = { acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx, str);
				// On the first charge (stored date equal to today, including the defaulted case)
				// or at year end, today is reported; otherwise the new year-end date is.
				if (acDt.compareTo(nextFeeDt) == 0) {// 第一次计费
					outFeeObj.setChildValue("FEE_DT", acDt);// 手续费计费日期
				} else if (StringUtils.equals(strYearEnd, "1")) {// 年末计费特殊处理
					outFeeObj.setChildValue("FEE_DT", acDt);// 手续费计费日期
				} else {
					outFeeObj.setChildValue("FEE_DT", newNextFeeDt);// 手续费计费日期
				}
			} else if (StringUtils.equals(perdUnit, "1")) { // 月末计费特殊处理
				String isLeap[] = { newNextFeeDt.substring(0, 4) };
				String leapYear = HiExpBasicFunctions.ISLEAPYEAR(isLeap);
				// An ISLEAPYEAR result of "0" selects the 29-day February, "-1" the 28-day one,
				// and any other result aborts without saving.
				if (StringUtils.equals(leapYear, "0")) {
					day = String.valueOf(leapYearMonthDays[NumberUtils.toInt(newNextFeeDt.substring(4, 6)) - 1]);// 特殊处理润年2月
				} else if (StringUtils.equals(leapYear, "-1")) {
					day = String.valueOf(commonYearMonthDays[NumberUtils.toInt(newNextFeeDt.substring(4, 6)) - 1]);
				} else {
					return false;
				}
				// The day is replaced with the month's last day, e.g. 20240210 becomes 20240229
				// when the leap table is used.
				newNextFeeDt = new StringBuilder(newNextFeeDt.substring(0, 6))
						.append(day).toString();

				String str[] = { acDt };
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(str);
				if (acDt.compareTo(nextFeeDt) == 0) {// 第一次计费
					outFeeObj.setChildValue("FEE_DT", acDt);// 手续费计费日期
				} else if (StringUtils.equals(strMonthEnd, "1")) {
					outFeeObj.setChildValue("FEE_DT", acDt);
				} else {
					outFeeObj.setChildValue("FEE_DT", newNextFeeDt);
				}
			} else if (StringUtils.equals(perdUnit, "2")) { // 按天计费的情况下 计费日期为当天
				// Any unit other than "0", "1" or "2" is rejected with URM20044 and nothing is
				// saved.
				outFeeObj.setChildValue("FEE_DT", acDt);
			} else {
				HiATCUtils.addMsg(ctx, "URM20044", new String[0]);
				return false;
			}
		}

		// Reached after a due-date roll; saves the new next date and returns whether the update
		// succeeded.
		return updMercFeeInfo(newNextFeeDt, feeObj, ctx, outFeeObj);
	}
  
  /**
   * Writes only NEXT_FEE_DT to URMTMFEE for the row keyed by the five fields copied from feeObj.
   */
  public static boolean updMercFeeInfo(String nextFeeDt,
			HiMercFeeInfo feeObj, HiMessageContext ctx,HiETF outFeeObj) throws HiException
	{
		HiMercFeeInfo updFeeObj = new HiMercFeeInfo();
		ArrayList<String> condList = new ArrayList<String>();

		// These column names select the row to update; the matching key values are set on
		// updFeeObj below.
		condList.add("MERC_ID");
		condList.add("CAP_TYP");
		condList.add("TX_MOD");
		condList.add("FEE_TYP");
		condList.add("EFF_DT");

		updFeeObj.setNEXT_FEE_DT(nextFeeDt);
		updFeeObj.setMERC_ID(feeObj.getMERC_ID()); 		
		updFeeObj.setCAP_TYP(feeObj.getCAP_TYP());
		updFeeObj.setTX_MOD(feeObj.getTX_MOD());
		updFeeObj.setFEE_TYP(feeObj.getFEE_TYP());
		updFeeObj.setEFF_DT(feeObj.getEFF_DT());
		updFeeObj.set_TABLE_NAME("URMTMFEE");
		
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, updFeeObj, condList);
		// A result of 0 is treated as a failed update, with URM20042 recorded in the context.
		if (retCd == 0)
		{
			HiATCUtils.addMsg(ctx, "URM20042", new String[0]);// 更新下次计费日期失败
			return false;
		}
		return true;
	}
  
  /**
   * Chooses the highest tier whose threshold the basis reaches and applies that tier's terms to
   * the whole basis. If the basis is below every threshold the fee stays 0. Always returns 0.
   */
  public static int calFeeByClass(HiAmt calTotAmt, HiAmt totOrdCnt,
			HiAmt upRef1, HiAmt upRef2, HiAmt upRef3, HiAmt upRef4,
			HiAmt upRef5, HiAmt feeRat1, HiAmt feeRat2, HiAmt feeRat3,
			HiAmt feeRat4, HiAmt feeRat5, String feeCalMth, HiETF outFeeObj,HiMercFeeInfo feeObj)
			throws HiException {
		HiAmt feeAmt 	= new HiAmt(0);    // 费用金额
		HiAmt calTotAmtOrCnt = new HiAmt(0);    // 费用金额或订单数量

		String feeLvlBasFlg = feeObj.getFEE_LVL_BAS_FLG(); // 检查档阀值依据

		// This basis comes from FEE_LVL_BAS_FLG, not the FEE_CAL_BAS_FLG that calFeeByLvl uses;
		// "1" means order count, anything else the amount.
		if (StringUtils.equals(feeLvlBasFlg, "1")) {//检查档阀值依据
			calTotAmtOrCnt = new HiAmt(totOrdCnt.toString());
		} else {
			calTotAmtOrCnt = new HiAmt(calTotAmt.toString());
		}
		// Tiers are tested from 5 down; a non-zero fixed amount replaces the rate. For example,
		// basis 5000 with thresholds 1000 (tier 2) and 10000 (tier 3), rate2 0.003 and no fixed
		// fee gives 15.00.
		if ((calTotAmtOrCnt.compareTo(upRef5) >= 0)
				&& (upRef5.compareTo(zero) != 0)) {
			if (new HiAmt(feeObj.getFIX_FEE_AMT5()).compareTo(zero) != 0)
				feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT5());
			else
				feeAmt = feeRat5.mul(calTotAmtOrCnt);
		} else if ((calTotAmtOrCnt.compareTo(upRef4) >= 0)
				&& (upRef4.compareTo(zero) != 0))
		{
			if (new HiAmt(feeObj.getFIX_FEE_AMT4()).compareTo(zero) != 0)
				feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT4());
			else
				feeAmt = feeRat4.mul(calTotAmtOrCnt);
		} else if ((calTotAmtOrCnt.compareTo(upRef3) >= 0)
				&& (upRef3.compareTo(zero) != 0))
		{
			if (new HiAmt(feeObj.getFIX_FEE_AMT3()).compareTo(zero) != 0)
				feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT3());
			else
				feeAmt = feeRat3.mul(calTotAmtOrCnt);
		} else if ((calTotAmtOrCnt.compareTo(upRef2) >= 0)
				&& (upRef2.compareTo(zero) != 0))
		{
			if (new HiAmt(feeObj.getFIX_FEE_AMT2()).compareTo(zero) != 0)
				feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT2());
			else
			{
				feeAmt = feeRat2.mul(calTotAmtOrCnt);
			}
		}else if (calTotAmtOrCnt.compareTo(upRef1) >= 0){
			// Tier 1 has no zero check, so a zero threshold matches any non-negative basis.
			if(new HiAmt(feeObj.getFIX_FEE_AMT1()).compareTo(zero) != 0)
				feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT1());
			else
				feeAmt = feeRat1.mul(calTotAmtOrCnt);
		}
		feeAmt = feeAmt.round(2);
		// The cap uses the order amount even when the basis is the order count.
		feeAmt = minAmt(feeAmt, calTotAmt);
		outFeeObj.setChildValue("FEE_AMT", feeAmt.toString());// 费用金额
		outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());// 总订单费用
		outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());// 应收订单费Ⅰ
		return 0;
	}
  
  /**
   * Progressive tiers: each pass charges the slice between one threshold and the top of the
   * remainder, then lowers the remainder to that threshold. The loop stops after tier 1 or after
   * five passes. A basis below upRef1 matches nothing and yields 0. Always returns 0.
   */
  public static int calFeeByLvl(HiAmt calTotAmt, HiAmt totOrdCnt,
			HiAmt upRef1, HiAmt upRef2, HiAmt upRef3, HiAmt upRef4,
			HiAmt upRef5, HiAmt fixFee1, HiAmt fixFee2, HiAmt fixFee3,
			HiAmt fixFee4, HiAmt fixFee5, HiAmt feeRat1, HiAmt feeRat2,
			HiAmt feeRat3, HiAmt feeRat4, HiAmt feeRat5, String feeCalMth,
			HiETF outFeeObj,HiMercFeeInfo feeObj, String calFlg) throws HiException {
		HiAmt feeAmt 	= new HiAmt(0);
		HiAmt calTotAmtOrCnt = new HiAmt(0);
		
		if(StringUtils.equals(calFlg,"1")){//支持订单数
			calTotAmtOrCnt = new HiAmt(totOrdCnt.toString());
		}else{							   //支持订单金额
			calTotAmtOrCnt = new HiAmt(calTotAmt.toString());
		}
		// leavBal is the part of the basis not yet charged; calBal is the slice charged in the
		// current pass.
		HiAmt calBal = calTotAmtOrCnt.sub(zero);
		HiAmt leavBal = calTotAmtOrCnt.sub(zero);
		
		//循环次数，max = 5;
		for(int i=1;i<=5;i++) {
			
			// Tier thresholds use a strict comparison, so a remainder equal to a threshold moves
			// down to the next tier.
			if (leavBal.compareTo(upRef5) > 0 && upRef5.compareTo(zero) != 0) {

				calBal = leavBal.sub(upRef5);
				leavBal = new HiAmt(upRef5.toString());
				if(fixFee5.compareTo(zero) != 0){//若固定费用不为0，则使用固定费用
					feeAmt = feeAmt.add(fixFee5);
				}else{
					feeAmt = feeAmt.add(calBal.mul(feeRat5));
				}
				
			}else if(leavBal.compareTo(upRef4) > 0 && upRef4.compareTo(zero) != 0){
				// The slice reaches at most up to the next threshold when that one is set. For
				// example, basis 25000, thresholds 0/10000/20000 (tiers 1–3), tiers 4 and 5 unset,
				// rates 0.001/0.002/0.003: the slices are 5000 at tier 3, 10000 at tier 2 and
				// 10000 at tier 1, giving 15+20+10=45.00.
				if (upRef5.compareTo(zero) > 0) {
					if (leavBal.compareTo(upRef5) < 0) {//当前剩余的小于档位5的上限
						calBal = leavBal.sub(upRef4);
					} else {
						calBal = upRef5.sub(upRef4);
					}
				} else {
					calBal = leavBal.sub(upRef4);
				}
				leavBal = new HiAmt(upRef4.toString());

				if (fixFee4.compareTo(zero) != 0) {
					feeAmt = feeAmt.add(fixFee4);
				} else {
					feeAmt = feeAmt.add(calBal.mul(feeRat4));
				}
			} else if (leavBal.compareTo(upRef3) > 0
					&& upRef3.compareTo(zero) != 0) {
				if (upRef4.compareTo(zero) > 0) {
					if (leavBal.compareTo(upRef4) < 0) {
						calBal = leavBal.sub(upRef3);
					} else {
						calBal = upRef4.sub(upRef3);
					}
				} else {
					calBal = leavBal.sub(upRef3);
				}
				leavBal = new HiAmt(upRef3.toString());

				if (fixFee3.compareTo(zero) != 0) {
					feeAmt = feeAmt.add(fixFee3);
				} else {
					feeAmt = feeAmt.add(calBal.mul(feeRat3));
				}

			} else if (leavBal.compareTo(upRef2) > 0
					&& upRef2.compareTo(zero) != 0) {
				if (upRef3.compareTo(zero) > 0) {
					if (leavBal.compareTo(upRef3) < 0) {
						calBal = leavBal.sub(upRef2);
					} else {
						calBal = upRef3.sub(upRef2);
					}
				} else {
					calBal = leavBal.sub(upRef2);
				}
				leavBal = new HiAmt(upRef2.toString());

				if (fixFee2.compareTo(zero) != 0) {
					feeAmt = feeAmt.add(fixFee2);
				} else {
					feeAmt = feeAmt.add(calBal.mul(feeRat2));
				}

			} else if (leavBal.compareTo(upRef1) >= 0) {
				// By now the remainder is at most upRef2 when tier 2 is set, so this slice is
				// normally upRef2 minus upRef1.
				if (upRef2.compareTo(zero) > 0) {
					if (leavBal.compareTo(upRef2) < 0) {
						calBal = leavBal.sub(upRef1);
					} else {
						calBal = upRef2.sub(upRef1);
					}
				} else {
					calBal = leavBal.sub(upRef1);
				}
				if (fixFee1.compareTo(zero) != 0) {
					feeAmt = feeAmt.add(fixFee1);
				} else {
					feeAmt = feeAmt.add(calBal.mul(feeRat1));
				}
				// Tier 1 is the lowest, so charging ends here.
				break;
			} 
		}
		// Rounding is applied once to the summed slices rather than per slice, then the total is
		// capped at the order amount.
		feeAmt = feeAmt.round(2);
		feeAmt = minAmt(feeAmt, calTotAmt);
		outFeeObj.setChildValue("FEE_AMT", feeAmt.toString());// 费用金额
		outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());// 总订单费用
		outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());// 应收订单费Ⅰ
		return 0;
		}
  
}
