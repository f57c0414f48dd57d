/*
 * Prepares a merchant's pending settlement. sumTxDetail nets credits against debits, and credit
 * fees against debit fees, over the account's unsettled detail rows since the last settlement
 * date. createTempSTLTable writes a PSMTSTLT row with that amount, the settlement window and the
 * merchant's bank details. updMercLastAndNextStlDate records the accounting date as the last
 * settlement and computes the next one through HiStlBaseUtil. All three take the accounting date
 * from GWA AC_DT.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class CreateSettleInfo { 
    /**
     * Returns a single map holding the AMT and FEE_AMT columns, or null when nothing qualifies.
     */
    public static Map sumTxDetail(String acNo, String lastStlDt,
            String stlCls, HiMessageContext ctx) throws HiException {
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");

        String sumTxDetailSql = "";

        // The window runs from lastStlDt exclusive to acDt inclusive, over rows flagged W and not
        // of business type 0230. Example: a credit of 100 with fee 1 and a debit of 30 with fee
        // 0.5 give AMT 70 and FEE_AMT 0.5. With no matching rows the sums are NULL, the outer
        // filter drops that row, and the method returns null.
        sumTxDetailSql = "SELECT * FROM (SELECT (SUM(CR_AMT)- SUM(DR_AMT)) AS AMT,"
                + "(SUM(CASE WHEN CR_AMT != 0 THEN FEE_AMT ELSE 0 END) - "
                + "SUM(CASE WHEN DR_AMT != 0 THEN FEE_AMT ELSE 0 END)) AS FEE_AMT "
                + "FROM ACMTCDDT WHERE AC_NO = ? AND AC_DT > ? AND AC_DT <= ? AND STL_FLG= 'W' AND BUS_TYP!='0230') TMP WHERE AMT IS NOT NULL";
        List cddtList = HiACMDataBaseUtil.execQueryBind(ctx,
                sumTxDetailSql, new String[] { acNo, lastStlDt, acDt });
        if ((cddtList == null) || (cddtList.size() == 0)) {
            return null;
        }
        return (Map) cddtList.get(0);
    }

    /**
     * Returns 0 after updating, 1 when getNextStlDate yields a blank or null date (blank period or
     * accounting date, or an unsupported period code), and -1 with message ACM20016 when no
     * effective URMTMSTL row matched.
     */
    public static int updMercLastAndNextStlDate(String mercId, String amtTyp,
            String period, String stlDay, HiATLParam argsMap,
            HiMessageContext ctx) throws HiException {
        String nextStlDt = "";
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");

        // The next date is counted from the current accounting date, not from the stored last
        // settlement date.
        nextStlDt = HiStlBaseUtil.getNextStlDate(period, acDt, stlDay,
                argsMap, ctx);
        if (StringUtils.isBlank(nextStlDt))
            return 1;
        // Only the merchant's rule effective on acDt (EFF_DT <= acDt < EXP_DT) moves forward, and
        // LAST_STL_DT becomes acDt.
        String updMerc = "UPDATE URMTMSTL SET " + "LAST_STL_DT = ? ,"
                + "NEXT_STL_DT = ? WHERE MERC_ID = ? AND AMT_TYP = ? "
                + "AND EFF_DT <= ? AND EXP_DT > ?";
        int retCd = HiACMDataBaseUtil.execUpdateBind(ctx, updMerc, new String[] {
                acDt, nextStlDt, mercId, amtTyp, acDt, acDt });
        if (retCd < 1) {
            HiATCUtils.addMsg(ctx, "ACM20016",
                    new String[] { "MERC STL INFO NOT EXIST!" });
            return -1;
        }
        return 0;
    }

    /**
     * Reads STL_PERD, STL_TRF_DAYS, LAST_STL_DT, MERC_ID, MERC_CNM and STL_CLS from the cursor's
     * current row and bank details from mercactMap, then inserts one PSMTSTLT row; returns 0, or
     * -1 with message ACM00004 when nothing was inserted.
     */
    public static int createTempSTLTable(Map mercactMap, ResultSet rs,
            PreparedStatement stmt, HiAmt amt, HiAmt fee, HiAmt stlBegAmt,
            String amtTyp, HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");
        String txTm = GWA.getChildValue("TX_TM");
        String jrnNo = GWA.getChildValue("JRN_NO");
        String jrnSeq = GWA.getChildValue("JRN_SEQ");
        String period = " ";
        String stlTrfDays = " ";
        String strStrDt = " ";
        String strEndDt = " ";
        String mercId = " ";
        String mercNm = " ";
        String stlCls = " ";

        try {
            period = rs.getString("STL_PERD");
            stlTrfDays = rs.getString("STL_TRF_DAYS"); // 结算迁移天数
            strStrDt = rs.getString("LAST_STL_DT");
            strEndDt = acDt; // 清分结束日期
            mercId = rs.getString("MERC_ID");
            mercNm = rs.getString("MERC_CNM");
            stlCls = rs.getString("STL_CLS");
        } catch (Exception e) {
            // On a read failure stmt is closed before rethrowing as 220069, so the caller must not
            // use it afterwards.
            ctx.getDataBaseUtil().close(stmt);
            throw HiException.makeException("220069", e);
        }
        // The window starts the day after the last settlement and ends on acDt, matching the AC_DT
        // > lastStlDt range in sumTxDetail.
        strStrDt = HiStlBaseUtil.getStlStartDt(strStrDt, "1"); // 清分开始日期

        // Blank or missing bank fields are stored as a single space.
        String wcBnk = StringUtils.isBlank((String) mercactMap.get("WC_BNK")) ? " "
                : (String) mercactMap.get("WC_BNK");
        String opnBnkProv = StringUtils.isBlank((String) mercactMap
                .get("OPN_BNK_PROV")) ? " " : (String) mercactMap
                .get("OPN_BNK_PROV");
        String opnBnkCity = StringUtils.isBlank((String) mercactMap
                .get("OPN_BNK_CITY")) ? " " : (String) mercactMap
                .get("OPN_BNK_CITY");
        String wcLbnkNo = StringUtils.isBlank((String) mercactMap
                .get("WC_LBNK_NO")) ? " " : (String) mercactMap
                .get("WC_LBNK_NO");

        String opnBnkDesc = StringUtils.isBlank((String) mercactMap
                .get("OPN_BNK_DESC")) ? " " : (String) mercactMap
                .get("OPN_BNK_DESC");
        String stlOac = StringUtils.isBlank((String) mercactMap.get("STL_OAC")) ? " "
                : (String) mercactMap.get("STL_OAC");
        String stlOacCls = StringUtils.isBlank((String) mercactMap
                .get("STL_OAC_CLS")) ? " "
                : (String) mercactMap.get("STL_OAC_CLS");

        String bnkAcnm = StringUtils.isBlank((String) mercactMap.get("BNK_ACNM")) ? " "
                : (String) mercactMap.get("BNK_ACNM");
        HiAmt stlFee = new HiAmt(0);// TODO 手续费尚未处理
        String ordSts = "W3";

        // A blank, zero or non-numeric STL_TRF_DAYS becomes 1, since NumberUtils.toInt returns 0
        // for unparsable text; the agreed pay date is acDt plus that many days, e.g. acDt plus 2
        // days for a value of 2.
        if (!StringUtils.isBlank(stlTrfDays)) {
            if (NumberUtils.toInt(stlTrfDays) == 0)
                stlTrfDays = "1";
        } else {
            stlTrfDays = "1";
        }

        String agrPayDt = HiStlBaseUtil.getStlStartDt(acDt, stlTrfDays);
        // JRN_SEQ in GWA is advanced before the insert, which binds the earlier value.
        GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils
                .toInt(jrnSeq) + 1));

        String instStlInfo = "INSERT INTO PSMTSTLT"
                + "(JRN_NO,JRN_SEQ,AC_DT,ORD_DT,ORD_TM,STL_DT,"
                + "CAP_TYP,AMT_TYP,AGR_PAY_DT,STL_STR_DT,STL_END_DT,"
                + "APL_STL_AMT,STL_FEE,FEE_AMT,"
                + "MERC_ID,MERC_CNM,WC_BNK,BNK_ACNM,OPN_BNK_PROV,"
                + "OPN_BNK_CITY,WC_LBNK_NO,OPN_BNK_DESC,STL_OAC,STL_OAC_CLS,"
                + "ORD_STS,STATUS,DO_FLG,TXN_STS,"
                + "TM_SMP,STL_AC_PERD) VALUES"
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // Order, time and settlement dates take acDt and TX_TM, CAP_TYP is fixed at 1, and STATUS,
        // DO_FLG and TXN_STS at U, Y and U; the values follow the 30 columns in order.
        int retCd = HiACMDataBaseUtil.execUpdateBind(ctx, instStlInfo, new String[] {
                jrnNo,jrnSeq,acDt,
                acDt, txTm, acDt, "1", amtTyp, agrPayDt, strStrDt,
                strEndDt,amt.toString(), stlFee.toString(), fee.toString(),
                mercId,mercNm, wcBnk, bnkAcnm, opnBnkProv, opnBnkCity,
                wcLbnkNo,  opnBnkDesc, stlOac, stlOacCls, ordSts,
                "U", "Y", "U",
                HiACMBaseUtil.getTimeStamp(), period });

        if (retCd < 1) {
            HiATCUtils.addMsg(ctx, "ACM00004", new String[] { "INSERT ERROR!" });
            return -1;
        }
        return 0;
    }
}
