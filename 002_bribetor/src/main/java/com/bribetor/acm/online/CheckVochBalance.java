/*
 * Checks that one voucher balances by loading every row with the given voucher number and
 * accounting date from three detail tables (ACMTCDDT, ACMTECCD, ACMTINDT). It adds the debit and
 * credit amounts of all rows from all three tables into two running totals. It then sets a message
 * code in the context as well as returning a result: ACM20040 with -1 when the totals differ,
 * otherwise ACM00000 with 0.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiECashCDInfo;
import com.bribetor.acm.entity.HiIndtInfo;
import com.bribetor.acm.entity.HiMercCDInfo;

import java.util.List;
import java.util.Map;

public class CheckVochBalance {
	/**
	 * 余额检查方法 此方法将按照一个凭证号来检查 此凭证号所对应的账户是否账务平衡
	 * 
	 * @param vchNo
	 *            凭证号
	 * @param acDt
	 *            账务日期
	 * @return 返回一个错误码 (-1)为账务不平衡 (0)为账务平衡
	 * @throws HiException
	 */
	public static int checkVch(String vchNo, String acDt,
			HiMessageContext ctx) throws HiException {

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		String qryMercAcBal = "SELECT * FROM ACMTCDDT WHERE  VCH_NO = ?  AND AC_DT = ?";
		String qryECashAcBal = "SELECT * FROM ACMTECCD WHERE  VCH_NO = ?  AND AC_DT = ?";
		String qryItemBal = "SELECT * FROM ACMTINDT WHERE  VCH_NO = ?  AND AC_DT = ?";
		// Only the three SQL texts and their bind values are logged here, before the queries run.
		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryMercAcBal + "][" + vchNo
					+ "," + acDt + "]");
			log.info("Execute SQL:[" + qryECashAcBal + "][" + vchNo
					+ "," + acDt + "]");
			log.info("Execute SQL:[" + qryItemBal + "][" + vchNo
					+ "," + acDt + "]");
		}
		List mercList = dbUtil.execQueryBind(qryMercAcBal, new String[] {
				vchNo, acDt });
		List eCashList = dbUtil.execQueryBind(qryECashAcBal, new String[] {
				vchNo, acDt });
		List itemList = dbUtil.execQueryBind(qryItemBal, new String[] {
				vchNo, acDt });

		// The totals run across all three tables, so the voucher must balance as a whole, not per
		// table. Example: a merchant debit of 100 plus e-cash credits of 60 and 40 gives 100
		// against 100, which balances.
		HiAmt intDrAmt = new HiAmt(0);
		HiAmt intCrAmt = new HiAmt(0);
		// Set by any row in any table. If all three queries return nothing, the check falls
		// through to the success branch and returns 0.
		boolean isExist = false;
		log.info("VCH NO :" + vchNo);
		if(null!=mercList && !(mercList.size()==0))
		{
			for (int i = 0; i < mercList.size(); i++)
			{
				HiMercCDInfo cddtObj = new HiMercCDInfo();
				HiATCUtils.MapToObj((Map) mercList.get(i), cddtObj);
				HiAmt drAmt = new HiAmt(cddtObj.getDR_AMT());
				HiAmt crAmt = new HiAmt(cddtObj.getCR_AMT());
				// The result of add is assigned back, so each total carries forward the sum of
				// every row read so far.
				intDrAmt = intDrAmt.add(drAmt);
				intCrAmt = intCrAmt.add(crAmt);
				isExist = true;
				log.info("Merc AC VCH NO :" + vchNo);
				log.info(" Dr AMT:" + drAmt.toString() + ";Cr AMT:"
						+ crAmt.toString());
			}
		}
		
		if(null!=eCashList && !(eCashList.size()==0) )
		{
			for (int i = 0; i < eCashList.size(); i++) {
				HiECashCDInfo eccdObj = new HiECashCDInfo();
				HiATCUtils.MapToObj((Map) eCashList.get(i), eccdObj);
				HiAmt drAmt = new HiAmt(eccdObj.getDR_AMT());
				HiAmt crAmt = new HiAmt(eccdObj.getCR_AMT());
				intDrAmt = intDrAmt.add(drAmt);
				intCrAmt = intCrAmt.add(crAmt);
				isExist = true;
				log.info("ECash AC VCH NO :" + vchNo);
				log.info(" Dr AMT:" + drAmt.toString() + ";Cr AMT:"
						+ crAmt.toString());
			}
		}
		
		if( null!=itemList  &&  !(itemList.size()==0)   )
		{
			for (int i = 0; i < itemList.size(); i++) {
				HiIndtInfo indtObj = new HiIndtInfo();
				HiATCUtils.MapToObj((Map) itemList.get(i), indtObj);
				HiAmt drAmt = new HiAmt(indtObj.getDR_AMT());
				HiAmt crAmt = new HiAmt(indtObj.getCR_AMT());
				intDrAmt = intDrAmt.add(drAmt);
				intCrAmt = intCrAmt.add(crAmt);
				isExist = true;
				log.info("Item DrCr VCH NO :" + vchNo);
				log.info(" Dr AMT:" + drAmt.toString() + ";Cr AMT:"
						+ crAmt.toString());
			}
		}
		// Balance is decided by compareTo returning zero, not by equals.
		if (isExist && intDrAmt.compareTo(intCrAmt) != 0) {
			HiATCUtils.addMsg(ctx, "ACM20040",
					new String[] { "VCH CHECK ERROR" });
			return -1;
		} else {
			HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
			return 0;
		}
	}
}
