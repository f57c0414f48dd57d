package com.bribetor.acm.atc;
import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.HiECashAccInfo;
import com.bribetor.acm.entity.HiECashBalInfo;
import com.bribetor.acm.entity.HiECashCDInfo;
import com.bribetor.acm.online.ECashAcc;
import com.bribetor.acm.online.ECashAccCancel;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount {

    private static final HiAmt zero = new HiAmt(0);

    public int closeECashAcc(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF clsECashAc = HiBaseUtils.getInputData(argsMap, ctx);

        if (clsECashAc == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String acNo = clsECashAc.getChildValue("AC_NO");
        String wtClsAc = clsECashAc.getChildValue("CLS_FUN");

        if (StringUtils.isBlank(wtClsAc)) {
            wtClsAc = "N";
        }

        if (StringUtils.isBlank(acNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_NO IS NULL" });
            return 0;
        }

        String sqlAcInfo = "SELECT AC_STS FROM ACMTECIN WHERE AC_NO = ? FOR UPDATE";
        List eCashAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlAcInfo, acNo);
        HiECashAccInfo eCashAcInfObj = new HiECashAccInfo();

        if (eCashAcInfoList == null || eCashAcInfoList.size() != 1) {
            HiATCUtils.addMsg(ctx, "ACM20017", new String[0]);
            return 0;
        }

        HiATCUtils.MapToObj((HashMap) eCashAcInfoList.get(0), eCashAcInfObj);

        if (StringUtils.equals(eCashAcInfObj.getAC_STS(), "1")) {
            HiATCUtils.addMsg(ctx, "ACM20008", new String[0]);
            return 0;
        }

        String closeSts = eCashAcInfObj.getAC_STS();
        String sqlAcBal = "SELECT CUR_AC_BAL FROM ACMTECBL WHERE AC_NO = ? FOR UPDATE";
        List ecAcBalInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlAcBal, acNo);
        CAccBal ecBalInfObj = new HiECashBalInfo();

        if (ecAcBalInfoList == null || ecAcBalInfoList.size() != 1) {
            closeSts = "1";
        } else {

            String capTypSts = "3";
            HiATCUtils.MapToObj((HashMap) ecAcBalInfoList.get(0), ecBalInfObj);

            HiAmt curAcBal = new HiAmt(ecBalInfObj.getCUR_AC_BAL());

            if (curAcBal.compareTo(zero) != 0) {
                HiATCUtils.addMsg(ctx, "ACM20007", new String[0]);
                capTypSts = "3";
                closeSts = "3";
            } else {
                capTypSts = "1";
                closeSts = "1";
            }

            HiECashBalInfo ecblObj = new HiECashBalInfo();
            ecblObj.setCAP_TYP_STS(capTypSts);
            ecblObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
            ecblObj.setAC_NO(acNo);
            ecblObj.setCAP_TYP(ecBalInfObj.getCAP_TYP());
            ArrayList<String> condList = new ArrayList();
            condList.add("AC_NO");
            int retCd = HiACMDataBaseUtil.updateRecord(ctx, ecblObj, condList);

            if (retCd == 0) {
                HiATCUtils.addMsg(ctx, "ACM00003", new String[0]);
                return 0;
            }
        }

        HiECashAccInfo ecinObj = new HiECashAccInfo();
        ecinObj.setAC_NO(clsECashAc.getChildValue("AC_NO"));
        ecinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
        ecinObj.setCLO_DT(GWA.getChildValue("AC_DT"));
        ecinObj.setSYS_CLO_FLG("0");
        ecinObj.setAC_STS(closeSts);
        ArrayList<String> condList = new ArrayList();
        condList.add("AC_NO");
        int retCd = HiACMDataBaseUtil.updateRecord(ctx, ecinObj, condList);

        if (retCd == 0) {
            HiATCUtils.addMsg(ctx, "ACM00003", new String[0]);
            return 0;
        }

        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
        outEtf.setChildValue("AC_STS", closeSts);
        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
        return 0;
    }

    public int eCashAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

        if (eCashAcEtf == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String eCashAcNo = eCashAcEtf.getChildValue("APP_SEQ_NO");
        String acTyp = eCashAcEtf.getChildValue("AC_TYP");
        String capTyp = eCashAcEtf.getChildValue("CAP_TYP");
        String amt = eCashAcEtf.getChildValue("AMT");
        String txTyp = eCashAcEtf.getChildValue("TX_TYP");
        String busTyp = eCashAcEtf.getChildValue("BUS_TYP");
        String ordTyp = eCashAcEtf.getChildValue("ORD_TYP");
        String ordNo = eCashAcEtf.getChildValue("ORD_NO");
        String updBalFlg = eCashAcEtf.getChildValue("UPD_BAL_FLG");

        if (StringUtils.isBlank(eCashAcNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_NO IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(acTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(capTyp)) {
            capTyp = "1";
        }

        if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {

            eCashAcEtf.setChildValue("MSG_CD", "ACM20025");
            HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL OR AMT lg ZERO" });
            return 0;
        }

        if (StringUtils.isBlank(txTyp)) {
            eCashAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.TX_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(busTyp)) {
            eCashAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.BUS_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(ordTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(ordNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_NO IS NULL" });
            return 0;
        }

        ECashAcc eCashAcc = new ECashAcc();
        CAccBal eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

        if (eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
            boolean retCod = eCashAcc.createBal(eCashAcNo, capTyp, ctx);
            if (!retCod) {
                if (HiACMBaseUtil.isMsgCdNull(ctx)) {
                    HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
                }
                return 0;
            }

            eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

            if (eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
                return 0;
            }
        }

        String curAcBal = eCashBalObj.getCUR_AC_BAL();
        HiAmt bal = new HiAmt(curAcBal);
        String balMaxLmt = HiACMBaseUtil.getConstValue("EC_MAX_BAL_LMT", ctx);

        if (balMaxLmt == null || StringUtils.isBlank(balMaxLmt)) {
            balMaxLmt = "1000";
        }

        HiAmt amtBalMaxLmt = new HiAmt(balMaxLmt);

        if (bal.compareTo(amtBalMaxLmt) > 0) {
            eCashAcEtf.setChildValue("MSG_CD", "ACM20024");
            HiATCUtils.addMsg(ctx, "ACM20024", new String[0]);
            return 0;
        }

        boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal, eCashBalObj.getBAL_TAG());

        if (!tagCheckRet) {
            if (HiACMBaseUtil.isMsgCdNull(ctx)) {
                HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            }
            return 0;
        }

        String ordSeq = eCashBalObj.getORD_SEQ();
        int funRet = eCashAcc.updateAccBal(eCashAcEtf, eCashBalObj, ctx, GWA, ordSeq, "deposit");

        switch (funRet) {
            case 0:

                HiECashCDInfo cdDetail = new HiECashCDInfo();
                funRet = eCashAcc.writeAccDrCrDetail(eCashAcEtf, eCashBalObj, ctx, GWA, cdDetail, ordSeq, "C");

                switch (funRet) {
                    case 0:
                        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
                        outEtf.setChildValue("CAP_TYP", eCashAcEtf.getChildValue("CAP_TYP"));
                        outEtf.setChildValue("CUR_AC_BAL", eCashBalObj.getCUR_AC_BAL());
                        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
                        break;
                }
            default:
                return 0;
        }
    }

    public int eCashAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF eCashAcInfo = HiBaseUtils.getInputData(argsMap, ctx);

        if (eCashAcInfo == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String eCashAcNo = eCashAcInfo.getChildValue("OLD_APP_SEQ_NO");
        String capTyp = eCashAcInfo.getChildValue("OLD_CAP_TYP");
        String eCashAcDt = eCashAcInfo.getChildValue("OLD_AC_DT");
        String eCashJrnNo = eCashAcInfo.getChildValue("OLD_JRN_NO");
        String amt = eCashAcInfo.getChildValue("OLD_AMT");
        String maxChkFlg = eCashAcInfo.getChildValue("MAX_CHK_FLG");
        String minChkFlg = eCashAcInfo.getChildValue("MIN_CHK_FLG");
        String cancelFlg = eCashAcInfo.getChildValue("CANCLE_FLG");

        if (StringUtils.isBlank(maxChkFlg)) {
            maxChkFlg = "N";
        }

        if (StringUtils.isBlank(minChkFlg)) {
            minChkFlg = "N";
        }

        if (StringUtils.isBlank(eCashAcNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.OLD_APP_SEQ_NO IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(capTyp)) {
            capTyp = "1";
        }

        if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
            eCashAcInfo.setChildValue("MSG_CD", "ACM20025");
            HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.OLD_AMT IS NULL OR AMT LG ZERO." });
            return 0;
        }

        if (StringUtils.isBlank(eCashAcDt)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DATA.OLD_AC_DT IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(eCashJrnNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DATA.OLD_JRN_NO IS NULL" });
            return 0;
        }

        HiECashCDInfo eccdObj = new HiECashCDInfo();
        ECashAccCancel ecashCancel = new ECashAccCancel();

        if (!ecashCancel.isExistTxnRecord(eCashAcInfo, eccdObj, ctx, GWA, "deposit")) {
            return 0;
        }

        if (!ecashCancel.checkCancelRule(GWA, ctx, cancelFlg, eCashAcDt, eCashAcInfo)) {
            return 0;
        }

        ECashAcc eCashAcc = new ECashAcc();
        CAccBal eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

        if (eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
            boolean retCod = eCashAcc.createBal(eCashAcNo, capTyp, ctx);
            if (!retCod) {
                if (HiACMBaseUtil.isMsgCdNull(ctx)) {
                    HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
                }
                return 0;
            }

            eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

            if (eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
                return 0;
            }
        }

        String curAcBal = eCashBalObj.getCUR_AC_BAL();
        HiAmt bal = new HiAmt(curAcBal);
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal, eCashBalObj.getBAL_TAG());

        if (!tagCheckRet) {
            HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            return 0;
        }

        String ordSeq = eCashBalObj.getORD_SEQ();
        int funRet = 0;

        funRet = ecashCancel.updateAccBal(eCashAcInfo, eCashBalObj, ctx, GWA, ordSeq, "deposit");

        switch (funRet) {
            case 0:
                funRet = ecashCancel.writeAccDrCrDetail(eCashAcInfo, eCashBalObj, ctx, GWA, eccdObj, ordSeq, "C");

                switch (funRet) {
                    case 0:
                        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
                        outEtf.setChildValue("CAP_TYP", eCashAcInfo.getChildValue("CAP_TYP"));
                        outEtf.setChildValue("CUR_AC_BAL", String.valueOf(eCashBalObj.getCUR_AC_BAL()));
                        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
                }
            default:
                return 0;
        }
    }

    public int eCashAccWithdraw(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

        if (eCashAcEtf == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        String eCashAcNo = eCashAcEtf.getChildValue("APP_SEQ_NO");
        String acTyp = eCashAcEtf.getChildValue("AC_TYP");
        String capTyp = eCashAcEtf.getChildValue("CAP_TYP");
        String amt = eCashAcEtf.getChildValue("AMT");
        String txTyp = eCashAcEtf.getChildValue("TX_TYP");
        String busTyp = eCashAcEtf.getChildValue("BUS_TYP");
        String ordTyp = eCashAcEtf.getChildValue("ORD_TYP");
        String ordNo = eCashAcEtf.getChildValue("ORD_NO");
        String updBalFlg = eCashAcEtf.getChildValue("UPD_BAL_FLG");

        if (StringUtils.isBlank(eCashAcNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.APP_SEQ_NO IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(acTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(capTyp)) {
            capTyp = "1";
        }

        if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
            HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL OR AMT LG ZERO" });
            return 0;
        }

        if (StringUtils.isBlank(txTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.TX_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(busTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.BUS_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(ordTyp)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(ordNo)) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_NO IS NULL" });
            return 0;
        }

        ECashAcc eCashAcc = new ECashAcc();
        CAccBal eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

        if (eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
            boolean retCod = eCashAcc.createBal(eCashAcNo, capTyp, ctx);
            if (!retCod) {
                if (HiACMBaseUtil.isMsgCdNull(ctx)) {
                    HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
                }
                return 0;
            }

            eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

            if (eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
                return 0;
            }
        }

        String curAcBal = eCashBalObj.getCUR_AC_BAL();
        HiAmt bal = new HiAmt(curAcBal);
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal, eCashBalObj.getBAL_TAG());

        if (!tagCheckRet) {
            HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            return 0;
        }

        String ordSeq = eCashBalObj.getORD_SEQ();
        int funRet = eCashAcc.updateAccBal(eCashAcEtf, eCashBalObj, ctx, GWA, ordSeq, "withdraw");

        switch (funRet) {
            case 0:

                HiECashCDInfo cdDetail = new HiECashCDInfo();
                funRet = eCashAcc.writeAccDrCrDetail(eCashAcEtf, eCashBalObj, ctx, GWA, cdDetail, ordSeq, "D");

                switch (funRet) {
                    case 0:
                        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
                        outEtf.setChildValue("CAP_TYP", eCashAcEtf.getChildValue("CAP_TYP"));
                        outEtf.setChildValue("CUR_AC_BAL", String.valueOf(eCashBalObj.getCUR_AC_BAL()));
                        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
                        break;
                }
            default:
                return 0;
        }
    }
}
