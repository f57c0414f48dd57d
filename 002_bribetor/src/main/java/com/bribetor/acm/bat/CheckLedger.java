/*
 * Reconciles, for the accounting date AC_DT read from the context's GWA, summed account balances
 * against the general ledger, meeting in ACMTGLTP rows keyed by AC_DT and ITM_NO. sumMercAcBal and
 * sumECashAcBal total the merchant or stored-value balance table per account type and capital
 * type, map each total to a bottom-level item and add it to the ledger debit or credit side of
 * that item's row. checkGltp copies today's general-ledger debit and credit balances into the same
 * rows, and checkBal then compares the two sides and records CHK_RSL, so checkBal is meaningful
 * only after the other steps have run for the same AC_DT. Each method returns 0 or -1, and each -1
 * follows a message code added to the context by the step that failed.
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

public class CheckLedger {
    /**
     * 商户分户账余额累计
     * @param argsMap
     * @param ctx
     * @param dbUtil
     * @return
     * @throws HiException
     */
    public static int sumMercAcBal(HiATLParam argsMap, HiMessageContext ctx,HiACMDataBaseUtil dbUtil)
    throws HiException {
        // The merchant balance table; sumAcBal uses this query for any table name other than
        // ACMTECBL.
        String balTable = "ACMTACBL";

        int retCd = sumAcBal(argsMap, ctx, balTable,dbUtil);
        if (retCd != 0) {
            return -1;
        }
        return 0;
    }
    
    /**
     * 储值分户账余额累计
     * @param argsMap
     * @param ctx
     * @param dbUtil
     * @return
     * @throws HiException
     */
    public static int sumECashAcBal(HiATLParam argsMap, HiMessageContext ctx,HiACMDataBaseUtil dbUtil)
    throws HiException {
        // This name makes sumAcBal choose the stored-value balance query.
        String balTable = "ACMTECBL";

        int retCd = sumAcBal(argsMap, ctx, balTable,dbUtil);
        if (retCd != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * execute sql
     * @param argsMap
     * @param ctx
     * @param balTable
     * @return
     * @throws HiException
     */
    public static int sumAcBal(HiATLParam argsMap, HiMessageContext ctx,
            String balTable,HiACMDataBaseUtil dbUtil) throws HiException {
        // Runs one grouped sum over the chosen balance table and passes each (AC_TYP, CAP_TYP)
        // total on to be posted. It stops at the first group that fails, and groups before it have
        // already been written to ACMTGLTP by then.
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String sumAcBal = null;
        String acDt = GWA.getChildValue("AC_DT");
        if (StringUtils.equals(balTable , "ACMTECBL")){
            // Accounts with UPD_DT after AC_DT contribute LAST_AC_BAL instead of CUR_AC_BAL. For
            // example, an account with a later UPD_DT, LAST_AC_BAL 80.00 and CUR_AC_BAL 95.00 adds
            // 80.00, while one updated on or before AC_DT adds its CUR_AC_BAL.
            sumAcBal = "SELECT AC_TYP,CAP_TYP,SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL FROM ACMTECBL GROUP BY AC_TYP,CAP_TYP";
        }else{
            sumAcBal = "SELECT AC_TYP,CAP_TYP,SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL FROM ACMTACBL GROUP BY AC_TYP,CAP_TYP";
        }
        List balList = HiACMDataBaseUtil.execQueryBind(sumAcBal, acDt);
        // An empty balance table writes nothing and still returns 0.
        if (null != balList && balList.size() != 0) {
            for (int i = 0; i < balList.size(); i++) {
                Map acBalMap = (Map) balList.get(i);
                String acTyp = (String) acBalMap.get("AC_TYP");
                String capTyp = (String) acBalMap.get("CAP_TYP");
                HiAmt totAmt = new HiAmt(acBalMap.get("CUR_AC_BAL").toString());
                int retCd = queryTbAcmtitmr(acTyp, capTyp, argsMap, ctx, dbUtil,GWA,totAmt);
                if (retCd != 0) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * query ACMTITMR
     * @param acTyp
     * @param capTyp
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public static int queryTbAcmtitmr(String acTyp, String capTyp,
            HiATLParam argsMap, HiMessageContext ctx,HiACMDataBaseUtil dbUtil, HiETF GWA,
            HiAmt totAmt) throws HiException {
        // Only bottom-level items (BTM_ITM_FLG = 'Y') qualify, and their BAL_DRT decides which
        // ledger side receives the total.
        String sqlItm = "SELECT A.ITM_NO,B.BAL_DRT FROM ACMTITMR A,ACMTITEM B WHERE A.AC_TYP = ? AND A.CAP_TYP = ? AND A.ITM_NO = B.ITM_NO AND B.BTM_ITM_FLG= 'Y'";
        String itmNo = "";
        String balDrt="";
        List itmList = HiACMDataBaseUtil.execQueryBind(sqlItm, acTyp,capTyp);
        if (null != itmList && itmList.size() != 0) {
            // If several items map to the same account type and capital type, only the first row
            // returned is used.
            Map itmInfoMap = (Map) itmList.get(0);
            itmNo = (String) itmInfoMap.get("ITM_NO");
            balDrt = (String) itmInfoMap.get("BAL_DRT");
            int retCd = queryAcmtgltp(acTyp, capTyp, argsMap, ctx,dbUtil, GWA, itmNo, totAmt, balDrt);
            if (retCd != 0) {
                return -1;
            }
        } else {
            // A group with no mapped bottom-level item fails the whole run.
            HiATCUtils.addMsg(ctx, "ACM20014", new String[] {});
            return -1;
        }
        return 0;
    }

    /**
     * query acmtgltp
     * @param acTyp
     * @param capTyp
     * @param argsMap
     * @param ctx
     * @param dbUtil
     * @param GWA
     * @param itmNo
     * @param totAmt
     * @param balDrt
     * @return
     * @throws HiException
     */
    public static int queryAcmtgltp(String acTyp, String capTyp,
            HiATLParam argsMap, HiMessageContext ctx,HiACMDataBaseUtil dbUtil, HiETF GWA,
            String itmNo, HiAmt totAmt, String balDrt) throws HiException {

        String acDt = GWA.getChildValue("AC_DT");

        // When a row already exists for this date and item, the total is added to its current
        // ledger amount, so groups mapping to the same item accumulate. For example, totals of
        // 100.00 and 50.00 for a credit-side item first insert LDG_CR_BAL 100.00 and then update
        // it to 150.00.
        String qryGltpInfo = "SELECT * FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = ?";
        List gltpList = HiACMDataBaseUtil.execQueryBind(qryGltpInfo,acDt,itmNo);
        HiGltpInfo gltpObj = new HiGltpInfo();
        if (null != gltpList && gltpList.size() != 0) {
            HiATCUtils.MapToObj((Map) gltpList.get(0), gltpObj);
            // A BAL_DRT other than C or D changes neither ledger side, but the row is still
            // written.
            if (StringUtils.equals(balDrt, "C")) {
                gltpObj.setLDG_CR_BAL(new HiAmt(gltpObj.getLDG_CR_BAL())
                        .add(totAmt).toString());
            } else if (StringUtils.equals(balDrt, "D")) {
                gltpObj.setLDG_DR_BAL(new HiAmt(gltpObj.getLDG_DR_BAL())
                        .add(totAmt).toString());
            }
            gltpObj.setITM_NO(itmNo);
            gltpObj.setCCY("CNY");
            gltpObj.setORG_CD("999999");
            gltpObj.setAC_DT(gltpObj.getAC_DT());
            ArrayList<String> condList = new ArrayList<String>();
            condList.add("ITM_NO");
            condList.add("AC_DT");
            int retCd = HiACMDataBaseUtil.updateRecord(gltpObj, condList);
            // The return value is treated as a row count, and fewer than one updated row is a
            // failure.
            if (retCd < 1) {
                HiATCUtils.addMsg(ctx, "ACM00003", new String[] {});
                return -1;
            }
        } else {
            if (StringUtils.equals(balDrt, "C")) {
                gltpObj.setLDG_CR_BAL(totAmt.toString());
            } else if (StringUtils.equals(balDrt, "D")) {
                gltpObj.setLDG_DR_BAL(totAmt.toString());
            }
            gltpObj.setITM_NO(itmNo);
            gltpObj.setCCY("CNY");
            gltpObj.setORG_CD("999999");
            // New rows start with CHK_RSL 2, which checkBal later replaces with 0 or 1.
            gltpObj.setCHK_RSL("2");
            gltpObj.setBAL_DRT(balDrt);
            gltpObj.setAC_DT(acDt);
            int retCd = HiACMDataBaseUtil.insertRecord(gltpObj);
            // The insert must report exactly one row.
            if (retCd != 1) {
                HiATCUtils.addMsg(ctx, "ACM00004", new String[] {});
                return -1;
            }
        }
        return 0;

    }

    /**
     * 核对总账出表
     * @param ctx
     * @param dbUtil
     * @return
     * @throws HiException
     */
    public static int checkGltp(HiMessageContext ctx,HiACMDataBaseUtil dbUtil)
            throws HiException {

        // Fills the general-ledger side of ACMTGLTP for AC_DT from the TD_CR_BAL and TD_DR_BAL of
        // each ACMTGLBL row whose item appears in ACMTITMR.
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");

        String qryGlbl = "SELECT * FROM ACMTGLBL WHERE ITM_NO IN (SELECT ITM_NO FROM ACMTITMR)";
        List glblList = HiACMDataBaseUtil.execQueryBind(qryGlbl);
        if (null != glblList && glblList.size() != 0) {
            for (int i = 0; i < glblList.size(); i++) {
                HiGlblInfo glblObj = new HiGlblInfo();
                HiATCUtils.MapToObj((Map) glblList.get(i), glblObj);
                String glSts = glblObj.getGL_STS();
                // Rows whose GL_STS is not A are skipped without a message.
                if (StringUtils.equals(glSts, "A")) {
                    String itmNo = glblObj.getITM_NO();
                    String balDrt = glblObj.getBAL_DRT();
                    String tdCrBal = glblObj.getTD_CR_BAL();
                    String tdDrBal = glblObj.getTD_DR_BAL();

                    String qryItem = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
                    List itemList = HiACMDataBaseUtil.execQueryBind(qryItem,itmNo);
                    // A ledger item with no ACMTITEM definition aborts the run.
                    if (null == itemList || itemList.size() == 0) {
                        HiATCUtils.addMsg(ctx, "ACM20023", new String[] {});
                        return -1;
                    } else {
                        HiItemInfo itemObj = new HiItemInfo();
                        HiATCUtils.MapToObj((Map) itemList.get(0), itemObj);
                        String btmItmFlg = itemObj.getBTM_ITM_FLG();
                        // Only bottom-level items are written, the same filter sumAcBal's item
                        // lookup applies, so both sides land in the same ACMTGLTP rows.
                        if (StringUtils.equals(btmItmFlg, "Y")) {

                            String qryGltp = "SELECT * FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = ?";
                            List gltpList = HiACMDataBaseUtil.execQueryBind(qryGltp,acDt,itmNo);
                            HiGltpInfo gltpObj = new HiGltpInfo();
                            if (null != gltpList && gltpList.size() != 0) {
                                // The object is loaded from the existing row first, so its
                                // accumulated ledger amounts go into the update along with the new
                                // GL balances.
                                HiATCUtils.MapToObj((Map) gltpList.get(0),
                                        gltpObj);
                                gltpObj.setGL_CR_BAL(tdCrBal);
                                gltpObj.setGL_DR_BAL(tdDrBal);
                                gltpObj.setAC_DT(acDt);
                                gltpObj.setITM_NO(itmNo);

                                ArrayList<String> condList = new ArrayList<String>();
                                condList.add("AC_DT");
                                condList.add("ITM_NO");
                                int retCd = HiACMDataBaseUtil.updateRecord(
                                        gltpObj, condList);
                                if (retCd < 1) {
                                    HiATCUtils.addMsg(ctx, "ACM00003",
                                            new String[] {});
                                    return -1;
                                }
                            } else {
                                // A missing row is created with only the GL side filled and
                                // CHK_RSL 2.
                                gltpObj.setAC_DT(acDt);
                                gltpObj.setBAL_DRT(balDrt);
                                gltpObj.setCCY("CNY");
                                gltpObj.setCHK_RSL("2");
                                gltpObj.setGL_CR_BAL(tdCrBal);
                                gltpObj.setGL_DR_BAL(tdDrBal);
                                gltpObj.setITM_NO(itmNo);
                                gltpObj.setORG_CD("999999");
                                int retCd = HiACMDataBaseUtil
                                        .insertRecord(gltpObj);
                                if (retCd < 1) {
                                    HiATCUtils.addMsg(ctx, "ACM00004",
                                            new String[] {});
                                    return -1;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no ledger rows, a message is recorded but the step still returns success.
            HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
            return 0;
        }
        return 0;
    }

    /**
     * Sets CHK_RSL to 0 on each ACMTGLTP row for AC_DT when ledger debit equals GL debit and
     * ledger credit equals GL credit, and to 1 otherwise. For example, LDG_DR_BAL 200.00 against
     * GL_DR_BAL 200.00 with both credits at 0.00 gives 0, while a GL_CR_BAL of 10.00 gives 1.
     */
    public static int checkBal(HiMessageContext ctx,HiACMDataBaseUtil dbUtil)
            throws HiException {
        
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");

        String qryGltp = "SELECT * FROM ACMTGLTP WHERE AC_DT = ?";
        List gltpList = HiACMDataBaseUtil.execQueryBind(qryGltp,acDt);
        if (null != gltpList && gltpList.size() != 0) {
            int count = gltpList.size();
            for (int i = 0; i < count; i++) {
                HiGltpInfo gltpObj = new HiGltpInfo();
                HiATCUtils.MapToObj((Map) gltpList.get(i), gltpObj);
                HiAmt ldrDrBal = new HiAmt(gltpObj.getLDG_DR_BAL());
                HiAmt ldrCrBal = new HiAmt(gltpObj.getLDG_CR_BAL());
                HiAmt glCrBal = new HiAmt(gltpObj.getGL_CR_BAL());
                HiAmt glDrBal = new HiAmt(gltpObj.getGL_DR_BAL());
                if (ldrDrBal.compareTo(glDrBal) == 0
                        && ldrCrBal.compareTo(glCrBal) == 0) {
                    gltpObj.setCHK_RSL("0");
                } else {
                    gltpObj.setCHK_RSL("1");
                }
                gltpObj.setAC_DT(acDt);
                gltpObj.setITM_NO(gltpObj.getITM_NO());

                ArrayList<String> condList = new ArrayList<String>();
                condList.add("AC_DT");
                condList.add("ITM_NO");
                // Each row is written back by AC_DT and ITM_NO. The first failed update stops the
                // loop, and later rows keep their previous CHK_RSL.
                int retCd = HiACMDataBaseUtil.updateRecord(gltpObj, condList);
                if (retCd < 1) {
                    HiATCUtils.addMsg(ctx, "ACM00003", new String[] {});
                    return -1;
                }
            }
        } else {
            // When the date has no rows, a message is recorded but the step still returns success.
            HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
            return 0;
        }
        return 0;
    }
}
