/*
 * Serves online account requests for e-cash, merchant and inner accounts: opening, closing,
 * deposits, withdrawals and their reversals, balance queries, holds and unholds, merchant fee
 * computation and voucher checks. Each method reads its input node and the shared GWA node,
 * validates fields, reads or locks table rows through HiACMDataBaseUtil, and hands the balance
 * update and detail posting to helpers such as ECashAcc, MercAcc and InnerAcc. Postings run in a
 * fixed order: lock or create the balance row, check its tag, update it, write the detail, then
 * fill OUT_DAT. Results travel as message codes via HiATCUtils.addMsg, and the int return is
 * nearly always 0.
 */
package com.bribetor.acm.atc;
import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiECashAccInfo;
import com.bribetor.acm.entity.HiECashBalInfo;
import com.bribetor.acm.entity.HiECashCDInfo;
import com.bribetor.acm.entity.HiHoldInfo;
import com.bribetor.acm.entity.HiInblInfo;
import com.bribetor.acm.entity.HiIncnInfo;
import com.bribetor.acm.entity.HiIndtInfo;
import com.bribetor.acm.entity.HiInifInfo;
import com.bribetor.acm.entity.HiInnerCDInfo;
import com.bribetor.acm.entity.HiItmrInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.entity.HiMercFeeInfo;
import com.bribetor.acm.online.CDrCrItem;
import com.bribetor.acm.online.CheckVochBalance;
import com.bribetor.acm.online.ECashAcc;
import com.bribetor.acm.online.ECashAccCancel;
import com.bribetor.acm.online.HoldAcc;
import com.bribetor.acm.online.InnerAcc;
import com.bribetor.acm.online.InnerAccCancel;
import com.bribetor.acm.online.MercAcc;
import com.bribetor.acm.online.MercAccCancel;
import com.bribetor.acm.online.UnHoldAcc;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import com.bribetor.urm.atc.ComputeMercFee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state apart from the shared zero constant, so one instance can serve any number of
 * calls; each method gets its request and writes its response through the HiMessageContext it is
 * given. Callers judge the outcome by the message code (ACM00000 or URM00000 on success), not by
 * the int return, which is 0 except for one early exit in mercAccWithdrawCancel that returns -1.
 */
public class HiACMOnlineCmp implements IOnlineAccount {

    /**
     * Shared zero amount used as the reference in every sign check, for example rejecting an AMT
     * whose compareTo(zero) is 0 or negative; in this class it only ever appears as a compareTo
     * argument.
     */
    private static final HiAmt zero = new HiAmt(0);

    /**
     * Closes an e-cash account. The ACMTECIN row is locked with FOR UPDATE and must match exactly
     * once, and AC_STS 1 (already closed) ends with ACM20008. The balance rows then decide the new
     * status: with no rows the account closes with status 1, a zero total closes with status 1,
     * and a nonzero total adds ACM20007 yet still writes status 3 to the balances and the account,
     * returns that status in OUT_DAT.AC_STS and adds ACM00000 at the end.
     */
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

        // FOR UPDATE holds the account row until the surrounding transaction ends, so a concurrent
        // posting cannot change its status between this check and the status update further down.
        String sqlAcInfo = "SELECT AC_STS FROM ACMTECIN WHERE AC_NO = ? FOR UPDATE";
        List eCashAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlAcInfo, acNo);
        HiECashAccInfo eCashAcInfObj = new HiECashAccInfo();

        // No row and more than one row are both treated as an unknown account (ACM20017); a null
        // list from the query is handled the same way.
        if (eCashAcInfoList == null || eCashAcInfoList.size() != 1) {
            HiATCUtils.addMsg(ctx, "ACM20017", new String[0]);
            return 0;
        }

        HiATCUtils.MapToObj((HashMap) eCashAcInfoList.get(0), eCashAcInfObj);

        if (StringUtils.equals(eCashAcInfObj.getAC_STS(), "1")) {
            HiATCUtils.addMsg(ctx, "ACM20008", new String[0]);
            return 0;
        }

        // closeSts starts as the current status but is overwritten on every path below: 1 when no
        // balance rows exist, otherwise 1 or 3 depending on the summed balance.
        String closeSts = eCashAcInfObj.getAC_STS();
        String sqlAcBal = "SELECT CUR_AC_BAL FROM ACMTECBL WHERE AC_NO = ? FOR UPDATE";
        List ecAcBalInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlAcBal, acNo);
        CAccBal ecBalInfObj = new HiECashBalInfo();

        // An account with no balance rows has nothing to check, so it is closed outright and the
        // balance-status update is skipped.
        if (ecAcBalInfoList == null || ecAcBalInfoList.size() == 0) {
            closeSts = "1";
        } else {

            String capTypSts = "3";
            // Only the first row is copied into ecBalInfObj; its CAP_TYP is what goes into the
            // balance update object below.
            HiATCUtils.MapToObj((HashMap) ecAcBalInfoList.get(0), ecBalInfObj);

            HiAmt curAcBal = new HiAmt(0);
            // 各资金类型余额均须为零
            for (Object ecAcBal : ecAcBalInfoList) {
                // Sums CUR_AC_BAL across every returned row rather than testing each one, so rows
                // of 5.00 and -5.00 total 0 and allow the close, while a single row of 0.01 keeps
                // the account at status 3.
                curAcBal = curAcBal.add(new HiAmt((String) ((Map) ecAcBal).get("CUR_AC_BAL")));
            }

            // A nonzero total adds ACM20007 but does not return: both statuses become 3 and
            // processing continues, so the context later also receives ACM00000 and OUT_DAT.AC_STS
            // reports 3.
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
            // The update condition is AC_NO alone, so every balance row of the account receives
            // the same CAP_TYP_STS and UPD_JRN; a count of 0 means nothing matched and ends with
            // ACM00003.
            ArrayList<String> condList = new ArrayList();
            condList.add("AC_NO");
            int retCd = HiACMDataBaseUtil.updateRecord(ctx, ecblObj, condList);

            if (retCd == 0) {
                HiATCUtils.addMsg(ctx, "ACM00003", new String[0]);
                return 0;
            }
        }

        // The account row takes the closing journal, CLO_DT from GWA.AC_DT, SYS_CLO_FLG 0 and the
        // status decided above, and is matched by AC_NO only; a count of 0 ends with ACM00003.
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

    /**
     * Credits an e-cash account identified by APP_SEQ_NO. After the required fields are checked,
     * the balance row for the capital type is locked, created on first use and read again; the
     * balance after deposit must not exceed the EC_MAX_BAL_LMT constant and the balance tag must
     * pass. ECashAcc.updateAccBal then applies the deposit and writeAccDrCrDetail records a credit
     * (C) line with the same ORD_SEQ; only when both return 0 are CAP_TYP and CUR_AC_BAL written
     * to OUT_DAT with ACM00000.
     */
    public int eCashAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

        if (eCashAcEtf == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        // APP_SEQ_NO serves as the e-cash account number throughout this method; it keys both the
        // balance lookup and the balance tag check.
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

        // A blank CAP_TYP defaults to 1 and is written back into the input node, because
        // OUT_DAT.CAP_TYP is copied from that node at the end and the same node is what
        // updateAccBal and writeAccDrCrDetail receive.
        if (StringUtils.isBlank(capTyp)) {
            capTyp = "1";
            eCashAcEtf.setChildValue("CAP_TYP", capTyp);
        }

        // Rejects blank, zero and negative amounts in one test; the isBlank check runs first, so a
        // HiAmt is never built from a blank string.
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
        // The lock is taken before the limit and tag checks, so the balance read here cannot
        // change before updateAccBal writes the new value back.
        CAccBal eCashBalObj = eCashAcc.queryAccBalForUpdate(eCashAcNo, capTyp, ctx);

        // A missing row or a blank CUR_AC_BAL both count as no balance yet: createBal adds one,
        // and ACM20021 is added only if createBal left no message code of its own. The second read
        // must succeed, otherwise the method returns without adding any further message.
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
        // The ceiling comes from the EC_MAX_BAL_LMT constant and falls back to 1000 when the
        // constant is missing or blank.
        String balMaxLmt = HiACMBaseUtil.getConstValue("EC_MAX_BAL_LMT", ctx);

        if (balMaxLmt == null || StringUtils.isBlank(balMaxLmt)) {
            balMaxLmt = "1000";
        }

        // The ceiling applies to the balance after the deposit and is inclusive: with a balance of
        // 900 and a limit of 1000, an AMT of 100 reaches exactly 1000 and passes, while 150 gives
        // 1050 and ends with ACM20024.
        HiAmt amtBalMaxLmt = new HiAmt(balMaxLmt);

        // 存入后的余额不得超过限额
        if (bal.add(new HiAmt(amt)).compareTo(amtBalMaxLmt) > 0) {
            eCashAcEtf.setChildValue("MSG_CD", "ACM20024");
            HiATCUtils.addMsg(ctx, "ACM20024", new String[0]);
            return 0;
        }

        // The tag is checked against the balance read before the deposit; ACM20010 is added only
        // when no message code has been set yet, so a message from checkBalanceTag is not
        // overwritten.
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal, eCashBalObj.getBAL_TAG());

        if (!tagCheckRet) {
            if (HiACMBaseUtil.isMsgCdNull(ctx)) {
                HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            }
            return 0;
        }

        // ORD_SEQ from the locked row is passed to both the balance update and the detail write so
        // the two records carry the same sequence.
        String ordSeq = eCashBalObj.getORD_SEQ();
        int funRet = eCashAcc.updateAccBal(eCashAcEtf, eCashBalObj, ctx, GWA, ordSeq, "deposit");

        // case 0 has no return after the inner switch, so control falls into default and returns 0
        // on every path; a nonzero result from either helper just skips OUT_DAT and the success
        // message.
        switch (funRet) {
            case 0:

                HiECashCDInfo cdDetail = new HiECashCDInfo();
                funRet = eCashAcc.writeAccDrCrDetail(eCashAcEtf, eCashBalObj, ctx, GWA, cdDetail, ordSeq, "C");

                switch (funRet) {
                    case 0:
                        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
                        outEtf.setChildValue("CAP_TYP", eCashAcEtf.getChildValue("CAP_TYP"));
                        // CUR_AC_BAL is read from the same object that was passed to updateAccBal,
                        // after that call has returned.
                        outEtf.setChildValue("CUR_AC_BAL", eCashBalObj.getCUR_AC_BAL());
                        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
                        break;
                }
            default:
                return 0;
        }
    }

    /**
     * Reverses an earlier e-cash deposit described by the OLD_ fields. The original transaction
     * must be found by isExistTxnRecord and pass checkCancelRule before any balance row is locked,
     * so rejected reversals never take the lock. The balance is then locked or created and its tag
     * checked, and ECashAccCancel updates the balance and writes a C detail using the same eccdObj
     * given to the lookup; no balance ceiling is applied here.
     */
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

        // A blank OLD_CAP_TYP defaults to 1 for the balance lookup, but unlike the deposit it is
        // not written back into the input node.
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

        // eccdObj is handed to isExistTxnRecord here and the same instance is later passed to
        // writeAccDrCrDetail, so it must be created before this call and not replaced in between.
        if (!ecashCancel.isExistTxnRecord(eCashAcInfo, eccdObj, ctx, GWA, "deposit")) {
            return 0;
        }

        // cancelFlg comes from CANCLE_FLG and eCashAcDt is the original accounting date;
        // checkCancelRule judges both and a false result stops the reversal without a message from
        // this method.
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
        // Unlike the deposit, a failed tag check always adds ACM20010, even if a message code was
        // already set.
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal, eCashBalObj.getBAL_TAG());

        if (!tagCheckRet) {
            HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            return 0;
        }

        String ordSeq = eCashBalObj.getORD_SEQ();
        int funRet = 0;

        funRet = ecashCancel.updateAccBal(eCashAcInfo, eCashBalObj, ctx, GWA, ordSeq, "deposit");

        // Same fall-through shape as the deposit: every result ends in default and returns 0, with
        // OUT_DAT filled only when both helper calls return 0.
        switch (funRet) {
            case 0:
                funRet = ecashCancel.writeAccDrCrDetail(eCashAcInfo, eCashBalObj, ctx, GWA, eccdObj, ordSeq, "C");

                switch (funRet) {
                    case 0:
                        HiETF outEtf = HiBaseUtils.getOutputData(ctx);
                        outEtf.setChildValue("CAP_TYP", capTyp);
                        outEtf.setChildValue("CUR_AC_BAL", String.valueOf(eCashBalObj.getCUR_AC_BAL()));
                        HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
                }
            default:
                return 0;
        }
    }

    /**
     * Debits an e-cash account identified by APP_SEQ_NO with the same validation, lock-or-create
     * and balance-tag steps as the deposit, but without the EC_MAX_BAL_LMT ceiling; this method
     * itself compares no amount with the balance before calling updateAccBal with "withdraw". A
     * debit (D) detail line is written with the same ORD_SEQ, and OUT_DAT receives CAP_TYP and the
     * balance held by the object passed to the update.
     */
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

        // As in the deposit, the defaulted CAP_TYP is written back so the final OUT_DAT.CAP_TYP
        // copy from the node is never blank.
        if (StringUtils.isBlank(capTyp)) {
            capTyp = "1";
            eCashAcEtf.setChildValue("CAP_TYP", capTyp);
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

        // Missing or blank balance rows are created on demand and read again under lock; a failed
        // creation adds ACM20021 only if no message code is set yet.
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

        // A failed tag check always adds ACM20010 here, regardless of any earlier message.
        if (!tagCheckRet) {
            HiATCUtils.addMsg(ctx, "ACM20010", new String[0]);
            return 0;
        }

        String ordSeq = eCashBalObj.getORD_SEQ();
        int funRet = eCashAcc.updateAccBal(eCashAcEtf, eCashBalObj, ctx, GWA, ordSeq, "withdraw");

        // Falls through to default after case 0 exactly like the deposit, so every path returns 0
        // and only the double-success path fills OUT_DAT.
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

	/**
	 * 电子钱包提现冲销
	 */
	public int eCashAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
	        throws HiException {
		// GWA is fetched first because it is passed to every cancel and posting helper below
		// together with the input node.
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 获得输入节点
		HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if (eCashAcEtf == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] {"INP_DAT"});
			return 0;
		}

		// 电子钱包序号
		String eCashAcNo = eCashAcEtf.getChildValue("OLD_APP_SEQ_NO");
		// 金额类别 1-人民币
		String capTyp = eCashAcEtf.getChildValue("OLD_CAP_TYP");
		// 系统内的记账时间（被冲销的）
		String eCashAcDt = eCashAcEtf.getChildValue("OLD_AC_DT");
		// 交易流水号
		String ECashJrnNo = eCashAcEtf.getChildValue("OLD_JRN_NO");
		// 被冲销的资金
		String amt = eCashAcEtf.getChildValue("OLD_AMT");

		// 最大值检查标识，为空时默认N
		String maxChkFlg = eCashAcEtf.getChildValue("MAX_CHK_FLG");
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		// 最小值检查标识，为空时默认N
		String minChkFlg = eCashAcEtf.getChildValue("MIN_CHK_FLG");
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		// 冲销标识
		String cancelFlg = eCashAcEtf.getChildValue("CANCLE_FLG");

		if (StringUtils.isBlank(eCashAcNo)) { // 电子钱包账户为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_APP_SEQ_NO IS NULL"});
			return 0;
		}

		// OLD_CAP_TYP is mandatory in this reversal, whereas eCashAccDepositCancel defaults it to
		// 1.
		if (StringUtils.isBlank(capTyp)) { // 金额类别为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_CAP_TYP IS NULL"});
			return 0;
		}

		// Zero or negative OLD_AMT is rejected with the same ACM20025 code as a blank one.
		if (StringUtils.isBlank(amt)
		        || new HiAmt(amt).compareTo(zero) <= 0) { // 入账金额为空
			// 或<=0
			HiATCUtils.addMsg(ctx, "ACM20025",
			        new String[] {"INP_DAT.OLD_AMT IS NULL"});
			return 0;
		}

		if (StringUtils.isBlank(eCashAcDt)) { // 系统内的记账时间为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_AC_DT IS NULL"});
			return 0;
		}

		if (StringUtils.isBlank(ECashJrnNo)) { // 交易流水号
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0;
		}

		// 是冲销
		// 定义需要使用的对象
		HiECashCDInfo eccdObj = new HiECashCDInfo();
		ECashAccCancel ecashCancel = new ECashAccCancel();
		// The lookup is made for a "withdraw" record; the same eccdObj instance receives the
		// original detail and is passed to writeAccDrCrDetail further down.
		if (!ecashCancel.isExistTxnRecord(eCashAcEtf, eccdObj, ctx, GWA,
		        "withdraw")) {
			return 0;
		}
		// 冲销规则检查
		if (!ecashCancel.checkCancelRule(GWA, ctx, cancelFlg, eCashAcDt,
		        eCashAcEtf)) {
			return 0;
		}

		// A second ECashAccCancel instance is created later for the update and detail write; the
		// first one serves only the existence and rule checks.
		ECashAcc ecashAcc = new ECashAcc();

		CAccBal eCashBalObj = ecashAcc.queryAccBalForUpdate(eCashAcNo, capTyp,
		        ctx);

		if (eCashBalObj == null
		        || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
			// A createBal failure adds ACM20021 unconditionally here, while the deposit paths add
			// it only when no message code is set yet.
			boolean retCod = ecashAcc.createBal(eCashAcNo, capTyp, ctx);
			if (!retCod) {
				HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
				return 0;
			} else {
				eCashBalObj = ecashAcc.queryAccBalForUpdate(eCashAcNo, capTyp,
				        ctx);
				if (eCashBalObj == null
				        || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
					return 0;
				}
			}
		}
		String curAcBal = eCashBalObj.getCUR_AC_BAL();

		// 余额标记检查
		HiAmt bal = new HiAmt(curAcBal);
		boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp,
		        bal, eCashBalObj.getBAL_TAG());
		if (!tagCheckRet) {
			HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
			return 0;
		}
		// 获取序号
		String ordSeq = eCashBalObj.getORD_SEQ();
		// ========================开始记账======================
		// 第一步：更新账户余额

		ECashAccCancel ecashAccCancel = new ECashAccCancel();
		int funRet = ecashAccCancel.updateAccBal(eCashAcEtf, eCashBalObj, ctx,
		        GWA, ordSeq, "withdraw");
		// Both switch levels return on every branch, so only the path where both helpers return 0
		// produces OUT_DAT and ACM00000.
		switch (funRet) {
			case 0:
				// 第二步：写账户余额变动明细表
				funRet = ecashAccCancel.writeAccDrCrDetail(eCashAcEtf,
				        eCashBalObj, ctx, GWA, eccdObj, ordSeq, "D");
				switch (funRet) {
					case 0:
						// 输出账户
						HiETF outEtf = HiBaseUtils.getOutputData(ctx);
						outEtf.setChildValue("CAP_TYP",
						        capTyp);
						// 更新成功后仍然要输出这个字段
						outEtf.setChildValue("CUR_AC_BAL",
						        String.valueOf(eCashBalObj.getCUR_AC_BAL()));
						HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
						return 0;

					default:
						return 0;
				}
			default:
				return 0;
		}
	}

	/**
	 * 特约商户账户存入
	 */
	public int mercAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
	        throws HiException {

		// Credits a merchant account (AC_NO) for a capital type. The account row in ACMTACIN is
		// read without a lock and must not be closed, AC_STS 1 giving ACM20004; the balance row is
		// then locked or created, its tag checked, and MercAcc posts the deposit and a C detail.
		// Failures also set MSG_CD on the input node, so the caller can read the code there as
		// well as from the context.
		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 获取输入节点
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

		// 如果节点为空
		if (mercAcEtf == null) {
			// With no input node a fresh INP_DAT is appended to the message body only so MSG_CD
			// can still be returned; nothing else is read from it.
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT IS NULL"});
			return 0;
		}

		// 账户
		String mercAc = mercAcEtf.getChildValue("AC_NO");
		// 币别
		String capTyp = mercAcEtf.getChildValue("CAP_TYP");
		// 金额
		String amt = mercAcEtf.getChildValue("AMT");
		// 交易代码
		String txCd = mercAcEtf.getChildValue("TX_CD");
		// 记账日期
		String txDt = mercAcEtf.getChildValue("TX_DT");
		// 记账时间
		String txTm = mercAcEtf.getChildValue("TX_TM");

		// 最大值检查标识，为空时默认N
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		// 最小值检查标识，为空时默认N
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
		// 记账类型
		String txTyp = mercAcEtf.getChildValue("TX_TYP");
		// 业务类型
		String busTyp = mercAcEtf.getChildValue("BUS_TYP");

		// 账户类别
		String acTyp = mercAcEtf.getChildValue("AC_TYP");

		if (StringUtils.isBlank(acTyp)) {
			acTyp = "800";
		}

		if (StringUtils.isBlank(mercAc)) { // 账户为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.AC_NO IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(capTyp)) { // 币别为空 ,默认人民币
			capTyp = "1";
			mercAcEtf.setChildValue("CAP_TYP", capTyp);
		}

		// A blank AMT and a non-positive AMT are reported separately: ACM20022 for a missing
		// value, ACM20025 for zero or below.
		if (StringUtils.isBlank(amt)) { // 金额为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.AMT IS NULL"});
			return 0;
		}
		if (new HiAmt(amt).compareTo(zero) <= 0) { // 金额<=0
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[] {});
			return 0;
		}
		if (StringUtils.isBlank(txCd)) { // 交易代码为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.TX_CD IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(txTyp)) { // 记账类型为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.TX_TYP IS NULL"});
			return 0;
		}

		// 业务类型为空时取GWA中的业务类型
		if (StringUtils.isBlank(busTyp)) {
			busTyp = GWA.getAttrValue("BUS_TYP");
		}

		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}

		// TX_DT and TX_TM fall back to the GWA values only in these locals; the input node keeps
		// its blank fields.
		if (StringUtils.isBlank(txDt)) {
			txDt = GWA.getChildValue("TX_DT");
		}

		if (StringUtils.isBlank(txTm)) {
			txTm = GWA.getChildValue("TX_TM");
		}

		// 账户状态检查
		String sqlMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		HiMercAccInfo mercAcInfObj = new HiMercAccInfo();

		// No FOR UPDATE here: the status is read with a plain select, and the only lock in this
		// method is the one queryAccBalForUpdate takes on the balance row.
		List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
		        sqlMercAcInfo, mercAc);

		if (mercAcInfoList == null || mercAcInfoList.size() == 0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		} else {
			// Only the first row is mapped, so extra rows with the same AC_NO are ignored.
			HiATCUtils.MapToObj((Map) mercAcInfoList.get(0), mercAcInfObj);

			if (StringUtils.equals(mercAcInfObj.getAC_STS(), "1")) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
				return 0;
			} else {
				// 获取余额
				MercAcc mercAcc = new MercAcc();
				// The balance row is locked, created when missing or blank, and read again; a
				// failed creation adds ACM20021 only when no message code has been set, and a
				// failed re-read returns with no message.
				HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
				        capTyp, ctx);
				// 余额不存在，开户
				if (mercBalObj == null
				        || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) {
					boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
					if (!retCod) {
						if (HiACMBaseUtil.isMsgCdNull(ctx)) {
							HiATCUtils.addMsg(ctx, "ACM20021",
							        new String[] {});
						}

						return 0;
					} else {
						mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
						        capTyp, ctx);
						if (mercBalObj == null
						        || StringUtils.isBlank(mercBalObj
						                .getCUR_AC_BAL())) {
							return 0;
						}
					}
				}
				String curAcBal = mercBalObj.getCUR_AC_BAL();

				// 余额标记检查
				HiAmt bal = new HiAmt(curAcBal);
				// The tag check uses the balance before the deposit; a failure sets MSG_CD
				// ACM20010 on the input and adds it to the context.
				boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc,
				        capTyp, bal, mercBalObj.getBAL_TAG());
				if (!tagCheckRet) {
					mercAcEtf.setChildValue("MSG_CD", "ACM20010");
					HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
					return 0;
				}
				// 获取序号
				String ordSeq = mercBalObj.getORD_SEQ();
				int funRet = 0;

				// ------------------------------账户余额已判断，开始记账----------------------------------------
				// 第一步：更新账户余额
				funRet = mercAcc.updateAccBal(mercAcEtf, mercBalObj, ctx, GWA,
				        ordSeq, "deposit");
				// The nested switch returns from every case, so a nonzero result from updateAccBal
				// skips the detail write and one from writeAccDrCrDetail skips OUT_DAT; in both
				// cases this method adds no message.
				switch (funRet) {
					case 0:
						// 第二步：写账户余额变动明细表
						HiMercCDInfo cdDetail = new HiMercCDInfo();
						funRet = mercAcc.writeAccDrCrDetail(mercAcEtf,
						        mercBalObj, ctx, GWA, cdDetail, ordSeq,
						        "C");
						switch (funRet) {
							case 0:
								// 输出账户信息
								HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
								outAcInf.setChildValue("CAP_TYP",
								        mercAcEtf.getChildValue("CAP_TYP"));
								// 更新成功后仍然要输出这个字段
								outAcInf.setChildValue("CUR_AC_BAL", String
								        .valueOf(mercBalObj.getCUR_AC_BAL()));
								// MSG_CD on the input node is set to ACM00000 as well as added to
								// the context, matching how each failure above set it.
								mercAcEtf.setChildValue("MSG_CD", "ACM00000");
								HiATCUtils
								        .addMsg(ctx, "ACM00000", new String[] {});
								return 0;
							default:
								return 0;
						}
					default:
						return 0;
				}
			}
		}
	}

	/**
	 * 特约商户账户存入冲销
	 */
	public int mercAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
	        throws HiException {
		// Reverses a merchant deposit identified by OLD_AC_NO, OLD_CAP_TYP, OLD_AMT, OLD_AC_DT and
		// OLD_JRN_NO. Checks run in this order: input fields, original record lookup and cancel
		// rule through MercAccCancel, account status, then the locked or newly created balance row
		// and its tag. MercAccCancel then updates the balance and writes a C detail reusing
		// cddtObj, the object the lookup was given.
		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 获取输入节点
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

		// 如果节点为空
		if (mercAcEtf == null) {
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT IS NULL"});
			return 0;
		}

		// 账户
		String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
		// 币别
		String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
		// 金额
		String amt = mercAcEtf.getChildValue("OLD_AMT");
		// 系统内的记账时间（被冲销的）
		String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
		// 交易流水号
		String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");

		// 最大值检查标识，为空时默认N
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		// 最小值检查标识，为空时默认N
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
		// 冲销标识
		String cancelFlg = mercAcEtf.getChildValue("CANCLE_FLG");

		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}

		// The date and journal are checked before amount and account here, so a request missing
		// several fields reports the date first.
		if (StringUtils.isBlank(acDt)) { // 系统内的记账时间为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_AC_DT IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(jrnNo)) { // 交易流水号
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(amt)) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_AMT IS NULL"});
			return 0;
		}
		if (new HiAmt(amt).compareTo(zero) <= 0) { // 金额<=0
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",
			        new String[] {"INP_DAT.OLD_AMT BELOW ZERO"});
			return 0;
		}
		if (StringUtils.isBlank(mercAc)) { // 账户为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20017",
			        new String[] {"INP_DAT.OLD_AC_NO IS NULL"});
			return 0;
		}

		// 币别为空或不是人民币
		if (StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_CAP_TYP IS NULL"});
			return 0;
		}

		// 是冲销
		// 定义需要使用的对象
		HiMercCDInfo cddtObj = new HiMercCDInfo();
		MercAccCancel mercAccCancel = new MercAccCancel();
		// The original deposit record and the cancel rule are checked before the account row is
		// read, so a reversal that fails either check returns without reading ACMTACIN or the
		// balance table.
		if (!mercAccCancel.isExistTxnRecord(mercAcEtf, cddtObj, ctx, GWA,
		        "deposit")) {
			return 0;
		}
		// 冲销规则检查
		if (!mercAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt,
		        mercAcEtf)) {
			return 0;
		}

		// 查询账户信息
		String sqlMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		HiMercAccInfo mercAcInfObj = new HiMercAccInfo();

		List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
		        sqlMercAcInfo, mercAc);

		if (mercAcInfoList == null || mercAcInfoList.size() == 0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		} else {
			// Only the first account row is mapped; status 1 blocks the reversal with ACM20004.
			HiATCUtils.MapToObj((Map) mercAcInfoList.get(0), mercAcInfObj);
			String acSts = mercAcInfObj.getAC_STS();
			// 账户状态为1时不能记账
			if (StringUtils.equals(acSts, "1")) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
				return 0;
			} else {
				// 获取余额
				MercAcc mercAcc = new MercAcc();
				HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
				        capTyp, ctx);
				// 余额不存在，开户
				if (mercBalObj == null
				        || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) {
					boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
					if (!retCod) {
						if (HiACMBaseUtil.isMsgCdNull(ctx)) {
							HiATCUtils.addMsg(ctx, "ACM20021",
							        new String[] {});
						}

						return 0;
					} else {
						mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
						        capTyp, ctx);
						if (mercBalObj == null
						        || StringUtils.isBlank(mercBalObj
						                .getCUR_AC_BAL())) {
							return 0;
						}
					}
				}
				String curAcBal = mercBalObj.getCUR_AC_BAL();

				// 余额标记检查
				HiAmt bal = new HiAmt(curAcBal);
				boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc,
				        capTyp, bal, mercBalObj.getBAL_TAG());
				if (!tagCheckRet) {
					HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
					return 0;
				}
				// 获取序号
				String ordSeq = mercBalObj.getORD_SEQ();
				// The balance row was read through MercAcc but is updated through MercAccCancel;
				// both receive the same mercBalObj and ordSeq.
				int funRet = mercAccCancel.updateAccBal(mercAcEtf, mercBalObj,
				        ctx, GWA, ordSeq, "deposit");
				// Every case of both switch levels returns, so OUT_DAT and ACM00000 appear only
				// when the update and the detail write both return 0.
				switch (funRet) {
					case 0:
						// 第二步：写账户余额变动明细表
						funRet = mercAccCancel.writeAccDrCrDetail(mercAcEtf,
						        mercBalObj, ctx, GWA, cddtObj, ordSeq,
						        "C");
						switch (funRet) {
							case 0:
								// 输出账户信息
								HiETF outEtf = HiBaseUtils.getOutputData(ctx);
								outEtf.setChildValue("CAP_TYP",
								        capTyp);
								// 更新成功后仍然要输出这个字段
								outEtf.setChildValue("CUR_AC_BAL",
								        String.valueOf(mercBalObj
								                .getCUR_AC_BAL()));
								mercAcEtf.setChildValue("MSG_CD", "ACM00000");
								HiATCUtils.addMsg(ctx, "ACM00000",
								        new String[] {});
								return 0;

							default:
								return 0;
						}
					default:
						return 0;
				}
			}
		}
	}

    /**
     * Debits a merchant account. The capital type must be exactly 1, the account must exist and
     * not be closed (AC_STS 1 gives ACM20008 here, where the deposit uses ACM20004), and the
     * locked balance row is created if missing and tag-checked before MercAcc applies the
     * withdrawal and writes a D detail. The two helper results are tested by two consecutive
     * switches; either nonzero result returns 0 without OUT_DAT.
     */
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

        String acTyp = mercAcEtf.getChildValue("AC_TYP");
        if (StringUtils.isBlank(acTyp))
            acTyp = "800";

        if (StringUtils.isBlank(mercAc)) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.AC_NO IS NULL" });
            return 0;
        }

        // A blank capital type and any value other than 1 are both refused with ACM20022.
        if (StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.CAP_TYP IS NULL" });
            return 0;
        }

        // A blank AMT gives ACM20022 and a zero or negative one ACM20025, the same split as in
        // mercAccDeposit, written as an if/else.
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

        // BUS_TYP falls back to the GWA child value here, whereas mercAccDeposit reads a GWA
        // attribute.
        if (StringUtils.isBlank(busTyp)) {
            busTyp = GWA.getChildValue("BUS_TYP");
        }

        List mercAcInfoList = null;
        String sqlMainAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlMainAcInfo,
                mercAc);
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        // The account row is read without a lock; no row gives ACM20017.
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
        // Unlike mercAccDeposit, a createBal failure here always adds ACM20021, whether or not a
        // message code was already set.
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
        // A failed balance update returns before any detail is written; after a successful one the
        // detail result is kept in funRet and judged by the second switch.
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

    /**
     * Reverses a merchant withdrawal identified by the OLD_ fields. A blank OLD_AC_NO is the one
     * exit in this class that returns -1 instead of 0. The original record and cancel rule are
     * checked before the account row is read; the balance row is then locked or created and, with
     * no balance-tag check in between, MercAccCancel updates it and writes a D detail reusing
     * cddtObj.
     */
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

        // Only capital type 1 is accepted for the reversal; anything else gives ACM20022.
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
        // The lookup asks for a "withdraw" record, and cddtObj receives it for reuse by
        // writeAccDrCrDetail further down.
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

        // A closed account (AC_STS 1) gives ACM20004 here, while the forward withdrawal reports
        // ACM20008 for the same status.
        if (StringUtils.equals(mercAcInfObj.getAC_STS(), "1")) {
            mercAcEtf.setChildValue("MSG_CD", "ACM20004");
            HiATCUtils.addMsg(ctx, "ACM20004", new String[0]);
            return 0;
        }

        MercAcc mercAcc = new MercAcc();
        HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc, capTyp,
                ctx);
        // A createBal failure always adds ACM20021; a failed re-read returns with no message.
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
        // ordSeq is taken straight from the locked row and shared by the balance update and the
        // detail write.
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
            outAcInf.setChildValue("CAP_TYP", capTyp);
            outAcInf.setChildValue("CUR_AC_BAL", String.valueOf(mercBalObj
                    .getCUR_AC_BAL()));

            mercAcEtf.setChildValue("MSG_CD", "ACM00000");
            HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
            return 0;
        default:
            return 0;
        }
    }

    /**
     * Opens a new merchant account. The number is AC_TYP, then a four-digit area code made from
     * AC_PROV, then the CMMMAINACNO sequence value zero-padded to 11 digits; if that number
     * already exists in ACMTACIN the request ends with ACM20039. Otherwise a row with status 0, a
     * thirty-zero AC_STSW, zero error-password count and the opening channel, date, time and
     * journal from GWA is inserted, and OUT_DAT returns AC_NO and USR_NO. No balance row is
     * created here.
     */
    public int openMercAcc(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {
        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF openAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
        if (openAcEtf == null) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        // areaCd starts as the raw AC_PROV; it is trimmed and padded only after the blank check on
        // acProv below.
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

        if (StringUtils.isBlank(acProv)) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "INP_DAT.AC_PROV IS NULL" });
            return 0;
        }

        // The sequence is read with a plain query, so each call consumes one sequence value even
        // when a later check rejects the request.
        String sqlMercAcNo = "SELECT CMMMAINACNO.NEXTVAL AS NEXTVAL FROM DUAL";
        List mercAcNoList = HiACMDataBaseUtil.execQuery(ctx, sqlMercAcNo);
        Map mercAcNoMap = null;
        // An empty result means no sequence value was obtained and ends with ACM20002.
        if (mercAcNoList.size() == 0) {
            HiATCUtils.addMsg(ctx, "ACM20002",
                    new String[] { "Get AcNo seqence failed!" });
            return 0;
        }
        mercAcNoMap = (Map) mercAcNoList.get(0);
        String mercAc = "00000000000";
        // Example: NEXTVAL "12345" has length 5, substring(0, 6) gives "000000", and the result is
        // "00000012345". A value longer than 11 characters gives a negative end index and
        // substring throws StringIndexOutOfBoundsException.
        int len = ((String) mercAcNoMap.get("NEXTVAL")).length();
        // Left-pad the sequence value with zeros to 11 digits
        mercAc = mercAc.substring(0, 11 - len)
                + (String) mercAcNoMap.get("NEXTVAL");
        // The padded value must be exactly 11 characters and all digits, which rejects a NEXTVAL
        // that is not purely numeric.
        if (StringUtils.isBlank(mercAc) || mercAc.length() != 11
                || !StringUtils.isNumeric(mercAc)) {
            HiATCUtils.addMsg(ctx, "ACM20002",
                    new String[] { "Get AcNo seqence failed!" });
            return 0;
        }
        
        // AC_PROV is left-padded with zeros to four characters: "21" becomes "0021" and "7"
        // becomes "0007"; a value longer than four characters is used as given, untrimmed.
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

        // Example: AC_TYP 800, AC_PROV 21 and NEXTVAL 12345 give 800002100000012345; finding an
        // existing row with that number stops the open with ACM20039.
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

        // insertRecord must report exactly one row; any other count ends with ACM00004.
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

	/**
	 * Opens or reopens an e-cash account whose number is the caller's APP_SEQ_NO. An existing row
	 * with status 0 is refused with ACM20018; a row in another status is reopened by setting the
	 * first balance row's CAP_TYP_STS to 0 when needed and overwriting location, user, channel,
	 * opening date and journal with status 0. With no row a new one is inserted with status 0, a
	 * thirty-zero AC_STSW and zero counters. Either way OUT_DAT returns AC_NO.
	 */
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
		// BUS_CNL from the input wins and the GWA value is used only when it is blank, whereas
		// SYS_CNL always comes from GWA.
		if (StringUtils.isBlank(BUS_CNL)) {
			BUS_CNL = GWA.getChildValue("BUS_CNL");
		}
		String SYS_CNL = GWA.getChildValue("SYS_CNL");
		String qryECashAcInfo = "SELECT * FROM ACMTECIN WHERE AC_NO = ?";
		List eCashAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				qryECashAcInfo, APP_SEQ_NO);
		HiECashAccInfo ecinObj = new HiECashAccInfo();

		// The existing row is copied into ecinObj first, so fields not set below, such as AC_TYP,
		// AC_STSW and ERR_PPSW_CNT, carry their stored values into the update.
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
			// Only the first balance row is examined, and its status is changed only when it is
			// not already 0.
			if (eCashAcBalList != null && eCashAcBalList.size() != 0) {
				HiECashBalInfo ecBalObj = new HiECashBalInfo();
				Map<String, Object> eCashPriceBalMap = (Map) eCashAcBalList
						.get(0);
				HiATCUtils.MapToObj(eCashPriceBalMap, ecBalObj);
				if (!StringUtils.equals(ecBalObj.getCAP_TYP_STS(), "0")) {
					ecBalObj.setCAP_TYP_STS("0"); // 状态改为正常
					ArrayList<String> condList0 = new ArrayList<String>();
					condList0.add("AC_NO");
					// The update is keyed by AC_NO alone and must affect exactly one row, so it
					// succeeds only when a single balance row matches the account; any other count
					// ends with ACM00003.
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
			// The account update is also keyed by AC_NO and must affect exactly one row, else
			// ACM00003.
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

			// A new account row must be inserted exactly once; any other count ends with ACM00004.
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

	/**
	 * Returns the current and last balance of one e-cash balance row selected by AC_NO and
	 * CAP_TYP, both mandatory. The row is read without a lock through queryAccBal; if it is
	 * missing or has a blank CUR_AC_BAL, createBal adds it and it is read again, so a query can
	 * also write a new balance row.
	 */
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
			// A failed creation adds ACM20021; a second read that still finds nothing returns with
			// no further message.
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

	/**
	 * Returns a merchant balance for one capital type, where the account can be named by AC_NO,
	 * MERC_ID or USR_NO. AC_NO wins when present; otherwise MERC_ID is preferred over USR_NO to
	 * look the account up in ACMTACIN, and the first matching row supplies AC_NO. As in the e-cash
	 * query, a missing balance row is created and read again before CUR_AC_BAL, CAP_TYP and
	 * LAST_AC_BAL go to OUT_DAT.
	 */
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

		// At least one identifier is needed; supplying all three still uses AC_NO alone.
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
		// Example: with AC_NO blank and both MERC_ID and USR_NO given, the query runs on MERC_ID;
		// with MERC_ID also blank it runs on USR_NO. When several rows match, only the first row's
		// AC_NO is used.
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
		// Catches a matched row whose AC_NO is blank and reports it as an unknown account.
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

	/**
	 * Posts a debit/credit item by passing the whole input node to CDrCrItem.doDrCr. A result of
	 * -1 returns at once without a message from this method; any other result sets the input
	 * MSG_CD to ACM00000 and adds the success message.
	 */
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

	/**
	 * Reverses an item through CDrCrItem.doDrCrCancel with the same rule: -1 stops without a
	 * message from this method, any other value adds ACM00000, while the input node's MSG_CD is
	 * left unchanged here.
	 */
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

       // Static, unlike the other operations. It validates MERC_ID, CAP_TYP, FEE_TYP and
       // TOT_CALL_FLG (1 for a single order, 2 for a batch total), finds the URMTMFEE rule whose
       // EFF_DT to EXP_DT window contains GWA.AC_DT, copies its settings into OUT_DAT, then
       // branches on MERC_FEE_MOD: 0 is free, while 1, 2 and 3 calculate or advance the fee date
       // through ComputeMercFee. Its messages use URM codes instead of ACM codes.
       HiMessage mess = ctx.getCurrentMsg();
       HiETF root = mess.getETFBody();

       HiETF GWA = HiATCUtils.getGWA(ctx);


       HiETF inpMercFee = HiBaseUtils.getInputData(argsMap, ctx);

       // With no input node a fresh INP_DAT is appended so MSG_CD can still be returned to the
       // caller.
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

       // The accounting date from GWA drives both the rule lookup window and, for mode 1, the
       // reported fee date.
       String actPostDt = GWA.getChildValue("AC_DT");

       //非批的时候金额为必输项
       if (StringUtils.equals(totCallFlg, "1")) {
           // Flag 1 needs ORD_AMT above zero (URM20101); flag 2 needs TOT_ORD_AMT and TOT_ORD_CNT
           // both above zero (URM20033), the count also being parsed as a HiAmt; any other flag
           // ends with URM20202.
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

       // The window is half-open: a rule whose EFF_DT equals the accounting date applies, one
       // whose EXP_DT equals it does not. Only the first matching row is used if several overlap,
       // and none gives URM20042.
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
       // OUT_DAT receives the rule's direction, basis, mode, type, capital type and method before
       // the mode branch, so these fields are already written when a later step fails.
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
           // Free mode writes 0 into FEE_AMT, ORD_FEE and RCV_FEE1 without calling ComputeMercFee
           // or changing the rule row.
           outFeeObj.setChildValue("FEE_AMT", "0");
           outFeeObj.setChildValue("ORD_FEE", "0");
           outFeeObj.setChildValue("RCV_FEE1", "0");

           inpMercFee.setChildValue("MSG_CD", "URM00000");
           HiATCUtils.addMsg(ctx, "URM00000", new String[0]);
           return 0;

       }
       // 商户扣费模式：按扣率
       else if (StringUtils.equals(mercFeeMod, "2")) {
           // Mode 2 with a single order first advances the rule's next fee date through
           // updateNextFeeDate (URM20203 if that returns false) and then calculates on ORD_AMT
           // with a count of 1; a batch only calculates on TOT_ORD_AMT and TOT_ORD_CNT and leaves
           // the date alone.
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
               
               // A nonzero calculateBySingle result returns without adding URM00000, leaving any
               // message to that call.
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
           // Mode 3 with a single order only advances the next fee date and computes no amount
           // here; a batch calculates on the totals as in mode 2.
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
           // Mode 1 accepts only single orders: ORD_AMT with a count of 1 is calculated, and a
           // batch flag is refused with URM20202.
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
           // Any other mode value gives URM20044; unlike the other failures, the input node's
           // MSG_CD is not set.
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

       // Checks the voucher of the current transaction, identified by GWA.JRN_NO and GWA.AC_DT,
       // through CheckVochBalance.checkVch. A result of -1 returns without a message from this
       // method; any other result adds ACM00000.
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

		// Creates an inner account whose number is AC_TYP followed by OTH_CODE, both trimmed. An
		// existing number is reused only when its row has IN_AC_STS 1, in which case its ACMTINIF,
		// ACMTINBL and ACMTINCN rows are deleted first. The ACMTITMR product row for AC_TYP and
		// CAP_TYP must exist and allow the opening mode; its settings go into the new ACMTINIF
		// row, and InnerAcc.createBal then adds the balance row before AC_NO is returned in
		// OUT_DAT.
		HiETF GWA = HiATCUtils.getGWA(ctx);

		HiETF opnInAc = HiBaseUtils.getInputData(argsMap, ctx);
		if (opnInAc == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}

		/* 账户类型，其他特定条件，产品类型，户名，开户方式 */
		String acTyp = opnInAc.getChildValue("AC_TYP");
		String othCode = opnInAc.getChildValue("OTH_CODE");
		String capTyp = opnInAc.getChildValue("CAP_TYP");
		String acName = opnInAc.getChildValue("AC_NM");
		// The opening mode comes from the ATL parameters, not from INP_DAT, and defaults to 1
		// below.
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

		// Example: AC_TYP " 1001" and OTH_CODE "0001 " give 10010001. The FOR UPDATE lock makes a
		// concurrent opening of the same number wait until this transaction ends.
		String sqlInnerAcInfo =
        "SELECT * FROM ACMTINIF WHERE AC_NO = ? FOR UPDATE";

		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
	    		   sqlInnerAcInfo, innerAc);

		HiInifInfo innerAcInfObj = new HiInifInfo();

		// 账户存在，则判断是否可覆盖
		if ((innerAcInfoList != null) && innerAcInfoList.size() != 0) {

			// An existing row whose status is not 1 cannot be replaced and gives ACM20049.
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

			// Only the ACMTINIF delete is checked: it must remove at least one row, else ACM20050.
			// The balance and temporary-balance deletes that follow ignore their counts, so
			// removing zero rows there is accepted.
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

		// The deletes above have already been issued when this lookup runs, so a missing product
		// row (ACM20014) returns after the old account rows were removed in this context.
		String sqlQryItmr =
        "SELECT * FROM ACMTITMR WHERE AC_TYP = ? AND CAP_TYP = ?";

		List itmrInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryItmr, acTyp, capTyp);

		HiItmrInfo itmrInfObj = new HiItmrInfo();

		if ((itmrInfoList != null) && itmrInfoList.size() != 0) {
			HiATCUtils.MapToObj((HashMap) itmrInfoList.get(0), itmrInfObj);

			// IN_AC_FLG 1 refuses opening mode 1 (ACM20051) but lets other modes through,
			// IN_AC_FLG 0 refuses every mode (ACM20052), and any other value is not restricted.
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

			// The new row is built from scratch rather than from the deleted one: status 0, the
			// input name, the product's balance directions, manual flag, update flag and reversal
			// settings, plus the GWA date, operator, journal, time and system channel.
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

			// The insert must report exactly one row; any other count sets MSG_CD and adds
			// ACM00004.
			int retCd = HiACMDataBaseUtil.insertRecord(ctx, inifObj);

			if (retCd != 1) {
				opnInAc.setChildValue("MSG_CD", "ACM00004");
				HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
				return 0;
			}

			/* 生成账户余额 */
			boolean crtInAcBalRet;
			
			InnerAcc innerAcc = new InnerAcc();
			
			crtInAcBalRet = innerAcc.createBal(innerAc, capTyp, ctx);
			
			// A failed balance creation sets MSG_CD ACM20021 on the input node only; no message is
			// added to the context here.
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

		// Closes an inner account after checks on its ACMTINIF row, locked with FOR UPDATE: it
		// must exist (ACM20017), not already be closed (ACM20008), have zero in every balance row,
		// and, when UPD_BAL_FLG is 1, have no ACMTINDT detail on the current AC_DT. The status is
		// then set to 1 with closing and update data from GWA, after which every ACMTINCN row must
		// have RVS_STS 1; each failed balance, detail or temporary-row check ends with ACM20007.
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

		// Unlike the e-cash close, each balance row is tested on its own, so rows of 5.00 and
		// -5.00 block the close even though they sum to zero.
		List innerAcBalList = HiACMDataBaseUtil.execQueryBind(ctx, sqlInAcBalInfo, acNo);

		if ((innerAcBalList != null) && innerAcBalList.size() != 0) {
			int loop = innerAcBalList.size();
			for (int i = 0; i < loop; i++) {
				HiInblInfo innerAcBalInfObj = new HiInblInfo();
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
		// With UPD_BAL_FLG 1, any detail row dated on the current accounting date blocks the close
		// with ACM20007, whatever its amounts.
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

		// The status update is matched by AC_NO only; a count of 0 gives ACM20009.
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, inifObj,condList);

		if (retCd == 0) {
			HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
			return 0;
		}
		
		/* 检测内部账的临时余额表是否有记录 */
		String qryAcmincn = "SELECT * FROM ACMTINCN WHERE AC_NO = ?";
		
		// This check runs after the status update has been issued, so a failure here returns with
		// that update already made in the current context; ACM00000 is added only when every
		// temporary row has RVS_STS 1.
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
	
	/**
	 * Freezes HLD_AMT of one capital type on an ACMTACIN account. After the input checks, the
	 * account row and its balance row are locked with FOR UPDATE, and the hold must fit in the
	 * available balance, CUR_AC_BAL minus UAVA_BAL. HoldAcc then stores the raised UAVA_BAL,
	 * records the hold and returns its number, and writes a detail line tied to that number;
	 * OUT_DAT carries the balances and HLD_NO.
	 */
	public int holdAccount(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiETF holdInfo = HiBaseUtils.getInputData(argsMap, ctx);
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
		// A blank MIN_CHK_FLG defaults to Y in this method, whereas the posting methods default it
		// to N.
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
		// The amount check follows the blank check, so a zero or negative hold gives ACM20025
		// rather than ACM20022.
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
		
		// Both the account and the balance selects lock their rows, so the available-balance
		// calculation below cannot be undercut by a concurrent posting before updateAccBal runs.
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
			// A missing balance row is not created here; it ends with ACM20001.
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
			// odAmt is the part of the hold not covered by the available balance. Example:
			// CUR_AC_BAL 100 and UAVA_BAL 30 leave 70; a hold of 50 gives -20 and passes, a hold
			// of 80 gives 10 and fails with ACM20054. When the available balance is zero or
			// negative, odAmt equals the hold, which is positive by this point, so the hold is
			// refused.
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
			// In the example above a hold of 50 raises UAVA_BAL from 30 to 80; this new figure is
			// passed to updateAccBal and returned in OUT_DAT.UAVA_BAL.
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
			
				// updateHoldTable signals failure with null, and the method then returns without
				// adding a message of its own.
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
	/**
	 * Releases held funds on an ACMTACIN account, either for one capital type or, when CAP_TYP is
	 * blank, for every balance row of the account. Each balance row is locked, its hold found by
	 * HLD_NO, by the single FP hold, or by order type and number, and the release goes through
	 * UnHoldAcc: UAVA_BAL drops by the amount and NOT_TX_AVA_BAL rises by the hold's NOT_TX_AMT.
	 * Results are written per row to OUT_DAT_1, OUT_DAT_2 and so on at the message root.
	 */
	public int unHoldAccount(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF root = msg.getETFBody();
		HiETF unHoldInfo = HiBaseUtils.getInputData(argsMap, ctx);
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
		// At least one way to find the hold is needed: HLD_CD, HLD_NO, or both ORD_TYP and ORD_NO.
		// A HLD_CD other than FP passes this check but later falls through to the order lookup,
		// which then still requires both order fields.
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
		// A partial amount needs a capital type so it applies to a known balance row; both
		// messages are added for this single failure.
		if(!StringUtils.isBlank(unHoldAmt)&&StringUtils.isBlank(mainCapTyp)){
			unHoldInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.CAP_TYP IS NULL"});
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.UN_HLD_AMT IS NULL"});
			return 0;
		}
		
		
		
		
		
		//判断主账户是否合法
		//账户信息表
		String sqlMainAcInfo  = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		// The account row is read without a lock here, unlike holdAccount; status 1 ends with
		// ACM20004.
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
			// With no CAP_TYP every balance row of the account is locked and processed in turn;
			// with CAP_TYP only that row is.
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
			// i counts the processed rows and names each output group: the first row writes
			// OUT_DAT_1, the second OUT_DAT_2.
			int i  = 0;
			//对于每一条余额记录
			nextBalRec: for(;i<mainAcBalInfoList.size();i++){
				HiMercBalInfo mainAcBalInfObj = new HiMercBalInfo();
				HiATCUtils.MapToObj((HashMap<String,String>) mainAcBalInfoList.get(i) , mainAcBalInfObj);
				
				String capTyp = mainAcBalInfObj.getCAP_TYP();	//账目类型
				
				// totOdAmt is replaced only when the row has a TOT_OD_AMT; a blank value keeps the
				// figure from the previous row, or 0 for the first.
				if(!StringUtils.isBlank(mainAcBalInfObj.getTOT_OD_AMT()))
				totOdAmt = new HiAmt(mainAcBalInfObj.getTOT_OD_AMT());
				
				
				//查询冻结表
				String sqlQryHold = "";
				List qryHoldInfoList = null;
				//如果有冻结编号
			
					if(!StringUtils.isBlank(unHoldInfo.getChildValue("HLD_NO"))  ){
					// HLD_NO takes priority and may match several rows, of which the first is
					// used; the FP and order lookups must find exactly one row, more giving
					// ACM20064. A lookup that finds nothing gives ACM20055 and stops the whole
					// loop, even when earlier rows were already released.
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
				
				// In batch mode (GWA.TX_MOD B) a hold with DUE_PROC_MOD 1 cannot be released here
				// and gives ACM20065.
				if(StringUtils.equals(GWA.getChildValue("TX_MOD"), "B" ) && (StringUtils.equals(holdObj.getDUE_PROC_MOD(), "1")))
				{
					unHoldInfo.setChildValue("MSG_CD", "ACM20065");
					HiATCUtils.addMsg(ctx, "ACM20065",new String[0]);
					return 0;
				}
					
				
						
				
				
				
				
				
				HiAmt holdBal = new HiAmt(holdObj.getHLD_BAL());
			
				// A blank amount releases the whole HLD_BAL and leaves holdBal at that full value;
				// a given amount must not exceed it and holdBal becomes the remainder. Example:
				// HLD_BAL 100 and UN_HLD_AMT 40 leave holdBal 60, while UN_HLD_AMT 120 gives
				// ACM20066.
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
				
				
				// Example: UAVA_BAL 150 with a release of 40 gives 110, and NOT_TX_AVA_BAL 20 with
				// a hold NOT_TX_AMT of 10 gives 30; both new figures go to updateAccBal.
				String uavaBal  = new HiAmt(mainAcBalInfObj.getUAVA_BAL()).sub(new HiAmt(unHoldAmt)).toString();
				HiAmt notTxAmt = new HiAmt(holdObj.getNOT_TX_AMT());
				HiAmt notTxAvaBal = (new HiAmt(mainAcBalInfObj.getNOT_TX_AVA_BAL())).add(notTxAmt);
				
				
				
				//更新账户余额
				int funRet = 0;
				
				funRet = unHoldAcc.updateAccBal(unHoldInfo, mainAcBalInfObj, ctx, GWA,uavaBal,notTxAvaBal);
				
				
				
				switch(funRet){
				case 0 :
					// updateHoldTable is a static call on UnHoldAcc and receives holdBal, the
					// amount computed above for the hold after this release.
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
							// Resetting unHoldAmt to a single space makes the blank test above
							// true for the next row, so with several balance rows only the first
							// uses UN_HLD_AMT and each later row releases its full hold balance.
							unHoldAmt = " ";
							unHoldInfo.setChildValue("MSG_CD", "ACM00000");
							HiATCUtils.addMsg(ctx, "ACM00000",new String[0]);
							// continue moves to the next balance row; any nonzero helper result
							// returns at once, leaving the rows already processed as they are.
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
		// Reached after every row succeeds; the ACM00000 added inside the loop stands as the
		// result.
		return 0;
		
	}


    /**
     * Credits an inner account. The number comes from AC_NO or, when blank, from AC_TYP plus AC_CD
     * and is written back into the input node; only capital type 1 is accepted. The ACMTINIF row
     * must exist with status 0, and its IAC_BAL_DRT is copied into the input. Depending on the
     * account's RVS_CLS a register entry is put or cancelled, the balance is updated only when the
     * effective update flag is 0, and a C detail is always written before the balances go to
     * OUT_DAT.
     */
    public int InnerAccountDeposit(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException {
        HiETF innerAcInfo = HiBaseUtils.getInputData(argsMap, ctx);

        if (innerAcInfo == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        HiETF GWA = HiATCUtils.getGWA(ctx);

        String innerAcCd = innerAcInfo.getChildValue("AC_CD");
        String innerAcTyp = innerAcInfo.getChildValue("AC_TYP");
        String innerCapTyp = innerAcInfo.getChildValue("CAP_TYP");
        String amt = innerAcInfo.getChildValue("AMT");
        String innerAC = innerAcInfo.getChildValue("AC_NO");
        String txTyp = innerAcInfo.getChildValue("TX_TYP");

        // 用于业务流水相关字段
        String busTyp = innerAcInfo.getChildValue("BUS_TYP");
        String b2cFlg = innerAcInfo.getChildValue("B2C_FLG");
        String rvsNoTyp = innerAcInfo.getChildValue("RVS_NO_TYP");
        String rvsNo = innerAcInfo.getChildValue("RVS_NO");
        String txCd = innerAcInfo.getChildValue("TX_CD");
        String updFlg = innerAcInfo.getChildValue("UPD_FLG");

        String ordTyp = innerAcInfo.getChildValue("ORD_TYP");
        String ordNo = innerAcInfo.getChildValue("ORD_NO");

        if (StringUtils.isBlank(ordTyp)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_TYP IS NULL" });
            return 0;
        }
        if (StringUtils.isBlank(ordNo)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_NO IS NULL" });
            return 0;
        }
        if (StringUtils.isBlank(updFlg)) {
            updFlg = "N";
        }
        // After a blank UPD_FLG defaults to N, only Y or N is accepted; anything else gives
        // ACM20022.
        if (!StringUtils.equals(updFlg, "Y") && !StringUtils.equals(updFlg, "N")) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                              new String[] { "INP_DAT.UPD_BAL_FLG IS ERROR" });
            return 0;
        }

        // When B2C_FLG is Y both RVS_NO_TYP and RVS_NO are required up front; otherwise they are
        // checked later only if the account's RVS_CLS is not N.
        if (StringUtils.equals(b2cFlg, "Y")
            && (StringUtils.isBlank(rvsNoTyp) || StringUtils.isBlank(rvsNo))) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                              new String[] { "RVS_NO_TYP OR RVS_NO IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(busTyp)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.BUS_TYP IS NULL" });
            return 0;
        }
        if (StringUtils.isBlank(txCd)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.TX_CD IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(txTyp)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.TX_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20025");
            HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL" });
            return 0;
        }

        // 根据账号类型、账号代码生成内部帐号
        if (StringUtils.isBlank(innerAC)) {
            if (StringUtils.isBlank(innerAcCd) || StringUtils.isBlank(innerAcTyp)) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20022");
                HiATCUtils.addMsg(ctx, "ACM20022",
                                  new String[] { "INP_DAT.AC_CD OR INP_DAT.AC_TYP IS NULL" });
                return 0;
            }
            // Example: AC_TYP "2241" and AC_CD "0001" give AC_NO 22410001, written back into the
            // input node that the helpers below receive.
            innerAC = innerAcTyp.trim() + innerAcCd.trim();
            innerAcInfo.setChildValue("AC_NO", innerAC);
        }

        if (StringUtils.isBlank(innerCapTyp)) {
            innerCapTyp = "1";
            innerAcInfo.setChildValue("CAP_TYP", innerCapTyp);
        }

        // 判断资金类型是否为1
        if (!StringUtils.equals(innerCapTyp, "1")) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20001");
            HiATCUtils.addMsg(ctx, "ACM20001", new String[] { "CAP_TYP IS ERROR" });
            return 0;
        }

        String sqlInnerAcInfo = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
        HiInifInfo innerAcInfObj = new HiInifInfo();

        List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlInnerAcInfo,
                                                               innerAC);
        if (innerAcInfoList == null || innerAcInfoList.size() == 0) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20017");
            HiATCUtils.addMsg(ctx, "ACM20017");
            return 0;
        }

        HiATCUtils.MapToObj((HashMap)innerAcInfoList.get(0), innerAcInfObj);
        // 余额方向取自账户
        innerAcInfo.setChildValue("IAC_BAL_DRT", innerAcInfObj.getIAC_BAL_DRT());

        // 比较账户状态
        if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "0")) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20004");
            HiATCUtils.addMsg(ctx, "ACM20004");
            return 0;
        }

        // 确定是否更新余额标志
        String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
        // updBalFlg starts as the account's UPD_BAL_FLG; UPD_FLG Y forces it to 0, and the balance
        // row is updated only when the result is 0. Example: an account configured with 1 and an
        // input UPD_FLG of N skips updateAccBal, yet the detail is still written.
        HiInblInfo innerAcBalInfObj = null;
        // 输入了“更新内部帐号余额标志”，则使用输入字段;否则使用输入源帐号配置
        if (StringUtils.equals(updFlg, "Y")) {
            updBalFlg = "0";
        }

        // 外辅账期号
        String ordSeq = "0";

        InnerAcc innerAcc = new InnerAcc();

        // 取得内部帐号余额信息
        innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC, innerCapTyp, ctx);
        // The balance row is locked and created when absent even if the update is skipped later,
        // since its tag is checked and its ORD_SEQ goes into the detail line.
        if (innerAcBalInfObj == null) { // 内部账户余额文件中不存在该记录，则创建
            if (!innerAcc.createBal(innerAC, innerCapTyp, ctx)) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20021");
                HiATCUtils.addMsg(ctx, "ACM20021");
                return 0;
            }
            innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC, innerCapTyp, ctx);
        }

        String curAcBal = innerAcBalInfObj.getCUR_AC_BAL();
        HiAmt bal = new HiAmt(curAcBal);

        // 校验余额标志可用余额
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(innerAC, innerCapTyp, bal,
                                                          innerAcBalInfObj.getBAL_TAG());
        if (!tagCheckRet) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20010");
            HiATCUtils.addMsg(ctx, "ACM20010");
            return 0;
        }

        // ordSeq starts as 0 but is always replaced here by the row's ORD_SEQ before any helper
        // uses it.
        ordSeq = innerAcBalInfObj.getORD_SEQ();
        int funRet = 0;
        // 冲正操作标志：0正常交易，1被冲正
        String putOrCancelFlg = "0";

        // 存入交易登记,冲正处理
        if (!StringUtils.equals(innerAcInfObj.getRVS_CLS(), "N")) {
            if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO_TYP"))) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20062");
                HiATCUtils.addMsg(ctx, "ACM20062");
                return 0;
            }
            if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO"))) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20063");
                HiATCUtils.addMsg(ctx, "ACM20063");
                return 0;
            }

            if (StringUtils.equals(innerAcInfObj.getRVS_CLS(), "D")) {
                // 存入交易登记
                putOrCancelFlg = "0";
                funRet = innerAcc.putAccountTransact(innerAcInfo, GWA, ctx, innerAC,
                                                     innerAcInfObj.getIAC_BAL_DRT());
                switch (funRet) {
                case 0:
                    break;
                default:
                    return 0;
                }
            } else {
                // 取消存入交易登记
                putOrCancelFlg = "1";
                funRet = innerAcc.cancelAccountTransact(innerAcInfObj, innerAcInfo, GWA,
                                                        ctx, innerAC);
                switch (funRet) {
                case 0:
                    break;
                default:
                    return 0;
                }
            }
        }

        if (StringUtils.equals(updBalFlg, "0")) {
            // 更新内部帐号余额表
            funRet = innerAcc.updateAccBal(innerAcInfo, innerAcBalInfObj, ctx, GWA,
                                           ordSeq, "deposit");
            switch (funRet) {
            case 0:
                break;
            default:
                return 0;
            }
        }

        // 登记内部帐号借贷方明细
        CCrDrDetail cdDetail = new HiInnerCDInfo();
        // The C detail is written whether or not updateAccBal ran, so the log records the credit
        // even when the balance update was skipped.
        funRet = innerAcc.writeAccDrCrDetail(innerAcInfo, innerAcBalInfObj, ctx, GWA,
                                             cdDetail, ordSeq, "C");
        switch (funRet) {
        case 0:
            break;
        default:
            return 0;
        }

        // 处理账户余额
        String curBal = innerAcBalInfObj.getCUR_AC_BAL();

        HiETF outInnerAcBal = HiBaseUtils.getOutputData(ctx);
        outInnerAcBal.setChildValue("CUR_AC_BAL", curBal);
        outInnerAcBal.setChildValue("CAP_TYP", innerAcBalInfObj.getCAP_TYP());
        outInnerAcBal.setChildValue("LAST_AC_BAL", innerAcBalInfObj.getLAST_AC_BAL());

        HiATCUtils.addMsg(ctx, "ACM00000");
        return 0;
    }
    
    

	/**
	 * Debits an inner account with the same steps as InnerAccountDeposit: the same input checks,
	 * the number built from AC_TYP and AC_CD when AC_NO is blank, capital type 1 only, status 0,
	 * and a locked or newly created balance row with its tag checked. The register choice is
	 * mirrored, the balance update uses "withdraw", and the detail is a D line.
	 */
	public int InnerAccountWithdraw(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException {
        HiETF innerAcInfo = HiBaseUtils.getInputData(argsMap, ctx);

        if (innerAcInfo == null) {
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
            return 0;
        }

        HiETF GWA = HiATCUtils.getGWA(ctx);

        String innerAcCd = innerAcInfo.getChildValue("AC_CD");
        String innerAcTyp = innerAcInfo.getChildValue("AC_TYP");
        String innerCapTyp = innerAcInfo.getChildValue("CAP_TYP");
        String amt = innerAcInfo.getChildValue("AMT");
        String innerAC = innerAcInfo.getChildValue("AC_NO");
        String txTyp = innerAcInfo.getChildValue("TX_TYP");

        String busTyp = innerAcInfo.getChildValue("BUS_TYP");
        String b2cFlg = innerAcInfo.getChildValue("B2C_FLG");
        String rvsNoTyp = innerAcInfo.getChildValue("RVS_NO_TYP");
        String rvsNo = innerAcInfo.getChildValue("RVS_NO");
        String txCd = innerAcInfo.getChildValue("TX_CD");
        String updFlg = innerAcInfo.getChildValue("UPD_FLG");

        String ordTyp = innerAcInfo.getChildValue("ORD_TYP");
        String ordNo = innerAcInfo.getChildValue("ORD_NO");

        if (StringUtils.isBlank(ordTyp)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_TYP IS NULL" });
            return 0;
        }
        if (StringUtils.isBlank(ordNo)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.ORD_NO IS NULL" });
            return 0;
        }
        if (StringUtils.isBlank(updFlg)) {
            updFlg = "N";
        }
        if (!StringUtils.equals(updFlg, "Y") && !StringUtils.equals(updFlg, "N")) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                              new String[] { "INP_DAT.UPD_BAL_FLG IS ERROR" });
            return 0;
        }

        if (StringUtils.equals(b2cFlg, "Y")
            && (StringUtils.isBlank(rvsNoTyp) || StringUtils.isBlank(rvsNo))) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022",
                              new String[] { "RVS_NO_TYP OR RVS_NO IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(busTyp)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.BUS_TYP IS NULL" });
            return 0;
        }
        if (StringUtils.isBlank(txCd)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.TX_CD IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(txTyp)) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20022");
            HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.TX_TYP IS NULL" });
            return 0;
        }

        if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20025");
            HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL" });
            return 0;
        }

        // 根据账号类型、账号代码生成内部帐号
        if (StringUtils.isBlank(innerAC)) {
            if (StringUtils.isBlank(innerAcCd) || StringUtils.isBlank(innerAcTyp)) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20022");
                HiATCUtils.addMsg(ctx, "ACM20022",
                                  new String[] { "INP_DAT.AC_CD OR INP_DAT.AC_TYP IS NULL" });
                return 0;
            }
            innerAC = innerAcTyp.trim() + innerAcCd.trim();
            innerAcInfo.setChildValue("AC_NO", innerAC);
        }

        if (StringUtils.isBlank(innerCapTyp)) {
            innerCapTyp = "1";
            innerAcInfo.setChildValue("CAP_TYP", innerCapTyp);
        }

        // 判断资金类型是否为1
        if (!StringUtils.equals(innerCapTyp, "1")) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20001");
            HiATCUtils.addMsg(ctx, "ACM20001", new String[] { "CAP_TYP IS ERROR" });
            return 0;
        }

        String sqlInnerAcInfo = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
        HiInifInfo innerAcInfObj = new HiInifInfo();

        List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlInnerAcInfo,
                                                               innerAC);
        if (innerAcInfoList == null || innerAcInfoList.size() == 0) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20017");
            HiATCUtils.addMsg(ctx, "ACM20017");
            return 0;
        }

        HiATCUtils.MapToObj((HashMap)innerAcInfoList.get(0), innerAcInfObj);
        // 余额方向取自账户
        innerAcInfo.setChildValue("IAC_BAL_DRT", innerAcInfObj.getIAC_BAL_DRT());

        // 比较账户状态
        if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "0")) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20004");
            HiATCUtils.addMsg(ctx, "ACM20004");
            return 0;
        }

        // 确定是否更新余额标志
        String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
        HiInblInfo innerAcBalInfObj = null;
        // 输入了“更新内部帐号余额标志”，则使用输入字段;否则使用输入源帐号配置
        if (StringUtils.equals(updFlg, "Y")) {
            updBalFlg = "0";
        }

        // 外辅账期号
        String ordSeq = "0";

        InnerAcc innerAcc = new InnerAcc();

        // 取得内部帐号余额信息
        innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC, innerCapTyp, ctx);
        if (innerAcBalInfObj == null) { // 内部账户余额文件中不存在该记录，则创建
            if (!innerAcc.createBal(innerAC, innerCapTyp, ctx)) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20021");
                HiATCUtils.addMsg(ctx, "ACM20021");
                return 0;
            }
            innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC, innerCapTyp, ctx);
        }

        String curAcBal = innerAcBalInfObj.getCUR_AC_BAL();
        HiAmt bal = new HiAmt(curAcBal);
        // 校验余额标志可用余额
        boolean tagCheckRet = BalTagUtils.checkBalanceTag(innerAC, innerCapTyp, bal,
                                                          innerAcBalInfObj.getBAL_TAG());
        if (!tagCheckRet) {
            innerAcInfo.setChildValue("MSG_CD", "ACM20010");
            HiATCUtils.addMsg(ctx, "ACM20010");
            return 0;
        }

        ordSeq = innerAcBalInfObj.getORD_SEQ();
        int funRet = 0;
        // 冲正操作标志：0正常交易，1被冲正
        String putOrCancelFlg = "0";

        // 存入交易登记,冲正处理
        if (!StringUtils.equals(innerAcInfObj.getRVS_CLS(), "N")) {
            if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO_TYP"))) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20062");
                HiATCUtils.addMsg(ctx, "ACM20062");
                return 0;
            }
            if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO"))) {
                innerAcInfo.setChildValue("MSG_CD", "ACM20063");
                HiATCUtils.addMsg(ctx, "ACM20063");
                return 0;
            }

            // For a withdrawal the register rule is reversed from the deposit: C puts an entry,
            // while D or any other non-N value cancels one.
            if (StringUtils.equals(innerAcInfObj.getRVS_CLS(), "C")) {
                // 存入交易登记
                putOrCancelFlg = "0";
                funRet = innerAcc.putAccountTransact(innerAcInfo, GWA, ctx, innerAC,
                                                     innerAcInfObj.getIAC_BAL_DRT());
                switch (funRet) {
                case 0:
                    break;
                default:
                    return 0;
                }
            } else {
                // 取消存入交易登记
                putOrCancelFlg = "1";
                funRet = innerAcc.cancelAccountTransact(innerAcInfObj, innerAcInfo, GWA,
                                                        ctx, innerAC);
                switch (funRet) {
                case 0:
                    break;
                default:
                    return 0;
                }
            }
        }

        // Skipped when the effective update flag is not 0; the D detail below is written either
        // way.
        if (StringUtils.equals(updBalFlg, "0")) {
            // 更新内部帐号余额表
            funRet = innerAcc.updateAccBal(innerAcInfo, innerAcBalInfObj, ctx, GWA,
                                           ordSeq, "withdraw");
            switch (funRet) {
            case 0:
                break;
            default:
                return 0;
            }
        }

        // 登记内部帐号借贷方明细
        CCrDrDetail cdDetail = new HiInnerCDInfo();
        funRet = innerAcc.writeAccDrCrDetail(innerAcInfo, innerAcBalInfObj, ctx, GWA,
                                             cdDetail, ordSeq, "D");
        switch (funRet) {
        case 0:
            break;
        default:
            return 0;
        }

        // 处理账户余额
        String curBal = innerAcBalInfObj.getCUR_AC_BAL();

        HiETF outInnerAcBal = HiBaseUtils.getOutputData(ctx);
        outInnerAcBal.setChildValue("CUR_AC_BAL", curBal);
        outInnerAcBal.setChildValue("CAP_TYP", innerAcBalInfObj.getCAP_TYP());
        outInnerAcBal.setChildValue("LAST_AC_BAL", innerAcBalInfObj.getLAST_AC_BAL());

        HiATCUtils.addMsg(ctx, "ACM00000");
        return 0;
    }


	/**
	 * Reverses an inner-account deposit. The resolved number, capital type and OLD_AMT are copied
	 * into AC_NO, CAP_TYP and AMT of the input node before the cancel helpers run.
	 * isExistTxnRecord finds the original detail, whose JRN_SEQ is kept as OLD_JRN_NO_SEQ, and
	 * checkCancelRule must pass before the account is read. The balance row is created and
	 * tag-checked only when the effective update flag is 0, the register step is the reverse of
	 * the deposit's, and InnerAccCancel updates the balance and writes a C detail.
	 */
	public int InnerAccountDepositCancel(HiATLParam argsMap,
			HiMessageContext ctx) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF etf = msg.getETFBody();
		HiETF innerAcInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if (innerAcInfo == null) {
			innerAcInfo = etf.appendNode("INP_DAT");
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		String innerAcCd = innerAcInfo.getChildValue("OLD_AC_CD");
		String innerAcTyp =innerAcInfo.getChildValue("OLD_AC_TYP");
		String innerCapTyp=innerAcInfo.getChildValue("OLD_CAP_TYP");
		String amt = innerAcInfo.getChildValue("OLD_AMT");
		String acDt=innerAcInfo.getChildValue("OLD_AC_DT");
		String jrnNo = innerAcInfo.getChildValue("OLD_JRN_NO");
		String updFlg = innerAcInfo.getChildValue("UPD_FLG");
		String maxChkFlg=innerAcInfo.getChildValue("MAX_CHK_FLG");
		String minChkFlg = innerAcInfo.getChildValue("MIN_CHK_FLG");
		String cancelFlg = innerAcInfo.getChildValue("CANCLE_FLG");
		String innerAC = innerAcInfo.getChildValue("AC_NO");
		// 判断入参是否合法
		if (StringUtils.isBlank(updFlg))
			updFlg = "N";
		if (!StringUtils.equals(updFlg, "Y") && !StringUtils.equals(updFlg, "N")) {
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.UPD_BAL_FLG IS ERROR" });
			return 0;
		}
		// An explicit AC_NO wins; otherwise OLD_AC_TYP plus OLD_AC_CD, trimmed, form the number.
		if (StringUtils.isBlank(innerAC)) {
			if (StringUtils.isBlank(innerAcCd)
					|| StringUtils.isBlank(innerAcTyp)) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20022");
				HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_CD OR INP_DAT.AC_TYP IS NULL" });
				return 0;
			}
			innerAC = innerAcTyp.trim() + innerAcCd.trim();
		}
		if (StringUtils.isBlank(innerCapTyp))
			innerCapTyp = "1";
		if (!StringUtils.equals(innerCapTyp, "1")) {
			// 账户资金类型错
			innerAcInfo.setChildValue("MSG_CD", "ACM20001");
			HiATCUtils.addMsg(ctx, "ACM20001", new String[] { "CAP_TYP IS ERROR" });
			return 0;
		}
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		if (StringUtils.isBlank(acDt)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_DT IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(jrnNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.JRN_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
			// 交易金额为空
			innerAcInfo.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL" });
			return 0;
		}
		// These writes put the resolved number, the defaulted capital type and the original amount
		// into the input node that the cancel helpers receive.
		innerAcInfo.setChildValue("AC_NO", innerAC);
		innerAcInfo.setChildValue("CAP_TYP", innerCapTyp);
		innerAcInfo.setChildValue("AMT", amt);

		HiIndtInfo indtInfo = new HiIndtInfo();
		InnerAccCancel innerAccCancel = new InnerAccCancel();
		// 检查交易是否存在，是否成功
		CCrDrDetail cddtObj = new CCrDrDetail();
		// cddtObj is a plain CCrDrDetail used to receive the original record; the detail written
		// later uses a separate HiInnerCDInfo.
		if (!innerAccCancel.isExistTxnRecord(innerAcInfo,cddtObj,ctx, GWA,"deposit")) return 0;
		// 被冲正明细的日志序号，标记冲正时使用
		innerAcInfo.setChildValue("OLD_JRN_NO_SEQ", cddtObj.getJRN_SEQ());
		// 检查交易撤销规则
		if (!innerAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt,
				innerAcInfo))
			return 0;
		// 检查账户的合法性、有效性和账户余额的合法性
		String sqlInnerAcInfo = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				sqlInnerAcInfo, innerAC);
		HiInifInfo innerAcInfObj = new HiInifInfo();
		// Exactly one account row is required; zero or several both give ACM20017.
		if (innerAcInfoList != null && innerAcInfoList.size() == 1) {
			HiATCUtils.MapToObj((HashMap) innerAcInfoList.get(0), innerAcInfObj);
			// 余额方向取自账户
			innerAcInfo.setChildValue("IAC_BAL_DRT", innerAcInfObj.getIAC_BAL_DRT());
		} else {
			// 该账户不存在
			innerAcInfo.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		}
		// 检查状态是否正常
		if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "0")) {
			// 账户状态非正常
			innerAcInfo.setChildValue("MSG_CD", "ACM20004");
			HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
			return 0;
		}
		// 确定是否更新内部账户余额
		String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
		if (StringUtils.equals(updFlg, "Y"))
			updBalFlg = "0";
		String ordSeq = "0";
		HiInblInfo innerAcBalInfObj = null;
		InnerAcc innerAcc = new InnerAcc();
		// The balance row is locked on every path, but creation and the tag check run only when
		// updBalFlg is 0; otherwise ordSeq stays 0 and the object handed to writeAccDrCrDetail is
		// null when no balance row exists.
		innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC,
				innerCapTyp, ctx);
		if (StringUtils.equals(updBalFlg, "0")) {
			if (innerAcBalInfObj == null) { // 内部账户余额文件中不存在该记录，则创建
				boolean crtInAcBalRet = innerAcc.createBal(innerAC,
						innerCapTyp, ctx);
				if (!crtInAcBalRet) {
					innerAcInfo.setChildValue("MSG_CD", "ACM20021");
					HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
					return 0;
				} else {
					innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC,
							innerCapTyp, ctx);
				}
			}
			// 检查账户余额标志
			String curAcBal = innerAcBalInfObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);
			boolean tagCheckRet = BalTagUtils.checkBalanceTag(innerAC, innerCapTyp,
					bal, innerAcBalInfObj.getBAL_TAG());
			if (!tagCheckRet) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20010");
				HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
				return 0;
			}
			ordSeq = innerAcBalInfObj.getORD_SEQ();
		}
		int funRet = 0;
		// 为需要反冲正或反交易做准备
		String putOrCancelFlg = "0";
		// For a deposit reversal RVS_CLS C puts a register entry and any other non-N value cancels
		// one, the reverse of InnerAccountDeposit.
		if (!StringUtils.equals(innerAcInfObj.getRVS_CLS(), "N")) {
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO_TYP")))
			{
				// 反冲账对方交易种类码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20062");
				HiATCUtils.addMsg(ctx, "ACM20062", new String[] {});
				return 0;
			}
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO"))){
				// 反冲账对方交易编码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20063");
				HiATCUtils.addMsg(ctx, "ACM20063", new String[] {});
				return 0;
			}
			if (StringUtils.equals(innerAcInfObj.getRVS_CLS(), "C")) {
				putOrCancelFlg = "1";
				funRet = innerAcc.putAccountTransact(innerAcInfo,
						GWA, ctx, innerAC, innerAcInfObj.getIAC_BAL_DRT());
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			} else {
				putOrCancelFlg = "0";
				funRet = innerAcc.cancelAccountTransact(innerAcInfObj,
						innerAcInfo, GWA, ctx, innerAC);
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			}
		}
		// 添加更新内部账户余额表
		if (StringUtils.equals(updBalFlg, "0")) {
			funRet = innerAccCancel.updateAccBal(innerAcInfo, innerAcBalInfObj, ctx, GWA, ordSeq, "deposit");
			switch (funRet) {
			case 0:
				break;
			default:
				return 0;
			}
		}
		// 登记账户明细
		CCrDrDetail cdDetail = new HiInnerCDInfo();
		funRet = innerAccCancel.writeAccDrCrDetail(innerAcInfo, innerAcBalInfObj, ctx, GWA, cdDetail, ordSeq, "C");
		switch (funRet) {
		case 0:
			break;
		default:
			return 0;
		}
		// OUT_DAT receives CAP_TYP, CUR_AC_BAL and UAVA_BAL only when the balance was updated;
		// otherwise it stays empty while ACM00000 is still added.
		HiETF outInnerAcInf = HiBaseUtils.getOutputData(ctx);
		if (StringUtils.equals(updBalFlg, "0")) {
			outInnerAcInf.setChildValue("CAP_TYP", String.valueOf(innerAcBalInfObj.getCAP_TYP()));
			outInnerAcInf.setChildValue("CUR_AC_BAL", String.valueOf(innerAcBalInfObj.getCUR_AC_BAL()));
			outInnerAcInf.setChildValue("UAVA_BAL", String.valueOf(innerAcBalInfObj.getUAVA_BAL()));
		}
		innerAcInfo.setChildValue("MSG_CD", "ACM00000");
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

	/**
	 * Reverses an inner-account withdrawal with the same flow as InnerAccountDepositCancel: the
	 * OLD_ fields are resolved and copied into the input, the original "withdraw" record is found
	 * and its JRN_SEQ kept as OLD_JRN_NO_SEQ, the cancel rule is checked, status 0 is required,
	 * and the balance is created and tag-checked only when the effective flag is 0. RVS_CLS D puts
	 * a register entry and other non-N values cancel one; InnerAccCancel then updates the balance
	 * and writes a D detail.
	 */
	public int InnerAccountWithdrawCancel(HiATLParam argsMap,
			HiMessageContext ctx) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF etf = msg.getETFBody();
		HiETF innerAcInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if (innerAcInfo == null) {
			innerAcInfo = etf.appendNode("INP_DAT");
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		String innerAcCd = innerAcInfo.getChildValue("OLD_AC_CD");
		String innerAcTyp =innerAcInfo.getChildValue("OLD_AC_TYP");
		String innerCapTyp=innerAcInfo.getChildValue("OLD_CAP_TYP");
		String amt = innerAcInfo.getChildValue("OLD_AMT");
		String acDt=innerAcInfo.getChildValue("OLD_AC_DT");
		String jrnNo = innerAcInfo.getChildValue("OLD_JRN_NO");
		String updFlg = innerAcInfo.getChildValue("UPD_FLG");
		String maxChkFlg=innerAcInfo.getChildValue("MAX_CHK_FLG");
		String minChkFlg = innerAcInfo.getChildValue("MIN_CHK_FLG");
		String cancelFlg = innerAcInfo.getChildValue("CANCLE_FLG");
		String innerAC = innerAcInfo.getChildValue("AC_NO");
		// 判断入参是否合法
		if (StringUtils.isBlank(updFlg))
			updFlg = "N";
		if (!StringUtils.equals(updFlg, "Y") && !StringUtils.equals(updFlg, "N")) {
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.UPD_BAL_FLG IS ERROR" });
			return 0;
		}
		// An explicit AC_NO wins; otherwise OLD_AC_TYP plus OLD_AC_CD, trimmed, form the number,
		// which is written back into the input further down.
		if (StringUtils.isBlank(innerAC)) {
			if (StringUtils.isBlank(innerAcCd)
					|| StringUtils.isBlank(innerAcTyp)) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20022");
				HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_CD OR INP_DAT.AC_TYP IS NULL" });
				return 0;
			}
			innerAC = innerAcTyp.trim() + innerAcCd.trim();
		}
		if (StringUtils.isBlank(innerCapTyp))
			innerCapTyp = "1";
		if (!StringUtils.equals(innerCapTyp, "1")) {
			// 账户资金类型错
			innerAcInfo.setChildValue("MSG_CD", "ACM20001");
			HiATCUtils.addMsg(ctx, "ACM20001", new String[] { "CAP_TYP IS ERROR" });
			return 0;
		}
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		if (StringUtils.isBlank(acDt)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_DT IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(jrnNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.JRN_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
			// 交易金额为空
			innerAcInfo.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL" });
			return 0;
		}
		innerAcInfo.setChildValue("AC_NO", innerAC);
		innerAcInfo.setChildValue("CAP_TYP", innerCapTyp);
		innerAcInfo.setChildValue("AMT", amt);
		
		HiIndtInfo indtInfo = new HiIndtInfo();
		InnerAccCancel innerAccCancel = new InnerAccCancel();
		// 检查交易是否存在，是否成功
		CCrDrDetail cddtObj = new CCrDrDetail();
		// The original record must be a "withdraw"; its JRN_SEQ is stored right after so the
		// reversal can refer to that detail line.
		if (!innerAccCancel.isExistTxnRecord(innerAcInfo,cddtObj,ctx, GWA, "withdraw")) return 0;
		// 被冲正明细的日志序号，标记冲正时使用
		innerAcInfo.setChildValue("OLD_JRN_NO_SEQ", cddtObj.getJRN_SEQ());
		// 检查交易撤销规则
		if (!innerAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt,
				innerAcInfo))
			return 0;
		// 检查账户的合法性、有效性和账户余额的合法性
		String sqlInnerAcInfo = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				sqlInnerAcInfo, innerAC);
		HiInifInfo innerAcInfObj = new HiInifInfo();
		if (innerAcInfoList != null && innerAcInfoList.size() == 1) {
			HiATCUtils.MapToObj((HashMap) innerAcInfoList.get(0), innerAcInfObj);
			// 余额方向取自账户
			innerAcInfo.setChildValue("IAC_BAL_DRT", innerAcInfObj.getIAC_BAL_DRT());
		} else {
			// 该账户不存在
			innerAcInfo.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		}
		// 检查状态是否正常
		if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "0")) {
			// 账户状态非正常
			innerAcInfo.setChildValue("MSG_CD", "ACM20004");
			HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
			return 0;
		}
		// 确定是否更新内部账户余额
		String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
		if (StringUtils.equals(updFlg, "Y"))
			updBalFlg = "0";
		String ordSeq = "0";
		HiInblInfo innerAcBalInfObj = null;
		InnerAcc innerAcc = new InnerAcc();
		innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC,
				innerCapTyp, ctx);
		// Creation and the tag check run only when updBalFlg is 0; otherwise ordSeq stays 0 and
		// the balance row, if any, is only locked.
		if (StringUtils.equals(updBalFlg, "0")) {
			if (innerAcBalInfObj == null) { // 内部账户余额文件中不存在该记录，则创建
				boolean crtInAcBalRet = innerAcc.createBal(innerAC,
						innerCapTyp, ctx);
				if (!crtInAcBalRet) {
					innerAcInfo.setChildValue("MSG_CD", "ACM20021");
					HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
					return 0;
				} else {
					innerAcBalInfObj = innerAcc.queryAccBalForUpdate(innerAC,
							innerCapTyp, ctx);
				}
			}
			// 检查账户余额标志
			String curAcBal = innerAcBalInfObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);
			boolean tagCheckRet = BalTagUtils.checkBalanceTag(innerAC, innerCapTyp,
					bal, innerAcBalInfObj.getBAL_TAG());
			if (!tagCheckRet) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20010");
				HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
				return 0;
			}
			ordSeq = innerAcBalInfObj.getORD_SEQ();
		}
		int funRet = 0;
		// 为需要反冲正或反交易做准备
		String putOrCancelFlg = "0";
		if (!StringUtils.equals(innerAcInfObj.getRVS_CLS(), "N")) {
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO_TYP"))){
				// 反冲账对方交易种类码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20062");
				HiATCUtils.addMsg(ctx, "ACM20062", new String[] {});
				return 0;
			}
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO"))){
				// 反冲账对方交易编码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20063");
				HiATCUtils.addMsg(ctx, "ACM20063", new String[] {});
				return 0;
			}
			// For a withdrawal reversal RVS_CLS D puts a register entry and any other non-N value
			// cancels one, the reverse of InnerAccountWithdraw.
			if (StringUtils.equals(innerAcInfObj.getRVS_CLS(), "D")) {
				putOrCancelFlg = "1";
				funRet = innerAcc.putAccountTransact(innerAcInfo,
						GWA, ctx, innerAC, innerAcInfObj.getIAC_BAL_DRT());
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			} else {
				putOrCancelFlg = "0";
				funRet = innerAcc.cancelAccountTransact(innerAcInfObj,
						innerAcInfo, GWA, ctx, innerAC);
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			}
		}
		// 添加更新内部账户余额表
		if (StringUtils.equals(updBalFlg, "0")) {
			funRet = innerAccCancel.updateAccBal(innerAcInfo, innerAcBalInfObj, ctx, GWA, ordSeq, "withdraw");
			switch (funRet) {
			case 0:
				break;
			default:
				return 0;
			}
		}
		// 登记账户明细
		CCrDrDetail cdDetail = new HiInnerCDInfo();
		funRet = innerAccCancel.writeAccDrCrDetail(innerAcInfo, innerAcBalInfObj, ctx, GWA, cdDetail, ordSeq, "D");
		switch (funRet) {
		case 0:
			break;
		default:
			return 0;
		}
		// OUT_DAT receives CAP_TYP, CUR_AC_BAL and UAVA_BAL only when the balance was updated;
		// otherwise it stays empty while ACM00000 is still added.
		HiETF outInnerAcInf = HiBaseUtils.getOutputData(ctx);
		if (StringUtils.equals(updBalFlg, "0")) {
			outInnerAcInf.setChildValue("CAP_TYP", String.valueOf(innerAcBalInfObj.getCAP_TYP()));
			outInnerAcInf.setChildValue("CUR_AC_BAL", String.valueOf(innerAcBalInfObj.getCUR_AC_BAL()));
			outInnerAcInf.setChildValue("UAVA_BAL", String.valueOf(innerAcBalInfObj.getUAVA_BAL()));
		}
		innerAcInfo.setChildValue("MSG_CD", "ACM00000");
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

}
