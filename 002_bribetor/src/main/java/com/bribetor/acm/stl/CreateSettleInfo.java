/*
 * Builds the settlement data for one merchant. sumTxDetail nets the credits and debits, with their
 * fees, between the last settlement date and the current accounting date.
 * updMercLastAndNextStlDate sets the merchant's last settlement date to the accounting date and
 * gets the next date from HiStlBaseUtil. createTempSTLTable writes one PSMTSTLT row with the given
 * amount, fee and the merchant's bank details. All three read AC_DT from the GWA.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 结算信息生成 共通方法
 */
public class CreateSettleInfo {

	/**
	 * @Description  获得结算周期内的总交易金额与结算手续费
	 * @param acNo 账号
	 * @param lastStlDt 上一次结算日期
	 * @param stlCls 结算分类
	 *  @param acCtx 上下文对象
	 * @return
	 * @throws HiException 
	 */
	public static Map sumTxDetail(String acNo, String lastStlDt, 
			String stlCls,HiMessageContext acCtx) throws HiException{
		
		HiETF  gwaRoot = HiATCUtils.getGWA(acCtx);
		new HiACMDataBaseUtil(acCtx);
		String acDt=gwaRoot.getChildValue("AC_DT");
		
		String sumTxDetailSql="";
		
		/*在SQL中直接作 DR_AMT 与 CR_AMT 对减的处理 */
		sumTxDetailSql="SELECT * FROM (SELECT (SUM(CR_AMT)- SUM(DR_AMT)) AS AMT,"
				+ "(SUM(CASE WHEN CR_AMT != 0 THEN FEE_AMT ELSE 0 END) - SUM(CASE WHEN DR_AMT != 0 THEN FEE_AMT ELSE 0 END)) AS FEE_AMT "
				+ "FROM ACMTCDDT WHERE AC_NO = ? AND AC_DT > ? AND AC_DT <= ? AND STL_FLG= 'W' AND BUS_TYP!='0900') "
				+ "TMP WHERE AMT IS NOT NULL";
		
		List cddtList = HiACMDataBaseUtil.execQueryBind(sumTxDetailSql,
				acNo,lastStlDt,acDt);
		
		// With no matching rows the aggregate still returns one row of nulls, which the outer AMT
		// IS NOT NULL filter drops, so an empty period returns null here rather than a zero map.
		if (null == cddtList || cddtList.size()==0) {
			return null;
		} 
			Map cddtMap=(Map)cddtList.get(0);
		
			return cddtMap;
				
		
	}

	/**
	 * @Description 完成商户结算信息更新（最后结算日期et） STEP.1
	 * @param String mercId 商户号
	 * @param String amtTyp 账户类型
	 * @param String period 结算周期
	 * @param String stlDay  结算日 
	 * @param HiATLParam argsMap 为GetNextPeriod 所传参数 
	 *  @param acCtx 上下文对象
	 * @return
	 * @throws HiException
	 * return 0：成功，1：下次结算日期为空，-1：失败
	 */
	public static int updMercLastAndNextStlDate(String mercId, 
			String amtTyp,String period,String stlDay,
			HiATLParam argsMap,HiMessageContext acCtx) throws HiException{
		
		new HiACMDataBaseUtil(acCtx);
		HiETF gwa = HiATCUtils.getGWA(acCtx);
		String acDt = gwa.getChildValue("AC_DT");
		
		// The accounting date is the base for the next period. A blank result, including the null
		// returned after a parameter error, gives return code 1 and leaves URMTMSTL unchanged.
		String nextStlDt = HiStlBaseUtil.getNextStlDate(period, acDt, stlDay, argsMap, acCtx);
		if(StringUtils.isBlank(nextStlDt))return 1;
		
		// Only rows whose effective window covers the accounting date (EFF_DT <= AC_DT < EXP_DT)
		// are updated; if none match, ACM20016 is added and -1 returned.
		String updMerc =  "UPDATE URMTMSTL SET LAST_STL_DT = ? ,"
			+ "NEXT_STL_DT = ? "
			+ "WHERE MERC_ID = ? AND AMT_TYP = ? AND EFF_DT <= ? AND EXP_DT > ?";
		
		int retCd = HiACMDataBaseUtil.execUpdateBind(updMerc, 
				acDt, nextStlDt,mercId,amtTyp, acDt, acDt);
		
		if (retCd < 1) {
			HiATCUtils.addMsg(acCtx, "ACM20016", new String[] { "MERC STL INFO NOT EXIST!" });
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * @Description  生成结算信息中间表 STEP.2
	 * @param Map mercactMap 商户结算账户信息
	 * @param ResultSet rs 商户结算信息
	 * @param PreparedStatement stmt 出错时关闭的语句
	 * @param String amtTyp 账户类型
	 * @param HiATLParam argsMap 为GetNextPeriod 所传参数 
	 * @param acCtx 上下文对象
	 * @return
	 * @throws HiException
	 * return 0：成功，-1：失败
	 */
	public static int createTempSTLTable(Map mercactMap,
			ResultSet rs, 
			PreparedStatement stmt,
			HiAmt amt,	//申请结算金额
			HiAmt fee,	//费用金额
			HiAmt stlBegAmt,
			String amtTyp,//账户类型
			HiATLParam argsMap,
			HiMessageContext acCtx) throws HiException{
		new HiACMDataBaseUtil(acCtx);
		
		HiETF gwa = HiATCUtils.getGWA(acCtx);
		String acDt = gwa.getChildValue("AC_DT");
		String txTm = gwa.getChildValue("TX_TM");
		String jrnNo=gwa.getChildValue("JRN_NO");
		String jrnSeq=gwa.getChildValue("JRN_SEQ");
		String period=" ";//结算周期
		String stlTrfDays=" ";//结算到帐期
		String strStrDt=" ";//开始结算日期
		String strEndDt=" ";//结算到期日期
		String mercId=" ";
		String mercNm=" ";//商户名
		String stlCls=" ";
		
		// A failure reading any column closes the caller's statement and rethrows as 220069.
		try{
			period=rs.getString("STL_PERD");
			stlTrfDays=rs.getString("STL_TRF_DAYS");
			strStrDt=rs.getString("LAST_STL_DT");
			strEndDt=acDt;
			mercId=rs.getString("MERC_ID");
			mercNm=rs.getString("MERC_CNM");
			stlCls=rs.getString("STL_CLS");
									
		}catch(Exception e){
			acCtx.getDataBaseUtil().close(stmt);
			throw HiException.makeException(
					"220069", e);
		}
		
		// The period starts the day after LAST_STL_DT, matching the exclusive lower bound in
		// sumTxDetail, and ends on the accounting date.
		strStrDt=HiStlBaseUtil.getStlStartDt(strStrDt, "1");
		//商户结算最后信息		
		String wcBnk = StringUtils.isBlank((String) mercactMap.get("WC_BNK")) ? " "
				: (String) mercactMap.get("WC_BNK");
		// Like WC_BNK above, each bank field that is null, empty or whitespace is bound as a
		// single space.
		String opnBnkProv = StringUtils.isBlank((String) mercactMap.get("OPN_BNK_PROV")) ? " "
				: (String) mercactMap.get("OPN_BNK_PROV");
		String opnBnkCity = StringUtils.isBlank((String) mercactMap.get("OPN_BNK_CITY")) ? " "
				: (String) mercactMap.get("OPN_BNK_CITY");
		String wcLbnkNo = StringUtils.isBlank((String) mercactMap.get("WC_LBNK_NO")) ? " "
				: (String) mercactMap.get("WC_LBNK_NO");
		String opnBnkDesc = StringUtils.isBlank((String) mercactMap.get("OPN_BNK_DESC")) ? " "
				: (String) mercactMap.get("OPN_BNK_DESC");
		String stlOac = StringUtils.isBlank((String) mercactMap.get("STL_OAC")) ? " "
				: (String) mercactMap.get("STL_OAC");
		String stlOacCls = StringUtils.isBlank((String) mercactMap.get("STL_OAC_CLS")) ? " "
						: (String) mercactMap.get("STL_OAC_CLS");
		String bnkAcnm=StringUtils.isBlank((String) mercactMap.get("BNK_ACNM")) ? " "
						: (String) mercactMap.get("BNK_ACNM");
		HiAmt stlFee=new HiAmt(0);//商户结算费用(目前为0,所以stlFee固定为0.00)
		
		String ordSts="W3";
		
		// A blank transfer-day count, or one that parses to 0 (including non-numeric text),
		// becomes 1. Example: "3" puts the agreed payment date three days after the accounting
		// date, and "0" puts it one day after.
		if(!StringUtils.isBlank(stlTrfDays)){
			if(NumberUtils.toInt(stlTrfDays)==0){
				stlTrfDays="1";
			}
		}else{
			stlTrfDays="1";
		}
		
		String agrPayDt=HiStlBaseUtil.getStlStartDt(acDt, stlTrfDays);
		
		//插入结算信息中间表
		gwa.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
		
		// The insert binds the JRN_SEQ read earlier, while the GWA already holds the next value
		// for any later insert.
		String instStlInfo = "INSERT INTO PSMTSTLT(JRN_NO,JRN_SEQ,AC_DT,ORD_DT,ORD_TM"
				+ ",STL_DT,CAP_TYP,AMT_TYP,AGR_PAY_DT,STL_STR_DT"
				+ ",STL_END_DT,APL_STL_AMT,STL_FEE,FEE_AMT,MERC_ID"
				+ ",MERC_CNM,WC_BNK,BNK_ACNM,OPN_BNK_PROV,OPN_BNK_CITY"
				+ ",WC_LBNK_NO,OPN_BNK_DESC,STL_OAC,STL_OAC_CLS,ORD_STS,STATUS"
				+ ",DO_FLG,TXN_STS,TM_SMP)"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// agrPayDt fills both STL_DT and AGR_PAY_DT, and the accounting date fills AC_DT, ORD_DT
		// and STL_END_DT. CAP_TYP is fixed to "1", and the row starts with ORD_STS W3, STATUS U,
		// DO_FLG Y and TXN_STS U.
		int retCd = HiACMDataBaseUtil.execUpdateBind(instStlInfo,
				jrnNo, jrnSeq, acDt, acDt, txTm, 
				agrPayDt, "1", amtTyp, agrPayDt, strStrDt,
				strEndDt, amt.toString(), stlFee.toString(), fee.toString(), mercId,
				mercNm, wcBnk, bnkAcnm, opnBnkProv, opnBnkCity,
				wcLbnkNo, opnBnkDesc, stlOac,stlOacCls, ordSts ,"U",
				"Y", "U", HiACMBaseUtil.getTimeStamp());
		
		if (retCd < 1) {
				HiATCUtils.addMsg(acCtx, "ACM00004", new String[] {"INSERT ERROR!"});
				return -1;
		}else {
			return 0;
		}
		
	}
	
}
