/*
 * Reads a merchant's settlement and general records, posts a settled amount as a single credit leg
 * through HiACMOnlineCmp, records the actual settled amount on a journal row and flags an
 * account's detail rows for a date. Failure is reported the same way throughout: a message code is
 * queued on the context with HiATCUtils.addMsg and the method returns null, -1 or false, so
 * callers must check the return value rather than wait for an exception. The three methods that
 * run SQL through HiACMDataBaseUtil's static calls construct it first, which binds this thread's
 * database handle.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import com.bribetor.acm.tools.HiACMMessageCode;

public class StlProcess
{
	public static HiAmt zero = new HiAmt(0);

	/**
	 * 获取商户清算要素信息
	 */
	public static java.util.Map getMercStlInfo(String mercId, String acDt, String amtTyp, HiMessageContext ctx) throws HiException
	{
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();

		java.util.List mercStlList = null;
		java.util.Map mercStlMap = null;

		// The validity window must contain acDt: EFF_DT is inclusive and EXP_DT exclusive, so a
		// row whose EXP_DT equals acDt is not matched. If several rows qualify, only the first
		// returned is used.
		String stlInfo = "SELECT * FROM URMTMSTL WHERE MERC_ID = ? AND AMT_TYP = ? AND EFF_DT <= ? AND EXP_DT > ?";

		if (log.isInfoEnabled())
		{
			log.info("Execute SQL:[" + stlInfo + "][" + mercId + "," + amtTyp + "," + acDt + "," + acDt + "]");
		}

		mercStlList = dbUtil.execQueryBind(stlInfo, new String[]
		{ mercId, amtTyp, acDt, acDt });

		if (null != mercStlList && mercStlList.size() != 0)
		{
			mercStlMap = (java.util.Map) mercStlList.get(0);
		} else
		{
			HiATCUtils.addMsg(ctx, HiACMMessageCode.MERC_STL_AC_NOT_EXIST, new String[]
			{ "MERC STL INFO NOT EXIST!" });
			return null;
		}

		return mercStlMap;
	}

	public static int doDrCrItem(HiETF root, HiATLParam argsMap, HiMessageContext ctx, java.util.Map mercInfoMap, String mercId, HiAmt actStlAmt, String amtTyp) throws HiException
	{
		// The posting request is built in root's INP_DAT node, which is created when root has
		// none.
		HiETF inpData = root.getChildNode("INP_DAT");
		if (null == inpData)
		{
			inpData = root.appendNode("INP_DAT");
		}
		inpData.setChildValue("ITM_NO_1", "2181030001");
		inpData.setChildValue("DC_FLG_1", "C");
		inpData.setChildValue("AMT_1", actStlAmt.toString());

		inpData.setChildValue("TX_CD", "0200050");
		inpData.setChildValue("TX_TYP", "31"); //交易标识
		inpData.setChildValue("BUS_TYP", "0230"); //业务类型
		inpData.setChildValue("TX_DESC", "结算");

		inpData.setChildValue("VCH_NO_TYP", "1");
		// 0 is the only UPD_BAL_FLG value for which updateLedger in HiACMBaseUtil posts to the
		// item.
		inpData.setChildValue("UPD_BAL_FLG", "0");

		HiACMOnlineCmp icsCmp = new HiACMOnlineCmp();
		icsCmp.drCrItem(argsMap, ctx);

		// The result is read back from MSG_CD in the same INP_DAT node after the call.
		// ACM_SUCC.equals on a missing code is false, so a missing code also counts as failure and
		// gives -1.
		java.lang.String strRetCd = inpData.getChildValue("MSG_CD");
		if (!HiACMMessageCode.ACM_SUCC.equals(strRetCd))
		{
			HiATCUtils.addMsg(ctx, inpData.getChildValue("MSG_CD"), new String[]
			{ "CREATE TXN DETAIL ERROR!" });
			return -1;
		}

		return 0;
	}

	/**
	 * 更新实际结算金额
	 */
	public static int updActStlAmt(String jrnNo, String jrnSeq, String acDt, HiAmt actStlAmt, HiMessageContext ctx) throws HiException
	{
		// Constructing HiACMDataBaseUtil stores this thread's message, logger and database handle,
		// which the static execUpdateBind below reads.
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);
		int recNum = 0;

		// The journal row is keyed by JRN_NO and JRN_SEQ, and its amount and status S2 are written
		// in one statement. No row changed is reported as UPDATE_OPER_ERR.
		String updActStl = "UPDATE PSMTSTL SET ACT_STL_AMT = ?,ORD_STS = 'S2'WHERE JRN_NO = ? AND JRN_SEQ = ?";

		recNum = HiACMDataBaseUtil.execUpdateBind(updActStl, actStlAmt.toString(), jrnNo, jrnSeq);

		if (recNum <= 0)
		{
			HiATCUtils.addMsg(ctx, HiACMMessageCode.UPDATE_OPER_ERR, new String[]
			{ "UPD ERROR!" });
			return -1;
		}

		return 0;
	}

	public static java.util.Map getMercInfo(String mercId, HiMessageContext ctx) throws HiException
	{
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);

		java.util.List mercInfoList = null;
		java.util.Map mercInfoMap = null;

		String qryMercInfo = "SELECT * FROM URMTMINF WHERE MERC_ID = ?";

		mercInfoList = HiACMDataBaseUtil.execQueryBind(qryMercInfo, mercId);

		if (null != mercInfoList && mercInfoList.size() != 0)
		{
			mercInfoMap = (java.util.Map) mercInfoList.get(0);
		} else
		{
			HiATCUtils.addMsg(ctx, HiACMMessageCode.MERC_INFO_NOT_EXIST, new String[]
			{ "MERC INFO NOT EXIST!" });
			return null;
		}

		return mercInfoMap;
	}

	/**
	 * 更新清算标志
	 */
	public static boolean updStlFlg(String acNo, String acDt, HiMessageContext ctx) throws HiException
	{
		HiACMDataBaseUtil acmDbUtil = new HiACMDataBaseUtil(ctx);

		int retCod = 0;
		// Every detail row of the account for that accounting date is flagged. The call counts as
		// successful when at least one row changed.
		String updMercStl = "UPDATE ACMTCDDT SET STL_FLG = 'D' WHERE AC_NO = ?  AND AC_DT = ? ";

		retCod = HiACMDataBaseUtil.execUpdateBind(updMercStl, acNo, acDt);

		if (retCod < 1)
		{
			HiATCUtils.addMsg(ctx, HiACMMessageCode.UPD_STL_FLG_ERR, new String[]
			{});
			return false;
		}

		return true;
	}
}
