/*
 * Shared lookups and small computations for the accounting module: single-row reads of merchant
 * accounts, settlement flags, item numbers, items and dated constants, a ledger switch that hands
 * credits and debits to CDrCrItem, a 14-digit timestamp and a mod 10 check digit for account
 * numbers. Each lookup takes the first row when several match and returns null when none do. Of
 * the lookups, only getConstValue also queues a message code on the context. The lookups that use
 * HiACMDataBaseUtil's static calls construct it first to bind the thread's database handle; the
 * others take the handle straight from the context.
 */
package com.bribetor.acm.tools;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.online.CDrCrItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class HiACMBaseUtil
{
	/**
	 * 更新会计帐
	 */
	public static int updateLedger(String upd_bal_flg, String dcFlg, String itmNo,
			HiAmt amt, HiMessageContext ctx, HiACMDataBaseUtil dbUtil) throws HiException
	{
		// A blank flag becomes 1, and only 0 leads to a posting, so a blank flag or any other
		// value returns 0 without touching the item.
		if (StringUtils.isBlank(upd_bal_flg))
		{
			upd_bal_flg = "1";// 不传默认登记台账
		}

		int retCod = 0;
		CDrCrItem drCrItem = new CDrCrItem();

		if (StringUtils.equals(upd_bal_flg, "0"))
		{
			// Any dcFlg other than C is posted as a debit, including null and lowercase c.
			if (StringUtils.equals(dcFlg, "C"))
			{
				// 贷方
				retCod = CDrCrItem.doCrItem(itmNo, dcFlg, amt, ctx, dbUtil);
				// Only -1 from CDrCrItem is passed back. Any other result is treated as success,
				// and the method returns 0.
				if (retCod == -1)
				{
					return retCod;
				}
			} else
			{
				// 借方
				retCod = CDrCrItem.doDrItem(itmNo, dcFlg, amt, ctx, dbUtil);
				if (retCod == -1)
				{
					return retCod;
				}
			}
		}

		return 0;
	}

	/**
	 * 获取时间戳
	 */
	public static String getTimeStamp() throws HiException
	{
		// Uses the JVM's default time zone. The pattern always yields 14 digits.
		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
		Date dt = ca.getTime();// 得到一个Date对象
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");// 设置时间格式
		return format.format(dt);
	}

	/**
	 * 获取常数配置表信息
	 */
	public static String getConstValue(String cnsNm, HiMessageContext ctx) throws HiException
	{
		HiETF GWA = HiATCUtils.getGWA(ctx);

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		java.util.List consList = null;
		java.util.Map consMap = null;
		// The validity window is checked against AC_DT from the GWA node, not the system date. The
		// constant in force therefore follows the accounting date the message carries.
		String acDt = GWA.getChildValue("AC_DT");
		String qryCons = "SELECT * FROM CMMTCONS WHERE CST_NM = ? AND EFF_DT <= ? AND EXP_DT > ?";

		if (log.isInfoEnabled())
		{
			log.info("Execute SQL:[" + qryCons + "][" + cnsNm + "," + acDt + "," + acDt
					+ "]");
		}

		consList = dbUtil.execQueryBind(qryCons, new String[]
		{ cnsNm, acDt, acDt });

		if (null != consList && consList.size() != 0)
		{
			consMap = (java.util.Map) consList.get(0);
		} else
		{
			HiATCUtils.addMsg(ctx, "ACM00015", new String[]
			{ "CONST PARM INFO NOT EXIST!" });

			return null;
		}

		return (String) consMap.get("CST_VAL");
	}

	/**
	 * 账号生成检验位
	 * 
	 * @param mainAc
	 *            ：主账号
	 */
	public static String generateCheckFlag(String mainAc)
	{
		// 奇数位长度时前补0，使加倍位与不加倍位对齐
		if (mainAc.length() % 2 != 0)
		{
			// Padding to an even length puts the rightmost digit at an odd index, so the doubled
			// positions are counted from the right; for example, 123 becomes 0123.
			mainAc = "0" + mainAc;
		}
		int arrySize = mainAc.length();
		ArrayList strNum = new ArrayList(); // 存放主账号偶数位*2 后的数据
		ArrayList strSubMainAcNum = new ArrayList(); // 存放主账号数据,拆分成arrySize个数组元素

		for (int i = 0; i < arrySize; i++)
		{
			strSubMainAcNum.add(mainAc.substring(i, i + 1));
		}

		// Doubles every second digit, starting from the rightmost. strNum holds them right to
		// left, so strNum.get(k) is the doubled digit from index arrySize-1-2k. Non-digit
		// characters count as 0 through NumberUtils.toInt.
		for (int i = (arrySize - 1); i >= 0; i -= 2)
		{
			String subStrNum = String.valueOf(NumberUtils.toInt(((String) strSubMainAcNum
					.get(i)).toString()) * 2);
			strNum.add(subStrNum);
		}

		int intMainAcNum = 0;

		// Each step adds one undoubled digit from an even index plus the digit sum of one doubled
		// value. The pairs do not line up by position, but the total is the same. A doubled digit
		// is at most 18, so at most two digits have to be added.
		for (int i = 0; i < arrySize; i += 2)
		{
			intMainAcNum = intMainAcNum
					+ NumberUtils.toInt(mainAc.substring(i, i + 1));

			if ((((String) strNum.get(i / 2)).toString()).length() == 2)
			{
				intMainAcNum = intMainAcNum
						+ NumberUtils.toInt(((String) strNum.get(i / 2)).toString()
								.substring(0, 1))
						+ NumberUtils.toInt(((String) strNum.get(i / 2)).toString()
								.substring(1, 2));
			} else
			{
				intMainAcNum = intMainAcNum
						+ NumberUtils.toInt(((String) strNum.get(i / 2)).toString());
			}
		}

		// Example for 7992739871: the undoubled digits give 7+9+7+9+7 = 39. The doubled digits
		// 9,2,3,8,1 become 18,4,6,16,2, with digit sums 9+4+6+7+2 = 28. The total is 67, its last
		// digit is 7, and the check digit is 10-7 = 3. An empty string totals 0 and yields 0.
		int checkSum = NumberUtils.toInt(String.valueOf(intMainAcNum).substring(
				String.valueOf(intMainAcNum).length() - 1,
				String.valueOf(intMainAcNum).length()));

		// A last digit of 0 must return 0, because 10-0 would give the two-character 10.
		if (checkSum == 0)
		{
			return String.valueOf(checkSum);
		} else
		{
			return String.valueOf(10 - checkSum);
		}
	}

	/**
	 * 根据会计科目号查询生效状态的会计科目
	 */
	public static java.util.Map getItemInfo(String itmNo, HiMessageContext ctx)
			throws HiException
	{
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		java.util.List itmrList = null;
		java.util.Map accountInfoMap = null;

		// Only items with status A match. An inactive or unknown item gives null with no message
		// queued, so the caller picks the error.
		String qryItemInfo = "SELECT * FROM ACMTITEM WHERE ITM_NO = ? AND ITM_STS='A'";

		if (log.isInfoEnabled())
		{
			log.info("Execute SQL:[" + qryItemInfo + "][" + itmNo + "]");
		}

		itmrList = dbUtil.execQueryBind(qryItemInfo, new String[]
		{ itmNo });

		if (null != itmrList && itmrList.size() != 0)
		{
			accountInfoMap = (java.util.Map) itmrList.get(0);
		} else
		{
			return null;
		}

		return accountInfoMap;
	}

	public static String getMercAcNo(String mercId, HiMessageContext ctx)
			throws HiException
	{
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		java.util.List mercAcNoList = null;
		java.util.Map mercAcMap = null;

		String qryMercAcNoInfo = "SELECT * FROM ACMTACIN WHERE MERC_ID = ? ";

		if (log.isInfoEnabled())
		{
			log.info("Execute SQL:[" + qryMercAcNoInfo + "][" + mercId + "]");
		}

		mercAcNoList = HiACMDataBaseUtil.execQueryBind(qryMercAcNoInfo, new String[]
		{ mercId });

		if (null != mercAcNoList && mercAcNoList.size() != 0)
		{
			mercAcMap = (java.util.Map) mercAcNoList.get(0);
		} else
		{
			return null;
		}

		return (String) mercAcMap.get("AC_NO");
	}

	public static String getMercId(String mercAcNo, HiMessageContext ctx)
			throws HiException
	{
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		java.util.List mercIdNoList = null;
		java.util.Map mercIdMap = null;

		String qryMercIdInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ? ";

		mercIdNoList = HiACMDataBaseUtil.execQueryBind(qryMercIdInfo, new String[]
		{ mercAcNo });

		if (null != mercIdNoList && mercIdNoList.size() != 0)
		{
			mercIdMap = (java.util.Map) mercIdNoList.get(0);
		} else
		{
			return null;
		}

		return (String) mercIdMap.get("MERC_ID");
	}

	public static String getMercPasStlFlg(String mercId, HiMessageContext ctx)
			throws HiException
	{
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		java.util.List mercAcNoList = null;
		java.util.Map mercAcMap = null;

		// Unlike getMercStlInfo in StlProcess, this read has no amount-type or date filter. With
		// several rows for one merchant, the flag comes from whichever row the database returns
		// first.
		String qryMercPasStlFlg = "SELECT PAS_STL_FLG FROM URMTMSTL WHERE MERC_ID = ? ";

		if (log.isInfoEnabled())
		{
			log.info("Execute SQL:[" + qryMercPasStlFlg + "][" + mercId + "]");
		}

		mercAcNoList = HiACMDataBaseUtil.execQueryBind(qryMercPasStlFlg, new String[]
		{ mercId });

		if (null != mercAcNoList && mercAcNoList.size() != 0)
		{
			mercAcMap = (java.util.Map) mercAcNoList.get(0);
		} else
		{
			return null;
		}

		return (String) mercAcMap.get("PAS_STL_FLG");
	}

	/**
	 * 判断错误字段
	 */
	public static boolean isMsgCdNull(HiMessageContext ctx) throws HiException
	{
		HiETF root = ctx.getCurrentMsg().getETFBody();
		// True when MSG_CD is absent, empty or whitespace only. The value is read from the body
		// root of the current message, not from an INP_DAT node.
		String msgCd = root.getChildValue("MSG_CD");
		if (StringUtils.isBlank(msgCd))
		{
			return true;
		}
		return false;
	}

	public static String getItemNo(String acTyp, String capTyp, HiMessageContext ctx)
			throws HiException
	{
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);

		java.util.List itemNoList = null;
		java.util.Map itemMap = null;

		// Maps an account type and capital type pair to an item number. Returns null when no row
		// holds the pair.
		String qryItemNo = "SELECT ITM_NO FROM ACMTITMR WHERE AC_TYP = ? AND CAP_TYP = ? ";

		itemNoList = HiACMDataBaseUtil.execQueryBind(qryItemNo, new String[]
		{ acTyp, capTyp });

		if (null != itemNoList && itemNoList.size() != 0)
		{
			itemMap = (java.util.Map) itemNoList.get(0);
		} else
		{
			return null;
		}
		return (String) itemMap.get("ITM_NO");
	}
}
