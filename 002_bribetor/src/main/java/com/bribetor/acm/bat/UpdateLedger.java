/*
 * Posts one voucher's daily debit and credit totals into a per-item ledger row (ACMTGLBL), and in
 * a batch step copies every ledger row into a dated history table (ACMTGLHI) and a monthly summary
 * table (ACMTGLIN). updGlbl either adds the voucher amounts onto an existing row, matched by item
 * number, or builds a fresh row from the item attributes it is given. backUpGlBal reads all ledger
 * rows and, for each one, works out that day's opening and closing figures from the row's update
 * date and the accounting date AC_DT taken from the global area. It uses qryGlHi and getLastDt to
 * fetch the previous day's history. Each method reports a failure by adding a message code to the
 * context and returning -1, and returns 0 on success.
 */
package com.bribetor.acm.bat;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiGlblInfo;
import com.bribetor.acm.entity.HiVochInfo;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 *  维护总分账分户账
 */
public class UpdateLedger {
	/**
	 *  维护总分账汇总表
	 *  
	 *  @param glblObj   总分账户表实体
	 *  @param glblInfoList   总分账维护列表查询结果
	 *  @param vochObj   会计入账表实体
	 *  @param ccy   币种
	 *  @param acOrg	账务机构
	 *  @param itmNo	分账号
	 *  @param GWA	全局交易区
	 *  @param ctx	上下文
	 *  @param itmNm	分账户名称
	 *  @param itmTyp	分账户类型
	 *  @param itmCls	分账户类别
	 *  @param itmZbalFlg	是否总公司记账
	 *  @param lpBfFlg	借贷方标志
	 *  @param balDrt	余额方向
	 *  @param balOdFlg	是否透支标志
	 *  @param upItmNo	上级科目号
	 *  @param writeVchFlg	是否记账标志
	 *  @param dbUtil	数据库工具包实体
	 *  @return	返回信息
	 *  @throws HiException
	*/
	public static int updGlbl(HiGlblInfo glblObj,List glblInfoList,HiVochInfo vochObj,String ccy,String acOrg,String itmNo,HiETF GWA,HiMessageContext ctx,
			String itmNm,String itmTyp,String itmCls,String itmZbalFlg,String lpBfFlg,String balDrt,String balOdFlg,String upItmNo,String writeVchFlg,HiACMDataBaseUtil dbUtil) throws HiException{
		
		// Returns 0 on success; both the update branch and the insert branch return -1 after
		// adding a message code to ctx.
		int retCd = 0;
		
		//入参
		HiAmt totCrAmt = new HiAmt(vochObj.getTD_CR_AMT());
		// The voucher's daily totals, both amounts and counts, are wrapped in HiAmt so that they
		// can be added to the stored figures.
		HiAmt totDrAmt = new HiAmt(vochObj.getTD_DR_AMT());
		HiAmt totCrNum = new HiAmt(vochObj.getTD_CR_NUM());
		HiAmt totDrNum = new HiAmt(vochObj.getTD_DR_NUM());
		
		//有记录的情况，则更新
		if(null != glblInfoList && glblInfoList.size() != 0){
			//Map转gl实体
			HiATCUtils.MapToObj((Map)glblInfoList.get(0),glblObj);
			
			// The voucher totals are always added to the TD_* fields, whatever the accounting
			// date.
			HiAmt tdCrAmt = new HiAmt(glblObj.getTD_CR_AMT()).add(totCrAmt);
			HiAmt tdDrAmt = new HiAmt(glblObj.getTD_DR_AMT()).add(totDrAmt);
			HiAmt tdCrNum = new HiAmt(glblObj.getTD_CR_NUM()).add(totCrNum);
			HiAmt tdDrNum = new HiAmt(glblObj.getTD_DR_NUM()).add(totDrNum);
			HiAmt lastCrAmt = new HiAmt(glblObj.getLAST_CR_AMT());
			HiAmt lastDrAmt = new HiAmt(glblObj.getLAST_DR_AMT());
			HiAmt lastCrNum = new HiAmt(glblObj.getLAST_CR_NUM());
			HiAmt lastDrNum = new HiAmt(glblObj.getLAST_DR_NUM());
			
			HiAmt lastCrBal = new HiAmt(glblObj.getLAST_CR_BAL());
			HiAmt lastDrBal = new HiAmt(glblObj.getLAST_DR_BAL());
			HiAmt tdCrBal = new HiAmt(glblObj.getTD_CR_BAL());
			HiAmt tdDrBal = new HiAmt(glblObj.getTD_DR_BAL());
			
			// Dates are compared as strings, which gives date order only while AC_DT and UPD_DD
			// share one fixed-width digit format.
			String acDt = GWA.getChildValue("AC_DT");
			String updDD = glblObj.getUPD_DD();
			
			//账务日期早于更新日期，同时累加上日数据
			if(acDt.compareTo(updDD) < 0){
					lastCrAmt = lastCrAmt.add(totCrAmt);
					lastDrAmt = lastDrAmt.add(totDrAmt);
					lastCrNum = lastCrNum.add(totCrNum);
					lastDrNum =lastDrNum.add(totDrNum);
					
					// Only the side named by balDrt moves. For "C" the credit amount is added and
					// the debit subtracted: a last credit balance of 500, with credit 100 and
					// debit 30, becomes 570.
					if(StringUtils.equals(balDrt, "C")){
						lastCrBal = lastCrBal.add(totCrAmt).sub(totDrAmt);
					}else if(StringUtils.equals(balDrt, "D")){
						lastDrBal = lastDrBal.add(totDrAmt).sub(totCrAmt);
					}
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
			
			// The same rule is applied to today's balance. With balDrt "D", a TD_DR_BAL of 800
			// with debit 50 and credit 20 becomes 830; any other balDrt leaves both balances
			// unchanged.
			if(StringUtils.equals(balDrt, "C")){
				glblObj.setTD_CR_BAL(tdCrBal.add(totCrAmt).sub(totDrAmt).toString());
			}else if(StringUtils.equals(balDrt, "D")){
				glblObj.setTD_DR_BAL(tdDrBal.add(totDrAmt).sub(totCrAmt).toString());
			}
			
			// Keeps the later of the two dates, so a back-dated posting never moves UPD_DD
			// backward.
			glblObj.setUPD_DD(acDt.compareTo(updDD) < 0 ? updDD : acDt);
			//设置更新信息
			glblObj.setORG_CD(acOrg);
			glblObj.setITM_NO(itmNo);
			// The currency is written as CNY here, independent of the ccy argument.
			glblObj.setCCY("CNY");	
			
			// The update matches rows on ITM_NO alone; ORG_CD and CCY are set on the entity but
			// are not part of the condition.
			ArrayList<String> condList = new ArrayList<String>();
			condList.add("ITM_NO");
			
			retCd = dbUtil.updateRecord(glblObj,condList);
			// A result of zero, meaning no row matched, counts as a failure just as a negative
			// result does.
			if(retCd <= 0){
				HiATCUtils.addMsg(ctx,"ACM00003");
				return -1;
			}			
		}else{
//新增总分账对应到分账户步骤：
			glblObj.setORG_CD(acOrg);
			glblObj.setITM_NO(itmNo);
			glblObj.setITM_CNM(itmNm);
			glblObj.setITM_TYP(itmTyp);
			glblObj.setITM_CLS(itmCls);
			glblObj.setITM_ZBAL_FLG(itmZbalFlg);
			glblObj.setLP_BF_FLG(lpBfFlg);
			glblObj.setBAL_DRT(balDrt);
			glblObj.setBAL_OD_FLG(balOdFlg);
			glblObj.setUP_ITM_NO(upItmNo);
			glblObj.setCCY("CNY");	
			glblObj.setUPD_DD(GWA.getChildValue("AC_DT"));
			glblObj.setGL_STS("A");
			
			glblObj.setTD_CR_AMT(totCrAmt.toString());
			glblObj.setTD_DR_AMT(totDrAmt.toString());
			glblObj.setTD_CR_NUM(totCrNum.toString());
			glblObj.setTD_DR_NUM(totDrNum.toString());
			
			
			// A new row has no history, so the previous-day amounts, counts and balances all start
			// at "0".
			glblObj.setLAST_CR_AMT("0");
			glblObj.setLAST_DR_AMT("0");
			glblObj.setLAST_CR_NUM("0");
			glblObj.setLAST_DR_NUM("0");
			
			glblObj.setLAST_CR_BAL("0");
			glblObj.setLAST_DR_BAL("0");
			
			// Only the balance on the row's own direction side is set, as credit minus debit for
			// "C" or debit minus credit for "D".
			if(StringUtils.equals(balDrt, "C")){
				glblObj.setTD_CR_BAL(totCrAmt.sub(totDrAmt).toString());
			}else if(StringUtils.equals(balDrt, "D")){
				glblObj.setTD_DR_BAL(totDrAmt.sub(totCrAmt).toString());
			}
			
			// The insert must affect exactly one row; any other count is reported as a failure.
			retCd = dbUtil.insertRecord(glblObj);
			if(retCd != 1){
				HiATCUtils.addMsg(ctx,"ACM00004");
				return -1;
			}			
		}
			return 0;
	}
	
	/**
	 * 	总账户表汇总表，把账户表中数据转移到总账户表汇总表中
	 * 
	 * @param ctx	上下文
	 * @return	返回信息
	 * @throws HiException
	 */
	public static int backUpGlBal(HiMessageContext ctx) throws HiException{
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		//关注交易账务日期
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		//查询所有分户帐
		String qryGlbl = "SELECT * FROM ACMTGLBL";
		// Every ledger row is processed in one pass. A failure returns at once, and rows already
		// written earlier in this call are not undone by this method.
		List glblList = dbUtil.execQuery(qryGlbl);
		if(null != glblList && glblList.size() != 0){

			int retCd = 0;
			String insGlhi = "INSERT INTO ACMTGLHI(AC_DT,ORG_CD,ITM_NO,CCY,ITM_CNM,ITM_TYP,ITM_CLS,ITM_ZBAL_FLG,LP_BF_FLG,BAL_DRT,BAL_OD_FLG,UP_ITM_NO,UPD_DD,LAST_DR_BAL,LAST_CR_BAL,LAST_DR_AMT,LAST_CR_AMT,LAST_DR_NUM,LAST_CR_NUM,TD_DR_AMT,TD_CR_AMT,TD_DR_NUM,TD_CR_NUM,TD_DR_BAL,TD_CR_BAL,GL_STS,TM_SMP) "
	    			 + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			for(Object o : glblList){
				Map glblMap = (Map)o;
				String orgCd = (String)glblMap.get("ORG_CD");
				if(StringUtils.isBlank(orgCd)){
					// A blank organisation code is stored as "999999".
					orgCd = "999999";
				}
				//分账号
				String itmNo = (String)glblMap.get("ITM_NO");
				//币种
				String ccy = "CNY";
				//分账名称
				String itmNm = (String)glblMap.get("ITM_CNM");
				//分账类型
				String itmTyp = (String)glblMap.get("ITM_TYP");
				//分账类别
				String itmCls = (String)glblMap.get("ITM_CLS");
				//是总公司核算标志
				String itmZbalFlg = (String)glblMap.get("ITM_ZBAL_FLG");
				//借贷方标志
				String lpBfFLg = (String)glblMap.get("LP_BF_FLG");
				//余额方向
				String balDrt = (String)glblMap.get("BAL_DRT");
				//是否透支标志
				String balOdFlg = (String)glblMap.get("BAL_OD_FLG");
				//上级科目
				String upItmNo = (String)glblMap.get("UP_ITM_NO");
				if(StringUtils.isBlank(upItmNo)){
					// A blank parent item number is stored as a single space.
					upItmNo = " ";
				}
				//更新日期
				String updDD = (String)glblMap.get("UPD_DD");
				
				//上日借方余额
				String lastDrBal = (String)glblMap.get("LAST_DR_BAL");
				//上日贷方余额
				String lastCrBal = (String)glblMap.get("LAST_CR_BAL");
				//上日借方发生额
				String lastDrAmt = (String)glblMap.get("LAST_DR_AMT");
				//上日贷方发生额
				String lastCrAmt = (String)glblMap.get("LAST_CR_AMT");
				
				String lastDrNum = (String)glblMap.get("LAST_DR_NUM");
				String lastCrNum = (String)glblMap.get("LAST_CR_NUM");
				//本期借方发生额
				String tdDrAmt = (String)glblMap.get("TD_DR_AMT");
				//本期贷方发生额
				String tdCrAmt = (String)glblMap.get("TD_CR_AMT");
				
				String tdDrNum = (String)glblMap.get("TD_DR_NUM");
				String tdCrNum = (String)glblMap.get("TD_CR_NUM");
				
				//本期借方余额
				String tdDrBal = (String)glblMap.get("TD_DR_BAL");
				//本期贷方余额
				String tdCrBal = (String)glblMap.get("TD_CR_BAL");
				
				//分账户状态
				String glSts = (String)glblMap.get("GL_STS");
				//如果在总账更新日期前，
				//该账户非当日有会计业务发生
				if(updDD.compareTo(acDt) < 0){
					//记录TD_DR_BAL(本日借方余额),TD_CR_BAL
					//期末时期初余额等于本日余额
					lastDrBal = (String)glblMap.get("TD_DR_BAL");
					lastCrBal = (String)glblMap.get("TD_CR_BAL");
					
					//本日发生额为0
					tdDrNum = "0";
					tdCrNum = "0";
					tdDrAmt = "0";
					tdCrAmt = "0";
				}else if(updDD.compareTo(acDt) > 0){
					//更新日期晚于账务日期，本日数据取上日字段
					tdDrBal = (String)glblMap.get("LAST_DR_BAL");
					tdCrBal = (String)glblMap.get("LAST_CR_BAL");
					
					tdDrNum = (String)glblMap.get("LAST_DR_NUM");
					tdCrNum = (String)glblMap.get("LAST_CR_NUM");
					
					tdDrAmt = (String)glblMap.get("LAST_DR_AMT");
					tdCrAmt = (String)glblMap.get("LAST_CR_AMT");
					
					//查询总分账户总账汇总表是否有前一日账务记录
					Map glHiMap = qryGlHi(getLastDt(acDt),itmNo, ctx,dbUtil);
					//期初余额无数据，则该分账户前一日无数据
					if(null == glHiMap){
						//期初余额,上日发生额为0，此为分账户第一条记录
						lastDrBal = "0";
						lastCrBal = "0";
						
						lastDrAmt = "0";
						lastCrAmt = "0";
						
						lastDrNum = "0";
						lastCrNum = "0";
					}else{
						lastDrBal = (String)glHiMap.get("TD_DR_BAL");
						lastCrBal = (String)glHiMap.get("TD_CR_BAL");
						
						lastDrAmt = (String)glHiMap.get("TD_DR_AMT");
						lastCrAmt = (String)glHiMap.get("TD_CR_AMT");
						
						lastDrNum = (String)glHiMap.get("TD_DR_NUM");
						lastCrNum = (String)glHiMap.get("TD_CR_NUM");
					}
				}
				
		    	retCd = dbUtil.execUpdateBind(insGlhi,acDt, orgCd, itmNo, ccy,itmNm,itmTyp,itmCls,itmZbalFlg,lpBfFLg,balDrt,balOdFlg,upItmNo,updDD,
		    			lastDrBal,lastCrBal,lastDrAmt,lastCrAmt,lastDrNum,lastCrNum,tdDrAmt,tdCrAmt,tdDrNum,tdCrNum,tdDrBal,tdCrBal,
		    			glSts,HiACMBaseUtil.getTimeStamp());
		    	
					//数据库操作异常
					if(retCd < 1){
						HiATCUtils.addMsg(ctx,"ACM00004","INSERT ERROR!");
						return -1;
					}
					//  总账汇总表归档	
		        	String year = acDt.substring(0,4);
		        	String month = acDt.substring(4,6);
		        	String day = acDt.substring(6,8);
					//查询当年，当月分户账汇总
		        	String qryItem = "SELECT * FROM ACMTGLIN WHERE YEAR = ? AND MONTH = ? AND ITM_NO=?";
		        	List glinList = dbUtil.execQueryBind(qryItem,year,month,itmNo);
		        	
		        	//无，则插入
					if(null == glinList || glinList.size() == 0){
						String insGlin = "INSERT INTO ACMTGLIN(YEAR,MONTH,ORG_CD,ITM_NO,CCY,ITM_CNM,ITM_TYP,ITM_CLS,ITM_ZBAL_FLG,LP_BF_FLG,BAL_DRT,BAL_OD_FLG,UPD_DD,LAST_DR_BAL,LAST_CR_BAL,TD_DR_AMT,TD_CR_AMT,TD_DR_NUM,TD_CR_NUM,TD_DR_BAL,TD_CR_BAL,SUM_GL_STS,TM_SMP) " 
			    			+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		            	retCd = dbUtil.execUpdateBind(insGlin,year, month, orgCd, itmNo, ccy,itmNm,itmTyp,itmCls,itmZbalFlg,lpBfFLg,balDrt,
		            		balOdFlg,day,lastDrBal,lastCrBal,tdDrAmt,tdCrAmt,tdDrNum,tdCrNum,tdDrBal,tdCrBal,glSts,
		            		HiACMBaseUtil.getTimeStamp());
		            	//数据库操作异常
						if(retCd < 1){
							HiATCUtils.addMsg(ctx,"ACM00004","INSERT ERROR!");
							return -1;
						}
					}else{
						// On later days the counts and amounts are added onto the month's totals:
						// a month TD_DR_AMT of 300 plus a day's 50 gives 350. The balances and
						// UPD_DD are overwritten with the latest day's values.
						Map glinMap = (Map)glinList.get(0);
						
						//借方笔数
						tdDrNum = new HiAmt(tdDrNum).add(new HiAmt((String)glinMap.get("TD_DR_NUM"))).toString();	
						//贷方笔数
						tdCrNum = new HiAmt(tdCrNum).add(new HiAmt((String)glinMap.get("TD_CR_NUM"))).toString();
						//借方发生额
						tdDrAmt = new HiAmt(tdDrAmt).add(new HiAmt((String)glinMap.get("TD_DR_AMT"))).toString();	
						//贷方发生额
						tdCrAmt = new HiAmt(tdCrAmt).add(new HiAmt((String)glinMap.get("TD_CR_AMT"))).toString();
						
						String updGlin = "UPDATE ACMTGLIN SET TD_DR_AMT=? ,TD_CR_AMT=?,TD_DR_NUM=? ,TD_CR_NUM=?,TD_DR_BAL=? ,TD_CR_BAL=?,UPD_DD=?,TM_SMP=?  WHERE YEAR=? AND MONTH=? AND ITM_NO=?";
						retCd = dbUtil.execUpdateBind(updGlin,tdDrAmt,tdCrAmt,tdDrNum,tdCrNum,tdDrBal,tdCrBal, day,HiACMBaseUtil.getTimeStamp(),year,month,itmNo);
						//数据库操作异常
						if(retCd < 1){
							HiATCUtils.addMsg(ctx,"ACM00003","UPDATE ERROR!");
							return -1;
						}					
					}			
				}			
			}
		return 0;
	}
	
	/**
	 *  得到指定日期历史表中账户
	 * 
	 * @param lstDt	总账历史表日期
	 * @param itmNo	分账号
	 * @return	总账历史表相关信息
	 * @throws HiException
	 */
	public static Map qryGlHi(String lstDt,String itmNo,HiMessageContext ctx,HiACMDataBaseUtil dbUtil) throws HiException{
		// Returns the first history row for the item on the given date, or null when there is
		// none.
		String qryGlHiInfo = "SELECT * FROM ACMTGLHI WHERE ITM_NO = ? AND AC_DT = ?";
		List glHifoList = dbUtil.execQueryBind(qryGlHiInfo,itmNo,lstDt);
		if(null == glHifoList || glHifoList.size() == 0){
			return null;
		}else{
			return (Map)glHifoList.get(0);
		}
	}
		
	/**
	 *  取前一日
	 * 
	 * @param acDt	当前交易日
	 * @return	前一日
	 * @throws HiException
	 */
	public static String getLastDt(String acDt) throws HiException{
		// The arguments ask CALCDATE to subtract 1 day from acDt.
		String[] operArgs = new String[4];
		operArgs[0] = acDt;
		operArgs[1] = "-";
		operArgs[2] = "d";
		operArgs[3] = "1";
		return HiExpBasicFunctions.CALCDATE(null,operArgs);
	}
	
	public static boolean isMonthEnd(String acDt) throws HiException{
		String[] operArgs = new String[1];
		operArgs[0] = acDt;
		// Returns true only when ISMONTHEND returns "1" for acDt; any other result gives false.
		if(StringUtils.equals(HiExpBasicFunctions.ISMONTHEND(operArgs), "1")){
			return true;
		}else{
			return false;
		}
	}
		
}
