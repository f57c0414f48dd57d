/*
 * Reconciles account-level balances against general-ledger totals for the accounting date AC_DT
 * taken from the GWA message. sumMercAcBal and sumECashAcBal call sumAcBal, which totals balances
 * per AC_TYP/CAP_TYP. queryTbAcmtitmr maps each group to its bottom-level item, and queryAcmtgltp
 * adds the total into that item's ACMTGLTP row on the LDG side. checkGltp copies the day's GL
 * credit and debit totals from active ACMTGLBL rows into the same ACMTGLTP rows. checkBal then
 * compares both sides and sets CHK_RSL and CHK_AMT, so it must run after both sides are written
 * for the date.
 */
package com.bribetor.acm.bat;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiGlblInfo;
import com.bribetor.acm.entity.HiGltpInfo;
import com.bribetor.acm.entity.HiItemInfo;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 对帐操作。
 */
public class CheckLedger {

	/**
	 * 商户分户账余额汇总
	 * @param para		交易参数
	 * @param ctx	消息上下文
	 * @return	0 成功   -1 失败
	 * @throws HiException
	 */
	public static int sumMercAcBal(HiATLParam para,HiMessageContext ctx)throws HiException{
		
		// Any nonzero result from sumAcBal is reduced to -1.
		int retCd = sumAcBal(para,ctx,"ACMTACBL");
		if(retCd != 0)
			return -1;
		else
			return 0;
	}
	
	/**
	 * 电子现金分户账余额汇总
	 * @param para		交易参数
	 * @param ctx	消息上下文
	 * @return	0 成功   -1 失败
	 * @throws HiException
	 */
	public static int sumECashAcBal(HiATLParam para,HiMessageContext ctx)throws HiException{
		
		int retCd = sumAcBal(para,ctx,"ACMTECBL");
		if(retCd != 0)
			return -1;
		else
			return 0;
	}
	
	/**
	 * 分户余额汇总
	 * @param para		交易参数
	 * @param ctx	消息上下文
	 * @param tblFlg	余额表名
	 * @return	0 成功   -1 失败
	 * @throws HiException
	 */
	public static int sumAcBal(HiATLParam para,HiMessageContext ctx,String tblFlg)throws HiException{
		
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String sumAcBal = null;
		String acDt    = GWA.getChildValue("AC_DT");
		// Any tblFlg other than "ACMTECBL", including null, selects the ACMTACBL table.
		if(StringUtils.equals(tblFlg, "ACMTECBL"))
			sumAcBal = "SELECT AC_TYP,CAP_TYP,SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL FROM ACMTECBL GROUP BY AC_TYP,CAP_TYP";
		else
			sumAcBal = "SELECT AC_TYP,CAP_TYP,SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL FROM ACMTACBL GROUP BY AC_TYP,CAP_TYP";
		// A row updated after AC_DT contributes LAST_AC_BAL instead of CUR_AC_BAL. For example,
		// one row with CUR 100 and an unchanged date, plus one updated later with LAST 40 and CUR
		// 70, sum to 140.
		List balList = HiACMDataBaseUtil.execQueryBind(ctx, sumAcBal,acDt);
		// An empty balance table counts as success and leaves ACMTGLTP untouched.
		if (balList==null || balList.size()==0) return 0;
		for(int i=0;i<balList.size();i++){
			Map acBalMap = (Map)balList.get(i);
			String acTyp = (String) acBalMap.get("AC_TYP");
			String capTyp = (String) acBalMap.get("CAP_TYP");
			HiAmt totAmt = new HiAmt(acBalMap.get("CUR_AC_BAL").toString());
			int retCd = queryTbAcmtitmr ( acTyp,capTyp,para,ctx,GWA,totAmt);
			// The first failing group stops the loop, and groups handled earlier keep their
			// ACMTGLTP changes as far as this method goes.
			if(retCd != 0)
				return -1;
		}
		return 0;
	}
	
	/**
	 * 查询参数表 账户类型(AC_TYP)
	 * @param acTyp		账户类型
	 * @param capTyp	资金类型
	 * @param para		交易传入参数
	 * @param ctx		消息上下文
	 * @param GWA		报文相关信息
	 * @param totAmt		分户账余额汇总金额
	 * @return	0 成功   -1 失败
	 * @throws HiException
	 */
	public static int queryTbAcmtitmr(String acTyp,String capTyp,HiATLParam para,HiMessageContext ctx,HiETF GWA,HiAmt totAmt) throws HiException{
		
		// Only bottom-level items qualify. With no ORDER BY, if several rows match, which one is
		// taken first is not fixed.
		String sqlItm = "SELECT A.ITM_NO,B.BAL_DRT FROM ACMTITMR A,ACMTITEM B WHERE A.AC_TYP = ? AND A.CAP_TYP = ? AND A.ITM_NO = B.ITM_NO AND B.BTM_ITM_FLG= 'Y'";
		String itmNo = "";
		String balDrt = "";
		List itmList = HiACMDataBaseUtil.execQueryBind(ctx, sqlItm,acTyp,capTyp);
		// A missing item mapping is an error, unlike an empty balance list.
		if (itmList==null || itmList.size()==0) {
			HiATCUtils.addMsg(ctx, "ACM20014"); //科目参数表未维护对应记录！
			return -1;
		}
		Map itmInfoMap = (Map) itmList.get(0);
		itmNo = (String) itmInfoMap.get("ITM_NO");
		balDrt = (String) itmInfoMap.get("BAL_DRT");
		
		int retCd = queryAcmtgltp(acTyp,capTyp,para,ctx,GWA,itmNo,totAmt,balDrt);
		if(retCd != 0)
			return -1;
		return 0;
	}
	
	public static int queryAcmtgltp(String acTyp,String capTyp,HiATLParam para,HiMessageContext ctx,HiETF GWA,String itmNo,HiAmt totAmt,String balDrt) 
	throws HiException{
		
	    String acDt = GWA.getChildValue("AC_DT");
		// One ACMTGLTP row per AC_DT and ITM_NO holds both the ledger side written here and the GL
		// side written by checkGltp.
		String qryGltpInfo = "SELECT * FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = ?";
		List gltpList = HiACMDataBaseUtil.execQueryBind(ctx, qryGltpInfo,acDt,itmNo);
		HiGltpInfo gltpObj = new HiGltpInfo();
		if (gltpList==null || gltpList.size()==0){
			// If balDrt is neither "C" nor "D", the amount is recorded on neither side, but the
			// row is still inserted or updated.
			if(StringUtils.equals(balDrt, "C")){
				gltpObj.setLDG_CR_BAL(totAmt.toString());
			}else if(StringUtils.equals(balDrt, "D")){
				gltpObj.setLDG_DR_BAL(totAmt.toString());
			}
			gltpObj.setITM_NO(itmNo);
			gltpObj.setCCY("CNY");
			gltpObj.setORG_CD("999999");
			gltpObj.setCHK_RSL("2");
			gltpObj.setBAL_DRT(balDrt);
			gltpObj.setAC_DT(acDt);
			
			int retCd = HiACMDataBaseUtil.insertRecord(ctx, gltpObj);
			// An insert must affect exactly one row, while the update below accepts one or more.
			if (retCd!=1) {
				HiATCUtils.addMsg(ctx, "ACM00004");
				return -1;
		    }
		}else{
			// The total is added to the stored amount rather than replacing it. For example,
			// stored LDG_CR_BAL 500 plus totAmt 200 gives 700. Groups from both balance tables
			// that map to one item accumulate into that row, and running the sums twice for the
			// same date counts them twice.
			HiATCUtils.MapToObj((Map)gltpList.get(0), gltpObj);
			if(StringUtils.equals(balDrt, "C")){
				gltpObj.setLDG_CR_BAL(new HiAmt(gltpObj.getLDG_CR_BAL()).add(totAmt).toString());
			}else if(StringUtils.equals(balDrt, "D")){
				gltpObj.setLDG_DR_BAL(new HiAmt(gltpObj.getLDG_DR_BAL()).add(totAmt).toString());
			}
			gltpObj.setITM_NO(itmNo);
			gltpObj.setCCY("CNY");
			gltpObj.setORG_CD("999999");
			gltpObj.setAC_DT(gltpObj.getAC_DT());
			
			ArrayList<String> condList = new ArrayList<String>();
			condList.add("ITM_NO");
			condList.add("AC_DT");
			// The update is keyed by ITM_NO and AC_DT.
			int retCd = HiACMDataBaseUtil.updateRecord(ctx, gltpObj, condList);
			if (retCd<1) {
				HiATCUtils.addMsg(ctx, "ACM00003");
				return -1;
		    }
		}
		return 0;
	}
	
	/**
	 * 总分对帐
	 * @param ctx		消息上下文
	 * @return	0 成功   -1 失败
	 * @throws HiException
	 */
	public static int checkGltp(HiMessageContext ctx) throws HiException{
		
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		
		// 查询总对帐信息表（ACMTGLBL）
		String qryGlbl = "SELECT * FROM ACMTGLBL WHERE ITM_NO IN (SELECT ITM_NO FROM ACMTITMR)";
		List  glblList = HiACMDataBaseUtil.execQueryBind(ctx, qryGlbl);
		// No GL rows adds message ACM00000 but still returns success.
		if (glblList==null || glblList.size()==0) {
			HiATCUtils.addMsg(ctx, "ACM00000");
			return 0;
		}
		
		for(int i=0;i<glblList.size();i++){
			HiGlblInfo glblObj = new HiGlblInfo();
			HiATCUtils.MapToObj((Map)glblList.get(i), glblObj);
			String glSts = glblObj.getGL_STS();		// 信息状态，只处理 A
			// Only rows whose GL_STS is "A" are carried over. Any other status is skipped.
			if(!StringUtils.equals(glSts, "A")){
				continue;
			}else{
				String itmNo    = glblObj.getITM_NO();			//科目号
				String balDrt   = glblObj.getBAL_DRT();			//轧帐方向
				String tdCrBal  = glblObj.getTD_CR_BAL();		//当日发生总贷方金额
				String tdDrBal  = glblObj.getTD_DR_BAL();		//当日发生总借方金额
				
				// 查询会计科目明细表（ACMTITEM）
				String qryItem = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
				List  itemList = HiACMDataBaseUtil.execQueryBind(ctx, qryItem,itmNo);
				if(itemList==null || itemList.size() == 0){
					HiATCUtils.addMsg(ctx, "ACM20023");//会计科目不存在！
					return -1;
				}
				HiItemInfo itemObj = new HiItemInfo();
				HiATCUtils.MapToObj((Map)itemList.get(0), itemObj);
				String btmItmFlg = itemObj.getBTM_ITM_FLG();		// 最低层科目标识
				// Items not flagged as bottom-level are skipped, matching the bottom-level filter
				// used when summing the ledger side.
				if(StringUtils.equals(btmItmFlg, "Y")){
					// 查询轧账总账表（ACMTGLTP）
					String qryGltp = "SELECT * FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = ?";
					List  gltpList = HiACMDataBaseUtil.execQueryBind(ctx, qryGltp,acDt,itmNo);
					HiGltpInfo gltpObj = new HiGltpInfo();
					// The new row gets CHK_RSL "2" and no LDG amounts, so it carries only the GL
					// side until the ledger side is added.
					if(gltpList==null || gltpList.size()==0){
						gltpObj.setAC_DT(acDt);
						gltpObj.setBAL_DRT(balDrt);						//轧帐方向
						gltpObj.setCCY("CNY");
						gltpObj.setCHK_RSL("2");						// 对账结果(0 平 1 不平 2 无上期记录)
						gltpObj.setGL_CR_BAL(tdCrBal);					//当日发生总贷方金额
						gltpObj.setGL_DR_BAL(tdDrBal);					//当日发生总借方金额
						gltpObj.setITM_NO(itmNo);					    //科目号
						gltpObj.setORG_CD("999999");
						
						int retCd = HiACMDataBaseUtil.insertRecord(ctx, gltpObj);
						if (retCd<1) {
							HiATCUtils.addMsg(ctx, "ACM00004");
							return -1;
					    }
					}else{
						// Unlike the ledger side, the GL amounts overwrite the stored values, so
						// rerunning this for the same date gives the same result.
						HiATCUtils.MapToObj((Map)gltpList.get(0), gltpObj);
						gltpObj.setGL_CR_BAL(tdCrBal);					//当日发生总贷方金额
						gltpObj.setGL_DR_BAL(tdDrBal);					//当日发生总借方金额
						gltpObj.setAC_DT(acDt);
						gltpObj.setITM_NO(itmNo);					    //科目号
						
						ArrayList<String> condList = new ArrayList<String>();
						condList.add("AC_DT");
						condList.add("ITM_NO");
						int retCd = HiACMDataBaseUtil.updateRecord(ctx, gltpObj, condList);
						if (retCd<1) {
							HiATCUtils.addMsg(ctx, "ACM00003");
							return -1;
					    }
					}
				}else{
					continue;
				}
			}
		}
		return 0;
	}
	
	
	/******************************************************************/
	/** 总帐分户帐对帐
	/******************************************************************/
	public static int checkBal(HiMessageContext ctx)throws HiException{
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		String qryGltp = "SELECT * FROM ACMTGLTP WHERE AC_DT = ?";
		List  gltpList = HiACMDataBaseUtil.execQueryBind(ctx, qryGltp,acDt);
		// An empty ACMTGLTP for the date adds ACM00000 and returns success without checking
		// anything.
		if (gltpList==null || gltpList.size()==0) {
			HiATCUtils.addMsg(ctx, "ACM00000");
			return 0;
		}
		
		int count = gltpList.size();
		for(int i=0;i<count;i++){
			HiGltpInfo gltpObj = new HiGltpInfo();
			HiATCUtils.MapToObj((Map)gltpList.get(i), gltpObj);
			
			HiAmt ldrDrBal = new HiAmt(gltpObj.getLDG_DR_BAL());	//分户帐借金额
			HiAmt ldrCrBal = new HiAmt(gltpObj.getLDG_CR_BAL());	//分户帐贷金额
			HiAmt glCrBal  = new HiAmt(gltpObj.getGL_CR_BAL());		//科目贷金额
			HiAmt glDrBal  = new HiAmt(gltpObj.getGL_DR_BAL());		//科目借金额
			
			HiAmt chkAmt   = new HiAmt(0);
			// CHK_RSL becomes "1" if either side differs, but the difference is taken only on the
			// BAL_DRT side. For example, with "C", GL credit 1000 and ledger credit 950, CHK_AMT
			// is 50. If only the debits differ, CHK_AMT stays 0.
			if(ldrDrBal.compareTo(glDrBal) != 0 || ldrCrBal.compareTo(glCrBal) != 0){
				if(StringUtils.equals(gltpObj.getBAL_DRT(), "C"))
					chkAmt = glCrBal.sub(ldrCrBal);
				else
					chkAmt = glDrBal.sub(ldrDrBal);
				gltpObj.setCHK_RSL("1");
			}else{
				gltpObj.setCHK_RSL("0");
			}
			// Balanced rows get CHK_AMT 0, and every checked row has its CHK_RSL "2" replaced by
			// "0" or "1".
			gltpObj.setCHK_AMT(chkAmt.toString());
			gltpObj.setAC_DT(acDt);
			gltpObj.setITM_NO(gltpObj.getITM_NO());
			
			ArrayList<String> condList = new ArrayList<String>();
			condList.add("AC_DT");
			condList.add("ITM_NO");
			// The first failed update stops the loop, so later items for the date keep their
			// previous check result.
			int retCd = HiACMDataBaseUtil.updateRecord(ctx, gltpObj, condList);
			if (retCd<1) {
				HiATCUtils.addMsg(ctx, "ACM00003");		//更新对帐总账异常！
				return -1;
		    }
		}
		return 0;
	}


}
