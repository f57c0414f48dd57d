/*
 * Runs the accounting batch steps, each taking the batch parameters and message context and
 * reporting its outcome by adding a message code to the context (ACM00000 on success).
 * exportCapitalDetail rebuilds the ACMTCDIN work table from three detail tables and exports it.
 * sumVoucher and checkVchBalance then read ACMTCDIN, so they depend on the export having run
 * first. updateLedger posts the ACMTVOCH rows written by sumVoucher to ACMTGLBL, item by item and
 * up the parent chain. The settlement steps pick due merchants, build pending settlement rows, and
 * then withdraw and post each settlement.
 */
package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.bat.CheckLedger;
import com.bribetor.acm.bat.ExportCapitalDetail;
import com.bribetor.acm.bat.UpdateLedger;
import com.bribetor.acm.entity.HiGlblInfo;
import com.bribetor.acm.entity.HiItemInfo;
import com.bribetor.acm.entity.HiVochInfo;
import com.bribetor.acm.stl.CreateSettleDoc;
import com.bribetor.acm.stl.CreateSettleInfo;
import com.bribetor.acm.stl.HiStlBaseUtil;
import com.bribetor.acm.stl.StlProcess;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HiACMBatCmp implements IBatAccount {
	/**
	 * Shared lower bound for the settlement-threshold comparisons in createSettleInfo; being
	 * static, one instance serves every caller.
	 */
	public static HiAmt zero = new HiAmt(0);
	/**
	 * Counts merchants for which createSettleInfo built settlement rows; it is static and never
	 * reset here, so it keeps counting across calls and instances. The loop variable in
	 * updateLedger shadows it.
	 */
	public static int i = 1;
	//导出资金明细流水
	public int exportCapitalDetail(HiATLParam argsMap,HiMessageContext ctx) throws HiException
	{
		//批处理统一参数，时间等等
		HiETF GWA = HiATCUtils.getGWA(ctx);
		// AC_DT is the batch accounting date; the same value is bound to all three SELECT branches
		// below.
		String acDt = GWA.getChildValue("AC_DT");
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		//先清除接口表ACMTCDIN
		String truncateTb = "TRUNCATE TABLE ACMTCDIN";
		// Emptying the interface table first means a rerun for the same date does not stack
		// duplicate rows; only a negative return counts as failure.
		int retCod = HiACMDataBaseUtil.execUpdate(truncateTb);
		if (retCod < 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00003", new String[]{"UPD ERROR!"});
			return 0;
		}
		// The three branches read main account detail (excluding HLD_DC_FLG 'H' and 'U'),
		// sub-account detail (OD_AMT forced to 0, OPP_AC and TX_DESC blanked) and item detail.
		// Only the item branch supplies ITM_NO, with ITM_CCY taken from CCY. Missing columns are
		// padded with blanks so every branch matches the 38-column insert list. Plain UNION also
		// drops rows that are identical in every column.
		String insertTb = new StringBuilder()
				.append("INSERT INTO ACMTCDIN")
				.append("(SYS_DT,SYS_TM,JRN_NO,JRN_SEQ,AC_NO,CAP_TYP,CCY,AC_TYP,CD_STS,OLD_TX_DT,OLD_TX_TM,AC_DT,TX_CD,TX_TYP,BUS_TYP,TX_OPP_TYP,TX_OPP_CD,TX_OPP_NM,OPP_AC,DR_AMT,CR_AMT,OD_AMT,UPD_BAL_FLG,TX_DESC,ORD_TYP,ORD_NO,USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_ORG,VCH_NO_TYP,VCH_NO,ITM_NO,ITM_CCY,RMK,TM_SMP) ")
				.append("(SELECT SYS_DT,SYS_TM,JRN_NO,JRN_SEQ,AC_NO,CAP_TYP,CCY,AC_TYP,MAIN_CD_STS AS CD_STS,OLD_TX_DT,OLD_TX_TM,AC_DT,TX_CD,TX_TYP,BUS_TYP,TX_OPP_TYP,TX_OPP_CD,TX_OPP_NM,OPP_AC,DR_AMT,CR_AMT,OD_AMT,UPD_BAL_FLG,TX_DESC,ORD_TYP,ORD_NO,USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_ORG,VCH_NO_TYP,VCH_NO,' 'AS ITM_NO, ' ' AS ITM_CCY,RMK,TM_SMP FROM ACMTCDDT WHERE AC_DT = ? AND HLD_DC_FLG !='H' AND HLD_DC_FLG !='U' ")
				.append(" UNION SELECT SYS_DT,SYS_TM,JRN_NO,JRN_SEQ,AC_NO,CAP_TYP,CCY,AC_TYP,SUB_CD_STS AS CD_STS,OLD_TX_DT,OLD_TX_TM,AC_DT,TX_CD,TX_TYP,BUS_TYP,TX_OPP_TYP,TX_OPP_CD,TX_OPP_NM,' 'AS OPP_AC,DR_AMT,CR_AMT, 0 AS OD_AMT, UPD_BAL_FLG,' ' AS TX_DESC,ORD_TYP,ORD_NO,USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_ORG,VCH_NO_TYP,VCH_NO,' 'AS ITM_NO, ' ' AS ITM_CCY,RMK,TM_SMP FROM ACMTECCD WHERE AC_DT = ?")
				.append(" UNION SELECT SYS_DT,SYS_TM,JRN_NO,JRN_SEQ,'' AS AC_NO,'' AS CAP_TYP,CCY,' ' AS AC_TYP, ' ' AS CD_STS,OLD_TX_DT,OLD_TX_TM,AC_DT,TX_CD,TX_TYP,BUS_TYP,' ' AS TX_OPP_TYP,' ' AS TX_OPP_CD,' ' AS TX_OPP_NM,' ' AS OPP_AC,DR_AMT,CR_AMT, 0 AS OD_AMT,UPD_BAL_FLG,TX_DESC,' ' AS ORD_TYP,' ' AS ORD_NO,' ' AS USR_NO,' ' AS USR_PROV,' ' AS USR_CITY, ' ' AS AC_PROV,' ' AS AC_CITY,' ' AS  AC_ORG,VCH_NO_TYP,VCH_NO,ITM_NO,CCY AS ITM_CCY,RMK,TM_SMP FROM ACMTINDT WHERE AC_DT = ? )")
				.toString();
		// Each of the three placeholders receives the same accounting date, in branch order.
		retCod = HiACMDataBaseUtil.execUpdateBind(insertTb, acDt, acDt, acDt);
		if (retCod < 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00003", new String[]{"UPD ERROR!"});
			return 0;
		}
		//导出资金明细流水文件
		retCod = ExportCapitalDetail.processAcmtcdin(dbUtil, ctx);
		if (retCod != 0)
		{
			return 0;
		}
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}

	//汇总凭证借贷方净额
	public int sumVoucher(HiATLParam argsMap,HiMessageContext ctx) throws HiException
	{
		//批处理统一参数，时间等等
		HiETF GWA = HiATCUtils.getGWA(ctx);
		@SuppressWarnings("unused")
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		//获取营业日期
		String acDt = GWA.getChildValue("AC_DT");
		//当日没有流水的话，直接返回，不处理
		String sumTxDetailListSql = "SELECT ITM_NO,TX_CD,UPD_BAL_FLG,SUM(CR_AMT) TOT_CR_AMT,SUM(DR_AMT) TOT_DR_AMT,SUM( CASE WHEN CR_AMT !=0  THEN 1 ELSE 0 END ) AS TOT_CR_NUM,SUM( CASE WHEN DR_AMT !=0  THEN 1 ELSE 0 END ) AS TOT_DR_NUM FROM ACMTCDIN WHERE AC_DT = ? GROUP BY ITM_NO,TX_CD,UPD_BAL_FLG";
		
		// One row per ITM_NO, TX_CD and UPD_BAL_FLG. The counts include only rows whose amount on
		// that side is nonzero. For example, credits of 100, 0 and 50 give TOT_CR_AMT 150 and
		// TOT_CR_NUM 2.
		List sumTxDetailList = HiACMDataBaseUtil.execQueryBind(sumTxDetailListSql, acDt);
		// A date with no detail is treated as success, and nothing is inserted.
		if (null == sumTxDetailList || sumTxDetailList.size() == 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
			return 0;
		}
		String istVoch = "INSERT INTO ACMTVOCH(AC_DT,TX_CD,ITM_NO,TD_DR_AMT,TD_CR_AMT,TD_DR_NUM,TD_CR_NUM,UPD_BAL_FLG,TM_SMP) VALUES(?,?,?,?,?,?,?,?,?)";
		for(Object txDetailList:sumTxDetailList)
		{
  		Map txDetailMap  = (Map)txDetailList;
  		//按科目号查询科目信息
  		Map itemMap = HiACMBaseUtil.getItemInfo((String)txDetailMap.get("ITM_NO"), ctx);
  		if(itemMap == null ||itemMap.size() == 0)
  		{
  			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM  INFO NOT EXIST!"});
			return 0;
  		}
  		// Both an empty lookup result and a blank ITM_NO in it count as a missing item; the step
  		// stops at the first such group, and rows already inserted for earlier groups are not
  		// removed here.
  		if (StringUtils.isBlank((String)itemMap.get("ITM_NO")))
			{
				HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM  INFO NOT EXIST!"});
				return 0;
			}
  		String txCd = (String)txDetailMap.get("TX_CD");
  		// A blank transaction code is written as a single space rather than an empty value.
  		if(StringUtils.isBlank(txCd))
  			txCd = " ";
			// The aggregates are read from the query map as strings and bound in column order,
			// debit before credit. Each row is stamped with the current timestamp.
			int retCd = HiACMDataBaseUtil.execUpdateBind(istVoch, acDt,txCd,(String)itemMap.get("ITM_NO"),(String)txDetailMap.get("TOT_DR_AMT"),(String)txDetailMap.get("TOT_CR_AMT"),(String)txDetailMap.get("TOT_DR_NUM"),(String)txDetailMap.get("TOT_CR_NUM"),(String)txDetailMap.get("UPD_BAL_FLG"),HiACMBaseUtil.getTimeStamp());
  		
			// Zero inserted rows also counts as failure here, unlike the truncate and bulk-insert
			// checks, which reject only negative returns.
			if (retCd <= 0)
			{
				HiATCUtils.addMsg(ctx, "ACM20037", new String[]{"SUM_VOCH_FAILED"});
				return 0;
			}
  	}
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}

	//凭证借贷方平衡检查
	public int checkVchBalance(HiATLParam argsMap,HiMessageContext ctx) throws HiException
	{
		//批处理统一参数，时间等等
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		@SuppressWarnings("unused")
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		
		String truncateVhin ="TRUNCATE TABLE ACMTVHIN";
		// The scratch table is emptied so the voucher totals below reflect only the current
		// ACMTCDIN content.
		int retCod = HiACMDataBaseUtil.execUpdate(truncateVhin);
		if (retCod < 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00003", new String[]{"TRUNCATE TABLE ACMTVHIN FAILED"});
			return 0;
		}
		// Taken once, so every ACMTVHHI row for the date receives the same stamp in the later
		// update.
		String tmSmp = HiACMBaseUtil.getTimeStamp();
		//将ACMTCDIN按凭证汇总的借贷方净额插入临时表ACMTVHIN
		String insertVhin = "INSERT INTO ACMTVHIN(AC_DT,VCH_NO_TYP,VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT) SELECT AC_DT,VCH_NO_TYP,VCH_NO,SUM(CR_AMT) AS TOT_CR_AMT,SUM(DR_AMT) AS TOT_DR_AMT, SUM(CR_AMT) - SUM(DR_AMT) AS NET_AMT FROM ACMTCDIN GROUP BY AC_DT,VCH_NO_TYP,VCH_NO";
		// This insert has no AC_DT filter; it groups whatever ACMTCDIN holds. NET_AMT is credit
		// minus debit, so credits of 300 and debits of 250 give 50.
		retCod = HiACMDataBaseUtil.execUpdate(insertVhin);
		if (retCod < 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00003", new String[]{"INSERT INTO ACMTVHIN FAILED"});
			return 0;
		}
		//将借贷方净额不平的凭证待查明细插入凭证维护表
		String instVchnInfo = "INSERT INTO ACMTVHHI(AC_DT,VCH_NO_TYP,VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT," + " TM_SMP,CCY,RMK ) SELECT AC_DT,VCH_NO_TYP,VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT, TM_SMP,CCY,RMK FROM ACMTVHIN WHERE NET_AMT != 0";
		retCod = HiACMDataBaseUtil.execUpdate(instVchnInfo);
		if (retCod < 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00003", new String[]{"INSERT INTO ACMTVHHI FAILED"});
			return 0;
		}
		// Restamps every ACMTVHHI row for the date, including rows inserted by an earlier run for
		// the same date.
		String updvchInfo = "UPDATE ACMTVHHI SET TM_SMP = ? WHERE AC_DT = ?";
		retCod = HiACMDataBaseUtil.execUpdateBind(updvchInfo, tmSmp, acDt);
		if (retCod < 0)
		{
			HiATCUtils.addMsg(ctx, "ACM00003", new String[]{"Update ACMTVHHI tm_smp FAILED"});
			return 0;
		}
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
	//账务检查
	public int checkLedger(HiATLParam argsMap,HiMessageContext ctx) throws HiException
	{
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		int retCd=0;
		//商户账户余额变动校验
		retCd = CheckLedger.sumMercAcBal(argsMap,ctx,dbUtil);
		if (retCd != 0){
			return 0;
		}
		//电子现金账户余额变动校验
		retCd = CheckLedger.sumECashAcBal(argsMap, ctx,dbUtil);
		if(retCd!=0)
			return 0;
		//校验GLTP余额及发生额
		retCd = CheckLedger.checkGltp(ctx, dbUtil);
    if(retCd !=0)
    	return 0;
  	//校验余额及发生额
		retCd = CheckLedger.checkBal(ctx, dbUtil);
		if(retCd !=0)
			return 0;
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
	//产生需要清算的商户记录
	public int createSettleDoc(HiATLParam argsMap,HiMessageContext ctx) throws HiException
	{
		//批处理统一参数，时间等等
		HiETF GWA = HiATCUtils.getGWA(ctx);
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		// Settlement records are selected by the next accounting date, not by AC_DT.
		String nextAcDt = GWA.getChildValue("NEXT_AC_DT");
		String qrypsmtstlt = "SELECT * FROM PSMTSTLT WHERE STL_DT = ? ";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Uses the context's shared connection directly; the finally block closes only the
			// statement, leaving the connection to the context.
			Connection conn = ctx.getDataBaseUtil().getConnection();
			stmt = conn.prepareStatement(qrypsmtstlt);
			stmt.setString(1, nextAcDt);
			rs = stmt.executeQuery();
			while((rs!=null) && rs.next())
			{
				String mercId = rs.getString("MERC_ID");
				// The suspend flag comes from a merchant lookup; "1" skips this merchant with a
				// log line and the loop moves to the next row.
				String pasStlFlg = HiACMBaseUtil.getMercPasStlFlg(mercId, ctx);
				if(StringUtils.equals(pasStlFlg, "1"))
				{
					if(log.isInfoEnabled())
						log.info("Tips:["+mercId+" settle suspend!]");
					continue;
				}
				// The helper receives the live cursor positioned on the current row.
				HashMap psmtStltMap = CreateSettleDoc.iniHashMap(rs,stmt,ctx);
				if(null == psmtStltMap)
				{
				HiATCUtils.addMsg(ctx, "ACM20033", new String[]{"STL INFO NOT EXIST!"});
				return 0;
				}
				int retCd = CreateSettleDoc.iniPsmtstl(psmtStltMap,ctx);
				// Only -1 ends the run; any other return lets the loop continue.
				if(retCd == -1)
					return 0;
			}
		}
		catch(Exception e)
		{
			// Any exception, including HiException from the helpers, is rethrown wrapped under
			// code 220205.
			throw HiException.makeException("220205", e);
		}
		finally
		{
			ctx.getDataBaseUtil().close(stmt);
		}
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
	//生成待结算数据
	public int createSettleInfo(HiATLParam argsMap,HiMessageContext ctx) throws HiException
	{
		//批处理统一参数，时间等等
		HiETF GWA = HiATCUtils.getGWA(ctx);
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		String acDt = GWA.getChildValue("AC_DT");
		//获取待结算商户信息
		String qryWaitStlMercInfo = "SELECT * FROM URMTMSTL WHERE NEXT_STL_DT <= ? AND AMT_TYP = '1' AND EFF_DT <= ? AND EXP_DT > ?  FOR UPDATE";
		if(log.isInfoEnabled())
			log.info("Execute SQL:["+qryWaitStlMercInfo+"]["+acDt+","+acDt+","+acDt+"]");

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
    {  
      Connection conn = ctx.getDataBaseUtil().getConnection(); 
      stmt = conn.prepareStatement(qryWaitStlMercInfo); 
      stmt.setString(1, acDt); 
      stmt.setString(2, acDt);
      stmt.setString(3, acDt);
      //记录集 
      rs = stmt.executeQuery();
			while((rs!=null) && rs.next())
			{
				String lastStlDt = rs.getString("LAST_STL_DT");
				String mercId = rs.getString("MERC_ID");
				String stlCls = rs.getString("STL_CLS");
				String lmtStlFlg = rs.getString("LMT_STL_FLG");
				String pasStlFlg = rs.getString("PAS_STL_FLG");
				// Here the suspend flag is read from the settlement row itself, unlike
				// createSettleDoc, which looks it up per merchant.
				if(StringUtils.equals(pasStlFlg, "1"))
				{
					if(log.isInfoEnabled())
						log.info("Tips:["+mercId+" settle suspend!]");
					continue;
				}
				// A blank last-settlement date is replaced with a fixed value so that sumTxDetail
				// always receives a date.
				if(StringUtils.isBlank(lastStlDt))
					lastStlDt="19901231";
				
				//获取商户结算科目信息
        Map mercAcStlMap = HiStlBaseUtil.getMercStlAcInfo(mercId, ctx);
        // A missing settlement account or account number aborts the whole run, not just this
        // merchant.
        if(mercAcStlMap == null)
        {
					HiATCUtils.addMsg(ctx, "ACM20016", new String[]{"MERC STL AC INFO NOT EXIST!"});
					return 0;
        }
				//判断是否达到结算条件
				String stlPerd = rs.getString("STL_PERD");
				String stlDay = rs.getString("STL_DAY");
				String amtTyp = rs.getString("AMT_TYP");
				//获取商户账户信息
				String acNo = HiACMBaseUtil.getMercAcNo(mercId, ctx);
				if(StringUtils.isBlank(acNo))
				{
					HiATCUtils.addMsg(ctx, "ACM20017", new String[]{"MERC AC INFO NOT EXIST!"});
					return 0;
				}
				
				Map cddtMap = CreateSettleInfo.sumTxDetail(acNo,lastStlDt, stlCls,ctx);
			  // A merchant with no summed detail is skipped silently.
			  if(null == cddtMap || cddtMap.size() == 0)
			  {
			  	continue;
			  }
			  
			  HiAmt amt = new HiAmt((String)cddtMap.get("AMT")); //此次的结算金额
			  HiAmt feeAmt = new HiAmt((String)cddtMap.get("FEE_AMT")); //此次的手续费
			  // The threshold defaults to 0 when STL_BEG_AMT is blank.
			  HiAmt stlBegAmt = new HiAmt(0); //结算起点金额
			  if(!StringUtils.isBlank(rs.getString("STL_BEG_AMT")))
			    stlBegAmt = new HiAmt(rs.getString("STL_BEG_AMT"));
			  
			  // STL_CLS "0" tests the amount net of the fee, and other classes test the gross
			  // amount. That amount must be above zero and either reach the threshold or have
			  // LMT_STL_FLG "Y". For example, with class 0, amount 100, fee 5, threshold 200 and
			  // flag N, 95 falls below 200 and the merchant is skipped; with flag Y it settles.
			  if((StringUtils.equals(stlCls, "0")&& (amt.sub(feeAmt).compareTo(zero)>0)&&((amt.sub(feeAmt).compareTo(stlBegAmt) >=0)||(StringUtils.equals(lmtStlFlg, "Y"))))||(!(StringUtils.equals(stlCls, "0")) && (amt.compareTo(zero)>0)&&((amt.compareTo(stlBegAmt) >=0)||(StringUtils.equals(lmtStlFlg, "Y")))))
			  {
			  	 //更新最近结算日期及下次结算日期
			  	 int retCd = CreateSettleInfo.updMercLastAndNextStlDate(mercId,amtTyp,stlPerd,stlDay,argsMap,ctx);
			  	 if(retCd == -1)
			  	 	return 0;
			  	 //生成待结算信息
			  	 retCd = CreateSettleInfo.createTempSTLTable(mercAcStlMap,rs,stmt,amt,feeAmt,stlBegAmt,"1",argsMap,ctx);
			  	 if(retCd == -1)
			  	 	return 0;
			  	 i++;
			  }
			}
    } 
    catch (Exception e) 
    {
    	throw HiException.makeException("220205", e);
    }
    finally
    {
    	ctx.getDataBaseUtil().close(stmt);
    }
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
	//执行结算流程
  public int stlProcess(HiATLParam argsMap,HiMessageContext ctx) throws HiException
  {
  	// Unlike the batch steps above, this step takes its inputs from the current message body
  	// rather than from GWA.
  	HiMessage msg = ctx.getCurrentMsg();
  	HiETF root = (HiETF)msg.getBody();
  	Logger log = HiLog.getLogger(msg);
  	String stlAmt = root.getChildValue("ACT_STL_AMT");
  	String feeAmt = root.getChildValue("FEE_AMT");
  	String mercId = root.getChildValue("MERC_ID");
  	String stlDt = root.getChildValue("AC_DT");
  	String amtTyp = root.getChildValue("AMT_TYP");
  	String jrnNo = root.getChildValue("JRN_NO");
  	String jrnSeq = root.getChildValue("JRN_SEQ");
  	// The stored settlement record supplies STL_CLS, which decides below whether the fee is
  	// deducted.
  	Map mercStlMap = StlProcess.getMercStlInfo(mercId, stlDt, amtTyp, ctx);
  	if(null == mercStlMap)
	  {
	  	HiATCUtils.addMsg(ctx, "ACM20033", new String[]{"MERC STL INFO NOT EXIST!"});
			return 0;
	  }
  	String stlTyp = (String)mercStlMap.get("STL_CLS");

    Map mercAcStlMap = HiStlBaseUtil.getMercStlAcInfo(mercId, ctx);
    if(mercAcStlMap == null)
    {
			HiATCUtils.addMsg(ctx, "ACM20016", new String[]{"MERC STL AC INFO NOT EXIST!"});
			return 0;
    }
    
		String acNo = HiACMBaseUtil.getMercAcNo(mercId, ctx);
		if(StringUtils.isBlank(acNo))
		{
			HiATCUtils.addMsg(ctx, "ACM20017", new String[]{"MERC AC INFO NOT EXIST!"});
			return 0;
		}
  	// The class is logged before the blank-to-"0" default is applied, so the log shows the stored
  	// value.
  	if(log.isInfoEnabled())
			log.info("MERC_ID:["+mercId+"]amtTyp:["+amtTyp+"]stl_cls:["+stlTyp+"]");
  	// Blank class defaults to "0", which deducts the fee: ACT_STL_AMT 1000 with FEE_AMT 20
  	// withdraws 980, while any other class withdraws 1000.
  	if(StringUtils.isBlank(stlTyp))
  		stlTyp = "0";
  	HiAmt actStlAmt = new HiAmt(stlAmt);
  	if(StringUtils.equals(stlTyp, "0") && !StringUtils.isBlank(feeAmt))
  	{
  		actStlAmt = actStlAmt.sub(new HiAmt(feeAmt));
  	}
  	
  	//结算账户出账
  	if(StringUtils.equals(amtTyp,"1"))
  	{
  		// The withdrawal request is built as an INP_DAT node under the message root, and the
  		// outcome is read back from MSG_CD on that same node.
  		HiETF withdrawETF = root.appendNode("INP_DAT");
    	withdrawETF.setChildValue("AC_NO", acNo);
    	withdrawETF.setChildValue("CAP_TYP", "1");
    	withdrawETF.setChildValue("AMT", actStlAmt.toString());
    	withdrawETF.setChildValue("TX_CD", "0200050");
    	withdrawETF.setChildValue("TX_TYP", "31");
    	withdrawETF.setChildValue("BUS_TYP", "0230");
    	withdrawETF.setChildValue("TX_DESC", "商户结算");
    	withdrawETF.setChildValue("VCH_NO_TYP", "1");
    	HiACMOnlineCmp ics = new HiACMOnlineCmp();
    	ics.mercAccWithdraw(argsMap, ctx);
    	String strRetCd = withdrawETF.getChildValue("MSG_CD");
    	if(!"ACM00000".equals(strRetCd))
    	{
				HiATCUtils.addMsg(ctx,withdrawETF.getChildValue("MSG_CD"), new String[]{"MERC STL FAILED!"});
				return 0;
    	}
    	
    	// After a successful withdrawal, the steps run in this order: record the actual amount on
    	// the journal entry, post the debit and credit items, then mark the account as settled.
    	// The first failure ends the step without the success message.
    	int retCd = StlProcess.updActStlAmt(jrnNo,jrnSeq,stlDt,actStlAmt,ctx);
    	if(retCd == -1)
    		return 0;
    	
    	Map mercInfoMap = null;
    	mercInfoMap = StlProcess.getMercInfo(mercId, ctx);
    	if(null == mercInfoMap)
    		return 0;
    	System.out.println("doDrCrItem");
    	retCd = StlProcess.doDrCrItem(root, argsMap, ctx, mercInfoMap, mercId, actStlAmt,amtTyp);
    	if(retCd==-1)
    		return 0;
    	
    	// This helper reports failure as false rather than -1.
    	boolean retflg = StlProcess.updStlFlg(acNo,stlDt,ctx);
    	if(!retflg)
    		return 0;
  	}
  	else
  	{
  		HiATCUtils.addMsg(ctx, "ACM20046", new String[0]);
		  return 0;
  	}
  	HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
  	return 0;
  }

  //计算期初余额及发生额
  public int updateLedger(HiATLParam argsMap,HiMessageContext ctx) throws HiException
  {
		//批处理统一参数，时间等等
		HiMessage mess = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		Logger log = HiLog.getLogger(mess);
		String lastAcDt = GWA.getChildValue("AC_DT");
		String  sqlVochInfo  =  "SELECT * FROM ACMTVOCH WHERE AC_DT = ?";
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		// These are the per-item voucher totals that sumVoucher wrote for the accounting date.
		List vochList = HiACMDataBaseUtil.execQueryBind(sqlVochInfo,lastAcDt);
		if(null == vochList || vochList.size() == 0)
			{
				HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
				return 0;
			}
		for ( int i = 0;i<vochList.size();i++)
			{
				HiVochInfo vochObj = new HiVochInfo();
				HiATCUtils.MapToObj((Map) vochList.get(i),vochObj);
				String itmNo = vochObj.getITM_NO();
				String ccy = vochObj.getCCY();
				String acOrg = vochObj.getORG_CD();
				String upd_bal_flg = vochObj.getUPD_BAL_FLG();
				
				// Vouchers flagged "0" do not touch the ledger balances.
				if(StringUtils.equals(upd_bal_flg, "0"))
					continue;
				
				// The leaf item's ledger row is locked FOR UPDATE, while the parent queries below
				// read without a lock.
				String  sqlGlblInfo  =  "SELECT * FROM ACMTGLBL WHERE ITM_NO = ? FOR UPDATE";
	      List glblInfoList = HiACMDataBaseUtil.execQueryBind(sqlGlblInfo,itmNo);
	      HiGlblInfo glblObj = new HiGlblInfo();
	      String  sqlItmInfo = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
	      List sqlItmInfoList = HiACMDataBaseUtil.execQueryBind(sqlItmInfo,itmNo);
	      if(null == sqlItmInfoList || sqlItmInfoList.size() == 0)
			  {
					HiATCUtils.addMsg(ctx, "ACM20023", new String[0]);
					return 0;
			  }
	      HiItemInfo itemObj = new HiItemInfo();
	      HiATCUtils.MapToObj((Map)sqlItmInfoList.get(0), itemObj);
	      //获取科目的类型信息
	      String itmNm = itemObj.getITM_CNM();
	      String itmTyp = itemObj.getITM_TYP();
	      String itmCls = itemObj.getITM_CLS();
	      String itmZbalFlg = itemObj.getITM_ZBAL_FLG();
	      String lpBfFlg = itemObj.getLP_BF_FLG();
	      String balDrt = itemObj.getBAL_DRT();
	      String balOdFlg  = itemObj.getBAL_OD_FLG();
	      String upItmNo = itemObj.getUP_ITM_NO();
				//更新本条记录GLBL表
				int ret = UpdateLedger.updGlbl(glblObj, glblInfoList, vochObj, ccy, acOrg, itmNo, GWA, ctx, itmNm, itmTyp, itmCls,itmZbalFlg,lpBfFlg, balDrt, balOdFlg, upItmNo, "Y", dbUtil);
				if (ret != 0)
				{
					return 0;
				}
				//逐级更新上级科目记录GLBL表
				while(!StringUtils.isBlank(upItmNo) && !StringUtils.equals(upItmNo,"0"))
				{
					String sqlUpItmInfo = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
					List sqlUpItmInfoList = HiACMDataBaseUtil.execQueryBind(sqlUpItmInfo,upItmNo);
					if(null == sqlUpItmInfoList || sqlUpItmInfoList.size() == 0)
					  {
							HiATCUtils.addMsg(ctx, "ACM20023", new String[0]);
							return 0;
					  }
					HiItemInfo upItemObj = new HiItemInfo();
			    HiATCUtils.MapToObj((Map)sqlUpItmInfoList.get(0), upItemObj);
			    itmNo = upItemObj.getITM_NO();
			    // upItmNo is advanced before the update, so each updGlbl call receives the parent
			    // of the level it updates.
			    upItmNo = upItemObj.getUP_ITM_NO();
			    itmNm = upItemObj.getITM_CNM();
			    itmTyp = upItemObj.getITM_TYP();
			    itmCls = upItemObj.getITM_CLS();
			    itmZbalFlg = upItemObj.getITM_ZBAL_FLG();
			    lpBfFlg = upItemObj.getLP_BF_FLG();
			    balDrt = upItemObj.getBAL_DRT();
			    balOdFlg  = upItemObj.getBAL_OD_FLG();
			    sqlGlblInfo  =  "SELECT * FROM ACMTGLBL WHERE ITM_NO = ?";
	        glblInfoList = HiACMDataBaseUtil.execQueryBind(sqlGlblInfo,itmNo);
	        HiGlblInfo upGlblObj = new HiGlblInfo();
	        log.info("UP ITMNO :"+itmNo);

					int retCd = UpdateLedger.updGlbl(upGlblObj, glblInfoList, vochObj, ccy, acOrg, itmNo, GWA, ctx, itmNm, itmTyp, itmCls,itmZbalFlg,lpBfFlg, balDrt, balOdFlg, upItmNo, "N", dbUtil);
					if (retCd != 0)
					{
						return 0;
					}
				}
			}
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
  }
 }
