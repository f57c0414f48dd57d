package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiHoldInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.online.HoldAcc;
import com.bribetor.acm.online.UnHoldAcc;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount{
	static private final HiAmt zero = new HiAmt(0);
	
	public int holdAccount(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiETF holdInfo = (HiETF) HiBaseUtils.getInputData(argsMap, ctx);
		HiETF GWA = HiATCUtils.getGWA(ctx);
		if(holdInfo == null){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		String mainAC = holdInfo.getChildValue("AC_NO");
		String mainCapTyp = holdInfo.getChildValue("CAP_TYP");
		String holdAmt = holdInfo.getChildValue("HLD_AMT");
		String holdCd = holdInfo.getChildValue("HLD_CD");
		String txTyp = holdInfo.getChildValue("TX_TYP");
		String busTyp = holdInfo.getChildValue("BUS_TYP");
		String minChkFlg = holdInfo.getChildValue("MIN_CHK_FLG");
		String ordTyp = holdInfo.getChildValue("ORD_TYP");
		String ordNo = holdInfo.getChildValue("ORD_NO");
		if(StringUtils.isBlank(ordTyp)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.ORD_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(ordNo)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.ORD_NO IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(minChkFlg)){
			minChkFlg = "Y";
		}
		if(StringUtils.isBlank(busTyp)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.BUS_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(txTyp)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.TX_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(holdAmt)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.HLD_AMT IS NULL"});
			return 0;
		}
		if(new HiAmt(holdAmt).compareTo(zero) <=0){
				holdInfo.setChildValue("MSG_CD", "ACM20025");
				HiATCUtils.addMsg(ctx, "ACM20025", new String[]{"INP_DAT.HLD_AMT IS NULL"});
				return 0;
			}
		if(StringUtils.isBlank(mainCapTyp)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.CAP_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(holdCd)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.HLD_CD IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(mainAC)){
			holdInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0;
		}
		
		// 更新账户信息,冻结表,更新余额表,写账户帐务日志
		HiAmt totOdAmt = new HiAmt(0);
		
		String sqlMainAcInfo  = "SELECT * FROM ACMTACIN WHERE AC_NO = ? FOR UPDATE";
		HiMercAccInfo mainAcInfObj = new HiMercAccInfo();
		List mainAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcInfo, mainAC);
		if (mainAcInfoList == null || mainAcInfoList.size() == 0) {
			holdInfo.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[0]);
			return 0;
		}else{
			HiATCUtils.MapToObj((HashMap<String,String>) mainAcInfoList.get(0) , mainAcInfObj);
			//主账户已销户
			if(StringUtils.equals(mainAcInfObj.getAC_STS(), "1")){
				holdInfo.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004",new String[0]);
				return 0;
			}
			String sqlMainAcBalInfo  = "SELECT * FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ? FOR UPDATE";
			//查询主账户余额表
			
			List mainAcBalInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcBalInfo, mainAC,mainCapTyp);
			HiMercBalInfo mainAcBalInfObj = new HiMercBalInfo();
			if(mainAcBalInfoList == null ||mainAcBalInfoList.size() == 0){
				holdInfo.setChildValue("MSG_CD", "ACM20001");
				HiATCUtils.addMsg(ctx, "ACM20001", new String[0]);
				return 0;
			}
			HiATCUtils.MapToObj((HashMap<String,String>) mainAcBalInfoList.get(0) , mainAcBalInfObj);
			
			
			
			totOdAmt = new HiAmt(mainAcBalInfObj.getTOT_OD_AMT());
			
			HiAmt odAmt = new HiAmt(0);	//出账欠费
			HiAmt curBal = new HiAmt(mainAcBalInfObj.getCUR_AC_BAL());	//帐面余额
			HiAmt uavaBal = new HiAmt(mainAcBalInfObj.getUAVA_BAL());	//不可用余额
			
			HiAmt valBal = curBal.sub(uavaBal);	//有效余额
			if(valBal.compareTo(zero)>0){
				odAmt = new HiAmt(holdAmt).sub(valBal);
			}else{
				odAmt = new HiAmt(holdAmt);
			}
			
			if(odAmt.compareTo(zero)>0){
				holdInfo.setChildValue("MSG_CD", "ACM20054");
				HiATCUtils.addMsg(ctx, "ACM20054", new String[0]);
				return 0;
			}
			uavaBal = uavaBal.add(new HiAmt(holdAmt)); 	//冻结后不可用余额
			
			int funRet = 0;
		
			HoldAcc holdAcc  = new HoldAcc();
			//更新账户余额
			funRet  = holdAcc.updateAccBal(holdInfo, mainAcBalInfObj, ctx, GWA, uavaBal);
			switch(funRet){
			case 0 :
				//更新冻结信息
				String lastHoldNo = holdAcc.updateHoldTable(holdInfo,
						GWA, ctx, mainAcInfObj,argsMap);
			
				if(lastHoldNo==null){
					return 0;	
				}
				HiMercCDInfo cdDetail = new HiMercCDInfo();
				//写账户帐务日志
				funRet   = holdAcc.writeAccDrCrDetail(holdInfo, mainAcBalInfObj,
						ctx, GWA, cdDetail,lastHoldNo);
			
				switch(funRet){
				case 0 :
					HiETF outHoldInfo = HiBaseUtils.getOutputData(ctx);
					outHoldInfo.setChildValue("CAP_TYP", holdInfo.getChildValue("CAP_TYP"));
					outHoldInfo.setChildValue("CUR_AC_BAL", mainAcBalInfObj.getCUR_AC_BAL()+"");
					outHoldInfo.setChildValue("NOT_TX_AVA_BAL", mainAcBalInfObj.getNOT_TX_AVA_BAL()+"");
					outHoldInfo.setChildValue("UAVA_BAL", uavaBal+"");
					outHoldInfo.setChildValue("HLD_NO", lastHoldNo);
					holdInfo.setChildValue("MSG_CD", "ACM00000");
					HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
					return 0;
				default :
					return 0;
				}
			default :
				return 0;
			}
		}
	}
	public int unHoldAccount(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF root = msg.getETFBody();
		HiETF unHoldInfo = (HiETF) HiBaseUtils.getInputData(argsMap, ctx);
		if(unHoldInfo == null){
			unHoldInfo = root.appendNode("INP_DAT");
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		String mainAC = unHoldInfo.getChildValue("AC_NO");
		String mainCapTyp = unHoldInfo.getChildValue("CAP_TYP");
		String unHoldAmt = unHoldInfo.getChildValue("UN_HLD_AMT");
		String holdCd = unHoldInfo.getChildValue("HLD_CD");
		String holdNo = unHoldInfo.getChildValue("HLD_NO");
		String ordTyp = unHoldInfo.getChildValue("ORD_TYP");
		String inOrdNo = unHoldInfo.getChildValue("ORD_NO");
	    String txTyp =unHoldInfo.getChildValue("TX_TYP");
	    String busTyp =unHoldInfo.getChildValue("BUS_TYP");
		if(StringUtils.isBlank(busTyp)){
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.BUS_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(txTyp)){
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.TX_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(holdCd) && StringUtils.isBlank(holdNo) &&(StringUtils.isBlank(ordTyp)||StringUtils.isBlank(inOrdNo)) ){
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.HLD_CD OR HLD_NO OR ORD_TYP OR ORD_NO IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(mainAC)){
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0;
		}
		if(!StringUtils.isBlank(unHoldAmt)&&StringUtils.isBlank(mainCapTyp)){
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.CAP_TYP IS NULL"});
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.UN_HLD_AMT IS NULL"});
			return 0;
		}
		
		
		
		
		
		//判断主账户是否合法
		//账户信息表
		String sqlMainAcInfo  = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		HiMercAccInfo mainAcInfObj = new HiMercAccInfo();
		List mainAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcInfo, mainAC);
		if (mainAcInfoList == null || mainAcInfoList.size() == 0) {
			unHoldInfo.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[0]);
			return 0;
		}else{
			HiATCUtils.MapToObj((HashMap<String,String>) mainAcInfoList.get(0) , mainAcInfObj);
			//主账户已销户
			if(StringUtils.equals(mainAcInfObj.getAC_STS(), "1")){
				unHoldInfo.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004",new String[0]);
				return 0;
			}
			//账户余额表
			String sqlMainAcBalInfo  = null;
			ArrayList<String> balVar = new ArrayList<String>();
			balVar.add(mainAC);
			if(StringUtils.isBlank(mainCapTyp)){
				sqlMainAcBalInfo  = "SELECT * FROM ACMTACBL WHERE AC_NO = ? FOR UPDATE";
			}else{
				sqlMainAcBalInfo  = "SELECT * FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ? FOR UPDATE";
				balVar.add(mainCapTyp);
			}
			
			//更新账务日志的出账欠费
			HiAmt totOdAmt = new HiAmt(0);	//出账欠费
			List mainAcBalInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcBalInfo,balVar);
			//无余额记录
			if(mainAcBalInfoList == null ||mainAcBalInfoList.size() == 0){
				unHoldInfo.setChildValue("MSG_CD", "ACM20001");
				HiATCUtils.addMsg(ctx, "ACM20001", new String[0]);
				return 0;
			}
			int i  = 0;
			//对于每一条余额记录
			nextBalRec: for(;i<mainAcBalInfoList.size();i++){
				HiMercBalInfo mainAcBalInfObj = new HiMercBalInfo();
				HiATCUtils.MapToObj((HashMap<String,String>) mainAcBalInfoList.get(i) , mainAcBalInfObj);
				
				String capTyp = mainAcBalInfObj.getCAP_TYP();	//账目类型
				
				if(!StringUtils.isBlank(mainAcBalInfObj.getTOT_OD_AMT()))
				totOdAmt = new HiAmt(mainAcBalInfObj.getTOT_OD_AMT());
				
				
				//查询冻结表
				String sqlQryHold = "";
				List qryHoldInfoList = null;
				//如果有冻结编号
			
					if(!StringUtils.isBlank(unHoldInfo.getChildValue("HLD_NO"))  ){
					sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND HLD_NO = ? FOR UPDATE";
					qryHoldInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryHold, mainAC,capTyp,holdNo);
					if(qryHoldInfoList == null || qryHoldInfoList.size() == 0){
						unHoldInfo.setChildValue("MSG_CD", "ACM20055");
						HiATCUtils.addMsg(ctx, "ACM20055",new String[0]);
						return 0;
					}	
				}else if( StringUtils.equals(unHoldInfo.getChildValue("HLD_CD"), "FP")){
					sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND HLD_CD = 'FP' FOR UPDATE";
					qryHoldInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryHold, mainAC,mainAcBalInfObj.getCAP_TYP());
					if(qryHoldInfoList == null || qryHoldInfoList.size() == 0){
						unHoldInfo.setChildValue("MSG_CD", "ACM20055");
						HiATCUtils.addMsg(ctx, "ACM20055",new String[0]);
						return 0;
					}	
					if(qryHoldInfoList.size()>1){
						unHoldInfo.setChildValue("MSG_CD", "ACM20064");
						HiATCUtils.addMsg(ctx, "ACM20064",new String[0]);
						return 0;
					}
					
				}else{
					
					if(StringUtils.isBlank(ordTyp)||StringUtils.isBlank(inOrdNo)){
						unHoldInfo.setChildValue("MSG_CD", "ACM20022");
						HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.ORD_TYP OR IN_ORD_NO IS NULL"});
						return 0;
					}	
										
					
					
					sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND ORD_NO = ? AND ORD_TYP = ? FOR UPDATE";
					qryHoldInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryHold, mainAC,capTyp,inOrdNo,ordTyp);
					
					if(qryHoldInfoList == null || qryHoldInfoList.size() == 0){
						unHoldInfo.setChildValue("MSG_CD", "ACM20055");
						HiATCUtils.addMsg(ctx, "ACM20055",new String[0]);
						return 0;
					}	
					if(qryHoldInfoList.size()>1){
						unHoldInfo.setChildValue("MSG_CD", "ACM20064");
						HiATCUtils.addMsg(ctx, "ACM20064",new String[0]);
						return 0;
					}
					
				}
				HiHoldInfo holdObj = new HiHoldInfo();
				HiATCUtils.MapToObj((HashMap<String,String>) qryHoldInfoList.get(0) , holdObj);
				
				if(StringUtils.equals(GWA.getChildValue("TX_MOD"), "B" ) && (StringUtils.equals(holdObj.getDUE_PROC_MOD(), "1")))
				{
					unHoldInfo.setChildValue("MSG_CD", "ACM20065");
					HiATCUtils.addMsg(ctx, "ACM20065",new String[0]);
					return 0;
				}
					
				
						
				
				
				
				
				
				HiAmt holdBal = new HiAmt(holdObj.getHLD_BAL());
			
				if(StringUtils.isBlank(unHoldAmt)){
					//全部解动
					unHoldAmt = holdObj.getHLD_BAL();
				}else if( !StringUtils.isBlank(unHoldAmt)){
				
					if(new HiAmt(unHoldAmt).compareTo(holdBal)<=0){
						holdBal = holdBal.sub(new HiAmt(unHoldAmt));
					}else if(new HiAmt(unHoldAmt).compareTo(holdBal)>0){
						
						unHoldInfo.setChildValue("MSG_CD", "ACM20066");
						HiATCUtils.addMsg(ctx, "ACM20066",new String[0]);
						return 0;
					}
				
				}
				
				UnHoldAcc unHoldAcc  = new UnHoldAcc();
				
				
				String uavaBal  = new HiAmt(mainAcBalInfObj.getUAVA_BAL()).sub(new HiAmt(unHoldAmt)).toString();
				HiAmt notTxAmt = new HiAmt(holdObj.getNOT_TX_AMT());
				HiAmt notTxAvaBal = (new HiAmt(mainAcBalInfObj.getNOT_TX_AVA_BAL())).add(notTxAmt);
				
				
				
				//更新账户余额
				int funRet = 0;
				
				funRet = unHoldAcc.updateAccBal(unHoldInfo, mainAcBalInfObj, ctx, GWA,uavaBal,notTxAvaBal);
				
				
				
				switch(funRet){
				case 0 :
					funRet = UnHoldAcc.updateHoldTable(holdObj, mainAcBalInfObj,unHoldInfo,
							GWA, ctx,  mainAcInfObj,holdBal);
				
					switch(funRet){
					case 0 :
						//写账户帐务日志
						
						funRet = unHoldAcc.writeAccDrCrDetail(unHoldInfo,
							mainAcInfObj, mainAcBalInfObj,
								ctx, GWA,
								totOdAmt,holdObj);
						switch(funRet){
						case 0 :
							root.setGrandChildNode("OUT_DAT_"+(i+1)+"."+"CAP_TYP", unHoldInfo.getChildValue("CAP_TYP"));
							root.setGrandChildNode("OUT_DAT_"+(i+1)+"."+"RELS_AMT", unHoldAmt);
							root.setGrandChildNode("OUT_DAT_"+(i+1)+"."+"CUR_AC_BAL", mainAcBalInfObj.getCUR_AC_BAL());
							root.setGrandChildNode("OUT_DAT_"+(i+1)+"."+"NOT_TX_AVA_BAL", mainAcBalInfObj.getNOT_TX_AVA_BAL());
							root.setGrandChildNode("OUT_DAT_"+(i+1)+"."+"UAVA_BAL", uavaBal+"");
							unHoldAmt = " ";
							unHoldInfo.setChildValue("MSG_CD", "ACM00000");
							HiATCUtils.addMsg(ctx, "ACM00000",new String[0]);
							continue nextBalRec;
						default :
							return 0;
						}
					default :
						return 0;
					}
				default :
					return 0;
				}
			}
		}
		return 0;
		
	}
}
