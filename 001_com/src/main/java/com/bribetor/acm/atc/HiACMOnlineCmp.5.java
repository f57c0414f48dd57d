package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiInblInfo;
import com.bribetor.acm.entity.HiIncnInfo;
import com.bribetor.acm.entity.HiInifInfo;
import com.bribetor.acm.entity.HiItmrInfo;
import com.bribetor.acm.entity.HiMercFeeInfo;
import com.bribetor.acm.online.CheckVochBalance;
import com.bribetor.acm.online.InnerAcc;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import com.bribetor.urm.atc.ComputeMercFee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount{
	
private static final HiAmt zero=new HiAmt(0);

   /**
    * 计算商户费用
    *
    * @param argsMap
    * 
    * @param ctx
    *           <DocItem desc="报文内容">
    *           <ChildItem name="DOC_HAD" desc="DOC_HAD 域描述" value=" "> <ChildItem
    *           name="REC_AC" desc="REC_AC 域描述" value=" "> <ChildItem
    *           name="CRT_DT" desc="CRT_DT 域描述" value=" "> <ChildItem name="CRT_TM"
    *           desc="CRT_TM 域描述" value=" "> <ChildItem name="TX_CD" desc="TX_CD 域描述"
    *           value=" "> </ChildItem> <ChildItem name="GWA" desc="GWA 域描述 "> <ChildItem
    *           name="RSV_FLAG" desc="RSV_FLAG 域描述 " value=" "> </ChildItem> <ChildItem
    *           name="INP_DAT" desc="输入数据 "> <ChildItem name="MERC_ID" desc="商户ID"
    *           value=""> </ChildItem> <ChildItem name="CAP_TYP" desc="账户类型"
    *           value=""> </ChildItem> <ChildItem name="TX_MOD" desc="交易模式"
    *           value=" "> </ChildItem> <ChildItem name="ORD_AMT" desc="订单金额"
    *           value=""> </ChildItem> <ChildItem name="FEE_TYP" desc="费用类型"
    *           value=" "> </ChildItem> <ChildItem name="TOT_ORD_AMT" desc="总金额"
    *           value=" "> </ChildItem> <ChildItem name="TOT_ORD_CNT" desc="总笔数"
    *           value=" "> </ChildItem> <ChildItem name="TOT_CALL_FLG" desc="批量标识"
    *           value=""> </ChildItem> </ChildItem> <ChildItem name="SHD_DAT"
    *           desc="SHD_DAT 域描述 "> </ChildItem> </DocItem>
    * @return <DocItem desc="根节点描述">
    *         <ChildItem name="ETF_BUF" desc="ETF_BUF 域描述 ">
    *         <ChildItem name="DOC_HAD" desc="DOC_HAD 域描述 ">
    *         <ChildItem name="REC_AC" desc="REC_AC 域描述 " value=" "> </ChildItem>
    *         <ChildItem name="CRT_DT" desc="CRT_DT 域描述 " value=" "></ChildItem>
    *         <ChildItem name="CRT_TM" desc="CRT_TM 域描述 " value=" "></ChildItem>
    *         <ChildItem name="TX_CD" desc="TX_CD 域描述 " value=" "></ChildItem>
    *         </ChildItem> <ChildItem name="GWA" desc="GWA 域描述 "> </ChildItem>
    *         <ChildItem name="INP_DAT" desc="输入数据 "> </ChildItem> <ChildItem
    *         name="OUT_DAT" desc="输出数据 "> <ChildItem name="FEE_AMT" desc="费用金额 "
    *         value=""> </ChildItem> <ChildItem name="ORD_FEE" desc="总金额 "
    *         value=""> </ChildItem> <ChildItem name="RCV_FEE1" desc="应收费用 "
    *         value=""> </ChildItem> <ChildItem name="FEE_DT" desc="FEE_DT 域描述 "
    *         value=""> </ChildItem> <ChildItem name="FEE_DRT_FLG"
    *         desc="费用计算方向 " value=""> </ChildItem> <ChildItem name="FEE_CAL_FLG"
    *         desc="费用计算基准 " value=""> </ChildItem> <ChildItem name="FEE_MOD"
    *         desc="费用计算模式 " value=""> </ChildItem> <ChildItem name="FEE_TYP"
    *         desc="费用类型 " value=""></ChildItem> <ChildItem name="CAP_TYP"
    *         desc="账户类型 " value=""></ChildItem> <ChildItem name="FEE_CAL_MTH"
    *         desc="费用计算方式 " value=""></ChildItem> <ChildItem name="FEE_TOT_FLG"
    *         desc="FEE_TOT_FLG 域描述 " value=""></ChildItem> </ChildItem> </ChildItem>
    *         <ChildItem name="SHD_DAT" desc="SHD_DAT 域描述 "> </ChildItem> </DocItem>
    * @throws HiException
    */
   public static int computeMercFee(HiATLParam argsMap, HiMessageContext ctx)
           throws HiException {

       HiMessage mess = ctx.getCurrentMsg();
       HiETF root = mess.getETFBody();

       HiETF GWA = HiATCUtils.getGWA(ctx);


       HiETF inpMercFee = HiBaseUtils.getInputData(argsMap, ctx);

       if (inpMercFee == null) {
           inpMercFee = root.appendNode("INP_DAT");
           inpMercFee.setChildValue("MSG_CD", "URM20200");
           HiATCUtils.addMsg(ctx, "URM20200", new String[]{"INP_DAT IS NULL"});
           return 0;
       }


       /* 商户ID,账户类型,交易模式,订单金额,费用类型,总金额,总笔数,批量标识 */
       String mercId = inpMercFee.getChildValue("MERC_ID");
       String capTyp = inpMercFee.getChildValue("CAP_TYP");
       String txMod = inpMercFee.getChildValue("TX_MOD");
       String ordAmt = inpMercFee.getChildValue("ORD_AMT");
       String feeTyp = inpMercFee.getChildValue("FEE_TYP");
       String totordAmt = inpMercFee.getChildValue("TOT_ORD_AMT");
       String totordCnt = inpMercFee.getChildValue("TOT_ORD_CNT");
       String totCallFlg = inpMercFee.getChildValue("TOT_CALL_FLG");

       // 判断入参
       if (StringUtils.isBlank(mercId)) {
           inpMercFee.setChildValue("MSG_CD", "URM20200");
           HiATCUtils
                   .addMsg(ctx, "URM20200", new String[]{"MERC_ID IS NULL"});
           return 0;
       }
       
       if (StringUtils.isBlank(capTyp)) {
           inpMercFee.setChildValue("MSG_CD", "URM20200");
           HiATCUtils
                   .addMsg(ctx, "URM20200", new String[]{"CAP_TYP IS NULL"});
           return 0;
       }
       
       if (StringUtils.isBlank(txMod)) {
           txMod = " ";
       }

       if (StringUtils.isBlank(feeTyp)) {
           inpMercFee.setChildValue("MSG_CD", "URM20200");
           HiATCUtils
                   .addMsg(ctx, "URM20200", new String[]{"FEE_TYP IS NULL"});
           return 0;
       }
       
		if (StringUtils.isBlank(totCallFlg)) {
           inpMercFee.setChildValue("MSG_CD", "URM20200");
           HiATCUtils.addMsg(ctx, "URM20200",
                   new String[]{"TOT_CALL_FLG IS NULL"});
           return 0;
       }

       String actPostDt = GWA.getChildValue("AC_DT");

       //非批的时候金额为必输项
       if (StringUtils.equals(totCallFlg, "1")) {
           if (StringUtils.isBlank(ordAmt)
                   || new HiAmt(ordAmt).compareTo(zero) <= 0) {
               inpMercFee.setChildValue("MSG_CD", "URM20101");
               HiATCUtils.addMsg(ctx, "URM20101", new String[0]);
               return 0;
           }
		}else if(StringUtils.equals(totCallFlg, "2")){
			if (StringUtils.isBlank(totordAmt)
					|| new HiAmt(totordAmt).compareTo(zero) <= 0
					|| StringUtils.isBlank(totordCnt)
					|| new HiAmt(totordCnt).compareTo(zero) <= 0) {
				inpMercFee.setChildValue("MSG_CD", "URM20033");
				HiATCUtils.addMsg(ctx, "URM20033", new String[0]);
				return 0;
			}
       }else{
    	   inpMercFee.setChildValue("MSG_CD", "URM20202");
           HiATCUtils.addMsg(ctx, "URM20202",
                   new String[]{"TOT_CALL_FLG IS ERR"});
           return 0;
       }


       HiMercFeeInfo feeObj = new HiMercFeeInfo();
       //根据商户ID,账户类型,费用类型查询商户费用信息表
       String qryFeeInfo = "SELECT * FROM URMTMFEE WHERE MERC_ID = ? AND CAP_TYP = ? AND FEE_TYP = ? AND (EFF_DT <= ? AND EXP_DT > ?)";

       List feeList = HiACMDataBaseUtil.execQueryBind(ctx, qryFeeInfo, mercId, capTyp, feeTyp,
    		   actPostDt, actPostDt);
       if ((feeList == null) || feeList.size() == 0) {
           inpMercFee.setChildValue("MSG_CD", "URM20042");
           HiATCUtils.addMsg(ctx, "URM20042", new String[0]);
           return 0;
       }

       //查询后对象赋值
       HiATCUtils.MapToObj((Map) feeList.get(0), feeObj);

       String mercFeeMod = feeObj.getMERC_FEE_MOD();
       boolean ret = false;
       HiETF outFeeObj = HiBaseUtils.getOutputData(ctx);
       
       outFeeObj.setChildValue("FEE_DRT_FLG", feeObj.getFEE_DRT_FLG());
       outFeeObj.setChildValue("FEE_CAL_FLG", feeObj.getFEE_CAL_BAS_FLG());
       outFeeObj.setChildValue("FEE_MOD", feeObj.getMERC_FEE_MOD());
       outFeeObj.setChildValue("FEE_TYP", feeObj.getFEE_TYP());
       outFeeObj.setChildValue("CAP_TYP", feeObj.getCAP_TYP());
       outFeeObj.setChildValue("FEE_CAL_MTH", feeObj.getFEE_CAL_MTH());
       outFeeObj.setChildValue("FEE_TOT_FLG", totCallFlg);
       
       // 模式1取会计日期，其他取下次收费日期
       if (StringUtils.equals(mercFeeMod, "1")) {
           outFeeObj.setChildValue("FEE_DT", actPostDt);
       } else {
           outFeeObj.setChildValue("FEE_DT", feeObj.getNEXT_FEE_DT());
       }

       // 免费
       if (StringUtils.equals(mercFeeMod, "0")) {
           outFeeObj.setChildValue("FEE_AMT", "0");
           outFeeObj.setChildValue("ORD_FEE", "0");
           outFeeObj.setChildValue("RCV_FEE1", "0");

           inpMercFee.setChildValue("MSG_CD", "URM00000");
           HiATCUtils.addMsg(ctx, "URM00000", new String[0]);
           return 0;

       }
       // 商户扣费模式：按扣率
       else if (StringUtils.equals(mercFeeMod, "2")) {
           if (StringUtils.equals(totCallFlg, "1")) {
        	   ret = ComputeMercFee.updateNextFeeDate(ctx, feeObj, outFeeObj, GWA);
        	   if(!ret){
        		   inpMercFee.setChildValue("MSG_CD", "URM20203");
                   HiATCUtils.addMsg(ctx, "URM20203",
                           new String[]{"UPDATE TABLE URMTMFEE FAILE"});
                   return 0;
        	   }
        	   
        	   int calRet = ComputeMercFee.calculateBySingle(mercFeeMod, feeObj, outFeeObj, inpMercFee,
        			   ordAmt, "1");
               
               if (calRet != 0) {
                   return 0;
               }
           } else {
        	   int calRet = ComputeMercFee.calculateBySingle(mercFeeMod, feeObj, outFeeObj, inpMercFee,
        			   totordAmt, totordCnt);
			   if (calRet != 0) {
			       return 0;
			   }
           }
           HiATCUtils.addMsg(ctx, "URM00000", new String[0]);
           return 0;
       } 
       else if (StringUtils.equals(mercFeeMod, "3")) {
           if (StringUtils.equals(totCallFlg, "1")) {
        	   ret = ComputeMercFee.updateNextFeeDate(ctx, feeObj, outFeeObj, GWA);
    		   if(!ret){
    			   inpMercFee.setChildValue("MSG_CD", "URM20203");
                   HiATCUtils.addMsg(ctx, "URM20203",
                           new String[]{"UPDATE TABLE URMTMFEE FAILE"});
                   return 0;
    		   }
           } else {
        	   int calRet = ComputeMercFee.calculateBySingle(mercFeeMod, feeObj, outFeeObj, inpMercFee,
        			   totordAmt, totordCnt);
			   if (calRet != 0) {
			       return 0;
			   }
           }
           HiATCUtils.addMsg(ctx, "URM00000", new String[0]);
           return 0;
       }
       else if (StringUtils.equals(mercFeeMod, "1")) {
           if (StringUtils.equals(totCallFlg, "1")) {
        	   int calRet = ComputeMercFee.calculateBySingle(mercFeeMod, feeObj, outFeeObj, inpMercFee,
        			   ordAmt, "1");
			   
			   if (calRet != 0) {
			       return 0;
			   }
        	   
			   HiATCUtils.addMsg(ctx, "URM00000", new String[0]);
			   return 0;
           } else {
    	   		inpMercFee.setChildValue("MSG_CD", "URM20202");
                HiATCUtils.addMsg(ctx, "URM20202",
                        new String[]{"FEE_TOT_FLG IS ILLEGAL"});
                return 0;
           }
       } 
       else {
           HiATCUtils.addMsg(ctx, "URM20044", new String[0]);
           return 0;
       }
   }

   /**
    * 核对凭单余额是否为0
    * 
    * @param argsMap
    * @param ctx
    *           <DocItem desc="报文内容">
    *           <ChildItem name="DOC_HAD" desc="DOC_HAD 域描述" value=" "> <ChildItem
    *           name="REC_AC" desc="REC_AC 域描述" value=" "> <ChildItem
    *           name="CRT_DT" desc="CRT_DT 域描述" value=" "> <ChildItem name="CRT_TM"
    *           desc="CRT_TM 域描述" value=" "> <ChildItem name="TX_CD" desc="TX_CD 域描述"
    *           value=" "> </ChildItem> <ChildItem name="GWA" desc="GWA 域描述 "> <ChildItem
    *           name="RSV_FLAG" desc="RSV_FLAG 域描述 " value=" "> </ChildItem> <ChildItem
    *           name="INP_DAT" desc="INP_DAT 域描述 " value=" "> </ChildItem> <ChildItem
    *           name="SHD_DAT" desc="SHD_DAT 域描述 "> </ChildItem> </DocItem>
    * @return <DocItem desc="根节点描述">
    *         <ChildItem name="ETF_BUF" desc="ETF_BUF 域描述 ">
    *         <ChildItem name="DOC_HAD" desc="DOC_HAD 域描述 ">
    *         <ChildItem name="REC_AC" desc="REC_AC 域描述 " value=" "> </ChildItem>
    *         <ChildItem name="CRT_DT" desc="CRT_DT 域描述 " value=" "></ChildItem>
    *         <ChildItem name="CRT_TM" desc="CRT_TM 域描述 " value=" "></ChildItem>
    *         <ChildItem name="TX_CD" desc="TX_CD 域描述 " value=" "></ChildItem>
    *         </ChildItem> <ChildItem name="GWA" desc="GWA 域描述 "> </ChildItem>
    *         <ChildItem name="INP_DAT" desc="INP_DAT 域描述 "> </ChildItem>
    *         <ChildItem name="OUT_DAT" desc="OUT_DAT 域描述 "></ChildItem>
    *         </ChildItem>
    *         <ChildItem name="SHD_DAT" desc="SHD_DAT 域描述 "> </ChildItem> </DocItem>
    * @throws HiException
    */
   public int checkVchBal(HiATLParam argsMap, HiMessageContext ctx)
           throws HiException {

       HiETF GWA = HiATCUtils.getGWA(ctx);

       String vchNo = GWA.getChildValue("JRN_NO");
       String acDt = GWA.getChildValue("AC_DT");

       int retCd = CheckVochBalance.checkVch(vchNo, acDt, ctx);
       if(retCd == -1){
    	   return 0;
       }
       HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
       return 0;
   }

	/**
	 * <生成内部账户>
	 * 
	 * @param argsMap
	 * @param ctx
	 * 
	 * @return ETF节点内容如下： <DocItem desc="根节点描述">
	 *         <ChildItem name="ETF_BUF" desc="ETF_BUF 域描述 < ChildItem
	 *         name="DOC_HAD" desc="DOC_HAD 域描述 ">
	 *         <ChildItem name="REC_AC" desc="REC_AC 域描述" value=" ">
	 *         </ChildItem> <ChildItem name="CRT_DT" desc="CRT_DT 域描述 value=">
	 *         </ChildItem> <ChildItem name="CRT_TM" desc="CRT_TM 域描述 value="">
	 *         </ChildItem> <ChildItem name="TX_CD" desc="TX_CD 域描述" value="">
	 *         </ChildItem> </ChildItem> <ChildItem name="GWA" desc="GWA 域描述">
	 *         </ChildItem> <ChildItem name="INP_DAT" desc="INP_DAT 域描述 value="">
	 *         </ChildItem> <ChildItem name="OUT_DAT" desc="OUT_DAT 域描述 value="">
	 *         </ChildItem> <ChildItem name="SHD_DAT" desc="SHD_DAT 域描述">
	 *         </DocItem>
	 */
	public int OpenInnerAccount(HiATLParam argsMap,
			HiMessageContext ctx)throws HiException {

		HiETF GWA = HiATCUtils.getGWA(ctx);

		HiETF opnInAc = HiBaseUtils.getInputData(argsMap, ctx);

		/* 账户类型，其他特定条件，产品类型，户名，开户方式 */
		String acTyp = opnInAc.getChildValue("AC_TYP");
		String othCode = opnInAc.getChildValue("OTH_CODE");
		String capTyp = opnInAc.getChildValue("CAP_TYP");
		String acName = opnInAc.getChildValue("AC_NM");
		String opnTyp = argsMap.get("OPN_TYP");

		// 判断入参
		if (StringUtils.isBlank(acTyp)) {
			opnInAc.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.AC_TYP"});
			return 0;
		}

		if (StringUtils.isBlank(othCode)) {
			opnInAc.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
					new String[]{"INP_DAT.OTH_CODE"});
			return 0;
		}

		if (StringUtils.isBlank(capTyp)) {
			capTyp = "1";
		}
		
		if (StringUtils.isBlank(acName)) {
			opnInAc.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.AC_NM"});
			return 0;
		}

		if (StringUtils.isBlank(opnTyp)) {
			opnTyp = "1";
		}

		// 内部账户码 = 账户类型 + 其他特定条件
		String innerAc = new StringBuilder(acTyp.trim()).append(othCode.trim())
				.toString();

		String sqlInnerAcInfo =
        "SELECT * FROM ACMTINIF WHERE AC_NO = ? FOR UPDATE";

		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
	    		   sqlInnerAcInfo, innerAc);

		HiInifInfo innerAcInfObj = new HiInifInfo();

		// 账户存在，则判断是否可覆盖
		if ((innerAcInfoList != null) && innerAcInfoList.size() != 0) {

			HiATCUtils.MapToObj((HashMap) innerAcInfoList.get(0), innerAcInfObj);

			if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "1")) { // 不可覆盖，提示报错
				opnInAc.setChildValue("MSG_CD", "ACM20049");
				HiATCUtils.addMsg(ctx, "ACM20049", new String[0]);
				return 0;
			}
			// 可覆盖，先删除该账户已有信息
			int retCod = 0;

			/* 内部账户信息清理 */
			String delInacInfo = "DELETE ACMTINIF WHERE AC_NO = ?";

			retCod = HiACMDataBaseUtil.execUpdateBind(ctx, delInacInfo, innerAc);
			
			if (retCod <= 0) {
				HiATCUtils.addMsg(ctx, "ACM20050", new String[0]);
				return 0;
			}
			/* 内部账户余额清理 */
			String delInacbalInfo = "DELETE ACMTINBL WHERE AC_NO = ?";
			 HiACMDataBaseUtil.execUpdateBind(ctx, delInacbalInfo, innerAc);
			
			/* 内部账户临时余额清理 */
			String delIncnInfo = "DELETE ACMTINCN WHERE AC_NO = ?";
			 HiACMDataBaseUtil.execUpdateBind(ctx, delIncnInfo, innerAc);
		}

		String sqlQryItmr =
        "SELECT * FROM ACMTITMR WHERE AC_TYP = ? AND CAP_TYP = ?";

		List itmrInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryItmr, acTyp, capTyp);

		HiItmrInfo itmrInfObj = new HiItmrInfo();

		if ((itmrInfoList != null) && itmrInfoList.size() != 0) {
			HiATCUtils.MapToObj((HashMap) itmrInfoList.get(0), itmrInfObj);

			if (StringUtils.equals(itmrInfObj.getIN_AC_FLG(), "1")) {
				if (StringUtils.equals(opnTyp, "1")) {
					opnInAc.setChildValue("MSG_CD", "ACM20051");
					HiATCUtils.addMsg(ctx, "ACM20051", new String[0]);
					return 0;
				}
			} else if (StringUtils.equals(itmrInfObj.getIN_AC_FLG(), "0")) {

				opnInAc.setChildValue("MSG_CD", "ACM20052");
				HiATCUtils.addMsg(ctx, "ACM20052", new String[0]);
				return 0;
			}

			HiInifInfo inifObj = new HiInifInfo();

			inifObj.setAC_NO(innerAc);
			inifObj.setAC_NM(acName);

			// 开户参数从内部账产品表中获取
			inifObj.setBAL_RED_DRT(itmrInfObj.getBAL_RED_DRT()); // 余额还原方向
			inifObj.setIN_AC_STS("0"); // 账户状态
			inifObj.setIN_AC_TYP(acTyp); // 账户类型
			inifObj.setMNU_AC_FLG(itmrInfObj.getMNU_AC_FLG()); // 手动开户标志

			inifObj.setOPN_DT(GWA.getChildValue("AC_DT"));
			inifObj.setOPN_MOD(opnTyp);
			inifObj.setOPN_OPR(GWA.getChildValue("OPR_ID"));
			inifObj.setUPD_OPR(GWA.getChildValue("OPR_ID"));
			inifObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			inifObj.setUPD_DT(GWA.getChildValue("AC_DT"));
			inifObj.setUPD_BAL_FLG(itmrInfObj.getUPD_BAL_FLG());
			inifObj.setRVS_TYP(itmrInfObj.getRVS_TYP());
			inifObj.setRVS_CLS(itmrInfObj.getRVS_CLS());
			inifObj.setOPN_TM(GWA.getChildValue("TX_TM"));
			inifObj.setOPN_SYS_CNL(GWA.getChildValue("SYS_CNL"));

			inifObj.setIAC_BAL_DRT(itmrInfObj.getIAC_BAL_DRT());

			int retCd = HiBaseUtils.insertRecord(ctx, inifObj);

			if (retCd != 1) {
				opnInAc.setChildValue("MSG_CD", "ACM00004");
				HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
				return 0;
			}

			/* 生成账户余额 */
			boolean crtInAcBalRet;
			
			InnerAcc innerAcc = new InnerAcc();
			
			crtInAcBalRet = innerAcc.createBal(innerAc, capTyp, ctx);
			
			if (!crtInAcBalRet) { // 账户余额生成失败
				/* 修改处理返回码 */
	            opnInAc.setChildValue("MSG_CD", "ACM20021");
	            return 0;
			}

			/* 返回账户, 生成返回报文 */
			HiETF outInAc = HiBaseUtils.getOutputData(ctx);
			outInAc.setChildValue("AC_NO", innerAc);
			
			opnInAc.setChildValue("MSG_CD", "ACM00000");
		    HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
			return 0;

		} else {
			opnInAc.setChildValue("MSG_CD", "ACM20014");
			HiATCUtils.addMsg(ctx, "ACM20014", new String[0]);
			return 0;
		}
	}

	/**
	 * <销户-内部账户---关闭内部账户>
	 * 
	 * @param argsMap
	 * @param ctx
	 * 
	 */
	public int closeInnerAccount(HiATLParam argsMap,
			HiMessageContext ctx) throws HiException{

		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF clsInAc = HiBaseUtils.getInputData(argsMap, ctx);
		if (clsInAc == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		String acNo = clsInAc.getChildValue("AC_NO");
		if (StringUtils.isBlank(acNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022",
					new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0;
		}

		String sqlInnerAcInfo =
        "SELECT IN_AC_STS,UPD_BAL_FLG FROM ACMTINIF WHERE AC_NO = ? FOR UPDATE";

		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlInnerAcInfo, acNo);

		if ((innerAcInfoList == null) || innerAcInfoList.size() == 0) {
			HiATCUtils.addMsg(ctx, "ACM20017", new String[0]);
			return 0;
		}

		HiInifInfo innerAcInfObj = new HiInifInfo();
		HiATCUtils.MapToObj((HashMap) innerAcInfoList.get(0), innerAcInfObj);

		if (StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "1")) {
			HiATCUtils.addMsg(ctx, "ACM20008", new String[0]);
			return 0;
		}

		/* 校验账户余额是否为0 */
		String sqlInAcBalInfo = "SELECT * FROM ACMTINBL WHERE AC_NO = ?";

		List innerAcBalList = HiACMDataBaseUtil.execQueryBind(ctx, sqlInAcBalInfo, acNo);

		if ((innerAcBalList != null) && innerAcBalList.size() != 0) {
			int loop = innerAcBalList.size();
			for (int i = 0; i < loop; i++) {
				HiInblInfo innerAcBalInfObj = new HiInblInfo();
				innerAcBalInfObj = new HiInblInfo();
				HiATCUtils
						.MapToObj((HashMap) innerAcBalList.get(i), innerAcBalInfObj);
				HiAmt inCurAcBal = new HiAmt(innerAcBalInfObj.getCUR_AC_BAL());
				if (inCurAcBal.compareTo(zero) != 0) {
					HiATCUtils.addMsg(ctx, "ACM20007", new String[0]);
					return 0;
				}
			}
		}

		String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
		if (StringUtils.equals(updBalFlg, "1")) {
			String acDt = GWA.getChildValue("AC_DT");
			String qryIndt =
            "SELECT CR_AMT,DR_AMT FROM ACMTINDT WHERE AC_NO = ? AND AC_DT = ?";

			List acmtindtList = HiACMDataBaseUtil.execQueryBind(ctx, qryIndt, acNo, acDt);

			if ((acmtindtList != null) && acmtindtList.size() != 0) {
				HiATCUtils.addMsg(ctx, "ACM20007", new String[0]);
				return 0;
			}
		}

		// 修改内部账信息表内部账状态
		// 销户日期、更新日期、更新流水、更新柜员（来自GWA）
		HiInifInfo inifObj = new HiInifInfo();
		inifObj.setIN_AC_STS("1");
		inifObj.setCLO_DT(GWA.getChildValue("TX_DT"));
		inifObj.setUPD_DT(GWA.getChildValue("AC_DT"));
		inifObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		inifObj.setUPD_OPR(GWA.getChildValue("OPR_ID"));
		inifObj.setAC_NO(acNo);
		ArrayList<String> condList=new ArrayList<String>();
		condList.add("AC_NO");

		int retCd = HiBaseUtils.updateRecord(ctx, inifObj,condList);

		if (retCd == 0) {
			HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
			return 0;
		}
		
		/* 检测内部账的临时余额表是否有记录 */
		String qryAcmincn = "SELECT * FROM ACMTINCN WHERE AC_NO = ?";
		
		List acmtincnList = HiACMDataBaseUtil.execQueryBind(ctx, qryAcmincn, acNo);
		
		// 有记录时判断已登账/冲正标志
		if ((acmtincnList != null) && (acmtincnList.size() != 0)) {
			int loop = acmtincnList.size();
			for (int i = 0; i < loop; i++) {
				HiIncnInfo incnObj = new HiIncnInfo();
				HiATCUtils
						.MapToObj((HashMap) acmtincnList.get(i), incnObj);
				String rvsSts = incnObj.getRVS_STS();

				// 非已冲正/已登账的-提交失败
				if (!StringUtils.equals(rvsSts, "1")) {
					HiATCUtils.addMsg(ctx, "ACM20007", new String[0]);
					return 0;
				}
			}
		}
		 
		// 响应客户端
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
}
