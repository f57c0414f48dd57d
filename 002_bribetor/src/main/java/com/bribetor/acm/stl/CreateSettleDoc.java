/*
 * Turns one settlement row, read from a result set with the columns that CreateSettleInfo writes
 * into PSMTSTLT, into a map and then inserts it into PSMTSTL. iniHashMap copies the columns and
 * adds ACT_STL_AMT, the smaller of the requested amount and the merchant balance from getMercBal.
 * iniPsmtstl needs that map, so for each row the two run in that order. The insert adds JRN_NO,
 * JRN_SEQ and AC_DT from the GWA and BAT_NO from the message body. The static batSeq counter is
 * shared between calls and gives each inserted row its BAT_SEQ.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 提供 临时表数据迁移的所需方法
 */
public class CreateSettleDoc {
	/**
	 * Static, so it keeps its value across calls in the same JVM; it starts at 1 and rises only
	 * after an insert that affects a row, so after a failed insert the next row gets the same
	 * number.
	 */
	public static int batSeq = 1;
	
	/**
	 * @Description  PSMTSTLT 表数据加工 
	 * @param rs ResultSet
	 * @param stmt PreparedStatement
	 * @param acCtx HiMessageContext
	 * @return HashMap
	 * @throws HiException
	 */
	public static HashMap iniHashMap(ResultSet rs,
			PreparedStatement stmt,
			HiMessageContext acCtx) throws HiException{
		
		// Every value is the string the result set returns, so a null column stays null in the
		// map.
		HashMap psmtStltMap=new HashMap();
		
		try{
			
			psmtStltMap.put("AC_DT",rs.getString("AC_DT"));		//账务日期
			psmtStltMap.put("ORD_DT",rs.getString("ORD_DT"));//订单日期T8
			psmtStltMap.put("ORD_TM",rs.getString("ORD_TM"));//订单时间T12
			psmtStltMap.put("STL_DT",rs.getString("STL_DT"));//结算日期
			psmtStltMap.put("CAP_TYP",rs.getString("CAP_TYP"));//资金类型
			psmtStltMap.put("AMT_TYP",rs.getString("AMT_TYP"));//账户类型STL_DAYS(Decimal8)
			psmtStltMap.put("AGR_PAY_DT",rs.getString("AGR_PAY_DT"));//约定结算日TEMERC
			psmtStltMap.put("STL_STR_DT",rs.getString("STL_STR_DT"));//结算开始日期
			psmtStltMap.put("STL_END_DT",rs.getString("STL_END_DT"));//结算结束日期
			psmtStltMap.put("APL_STL_AMT",rs.getString("APL_STL_AMT"));//申请结算金额
			psmtStltMap.put("STL_FEE",rs.getString("STL_FEE"));//结算费用?‘0’
			psmtStltMap.put("FEE_AMT",rs.getString("FEE_AMT"));//费用金额
			psmtStltMap.put("MERC_ID",rs.getString("MERC_ID"));//商户IDMERC_ID(T32)
			psmtStltMap.put("MERC_CNM",rs.getString("MERC_CNM"));//商户NAMEMERC_CNM(T128)
			psmtStltMap.put("WC_BNK",rs.getString("WC_BNK"));//银行
			psmtStltMap.put("BNK_ACNM",rs.getString("BNK_ACNM"));//账户姓名
			psmtStltMap.put("OPN_BNK_PROV",rs.getString("OPN_BNK_PROV"));//所在省
			psmtStltMap.put("OPN_BNK_CITY",rs.getString("OPN_BNK_CITY"));//所在城市
			psmtStltMap.put("WC_LBNK_NO",rs.getString("WC_LBNK_NO"));//开户行联行号
			psmtStltMap.put("OPN_BNK_DESC",rs.getString("OPN_BNK_DESC"));//开户行地址
			psmtStltMap.put("STL_OAC",rs.getString("STL_OAC"));//对公/对私帐号MERC_ACCT(T64)
			psmtStltMap.put("STL_OAC_CLS",rs.getString("STL_OAC_CLS"));//帐户对公/对私
			psmtStltMap.put("ORD_STS",rs.getString("ORD_STS"));//订单状态
			psmtStltMap.put("BAT_NO",rs.getString("BAT_NO"));//批次号
			psmtStltMap.put("BAT_SEQ",rs.getString("BAT_SEQ"));//批内序号
			psmtStltMap.put("STATUS",rs.getString("STATUS"));//状态
			psmtStltMap.put("DO_FLG",rs.getString("DO_FLG"));//通知标志
			psmtStltMap.put("TXN_STS",rs.getString("TXN_STS"));//交易状态
			
			// Any exception from this lookup or from the column reads above is caught below and
			// rethrown as 220205.
			HiAmt mercBalAmt=getMercBal(rs.getString("MERC_ID"),rs.getString("CAP_TYP"), acCtx);//获得商户余额
			HiAmt aplStlAmt=new HiAmt(rs.getString("APL_STL_AMT"));//申请结算金额
			HiAmt actStlAmt=new HiAmt(0);//实际结算金额
			
			/*实际结算金额 = MIN（商户余额 ， 申请结算金额）*/
			if(aplStlAmt.compareTo(mercBalAmt)<0){
				actStlAmt=aplStlAmt;
			}else if(aplStlAmt.compareTo(mercBalAmt)>0){
				actStlAmt=mercBalAmt;
			}
			else{
				actStlAmt=aplStlAmt;
			}
			
			psmtStltMap.put("ACT_STL_AMT",actStlAmt.toString());//实际结算金额
			
			return psmtStltMap;
		}catch (Exception e) {
			// The statement is closed only on failure; on success the caller still holds it open.
			acCtx.getDataBaseUtil().close(stmt);
			throw HiException.makeException(
					"220205", e);
		}
		
	}

	/**
	 * @Description: 将迁移的数据插入到PSMTSTL表中
	 * @param psmtStltMap 所需迁移的数据Map
	 *  @param acCtx 上下文对象
	 * @return
	 * @throws HiException
	 * return 0：成功，-1：失败
	 */
	public static int iniPsmtstl(HashMap psmtStltMap, HiMessageContext acCtx) throws HiException{
		HiETF  gwaRoot = HiATCUtils.getGWA(acCtx);
		// JRN_NO, JRN_SEQ and AC_DT come from the GWA rather than the map, so the row carries the
		// current transaction's journal and date, not the source row's.
		String jrnNo=gwaRoot.getChildValue("JRN_NO");
		String jrnSeq=gwaRoot.getChildValue("JRN_SEQ");
		String acDt=gwaRoot.getChildValue("AC_DT");
		HiMessage msg=acCtx.getCurrentMsg();
		HiETF root=(HiETF)msg.getBody();
		// BAT_NO comes from the BSP_INF node and BAT_SEQ from the static counter, so the BAT_NO
		// and BAT_SEQ entries in the map are not written.
		String batNo=root.getChildNode("BSP_INF").getChildValue("BAT_NO");
		
		// The GWA moves to the next sequence, but the insert binds the value read above: a JRN_SEQ
		// of 5 writes 5 and leaves 6 for the next insert. NumberUtils.toInt turns a blank or
		// non-numeric value into 0, so the GWA then holds 1.
		gwaRoot.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
		
		new HiACMDataBaseUtil(acCtx);
		String instStlInfo = "INSERT INTO PSMTSTL"
				+ "(JRN_NO,JRN_SEQ,AC_DT,ORD_DT,ORD_TM,STL_DT,CAP_TYP,AMT_TYP"
				+ ",AGR_PAY_DT,STL_STR_DT,STL_END_DT,APL_STL_AMT,ACT_STL_AMT,STL_FEE"
				+ ",FEE_AMT,MERC_ID,MERC_CNM,WC_BNK,BNK_ACNM,OPN_BNK_PROV,OPN_BNK_CITY"
				+ ",WC_LBNK_NO,OPN_BNK_DESC,STL_OAC,STL_OAC_CLS,ORD_STS,BAT_NO,BAT_SEQ"
				+ ",STATUS,DO_FLG,TXN_STS,TM_SMP)"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		int retCd = HiACMDataBaseUtil.execUpdateBind(instStlInfo,
				jrnNo, jrnSeq, acDt,
				(String)psmtStltMap.get("ORD_DT"),(String)psmtStltMap.get("ORD_TM"),
				(String)psmtStltMap.get("STL_DT"),(String)psmtStltMap.get("CAP_TYP"),
				(String)psmtStltMap.get("AMT_TYP"),(String)psmtStltMap.get("AGR_PAY_DT"),
				(String)psmtStltMap.get("STL_STR_DT"),(String)psmtStltMap.get("STL_END_DT"),
				(String)psmtStltMap.get("APL_STL_AMT"),(String)psmtStltMap.get("ACT_STL_AMT"),
				(String)psmtStltMap.get("STL_FEE"),(String)psmtStltMap.get("FEE_AMT"),
				(String)psmtStltMap.get("MERC_ID"),(String)psmtStltMap.get("MERC_CNM"),
				(String)psmtStltMap.get("WC_BNK"),(String)psmtStltMap.get("BNK_ACNM"),
				(String)psmtStltMap.get("OPN_BNK_PROV"),(String)psmtStltMap.get("OPN_BNK_CITY"),
				(String)psmtStltMap.get("WC_LBNK_NO"),(String)psmtStltMap.get("OPN_BNK_DESC"),
				(String)psmtStltMap.get("STL_OAC"),(String)psmtStltMap.get("STL_OAC_CLS"),
				(String)psmtStltMap.get("ORD_STS"),batNo,String.valueOf(batSeq),
				(String)psmtStltMap.get("STATUS"),(String)psmtStltMap.get("DO_FLG"),
				(String)psmtStltMap.get("TXN_STS"),HiACMBaseUtil.getTimeStamp());
		
		// Zero affected rows records ACM20032 in the context and returns -1, leaving batSeq
		// unchanged.
		if (retCd < 1) {
			HiATCUtils.addMsg(acCtx, "ACM20032", new String[] {"IMPORT_PSMTSTL_FAILED"});
			return -1;
		} else {
			batSeq = batSeq + 1;
			return 0;
		}
	}
	
	/**
	 * @Description: 获得商户账户余额
	 * @param mercId 商户号
	 * @param capTyp 资金类型
	 *  @param acCtx 上下文对象
	 * @return 商户余额，不存在时为null
	 * @throws HiException
	 */
	public static HiAmt getMercBal(String mercId,String capTyp,
			HiMessageContext acCtx) throws HiException{
		
		new HiACMDataBaseUtil(acCtx);
		// The subquery takes every account of the merchant, so several balance rows can match;
		// only the first row's CUR_AC_BAL is used.
		String qryBal = "SELECT * FROM ACMTACBL WHERE AC_NO IN (SELECT AC_NO FROM ACMTACIN WHERE MERC_ID=? )"
			+ " AND CAP_TYP = ?";
		List balList = HiACMDataBaseUtil.execQueryBind(qryBal,
					mercId, 
					capTyp);
		
		if (null == balList || balList.size()==0) {
			// With no balance row, ACM20011 is added to the context and null is returned instead
			// of throwing.
			HiATCUtils.addMsg(acCtx, "ACM20011", new String[] { "MERC BAL NOT EXIST!" });
			return null;
		} 
			Map balMap=(Map)balList.get(0);
			HiAmt balAmt=new HiAmt((String)balMap.get("CUR_AC_BAL"));
			return balAmt;
		
	}
	
}
