/*
 * Date and lookup helpers for settlement: reading a merchant's active settlement account,
 * computing the next settlement date from a period code, and adding a number of days to a date
 * through CALCDATE.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.GetNextPeriod;
import com.hisun.atc.common.HiATCUtils;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 结算共通(全局)处理类
 */
public class HiStlBaseUtil {

	/**
	 * 查询商户对应文件, 获取商户结算账户信息
	 * @param mercId 商户号
	 * @param acCtx 上下文对象
	 * @return Map  商户结算账户信息
	 * @throws HiException 异常信息
	 */
	public static Map getMercStlAcInfo(String mercId,
			HiMessageContext acCtx) throws HiException {
		HiDataBaseUtil dataBaseUtil = acCtx.getDataBaseUtil();
		Logger logger = HiLog.getLogger(acCtx.getCurrentMsg());
		
		HiETF gwaRoot = HiATCUtils.getGWA(acCtx);
		String acDt=gwaRoot.getChildValue("AC_DT");
		
		// Only rows in effect on the GWA accounting date with EFF_FLG '1' match; if several match
		// the first is returned, and if none match the result is null.
		String qryMact="SELECT * FROM URMTMACT WHERE MERC_ID = ? AND EFF_DT <= ? "
			+ "AND EXP_DT > ? AND EFF_FLG = '1'";
		if (logger.isInfoEnabled()) {
			logger.info("Execute SQL:["+qryMact+"]"+"["+mercId+","+acDt+","+acDt+"]");
		}

		List macList = dataBaseUtil.execQueryBind(qryMact, new String[] {
				mercId,acDt,acDt });
		
		if (null == macList || macList.size()==0) {
			return null;
		} 
		return (Map)macList.get(0);
		
	}
	
	/**
	 * 获取下次结算日期
	 * @param period 周期
	 * @param lstStlDt 上次结算日期
	 * @param stlDay 结算日
	 * @param argsMap 用于getNextPeriod的Map结构数据
	 * @param acCtx 上下文对象
	 * @return String 下次结算日期
	 * @throws HiException 异常信息
	 */
	public static String getNextStlDate(String period, String lstStlDt, String stlDay, HiATLParam argsMap,
			HiMessageContext acCtx) throws HiException {
		
		HiMessage  mess = acCtx.getCurrentMsg();
		HiETF  root = mess.getETFBody();
		GetNextPeriod nextPeriod = null;
		//运算表达式
		String[] operArgs = new String[4];
		String stlDt;
		
		// A blank period or base date adds ACM20022 and returns null instead of throwing.
		if (StringUtils.isBlank(period) || StringUtils.isBlank(lstStlDt)) {//判断传参
			HiATCUtils.addMsg(acCtx, "ACM20022", new String[] { "PARM INPUT ERROR!" });
			return null;
		}
		
		// NumberUtils.toInt gives 0 for non-numeric text, so such a period is treated as code 0; 7
		// or any value outside 0–6 and 8 adds ACM20022 and returns null.
		int perd = NumberUtils.toInt(period);
		String stlPerd = null;
		switch (perd){
		  case 0 : stlPerd = "0";break;
		  case 1 : stlPerd = "w";break;
		  case 2 : stlPerd = "t";break;
		  case 3 : stlPerd = "m";break;
		  case 4 : stlPerd = "s";break;
		  case 5 : stlPerd = "h";break;
		  case 6 : stlPerd = "y";break;
		  case 8 : stlPerd = "f";break;
		  default :
			  HiATCUtils.addMsg(acCtx, "ACM20022", new String[] { "PARM INPUT ERROR!" });
				return null;
		}
		
		
		// Code 0 skips GetNextPeriod and returns the base date plus one day.
		if(StringUtils.equals(stlPerd, "0")){
			operArgs[0]=lstStlDt;
			operArgs[1]="+";
			operArgs[2]="d";
			operArgs[3]="1";
			return HiExpBasicFunctions.CALCDATE(null,operArgs);
		} 
		
		//parm
		argsMap.put("CurTime", lstStlDt);
		argsMap.put("Period", stlPerd);
		argsMap.put("BegDate", "BEG_DT");
		argsMap.put("EndDate", "END_DT");
		//execute
		nextPeriod = new GetNextPeriod();
		nextPeriod.execute(argsMap, acCtx);
		//get end dt
		stlDt = root.getGrandChildValue("END_DT");
		return stlDt;
	}	

	/**
	 * 在给定日期上加上指定天数
	 * @exception HiException
	 */
	public static String getStlStartDt(String lastStlDt,
			String days) throws HiException {
		
		// createTempSTLTable calls this with "1" for the period start and with the transfer days
		// for the payment date.
		String[] operArgs = new String[4];
		operArgs[0]=lastStlDt;
		operArgs[1]="+";
		operArgs[2]="d";
		operArgs[3]=days;
		String stlStartDt = HiExpBasicFunctions.CALCDATE(null,operArgs);
		return stlStartDt;
		
	}
	
}
