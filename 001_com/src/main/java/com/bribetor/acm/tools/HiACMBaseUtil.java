/*
 * Shared accounting utilities: a switch that posts a ledger entry through CDrCrItem, a
 * YYYYMMDDHHmmss timestamp, a Luhn-style check digit for an account number, and single-row lookups
 * of constants, item records, merchant accounts, merchant ids and settlement flags. Each lookup
 * runs a bound-parameter query through the context's database access and reads only the first row.
 * When nothing matches it returns null; only getConstValue also adds an error message to the
 * context in that case. Every method is static and the class keeps no fields, so nothing is shared
 * between calls.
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
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class HiACMBaseUtil {
	
	/**
	 * 调用记账组件进行记账
	 * @param upd_bal_flg
	 * @param dcFlg
	 * @param itmNo
	 * @param amt
	 * @param ctx
	 * @param dbUtil
	 * @return 0  成功，-1失败
	 * @throws HiException 
	 */
	public static int updateLedger(String upd_bal_flg,String dcFlg,String itmNo,HiAmt amt,
			HiMessageContext ctx, HiACMDataBaseUtil dbUtil) throws HiException{
		//先更新总账			
		if(StringUtils.isBlank(upd_bal_flg)){
			// A blank flag becomes 1, so posting happens only when the caller passes 0 explicitly;
			// any other value skips posting and returns 0.
			upd_bal_flg = "1";
		}
		int retCod = 0;
		CDrCrItem itemCmp = new CDrCrItem();
		// 2.根据UPD_BAL_FLG的值判断是否要更新总账，0表示更新总账
		if (StringUtils.equals(upd_bal_flg, "0")) {			
			// Only C goes to doCrItem; every other dcFlg value, not just D, is posted as a debit.
			if (StringUtils.equals(dcFlg, "C")) { // 买方记贷账
				retCod = itemCmp.doCrItem(itmNo, dcFlg, amt, ctx);
				if(retCod == -1){
					return retCod;
				}
			} else { // 买方记借项
				retCod = itemCmp.doDrItem(itmNo, dcFlg, amt, ctx);
				if(retCod == -1){
					return retCod;
				}
			} 
		}
		// Only a -1 from doCrItem or doDrItem is passed back; any other result, and the case where
		// no posting ran, gives 0.
		return 0;		
	}
	
	/**
	 * 取得系统当前时间
	 * @return 20110819092417(YYYYMMDDHHmmss)
	 * @throws HiException
	 */
	public static String getTimeStamp() throws HiException{
		// Uses the JVM's default time zone, and a new formatter is built on each call.
		Calendar ca = Calendar.getInstance();
		Date dt = ca.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String tiStamp = format.format(dt);
		return tiStamp;
	}
	
	/**
	 * 根据业务参数名称取得参数值
	 * @param cnsNm
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static String getConstValue(String cnsNm,HiMessageContext ctx)throws HiException{
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiMessage msg = ctx.getCurrentMsg();
        Logger log   = HiLog.getLogger(msg);
        HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
        // The constant's effective window is checked against the accounting date held in GWA, not
        // against the clock.
        String acDt = GWA.getChildValue("AC_DT");
        String qryCons = "SELECT * FROM CMMTCONS WHERE CST_NM = ? AND EFF_DT <= ? AND EXP_DT > ?";
      //日志记录
		if (log.isInfoEnabled()) {			
			log.info(new StringBuilder("Execute SQL:[").append(qryCons)
					.append("][").append(cnsNm).append(",").append(acDt)
					.append(",").append(acDt).append("]").toString());
		}
		List consList = dbUtil.execQueryBind(qryCons,new String[]{cnsNm,acDt,acDt});
		//如果返回结果集为空，则记录错误信息，并返回
	    if (consList == null || consList.size() == 0) {
	        HiATCUtils.addMsg(ctx,"ACM00015",new String[]{"CONST PARM INFO NOT EXIST!"});
	        return null;
	    }
	    Map consMap = (Map) consList.get(0);
	    // null comes back both when no row exists (ACM00015 is then added) and when the row's
	    // CST_VAL is null.
	    return (String)consMap.get("CST_VAL");
		
	}
	
	/**
	 * 生成校验标识位
	 * @param mainAc
	 * @return
	 */
	public static String generateCheckFlag(String mainAc){
		//奇数位长度时前补0，使加倍位与不加倍位对齐
		if(mainAc.length() % 2 != 0){
			mainAc = "0" + mainAc;
		}
		// A character that is not a digit counts as 0 through NumberUtils.toInt, and a null mainAc
		// throws on length().
		int arrySize = mainAc.length();
		ArrayList<String> strNum = new ArrayList<String>();
		ArrayList<String> strSubMainAcNum = new ArrayList<String>();
		
		//将主账户分割成单个数进行存储
		for(int i = 0;i < arrySize;i++){					
			strSubMainAcNum.add(mainAc.substring(i, i+1));
		}
		
		//将分割出来的单个字符转成int后乘上2得出结果 ，存储到strNum
		for(int i = arrySize-1;i >=0;i -= 2){			
			// This doubles every second digit, starting from the rightmost one. Each product is 0
			// to 18, so it has one or two characters.
			String subStrNum = String.valueOf(NumberUtils.toInt(strSubMainAcNum
					.get(i).toString()) * 2);
			strNum.add(subStrNum);
		}
		int intMainAcNum = 0;
		//循环执行，一次叠加主账户中的偶数位数字和数组strNum的数字(如果数组strNum的字符串长度大于1的话，分开叠加)
		for(int i=0; i < arrySize;i +=2){
			intMainAcNum += NumberUtils.toInt(mainAc.substring(i, i+1));
			// strNum is filled from the right, so index i/2 pairs this digit with an unrelated
			// product, but only the total is used. A two-digit product adds its digits, so 16 adds
			// 1+6.
			if(strNum.get(i/2).toString().length() == 2){
				intMainAcNum = intMainAcNum+NumberUtils.toInt(strNum.get(i/2).
						toString().substring(0, 1))+NumberUtils.toInt(strNum.get(i/2).
						toString().substring(1, 2));
			}else{
				intMainAcNum += NumberUtils.toInt(strNum.get(i/2).toString());
			}
		}
		// Keeps the last decimal digit of the sum, which is the sum modulo 10.
		int checkSum = NumberUtils.toInt(String.valueOf(intMainAcNum).substring(String.valueOf(intMainAcNum).
				length()-1, String.valueOf(intMainAcNum).length()));
		
		// Gives (10 - sum mod 10) mod 10. For 7992739871 the undoubled digits sum to 7+9+7+9+7=39,
		// and doubling 1,8,3,2,9 gives 2,16,6,4,18, whose digits sum to 28. The total is 67, the
		// last digit is 7, and the result is 3. For 123, padded to 0123, the total is 10 and the
		// result is 0.
		return checkSum == 0?String.valueOf(checkSum):String.valueOf(10 - checkSum);
	}
	
	/**
	 * 取得科目属性信息
	 * @param itmNo
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static Map getItemInfo(String itmNo,HiMessageContext ctx)throws HiException{
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		HiMessage msg = ctx.getCurrentMsg();
        Logger log   = HiLog.getLogger(msg);
		//查询科目表
		String qryItemInfo = "SELECT * FROM ACMTITEM WHERE ITM_NO = ? AND ITM_STS='A'";
		//日志记录
		if (log.isInfoEnabled()) {			
			log.info(new StringBuilder("Execute SQL:[").append(qryItemInfo)
					.append("][").append(itmNo).append("]").toString());
		}
		// Only items with ITM_STS A are found; an inactive item and an unknown one both give null,
		// and no message is added.
		List itmrList = dbUtil.execQueryBind(qryItemInfo,new String[]{itmNo});
		//如果返回结果集为空，则返回null
		if (itmrList == null || itmrList.size() == 0) {
			return null;
			}
		Map itemMap = (Map) itmrList.get(0);	
		return itemMap;
		
	}
	
	/**
	 * 根据商户号取得子账号
	 * @param mercId
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static String getMercAcNo(String mercId, HiMessageContext ctx)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
        Logger log   = HiLog.getLogger(msg);
        String qryMercAcNoInfo = "SELECT * FROM ACMTACIN WHERE MERC_ID = ? ";
		//日志记录
      	if (log.isInfoEnabled()) {			
      		log.info(new StringBuilder("Execute SQL:[").append(qryMercAcNoInfo)
      				.append("][").append(mercId).append("]").toString());
      	}
      	// ACMTACIN links a merchant to its account, and getMercId below does the reverse lookup by
      	// AC_NO.
      	List mercAcNoList = HiACMDataBaseUtil.execQueryBind(ctx, qryMercAcNoInfo,mercId);
      	//如果返回结果集为空，则返回null
		if (mercAcNoList == null||mercAcNoList.size()==0) {
			return null;
		}
		Map mercAcMap = (Map) mercAcNoList.get(0);
		return (String)mercAcMap.get("AC_NO");
	}
	
	/**
	 * 根据子账号取得商户号
	 * @param mercAcNo
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static String getMercId(String mercAcNo,HiMessageContext ctx)throws HiException{
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil();
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		String qryMercIdInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ? ";
		List mercIdNoList = HiACMDataBaseUtil.execQueryBind(ctx, qryMercIdInfo,mercAcNo);
		//如果返回结果集为空，则返回null
      	if (mercIdNoList == null || mercIdNoList.size() == 0) {
      		return null;
      		}
      	Map mercIdMap = (Map) mercIdNoList.get(0);
		return (String)mercIdMap.get("MERC_ID");
	}
	
	
	/**
	 * 根据商户号取得商户直接结算标识
	 * 0－直接结算
	 * 1－非直接结算
	 * @param mercId
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static String getMercPasStlFlg(String mercId,HiMessageContext ctx)throws HiException{
		HiMessage msg = ctx.getCurrentMsg();/* 获取当前的消息 */
		Logger log   = HiLog.getLogger(msg);/*获取 当前 日志 */	
		String qryMercPasStlFlg = "SELECT PAS_STL_FLG FROM URMTMSTL WHERE MERC_ID = ? ";
		//日志记录
      	if (log.isInfoEnabled()) {			
      		log.info(new StringBuilder("Execute SQL:[").append(qryMercPasStlFlg)
      				.append("][").append(mercId).append("]").toString());
      	}
		// Unlike StlProcess.getMercStlInfo, this query has no date or amount-type filter, so the
		// flag comes from the first URMTMSTL row returned for the merchant.
		List mercAcNoList = HiACMDataBaseUtil.execQueryBind(ctx, qryMercPasStlFlg,mercId);
		//如果返回结果集为空，则返回null
		if (mercAcNoList == null || mercAcNoList.size() == 0) {
			return null;
			}
		Map mercAcMap = (Map) mercAcNoList.get(0);
		return (String)mercAcMap.get("PAS_STL_FLG");
	}
	
	/**
	 * 若MSG_CD字段为空，则返回true
	 *         MSG_CD字段不为空，则返回false
	 */
	public static boolean isMsgCdNull(HiMessageContext ctx)throws HiException{
		HiMessage msg = ctx.getCurrentMsg();
		HiETF root = msg.getETFBody();
		//消息码
		String msgCd = root.getChildValue("MSG_CD");
		// Null, empty and whitespace-only codes all count as empty.
		if(StringUtils.isBlank(msgCd)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 根据账户类型及部分户类型取得科目号
	 * @param acTyp
	 * @param capTyp
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static String getItemNo(String acTyp,String capTyp,HiMessageContext ctx)throws HiException{
		String qryItemNo = "SELECT ITM_NO FROM ACMTITMR WHERE AC_TYP = ? AND CAP_TYP = ? ";
		// The item number is chosen by the pair of account type and CAP_TYP; null means no row
		// exists for that pair.
		List itemNoList = HiACMDataBaseUtil.execQueryBind(ctx, qryItemNo,acTyp,capTyp);
		if (itemNoList == null || itemNoList.size() == 0) {
			return null;
			}
		Map itemMap = (Map) itemNoList.get(0);
		return (String)itemMap.get("ITM_NO");
		
	}
	
}
