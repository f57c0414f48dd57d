package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.HiECashAccInfo;
import com.bribetor.acm.entity.HiECashBalInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.online.CDrCrItem;
import com.bribetor.acm.online.ECashAcc;
import com.bribetor.acm.online.MercAcc;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount {

	public int openECashAcc(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx); // 取公共域
		HiETF openAc = HiBaseUtils.getInputData(argsMap, ctx);
		int rcode = -1;
		if (openAc == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		String USR_NO = openAc.getChildValue("USR_NO");
		String APP_SEQ_NO = openAc.getChildValue("APP_SEQ_NO");
		String USR_PROV = openAc.getChildValue("USR_PROV");
		String USR_CITY = openAc.getChildValue("USR_CITY");
		String USR_CITY_NM = openAc.getChildValue("USR_CITY_NM");
		String AC_PROV = openAc.getChildValue("AC_PROV");
		String AC_CITY = openAc.getChildValue("AC_CITY");
		String AC_ORG = openAc.getChildValue("AC_ORG");
		String AC_TYP = openAc.getChildValue("AC_TYP");
		String BUS_CNL = openAc.getChildValue("BUS_CNL");
		String MBL_NO = openAc.getChildValue("MBL_NO");

		if (StringUtils.isBlank(USR_NO)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.USR_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(APP_SEQ_NO)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.APP_SEQ_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(AC_TYP)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_TYP IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(MBL_NO)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.MBL_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(BUS_CNL)) {
			BUS_CNL = GWA.getChildValue("BUS_CNL");
		}
		String SYS_CNL = GWA.getChildValue("SYS_CNL");
		String qryECashAcInfo = "SELECT * FROM ACMTECIN WHERE AC_NO = ?";
		List eCashAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				qryECashAcInfo, APP_SEQ_NO);
		HiECashAccInfo ecinObj = new HiECashAccInfo();

		if (eCashAcInfoList != null && eCashAcInfoList.size() != 0) {
			Map ecAcInfoMap = (Map) eCashAcInfoList.get(0);
			HiATCUtils.MapToObj(ecAcInfoMap, ecinObj);
			if (StringUtils.equals(ecinObj.getAC_STS(), "0")) { // 账户已为正常状态
				HiATCUtils.addMsg(ctx, "ACM20018", new String[] { });
				return 0;
			}
			String qryECashAcBlInfo = "SELECT * FROM ACMTECBL WHERE AC_NO = ?";
			List eCashAcBalList = HiACMDataBaseUtil.execQueryBind(ctx,
					qryECashAcBlInfo, APP_SEQ_NO);
			if (eCashAcBalList != null && eCashAcBalList.size() != 0) {
				HiECashBalInfo ecBalObj = new HiECashBalInfo();
				Map<String, Object> eCashPriceBalMap = (Map) eCashAcBalList
						.get(0);
				HiATCUtils.MapToObj(eCashPriceBalMap, ecBalObj);
				if (!StringUtils.equals(ecBalObj.getCAP_TYP_STS(), "0")) {
					ecBalObj.setCAP_TYP_STS("0"); // 状态改为正常
					ArrayList<String> condList0 = new ArrayList<String>();
					condList0.add("AC_NO");
					int retCd0 = HiACMDataBaseUtil.updateRecord(ctx, ecBalObj, condList0);
					if (retCd0 != 1) {
						HiATCUtils.addMsg(ctx, "ACM00003",
								new String[] {});
						return 0;
					}
				}
			}
			ecinObj.setAC_CITY(AC_CITY);
			ecinObj.setAC_ORG(AC_ORG);
			ecinObj.setAC_PROV(AC_PROV);
			ecinObj.setAC_STS("0");
			ecinObj.setOPN_BUS_CNL(BUS_CNL);
			ecinObj.setOPN_SYS_CNL(SYS_CNL);
			ecinObj.setOPN_DT(GWA.getChildValue("TX_DT"));
			ecinObj.setOPN_TM(GWA.getChildValue("TX_TM"));
			ecinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			ecinObj.setUSR_CITY(USR_CITY);
			ecinObj.setUSR_CITY_NM(USR_CITY_NM);
			ecinObj.setUSR_NO(USR_NO);
			ecinObj.setUSR_PROV(USR_PROV);
			ecinObj.setMBL_NO(MBL_NO);
			ArrayList<String> condList = new ArrayList<String>();
			condList.add("AC_NO");
			rcode = HiACMDataBaseUtil.updateRecord(ctx, ecinObj, condList);
			if (rcode != 1) {
				HiATCUtils.addMsg(ctx, "ACM00003", new String[] {});
				return 0;
			}

		} else {
			ecinObj.setAC_CITY(AC_CITY);
			ecinObj.setAC_ORG(AC_ORG);
			ecinObj.setAC_PROV(AC_PROV);
			ecinObj.setAC_STS("0");
			ecinObj.setAC_STSW("000000000000000000000000000000");

			ecinObj.setAC_TYP(AC_TYP);
			ecinObj.setERR_PPSW_CNT("0");
			ecinObj.setOPN_BUS_CNL(BUS_CNL);
			ecinObj.setOPN_SYS_CNL(SYS_CNL);
			ecinObj.setOPN_DT(GWA.getChildValue("TX_DT"));
			ecinObj.setOPN_TM(GWA.getChildValue("TX_TM"));
			ecinObj.setPSWD_MIN_AMT("0");
			ecinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			ecinObj.setUSR_CITY(USR_CITY);
			ecinObj.setUSR_CITY_NM(USR_CITY_NM);
			ecinObj.setUSR_NO(USR_NO);
			ecinObj.setUSR_PROV(USR_PROV);
			ecinObj.setAC_NO(APP_SEQ_NO);
			ecinObj.setMBL_NO(MBL_NO);

			rcode = HiACMDataBaseUtil.insertRecord(ctx, ecinObj);
			if (rcode != 1) {
				HiATCUtils.addMsg(ctx, "ACM00004", new String[] {});
				return 0;
			}
		}
		HiETF outEtf = HiBaseUtils.getOutputData(ctx);
		outEtf.setChildValue("AC_NO", APP_SEQ_NO);
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

	public int queryECashAccBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF queryEtf = HiBaseUtils.getInputData(argsMap, ctx);
		String eCashAcNo = null;
		String capTyp = null;
		if (queryEtf == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		eCashAcNo = queryEtf.getChildValue("AC_NO");
		capTyp = queryEtf.getChildValue("CAP_TYP");
		if (StringUtils.isBlank(eCashAcNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(capTyp)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INPUT_DATA.CAP_TYP IS NULL" });
			return 0;
		}

		ECashAcc ecashAcc = new ECashAcc();
		CAccBal eCashBalObj = ecashAcc.queryAccBal(eCashAcNo, capTyp, ctx);
		if (eCashBalObj == null
				|| StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) { // 判空
			boolean retCod = ecashAcc.createBal(eCashAcNo, capTyp, ctx);
			if (!retCod) {
				HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
				return 0;
			}
			eCashBalObj = ecashAcc.queryAccBal(eCashAcNo, capTyp, ctx);
			if (eCashBalObj == null
					|| StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
				return 0;
			}
		}
		String curBal = eCashBalObj.getCUR_AC_BAL();
		HiETF outEtf = HiBaseUtils.getOutputData(ctx);
		outEtf.setChildValue("CUR_AC_BAL", curBal);
		outEtf.setChildValue("CAP_TYP", eCashBalObj.getCAP_TYP());
		outEtf.setChildValue("LAST_AC_BAL", eCashBalObj.getLAST_AC_BAL());
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

	public int queryMercAccBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF mercBal = HiBaseUtils.getInputData(argsMap, ctx);
		if (mercBal == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		String acNo = mercBal.getChildValue("AC_NO");
		String usrNo = mercBal.getChildValue("USR_NO");
		String mercId = mercBal.getChildValue("MERC_ID");
		String capTyp = mercBal.getChildValue("CAP_TYP");

		if (StringUtils.isBlank(acNo) && StringUtils.isBlank(usrNo)
				&& StringUtils.isBlank(mercId)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_NO,USR_NO,MERC_ID MUST NOT BE ALL NULL" });
			return 0;
		}
		if (StringUtils.isBlank(capTyp)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INPUT_DATA.CAP_TYP IS NULL" });
			return 0;
		}
		HiMercBalInfo mercblObj = new HiMercBalInfo();
		if (StringUtils.isBlank(acNo)) {
			String sqlMercAcInfo = "";
			String param_ac = acNo;
			if (!StringUtils.isBlank(mercId)) {
				sqlMercAcInfo = "SELECT AC_NO FROM ACMTACIN WHERE MERC_ID=? ";
				param_ac = mercId;
			} else if (!StringUtils.isBlank(usrNo)) {
				sqlMercAcInfo = "SELECT AC_NO FROM ACMTACIN WHERE USR_NO=? ";
				param_ac = usrNo;
			}
			List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
					sqlMercAcInfo, param_ac);
			if (mercAcInfoList == null || mercAcInfoList.size() == 0) {
				HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
				return 0;
			}
			Map mercAcMap = (Map) mercAcInfoList.get(0);
			acNo = (String) mercAcMap.get("AC_NO");
		}
		if (StringUtils.isBlank(acNo)) {
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		}
		MercAcc mercAcc = new MercAcc();
		mercblObj = mercAcc.queryAccBal(acNo, capTyp, ctx);
		if (mercblObj == null
				|| StringUtils.isBlank(mercblObj.getCUR_AC_BAL())) {
			boolean retCod = mercAcc.createBal(acNo, capTyp, ctx);
			if (!retCod) {
				HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
				return 0;
			}
			mercblObj = mercAcc.queryAccBal(acNo, capTyp, ctx);
			if (mercblObj == null
					|| StringUtils.isBlank(mercblObj.getCUR_AC_BAL())) {
				return 0;
			}
		}
		String curBal = mercblObj.getCUR_AC_BAL();
		HiETF outMercAcBal = HiBaseUtils.getOutputData(ctx);
		outMercAcBal.setChildValue("CUR_AC_BAL", curBal);
		outMercAcBal.setChildValue("CAP_TYP", mercblObj.getCAP_TYP());
		outMercAcBal.setChildValue("LAST_AC_BAL", mercblObj.getLAST_AC_BAL());
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

	public int drCrItem(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF inpData = HiBaseUtils.getInputData(argsMap, ctx);
		int retCd = CDrCrItem.doDrCr(inpData, ctx);
		if (retCd == -1) {
			return 0;
		}
		inpData.setChildValue("MSG_CD", "ACM00000");
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

	public int drCrItemCancel(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF inpData = HiBaseUtils.getInputData(argsMap, ctx);
		int retCd = CDrCrItem.doDrCrCancel(inpData, ctx);
		if (retCd == -1) {
			return 0;
		}
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}
    
}
