/*
 * Posts voucher totals into the ACMTGLBL ledger-balance rows and rolls those rows into a daily
 * history table (ACMTGLHI) and a monthly summary table (ACMTGLIN). updGlbl merges one voucher's
 * day totals into an item's balance row, or inserts the row if it is new. When the stored update
 * date is older than the accounting date, it first moves today's figures into the previous-day
 * fields. backUpGlBal snapshots every balance row for the accounting date; for rows dated after
 * that day it uses qryGlHi and getLastDt to fill the previous-day figures. runningAccountProcess
 * builds offsetting entries for one fixed item from the day's voucher sums and passes them to
 * HiACMOnlineCmp.drCrItem. The int-returning methods signal failure by adding a message code to
 * the context and returning -1.
 */
package com.bribetor.acm.bat;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.entity.HiGlblInfo;
import com.bribetor.acm.entity.HiVochInfo;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Static methods only with no shared fields, so every call carries its own context and date.
 */
public class UpdateLedger {
	/**
	 * Fills glblObj and writes it through HiACMDataBaseUtil, using only the first row of
	 * glblInfoList. It returns 0 on success or -1 after adding ACM00004 for a failed insert or
	 * ACM00003 for a failed update.
	 */
	public static int updGlbl(HiGlblInfo glblObj, List glblInfoList,HiVochInfo vochObj, String ccy, String acOrg, String itmNo, HiETF GWA, HiMessageContext ctx, String itmNm, String itmTyp, String itmCls, String itmZbalFlg, String lpBfFlg, String balDrt, String balOdFlg, String upItmNo, String writeVchFlg) throws HiException {
		int retCd=0;
		// Amounts and counts both become HiAmt, so counts are added and subtracted with the same
		// arithmetic as money.
		HiAmt totCrAmt=new HiAmt(vochObj.getTD_CR_AMT());
		HiAmt totDrAmt=new HiAmt(vochObj.getTD_DR_AMT());
	    HiAmt totCrNum=new HiAmt(vochObj.getTD_CR_NUM());
		HiAmt totDrNum=new HiAmt(vochObj.getTD_DR_NUM());		
		
		// An insert happens only for a null or empty list; if the list holds several rows, only
		// the first is merged below.
		if(glblInfoList==null ||glblInfoList.size()==0){//新增
			glblObj.setORG_CD(acOrg);//机构代码
			glblObj.setITM_NO(itmNo);//科目
			glblObj.setITM_CNM(itmNm);//名称
			glblObj.setITM_TYP(itmTyp);//科目类型
			glblObj.setITM_CLS(itmCls);//科目级别
			glblObj.setITM_ZBAL_FLG(itmZbalFlg);//科目零余额处理标记
			glblObj.setLP_BF_FLG(lpBfFlg);//损益分类子标记
			glblObj.setBAL_DRT(balDrt);//科目余额方向
			glblObj.setBAL_OD_FLG(balOdFlg);//透支标记
			glblObj.setUP_ITM_NO(upItmNo);//上级科目代码
			glblObj.setCCY("CNY");//币种
			glblObj.setUPD_DD(GWA.getChildValue("AC_DT"));//日期
			glblObj.setGL_STS("A");//科目状态
			glblObj.setTD_CR_AMT(totCrAmt.toString());//今日贷发生额
			glblObj.setTD_DR_AMT(totDrAmt.toString());//今日借发生额
			glblObj.setTD_CR_NUM(totCrNum.toString());//今日贷发生笔数
			glblObj.setTD_DR_NUM(totDrNum.toString());//今日借发生笔数
			glblObj.setLAST_CR_AMT("0");//上日贷发生额
			glblObj.setLAST_DR_AMT("0");//上日借发生额
			glblObj.setLAST_CR_NUM("0");//上日贷发生笔数
			glblObj.setLAST_DR_NUM("0");//上日借发生笔数
			glblObj.setLAST_CR_BAL("0");//上日贷余额
			glblObj.setLAST_DR_BAL("0");//上日借余额
			// Example: balDrt C with credit 100 and debit 30 gives TD_CR_BAL 70; D gives debit
			// minus credit. Any other direction leaves both today's balances unset on the new row.
			if(StringUtils.equals(balDrt,"C"))//贷方余额科目
				glblObj.setTD_CR_BAL(totCrAmt.sub(totDrAmt).toString());
			else if(StringUtils.equals(balDrt, "D")){
				glblObj.setTD_DR_BAL(totDrAmt.sub(totCrAmt).toString());
				}
			// insertRecord must report exactly one row; any other count fails the call.
			retCd=HiACMDataBaseUtil.insertRecord(ctx,glblObj);
			if(retCd!=1){
				HiATCUtils.addMsg(ctx, "ACM00004");
				return -1;
			}
		}else{//覆盖
			// Copies the stored row into glblObj so the merge below starts from the persisted
			// figures.
			HiATCUtils.MapToObj((Map) glblInfoList.get(0), glblObj);
			ArrayList<String> condList = new ArrayList<String>();			
			String acDt=GWA.getChildValue("AC_DT");
			// UPD_DD and AC_DT are ordered by String.compareTo, which compares character by
			// character and so needs both in one fixed-width digit format.
			String updDD=glblObj.getUPD_DD();
			HiAmt tdCrAmt=new HiAmt(glblObj.getTD_CR_AMT());
			HiAmt tdDrAmt=new HiAmt(glblObj.getTD_DR_AMT());
			HiAmt tdCrNum=new HiAmt(glblObj.getTD_CR_NUM());
			HiAmt tdDrNum=new HiAmt(glblObj.getTD_DR_NUM());
			HiAmt lastCrAmt=new HiAmt(glblObj.getLAST_CR_AMT());
			HiAmt lastDrAmt=new HiAmt(glblObj.getLAST_DR_AMT());
			HiAmt lastCrNum=new HiAmt(glblObj.getLAST_CR_NUM());
			HiAmt lastDrNum=new HiAmt(glblObj.getLAST_DR_NUM());
			HiAmt lastCrBal=new HiAmt(glblObj.getLAST_CR_BAL());
			HiAmt lastDrBal=new HiAmt(glblObj.getLAST_DR_BAL());
			HiAmt tdCrBal=new HiAmt(glblObj.getTD_CR_BAL());
			HiAmt tdDrBal=new HiAmt(glblObj.getTD_DR_BAL());

			if(StringUtils.equals(balDrt, "C")){
				// Stored row is from an earlier day. Today's balances, amounts and counts shift
				// into the previous-day fields, this voucher's totals become today's amounts and
				// counts, and UPD_DD moves up to the accounting date.
				if(updDD.compareTo(acDt)<0){
					lastDrBal=tdDrBal;
					lastCrBal=tdCrBal;
					lastDrAmt=tdDrAmt;
					lastCrAmt=tdCrAmt;
					lastDrNum=tdDrNum;
					lastCrNum=tdCrNum;
					tdDrAmt=totDrAmt;
					tdCrAmt=totCrAmt;
					tdDrNum=totDrNum;
					tdCrNum=totCrNum;
					updDD=acDt;
				}else if(updDD.compareTo(acDt)>0){
					lastCrBal=lastCrBal.add(totCrAmt).sub(totDrAmt);
					lastDrAmt=lastDrAmt.add(totDrAmt);
					lastCrAmt=lastCrAmt.add(totCrAmt);
					lastDrNum=lastDrNum.add(totDrNum);
					lastCrNum=lastCrNum.add(totCrNum);
				}else{
					tdCrAmt=tdCrAmt.add(totCrAmt);
					tdDrAmt=tdDrAmt.add(totDrAmt);
					tdCrNum=tdCrNum.add(totCrNum);
					tdDrNum=tdDrNum.add(totDrNum);
				}
				// Today's credit balance moves by credit minus debit in all three date cases, e.g.
				// 200 + 100 - 30 = 270. A C item writes only the credit-side balance.
				tdCrBal=tdCrBal.add(totCrAmt).sub(totDrAmt);	
				glblObj.setTD_CR_BAL(tdCrBal.toString());
			}else{
				if(updDD.compareTo(acDt)<0){
					lastDrBal=tdDrBal;
					lastCrBal=tdCrBal;
					lastDrAmt=tdDrAmt;
					lastCrAmt=tdCrAmt;
					lastDrNum=tdDrNum;
					lastCrNum=tdCrNum;
					tdDrAmt=totDrAmt;
					tdCrAmt=totCrAmt;
					tdDrNum=totDrNum;
					tdCrNum=totCrNum;
					updDD=acDt;
				}else if(updDD.compareTo(acDt)>0){
					lastDrBal=lastDrBal.add(totDrAmt).sub(totCrAmt);
					lastDrAmt=lastDrAmt.add(totDrAmt);
					lastCrAmt=lastCrAmt.add(totCrAmt);
					lastDrNum=lastDrNum.add(totDrNum);
					lastCrNum=lastCrNum.add(totCrNum);
				}else{
					
					tdCrAmt=tdCrAmt.add(totCrAmt);
					tdDrAmt=tdDrAmt.add(totDrAmt);
					tdCrNum=tdCrNum.add(totCrNum);
					tdDrNum=tdDrNum.add(totDrNum);
				}
				// Example: debit balance 500, voucher debit 80 and credit 20 gives 560.
				tdDrBal=tdDrBal.add(totDrAmt).sub(totCrAmt);
				glblObj.setTD_DR_BAL(tdDrBal.toString());
			}
			glblObj.setTD_CR_AMT(tdCrAmt.toString());
			glblObj.setTD_DR_AMT(tdDrAmt.toString());
			glblObj.setTD_CR_NUM(tdCrNum.toString());
			glblObj.setTD_DR_NUM(tdDrNum.toString());
			glblObj.setLAST_CR_AMT(lastCrAmt.toString());
			glblObj.setLAST_DR_AMT(lastDrAmt.toString());
			glblObj.setLAST_CR_NUM(lastCrNum.toString());
			glblObj.setLAST_DR_NUM(lastDrNum.toString());
			glblObj.setLAST_CR_BAL(lastCrBal.toString());
			glblObj.setLAST_DR_BAL(lastDrBal.toString());
			glblObj.setUPD_DD(updDD);
			//条件
			glblObj.setORG_CD(acOrg);
			glblObj.setITM_NO(itmNo);
			glblObj.setCCY("CNY");
			// ITM_NO is the only field in the condition list passed to updateRecord. A result of
			// zero or fewer rows fails the call.
			condList.add("ITM_NO");
			retCd=HiACMDataBaseUtil.updateRecord(ctx, glblObj, condList);
			if(retCd<=0){
				HiATCUtils.addMsg(ctx, "ACM00003");
				return -1;
			}
		}
		return 0;
	}
	/**
	 * 科目历史回溯
	 * 1.取出所有ACMTGLBL
	 * 2.UPD_DD早于会计日期时，以今日余额作为上日余额，今日发生额及笔数清零
	 * 3.UPD_DD晚于会计日期时，以上日数据作为今日数据，并按科目号、会计日期前一日查询ACMTGLHI
	 * 4.如果找到数据用其值作为上日数据,否则填充0值，然后插入ACMTGLHI表
	 * 5.根据年,月,科目号更新或插入ACMTGLIN
	 */
	public static int backUpGlBal(HiMessageContext ctx)throws HiException {
		// Every history and summary row below is stamped with this accounting date.
		HiETF GWA=HiATCUtils.getGWA(ctx);
		String acDt=GWA.getChildValue("AC_DT");
		
		String qryGlbl="SELECT * FROM ACMTGLBL";
		List glblList=HiACMDataBaseUtil.execQuery(ctx, qryGlbl);
		// With no balance rows there is nothing to snapshot, so the method returns 0 and writes
		// nothing.
		if(glblList==null||glblList.size()==0){
			return 0;
		}
		String insGlhi="INSERT INTO ACMTGLHI(AC_DT,ORG_CD,ITM_NO,CCY,ITM_CNM,ITM_TYP,ITM_CLS,ITM_ZBAL_FLG,LP_BF_FLG,BAL_DRT,BAL_OD_FLG,UP_ITM_NO,UPD_DD,LAST_DR_BAL,LAST_CR_BAL,LAST_DR_AMT,LAST_CR_AMT,LAST_DR_NUM,LAST_CR_NUM,TD_DR_AMT,TD_CR_AMT,TD_DR_NUM,TD_CR_NUM,TD_DR_BAL,TD_CR_BAL,GL_STS,TM_SMP) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		int retCd;
		//过程
		for (Object glblObj : glblList){
			Map glblMap=(Map)glblObj;
 			//数据库查出字段
			String orgCd=(String)glblMap.get("ORG_CD");
			// A blank ORG_CD becomes 999999 in both inserts.
			if(StringUtils.isBlank(orgCd)){
				orgCd="999999";
			}
			String itmNo=(String)glblMap.get("ITM_NO");
			String ccy="CNY";
			String itmNm=(String)glblMap.get("ITM_CNM");
			String itmTyp=(String)glblMap.get("ITM_TYP");
			String itmCls=(String)glblMap.get("ITM_CLS");
			String itmZbalFlg=(String)glblMap.get("ITM_ZBAL_FLG");
			String lpBfFLg=(String)glblMap.get("LP_BF_FLG");
			String balDrt=(String)glblMap.get("BAL_DRT");
			String balOdFlg=(String)glblMap.get("BAL_OD_FLG");
			String upItmNo=(String)glblMap.get("UP_ITM_NO");
			// A blank parent item is stored as a single space rather than null or empty.
			if(StringUtils.isBlank(upItmNo)){
				upItmNo=" ";
			}
			String updDD=(String)glblMap.get("UPD_DD");
			String lastDrBal=(String)glblMap.get("LAST_DR_BAL");
			String lastCrBal=(String)glblMap.get("LAST_CR_BAL");
			String lastDrAmt=(String) glblMap.get("LAST_DR_AMT");
			String lastCrAmt=(String) glblMap.get("LAST_CR_AMT");
			String lastDrNum=(String) glblMap.get("LAST_DR_NUM");
			String lastCrNum=(String) glblMap.get("LAST_CR_NUM");
			String tdDrAmt=(String)glblMap.get("TD_DR_AMT");
			String tdCrAmt=(String)glblMap.get("TD_CR_AMT");
			String tdDrNum=(String)glblMap.get("TD_DR_NUM");
			String tdCrNum=(String)glblMap.get("TD_CR_NUM");
			String tdDrBal=(String)glblMap.get("TD_DR_BAL");
			String tdCrBal=(String)glblMap.get("TD_CR_BAL");
			String glSts=(String)glblMap.get("GL_STS");
			//按更新日期与会计日期的先后调整今日及上日数据
			if(updDD.compareTo(acDt)<0){
				lastDrBal=(String)glblMap.get("TD_DR_BAL");
				lastCrBal=(String)glblMap.get("TD_CR_BAL");
				tdDrNum="0";
				tdCrNum="0";
				tdDrAmt="0";
				tdCrAmt="0";
			}else if(updDD.compareTo(acDt)>0){
				tdDrBal=(String)glblMap.get("LAST_DR_BAL");
				tdCrBal=(String)glblMap.get("LAST_CR_BAL");
				tdDrNum=(String)glblMap.get("LAST_DR_NUM");
				tdCrNum=(String)glblMap.get("LAST_CR_NUM");
				tdDrAmt=(String)glblMap.get("LAST_DR_AMT");
				tdCrAmt=(String)glblMap.get("LAST_CR_AMT");
				String lstDt=getLastDt(acDt);
				Map glHiMap=qryGlHi(lstDt, itmNo, ctx);
				if(glHiMap==null){
					lastDrBal="0";
					lastCrBal="0";
					lastDrAmt="0";
					lastCrAmt="0";
					lastDrNum="0";
					lastCrNum="0";
				}else{
					lastDrBal=(String)glHiMap.get("TD_DR_BAL");
					lastCrBal=(String)glHiMap.get("TD_CR_BAL");
					lastDrAmt=(String)glHiMap.get("TD_DR_AMT");
					lastCrAmt=(String)glHiMap.get("TD_CR_AMT");
					lastDrNum=(String)glHiMap.get("TD_DR_NUM");
					lastCrNum=(String)glHiMap.get("TD_CR_NUM");
				}
			}
			//复制到ACMTGLHI
			retCd=HiACMDataBaseUtil.execUpdateBind(ctx, insGlhi, acDt,orgCd,itmNo,ccy,itmNm,itmTyp,itmCls,itmZbalFlg,lpBfFLg,balDrt,balOdFlg,upItmNo,updDD,lastDrBal,lastCrBal,lastDrAmt,lastCrAmt,lastDrNum,lastCrNum,tdDrAmt,tdCrAmt,tdDrNum,tdCrNum,tdDrBal,tdCrBal,glSts,HiACMBaseUtil.getTimeStamp());
			if(retCd<1){
				HiATCUtils.addMsg(ctx, "ACM00004","INSERT ERROR!");
				return -1;
			}
			
			//更新或者插入统计表
			String year=acDt.substring(0, 4);
			String month=acDt.substring(4,6);
			String day=acDt.substring(6,8);
			String qryItem="SELECT * FROM ACMTGLIN WHERE YEAR = ? AND MONTH = ? AND ITM_NO=?";
			List glinList=HiACMDataBaseUtil.execQueryBind(ctx, qryItem, year,month,itmNo);
			// First snapshot of this item in the month: inserts a summary row whose UPD_DD holds
			// only the day part.
			if(glinList==null||glinList.size()==0){
				String insGlin="INSERT INTO ACMTGLIN(YEAR,MONTH,ORG_CD,ITM_NO,CCY,ITM_CNM,ITM_TYP,ITM_CLS,ITM_ZBAL_FLG,LP_BF_FLG,BAL_DRT,BAL_OD_FLG,UPD_DD,LAST_DR_BAL,LAST_CR_BAL,TD_DR_AMT,TD_CR_AMT,TD_DR_NUM,TD_CR_NUM,TD_DR_BAL,TD_CR_BAL,SUM_GL_STS,TM_SMP) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				retCd=HiACMDataBaseUtil.execUpdateBind(ctx, insGlin, year,month,orgCd,itmNo,ccy,itmNm,itmTyp,itmCls,itmZbalFlg,lpBfFLg,balDrt,balOdFlg,day,lastDrBal,lastCrBal,tdDrAmt,tdCrAmt,tdDrNum,tdCrNum,tdDrBal,tdCrBal,glSts,HiACMBaseUtil.getTimeStamp());
				if(retCd<1){
					HiATCUtils.addMsg(ctx, "ACM00004","INSERT ERROR!");
					return -1;
				}
			}else{
				// Later days add today's amounts and counts onto the month's totals, e.g. stored
				// debit 500 plus today's 120 gives 620. Balances are overwritten with today's
				// values, and the previous-day balances, ORG_CD and names keep the month's first
				// insert.
				Map glinMap=(Map)glinList.get(0);
				tdDrNum=(new HiAmt(tdDrNum)).add(new HiAmt((String)glinMap.get("TD_DR_NUM"))).toString();
				tdCrNum=(new HiAmt(tdCrNum)).add(new HiAmt((String)glinMap.get("TD_CR_NUM"))).toString();
				tdDrAmt=(new HiAmt(tdDrAmt)).add(new HiAmt((String)glinMap.get("TD_DR_AMT"))).toString();
				tdCrAmt=(new HiAmt(tdCrAmt)).add(new HiAmt((String)glinMap.get("TD_CR_AMT"))).toString();
				String updGlin="UPDATE ACMTGLIN SET TD_DR_AMT=? ,TD_CR_AMT=?,TD_DR_NUM=? ,TD_CR_NUM=?,TD_DR_BAL=? ,TD_CR_BAL=?,UPD_DD=?,TM_SMP=?  WHERE YEAR=? AND MONTH=? AND ITM_NO=?";
				retCd=HiACMDataBaseUtil.execUpdateBind(ctx,updGlin, tdDrAmt,tdCrAmt,tdDrNum,tdCrNum,tdDrBal,tdCrBal,day,HiACMBaseUtil.getTimeStamp(),year,month,itmNo);
				if(retCd<1){
					HiATCUtils.addMsg(ctx, "ACM00003","UPDATE ERROR!");
					return -1;
				}
			}
		}
		return 0;
	}
	/**
	 * Returns the first ACMTGLHI row matching item and date, or null when none matches; ORG_CD is
	 * not part of the match.
	 */
	public static Map qryGlHi(String lstDt, String itmNo,HiMessageContext ctx) throws HiException{
		String qryGlHiInfo="SELECT * FROM ACMTGLHI WHERE ITM_NO = ? AND AC_DT = ?";
		List glHifoList=HiACMDataBaseUtil.execQueryBind(ctx, qryGlHiInfo, itmNo,lstDt);
		if(glHifoList==null||glHifoList.size()==0){
			return null;
		}else{
			return (Map)glHifoList.get(0);
		}
	}
	/**
	 * 获取前一日日期字符串
	 * @param acDt 日期
	 * @return 前一日日期
	 * @throws HiException 
	 */
	public static String getLastDt(String acDt) throws HiException{
		String[] operArgs=new String[4];
		operArgs[0]=acDt;
		operArgs[1]="-";
		operArgs[2]="d";
		operArgs[3]="1";
		// qryGlHi matches the result against stored AC_DT values, so it must come back in the same
		// format.
		String lastDt=HiExpBasicFunctions.CALCDATE(null, operArgs);
		return lastDt;
	}
	/**
	 * 判断是否为月末
	 * @param acDt 日期
	 * @return 月末返回true
	 * @throws HiException 
	 */
	public static boolean isMonthEnd(String acDt) throws HiException{
		String[] operArgs=new String[1];
		operArgs[0]=acDt;
		String str=HiExpBasicFunctions.ISMONTHEND(operArgs);
		// Only the exact string "1" counts as month end; any other result, null included, gives
		// false.
		if(StringUtils.equals(str, "1"))
			return true;
		else
			return false;
	}
	
	/**
	 * Reads the day's voucher sums for one fixed item and writes offsetting legs into INP_DAT. It
	 * then runs drCrItem on the same context and returns 0, or -1 if the posting reports an error.
	 */
	public static int runningAccountProcess(HiATLParam argsMap,HiMessageContext ctx) throws HiException {
		//初始化参数
		
		HiMessage msg = ctx.getCurrentMsg();
		HiETF root = (HiETF) msg.getBody();
		Logger log = HiLog.getLogger(msg);
		
		HiETF GWA=HiATCUtils.getGWA(ctx);
		String ac_dt=GWA.getChildValue("AC_DT");
		
		// SUM without GROUP BY yields one row even when nothing matches, so the empty check rarely
		// fires; null sums are caught by the blank checks below.
		String sqlInfo="SELECT SUM(TD_DR_AMT) TD_DR_AMT,SUM(TD_CR_AMT) TD_CR_AMT FROM ACMTVOCH WHERE ITM_NO = '1122031002' AND AC_DT=? ";
		List vochList=HiACMDataBaseUtil.execQueryBind(ctx, sqlInfo,ac_dt);
		if(vochList==null||vochList.size()==0){
			HiATCUtils.addMsg(ctx, "ACM00000");
			return 0;
		}
		Map vochMap=(Map)vochList.get(0);
		HiAmt dr_amt=new HiAmt(0);
		HiAmt cr_amt=new HiAmt(0);
		HiETF inpData = root.getChildNode("INP_DAT");
		// Creates INP_DAT when the body lacks it, so the entry fields always have a parent node.
		if (inpData == null) { 
			inpData = root.appendNode("INP_DAT"); 
		}	
		// A blank sum leaves the amount at zero.
		if(!StringUtils.isBlank((String) vochMap.get("TD_DR_AMT"))){
			dr_amt = new HiAmt((String) vochMap.get("TD_DR_AMT"));
		}
		if(log.isInfoEnabled()){
			log.info(new StringBuilder().append("dr_amt:[").append(dr_amt).append("]").toString());
		}
		if(!StringUtils.isBlank((String) vochMap.get("TD_CR_AMT"))){
			cr_amt = new HiAmt((String) vochMap.get("TD_CR_AMT"));
		}
		if(log.isInfoEnabled()){
			log.info(new StringBuilder().append("cr_amt:[")
					.append(cr_amt).append("]").toString());
		}
		// When neither sum is positive, nothing is posted and the method returns 0 without adding
		// a message.
		if(dr_amt.compareTo(new HiAmt(0))>0||cr_amt.compareTo(new HiAmt(0))>0){
			if(log.isInfoEnabled()){
				log.info("dr_start:");
			}
			// Both sums positive: four legs reverse each movement. Example: debit 300 and credit
			// 120 credit the fixed item 300 and debit it 120, a net credit of 180 against its net
			// debit of 180 for the day.
			if(dr_amt.compareTo(new HiAmt(0))>0 && cr_amt.compareTo(new HiAmt(0))>0){

				inpData.setChildValue("ITM_NO_1","100201");
				inpData.setChildValue("DC_FLG_1","D");
				inpData.setChildValue("AMT_1",dr_amt.toString());
				inpData.setChildValue("ITM_NO_2","1122031002");
				inpData.setChildValue("DC_FLG_2","C");
				inpData.setChildValue("AMT_2",dr_amt.toString());

				inpData.setChildValue("ITM_NO_3","100201");
				inpData.setChildValue("DC_FLG_3","C");
				inpData.setChildValue("AMT_3",cr_amt.toString());
				inpData.setChildValue("ITM_NO_4","1122031002");
				inpData.setChildValue("DC_FLG_4","D");
				inpData.setChildValue("AMT_4",cr_amt.toString());
				if(log.isInfoEnabled()){
					log.info("dr_cr:");
				}
			}else if(dr_amt.compareTo(new HiAmt(0))==0){
				
				inpData.setChildValue("ITM_NO_1","100201");
				inpData.setChildValue("DC_FLG_1","C");
				inpData.setChildValue("AMT_1",cr_amt.toString());
				inpData.setChildValue("ITM_NO_2","1122031002");
				inpData.setChildValue("DC_FLG_2","D");
				inpData.setChildValue("AMT_2",cr_amt.toString());
				if(log.isInfoEnabled()){
					log.info("cr:");
				}
			}else{
				inpData.setChildValue("ITM_NO_1","100201");
				inpData.setChildValue("DC_FLG_1","D");
				inpData.setChildValue("AMT_1",dr_amt.toString());
				inpData.setChildValue("ITM_NO_2","1122031002");
				inpData.setChildValue("DC_FLG_2","C");
				inpData.setChildValue("AMT_2",dr_amt.toString());
				
				if(log.isInfoEnabled()){
					log.info("dr:");
				}
			}
			inpData.setChildValue("TX_CD","A200051");
			inpData.setChildValue("TX_TYP","37");
			inpData.setChildValue("BUS_TYP","0236");
			inpData.setChildValue("TX_DESC","\u8d44\u91d1\u624e\u5e73");
			inpData.setChildValue("VCH_NO_TYP","1");
			inpData.setChildValue("UPD_BAL_FLG","0");
			//创建txn
			HiACMOnlineCmp icsCmp = new HiACMOnlineCmp();
			// Called on the same context whose message body holds the INP_DAT node filled above.
			icsCmp.drCrItem(argsMap, ctx);
			String strRetCd = inpData.getChildValue("MSG_CD");
			// Fails only when neither INP_DAT nor the body root carries MSG_CD ACM00000; the code
			// from INP_DAT is then reported.
			if (!"ACM00000".equals(strRetCd)&&!"ACM00000".equals(root.getChildValue("MSG_CD"))) {
				HiATCUtils.addMsg(ctx, inpData.getChildValue("MSG_CD"),"CREATE TXN DETAIL ERROR!");
				return -1;
			}
		}
		
		
		return 0;
	}
	
}
