/*
 * Builds settlement order rows for table PSMTSTL. A caller holding an open query cursor passes the
 * current row to iniHashMap, which copies its columns and caps the requested amount at the
 * merchant's current balance from getMercBal. The resulting map then goes to iniPsmtstl, which
 * inserts it with journal data from GWA and a batch number from the message body. The static
 * batSeq counter numbers rows across calls and advances only after a successful insert.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

public class CreateSettleDoc {
    /**
     * Shared by every caller in the JVM and starting at 1; within this class only iniPsmtstl
     * changes it, so successive successful inserts get BAT_SEQ 1, 2, 3 and so on.
     */
    public static int batSeq = 1;

    /**
     * Copies the cursor's current row into a map keyed by column name, so rs must already be
     * positioned on a row; the caller keeps ownership of rs and stmt except on failure.
     */
    public static HashMap iniHashMap(ResultSet rs, PreparedStatement stmt,
            HiMessageContext ctx) throws HiException {
        HashMap psmtStltMap = new HashMap();
        try {
            psmtStltMap.put("AC_DT", rs.getString("AC_DT"));//会计日期
            psmtStltMap.put("ORD_DT", rs.getString("ORD_DT"));
            psmtStltMap.put("ORD_TM", rs.getString("ORD_TM"));
            psmtStltMap.put("STL_DT", rs.getString("STL_DT"));
            psmtStltMap.put("CAP_TYP", rs.getString("CAP_TYP"));
            psmtStltMap.put("AMT_TYP", rs.getString("AMT_TYP"));
            psmtStltMap.put("AGR_PAY_DT", rs.getString("AGR_PAY_DT"));
            psmtStltMap.put("STL_STR_DT", rs.getString("STL_STR_DT")); // 清分开始日期
            psmtStltMap.put("STL_END_DT", rs.getString("STL_END_DT"));
            psmtStltMap.put("APL_STL_AMT", rs.getString("APL_STL_AMT"));
            psmtStltMap.put("STL_FEE", rs.getString("STL_FEE"));
            psmtStltMap.put("FEE_AMT", rs.getString("FEE_AMT"));//手续费金额
            psmtStltMap.put("MERC_ID", rs.getString("MERC_ID")); // 商户ID
            psmtStltMap.put("MERC_CNM", rs.getString("MERC_CNM"));
            psmtStltMap.put("WC_BNK", rs.getString("WC_BNK"));
            psmtStltMap.put("BNK_ACNM", rs.getString("BNK_ACNM"));
            psmtStltMap.put("OPN_BNK_PROV", rs.getString("OPN_BNK_PROV")); // 开户行省
            psmtStltMap.put("OPN_BNK_CITY", rs.getString("OPN_BNK_CITY"));
            psmtStltMap.put("WC_LBNK_NO", rs.getString("WC_LBNK_NO")); // 大额支付行号
            psmtStltMap.put("OPN_BNK_DESC", rs.getString("OPN_BNK_DESC"));
            psmtStltMap.put("STL_OAC", rs.getString("STL_OAC")); // 结算卡号
            psmtStltMap.put("STL_OAC_CLS", rs.getString("STL_OAC_CLS"));
            psmtStltMap.put("ORD_STS", rs.getString("ORD_STS")); // 订单状态 
            psmtStltMap.put("BAT_NO", rs.getString("BAT_NO"));
            psmtStltMap.put("BAT_SEQ", rs.getString("BAT_SEQ"));
            psmtStltMap.put("STATUS", rs.getString("STATUS")); // 清分状态
            psmtStltMap.put("DO_FLG", rs.getString("DO_FLG")); // 处理标志 
            psmtStltMap.put("TXN_STS", rs.getString("TXN_STS"));
            psmtStltMap.put("STL_AC_PERD", rs.getString("STL_AC_PERD")); // 清算周期
            // When no balance row exists, getMercBal adds message ACM20011 and returns null
            // instead of an amount.
            HiAmt mercBalAmt = getMercBal(rs.getString("MERC_ID"),
                    rs.getString("CAP_TYP"), ctx);
            HiAmt aplStlAmt = new HiAmt(rs.getString("APL_STL_AMT"));
            HiAmt actStlAmt = new HiAmt(0);
            // Settles the smaller of requested and available: requested 100.00 with balance 80.00
            // gives 80.00, requested 50.00 with balance 80.00 gives 50.00, and equal values keep
            // the requested amount.
            if (aplStlAmt.compareTo(mercBalAmt) < 0) //验证申请金额和实际可用余额的大小，取较小值
                actStlAmt = aplStlAmt;
            else if (aplStlAmt.compareTo(mercBalAmt) > 0)
                actStlAmt = mercBalAmt; // 实际金额
            else {
                actStlAmt = aplStlAmt;
            }

            psmtStltMap.put("ACT_STL_AMT", actStlAmt.toString());
        } catch (Exception e) {
            // Any failure while reading the row or looking up the balance closes stmt before
            // rethrowing as error 220205, so the caller must not use the statement after this
            // exception.
            ctx.getDataBaseUtil().close(stmt);
            throw HiException.makeException("220205", e);
        }
        return psmtStltMap;
    }

    /**
     * Inserts one PSMTSTL row from a map built by iniHashMap; returns 0 on success, or -1 with
     * message ACM20032 when no row was written.
     */
    public static int iniPsmtstl(HashMap psmtStltMap, HiMessageContext ctx)
            throws HiException {
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String jrnNo = GWA.getChildValue("JRN_NO");
        String jrnSeq = GWA.getChildValue("JRN_SEQ");
        // AC_DT comes from GWA rather than the map, so the map's AC_DT, BAT_NO and BAT_SEQ entries
        // are never written.
        String acDt = GWA.getChildValue("AC_DT");
        
        HiMessage msg = ctx.getCurrentMsg();
        HiETF root = (HiETF) msg.getBody();
        String batNo = root.getChildNode("BSP_INF").getChildValue("BAT_NO");
        // GWA's JRN_SEQ is advanced before the insert, which still binds the earlier value, so the
        // next row gets a fresh sequence even if this insert fails.
        GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils
                .toInt(jrnSeq) + 1));

        int retCd = 0;

        String instStlInfo = "INSERT INTO PSMTSTL"
                + "(JRN_NO,JRN_SEQ,AC_DT,ORD_DT,ORD_TM,STL_DT,"
                + "CAP_TYP,AMT_TYP,AGR_PAY_DT,STL_STR_DT,STL_END_DT,"
                + "APL_STL_AMT,ACT_STL_AMT,STL_FEE,FEE_AMT,"
                + "MERC_ID,MERC_CNM,WC_BNK,BNK_ACNM,OPN_BNK_PROV,"
                + "OPN_BNK_CITY,WC_LBNK_NO,OPN_BNK_DESC,STL_OAC,STL_OAC_CLS,"
                + "ORD_STS,BAT_NO,BAT_SEQ,STATUS,DO_FLG,TXN_STS,"
                + "TM_SMP,STL_AC_PERD) VALUES"
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Values follow the column list position by position, 33 in all, so adding a column needs
        // a placeholder and a value at the same place; BAT_SEQ comes from the static counter and
        // TM_SMP from the current timestamp.
        retCd = HiACMDataBaseUtil.execUpdateBind(ctx, instStlInfo, new String[] {
                jrnNo,jrnSeq,acDt,
                (String) psmtStltMap.get("ORD_DT"),
                (String) psmtStltMap.get("ORD_TM"),
                (String) psmtStltMap.get("STL_DT"),
                (String) psmtStltMap.get("CAP_TYP"),
                (String) psmtStltMap.get("AMT_TYP"), 
                (String) psmtStltMap.get("AGR_PAY_DT"),
                (String) psmtStltMap.get("STL_STR_DT"),
                (String) psmtStltMap.get("STL_END_DT"),
                (String) psmtStltMap.get("APL_STL_AMT"),
                (String) psmtStltMap.get("ACT_STL_AMT"),
                (String) psmtStltMap.get("STL_FEE"),
                (String) psmtStltMap.get("FEE_AMT"), 
                (String) psmtStltMap.get("MERC_ID"),
                (String) psmtStltMap.get("MERC_CNM"),
                (String) psmtStltMap.get("WC_BNK"),
                (String) psmtStltMap.get("BNK_ACNM"), 
                (String) psmtStltMap.get("OPN_BNK_PROV"),
                (String) psmtStltMap.get("OPN_BNK_CITY"),
                (String) psmtStltMap.get("WC_LBNK_NO"), 
                (String) psmtStltMap.get("OPN_BNK_DESC"),
                (String) psmtStltMap.get("STL_OAC"),
                (String) psmtStltMap.get("STL_OAC_CLS"),
                (String) psmtStltMap.get("ORD_STS"),batNo,String.valueOf(batSeq),(String) psmtStltMap.get("STATUS"),
                (String) psmtStltMap.get("DO_FLG"), 
                (String) psmtStltMap.get("TXN_STS"),HiACMBaseUtil.getTimeStamp(),(String) psmtStltMap.get("STL_AC_PERD")
                });
        if (retCd < 1) {
            HiATCUtils.addMsg(ctx, "ACM20032",
                    new String[] { "IMPORT_PSMTSTL_FAILED" });
            return -1;
        }
        // Advanced only after a written row, so a failed insert leaves the batch sequence for the
        // next attempt.
        batSeq++;
        return 0;
    }

    /**
     * Reads CUR_AC_BAL for the merchant's accounts in the given capital type; if several accounts
     * match, only the first returned row counts, and with none it adds ACM20011 and returns null.
     */
    public static HiAmt getMercBal(String mercId, String capTyp,
            HiMessageContext ctx) throws HiException {
        String qryBal = "SELECT * FROM ACMTACBL WHERE AC_NO IN"
                + " (SELECT AC_NO FROM ACMTACIN WHERE MERC_ID=? ) AND CAP_TYP = ?";
        List balList = HiACMDataBaseUtil.execQueryBind(ctx, qryBal, new String[] {
                mercId, capTyp });
        if ((balList == null) || (balList.size() == 0)) {
            HiATCUtils.addMsg(ctx, "ACM20011",
                    new String[] { "MERC BAL NOT EXIST!" });
            return null;
        }
        Map balMap = (Map)balList.get(0);
        HiAmt balAmt = new HiAmt((String)balMap.get("CUR_AC_BAL"));
        return balAmt;
    }
}
