package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.online.MercAcc;
import com.bribetor.acm.online.MercAccCancel;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount {
    private static final HiAmt zero = new HiAmt(0);

    @SuppressWarnings("unchecked")
    public int mercAccWithdraw(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {
        HiMessage msg = ctx.getCurrentMsg();
        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF root = msg.getETFBody();
        HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
        if (mercAcEtf == null) {
            mercAcEtf = root.appendNode("INP_DAT");
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String mercAc = mercAcEtf.getChildValue("AC_NO");
        String capTyp = mercAcEtf.getChildValue("CAP_TYP");
        String amt = mercAcEtf.getChildValue("AMT");
        String txCd = mercAcEtf.getChildValue("TX_CD");
        String txDt = mercAcEtf.getChildValue("TX_DT");
        String txTm = mercAcEtf.getChildValue("TX_TM");
        String txTyp = mercAcEtf.getChildValue("TX_TYP");
        String busTyp = mercAcEtf.getChildValue("BUS_TYP");
        mercAcEtf.getChildValue("UPD_BAL_FLG");

        String acTyp = mercAcEtf.getChildValue("AC_TYP");
        if (StringUtils.isBlank(acTyp))
            acTyp = "800";

        if (StringUtils.isBlank(mercAc)) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.AC_NO IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.CAP_TYP IS NULL" });
            return 0;
        }

        if (!StringUtils.isBlank(amt)) {
            HiAmt hiAmt = new HiAmt(amt);
            if (hiAmt.compareTo(zero) <= 0) {
                mercAcEtf.setChildValue("MSG_CD", "ACM20025");
                HiATCUtils.addMsg(ctx, "ACM20025",
                        new String[] { "INP_DAT.AMT LG ZERO" });
                return 0;
            }
        } else {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.AMT IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(txCd)) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.TX_CD IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(txTyp)) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.TX_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(txDt))
            txDt = GWA.getChildValue("TX_DT");

        if (StringUtils.isBlank(txTm))
            txDt = GWA.getChildValue("TX_TM");

        if (StringUtils.isBlank(busTyp)) {
            busTyp = GWA.getChildValue("BUS_TYP");
        }

        List mercAcInfoList = null;
        String sqlMainAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcInfo,
                mercAc);
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        if (mercAcInfoList == null || mercAcInfoList.size() == 0) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20017");
            HiATCUtils.addMsg(ctx, "ACM20017", new String[0]);
            return 0;
        }
        HiATCUtils.MapToObj((HashMap) mercAcInfoList.get(0), mercAcInfObj);

        if (StringUtils.equals(mercAcInfObj.getAC_STS(), "1")) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20008");
            HiATCUtils.addMsg(ctx, "ACM20008", new String[0]);
            return 0;
        }

        MercAcc mercAcc = new MercAcc();
        HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc, capTyp,
                ctx);
        if (mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) {
        	boolean retCod = false;
        	retCod = mercAcc.createBal(mercAc, capTyp, ctx);
        	if (!retCod) {
        		HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
        		return 0;
        	} else {
        		mercBalObj = mercAcc.queryAccBalForUpdate(mercAc, capTyp, ctx);
        		if (mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL()))
        			return 0;
        	}
        }
        String curAcBal = mercBalObj.getCUR_AC_BAL();

        HiAmt bal = new HiAmt(curAcBal);
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc, capTyp, bal,
                mercBalObj.getBAL_TAG());
        if (!tagCheckRet) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20010");
            HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            return 0;
        }

        int funRet = -1;

        String ordSeq = mercBalObj.getORD_SEQ();
        funRet = mercAcc.updateAccBal(mercAcEtf, mercBalObj, ctx, GWA, ordSeq,
                "withdraw");
        switch (funRet) {
        case 0:
            HiMercCDInfo cdDetail = new HiMercCDInfo();
            funRet = mercAcc.writeAccDrCrDetail(mercAcEtf, mercBalObj, ctx,
                    GWA, cdDetail, ordSeq, "D");
            break;
        default:
            return 0;
        }

        switch (funRet) {
        case 0:
            HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
            outAcInf.setChildValue("CAP_TYP", mercAcEtf.getChildValue("CAP_TYP"));
            outAcInf.setChildValue("CUR_AC_BAL", String.valueOf(mercBalObj
                    .getCUR_AC_BAL()));

            mercAcEtf.setChildValue("MSG_CD", "ACM00000");
            HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
            return 0;
        default:
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public int mercAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {
        HiMessage mess = ctx.getCurrentMsg();
        HiETF root = mess.getETFBody();
        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
        if (mercAcEtf == null) {
            mercAcEtf = root.appendNode("INP_DAT");
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
        String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
        String amt = mercAcEtf.getChildValue("OLD_AMT");
        String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
        String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");

        String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
        String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
        String cancelFlg = mercAcEtf.getChildValue("CANCLE_FLG");

        if (StringUtils.isBlank(mercAc)) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20017",
                    new String[] { "INP_DAT.OLD_AC_NO IS NULL" });
            return -1;
        }

        if (StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.OLD_CAP_TYP IS NULL" });
            return 0;
        }

        if (!StringUtils.isBlank(amt)) {
            HiAmt hiAmt = new HiAmt(amt);
            if (hiAmt.compareTo(zero) <= 0) {
                mercAcEtf.setChildValue("MSG_CD", "ACM20025");
                HiATCUtils.addMsg(ctx, "ACM20025",
                        new String[] { "INP_DAT.OLD_AMT LG ZERO" });
                return 0;
            }
        } else {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.OLD_AMT IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(maxChkFlg)) {
            maxChkFlg = "N";
        }
        if (StringUtils.isBlank(minChkFlg)) {
            minChkFlg = "N";
        }

        if (StringUtils.isBlank(acDt)) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.OLD_AC_DT IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(jrnNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.OLD_JRN_NO IS NULL" });
            return 0;
        }

        HiMercCDInfo cddtObj = new HiMercCDInfo();
        MercAccCancel mercAccCancel = new MercAccCancel();
        if (!mercAccCancel.isExistTxnRecord(mercAcEtf, cddtObj, ctx, GWA,
                "withdraw")) {
            return 0;
        }

        if (!mercAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt, mercAcEtf)) {
            return 0;
        }

        List mercAcInfoList = null;
        String sqlMainAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcInfo,
                mercAc);
        if ((mercAcInfoList == null) || (mercAcInfoList.size() == 0)) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20017");
            HiATCUtils.addMsg(ctx, "ACM20017", new String[0]);
            return 0;
        }
        HiATCUtils.MapToObj((Map) mercAcInfoList.get(0), mercAcInfObj);

        if (StringUtils.equals(mercAcInfObj.getAC_STS(), "1")) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20004");
            HiATCUtils.addMsg(ctx, "ACM20004", new String[0]);
            return 0;
        }

        MercAcc mercAcc = new MercAcc();
        HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc, capTyp,
                ctx);
        if (mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) {
        	boolean retCod = false;
        	retCod = mercAcc.createBal(mercAc, capTyp, ctx);
        	if (!retCod) {
        		HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
        		return 0;
        	} else {
        		mercBalObj = mercAcc.queryAccBalForUpdate(mercAc, capTyp, ctx);
        		if (mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL()))
        			return 0;
        	}
        }
        mercBalObj.getCUR_AC_BAL();
        String ordSeq = mercBalObj.getORD_SEQ();

        int funRet = 0;
        funRet = mercAccCancel.updateAccBal(mercAcEtf, mercBalObj, ctx, GWA,
                ordSeq, "withdraw");
        switch (funRet) {
        case 0:
            funRet = mercAccCancel.writeAccDrCrDetail(mercAcEtf, mercBalObj,
                    ctx, GWA, cddtObj, ordSeq, "D");
            break;
        default:
            return 0;
        }

        switch (funRet) {
        case 0:
            HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
            outAcInf.setChildValue("CAP_TYP", mercAcEtf.getChildValue("CAP_TYP"));
            outAcInf.setChildValue("CUR_AC_BAL", String.valueOf(mercBalObj
                    .getCUR_AC_BAL()));

            mercAcEtf.setChildValue("MSG_CD", "ACM00000");
            HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
            return 0;
        default:
            return 0;
        }
    }

    public int openMercAcc(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {
        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF openAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
        if (openAcEtf == null) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String acProv = openAcEtf.getChildValue("AC_PROV");
        String areaCd = acProv;
        String acTyp = openAcEtf.getChildValue("AC_TYP");
        String mercId = openAcEtf.getChildValue("MERC_ID");
        String usrNo = openAcEtf.getChildValue("USR_NO");
        String busCnl = GWA.getChildValue("BUS_CNL");
        String sysCnl = GWA.getChildValue("SYS_CNL");

        if (StringUtils.isBlank(acTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.AC_TYP IS NULL" });
            return 0;
        }
        
        if (StringUtils.isBlank(mercId)) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.MERC_ID IS NULL" });
            return 0;
        }
        
        if (StringUtils.isBlank(usrNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.USR_NO IS NULL" });
            return 0;
        }

        String sqlMercAcNo = "SELECT CMMMAINACNO.NEXTVAL FROM DUAL";
        List mercAcNoList = HiACMDataBaseUtil.execQuery(ctx, sqlMercAcNo);
        Map mercAcNoMap = null;
        if (mercAcNoList.size() == 0) {
            HiATCUtils.addMsg(ctx, "ACM20002",
                    new String[] { "Get AcNo seqence failed!" });
            return 0;
        }
        mercAcNoMap = (Map) mercAcNoList.get(0);
        String mercAc = "00000000000";
        int len = ((String) mercAcNoMap.get("NEXTVAL")).length();
        // Left-pad the sequence value with zeros to 11 digits
        mercAc = mercAc.substring(0, 11 - len)
                + (String) mercAcNoMap.get("NEXTVAL");
        if (StringUtils.isBlank(mercAc) || mercAc.length() != 11
                || !StringUtils.isNumeric(mercAc)) {
            HiATCUtils.addMsg(ctx, "ACM20002",
                    new String[] { "Get AcNo seqence failed!" });
            return 0;
        }
        
        if (areaCd.trim().length() == 4) {
         areaCd = areaCd.trim();
        } else if (areaCd.trim().length() == 3) {
         areaCd = "0" + areaCd.trim();
        } else if (areaCd.trim().length() == 2) {
         areaCd = "00" + areaCd.trim();
        } else if (areaCd.trim().length() == 1) {
         areaCd = "000" + areaCd.trim();
        }
        // Account number: account type + area code + padded sequence
        String mercAcNo = acTyp + areaCd + mercAc;

        String qryMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, 
                qryMercAcInfo, mercAcNo);
        HiMercAccInfo acinObj = new HiMercAccInfo();
        if (mercAcInfoList != null && mercAcInfoList.size() != 0) {
            HiATCUtils.addMsg(ctx, "ACM20039", new String[0]);
            return 0;
        }

        acinObj.setAC_PROV(acProv);
        acinObj.setAC_STS("0");
        acinObj.setAC_STSW("000000000000000000000000000000");
        acinObj.setAC_TYP(acTyp);
        acinObj.setERR_PPSW_CNT("0");
        acinObj.setOPN_BUS_CNL(busCnl);
        acinObj.setOPN_SYS_CNL(sysCnl);
        acinObj.setOPN_DT(GWA.getChildValue("TX_DT"));
        acinObj.setOPN_TM(GWA.getChildValue("TX_TM"));
        acinObj.setPSWD_MIN_AMT("0");
        acinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
        acinObj.setUSR_NO(usrNo);
        acinObj.setAC_NO(mercAcNo);
        acinObj.setMERC_ID(mercId);

        int retCd = HiACMDataBaseUtil.insertRecord(ctx, acinObj);
        if (retCd != 1) {
            HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
            return 0;
        }

        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
        outEtf.setChildValue("AC_NO", mercAcNo);
        outEtf.setChildValue("USR_NO", usrNo);

        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
        return 0;
    }
}
