/*
 * Fills in the item number and item currency on the capital-detail rows in ACMTCDIN, working from
 * each row's account type and capital type. It reads every row and resolves the first active item
 * mapped to that pair, then writes the row back by its journal key. Any row it cannot resolve ends
 * the pass with -1 after a message code is added.
 */
package com.bribetor.acm.bat;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.exception.HiException;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiCDinInfo;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ExportCapitalDetail {

    public static int processAcmtcdin(HiACMDataBaseUtil dbUtil,
            HiMessageContext ctx) throws HiException {

        // FOR UPDATE locks the selected rows for the surrounding transaction while they are
        // rewritten.
        String qrycdin = "SELECT * FROM ACMTCDIN FOR UPDATE";
        List cdinList = HiACMDataBaseUtil.execQueryBind(qrycdin);
        if (null != cdinList && cdinList.size() != 0) {
            for (int i = 0; i < cdinList.size(); i++) {
                HiCDinInfo cdInObj = new HiCDinInfo();
                HiATCUtils.MapToObj((Map) cdinList.get(i), cdInObj);
                String acTyp = cdInObj.getAC_TYP();
                String capTyp = cdInObj.getCAP_TYP();
                // A blank capital type falls back to 1 for the item lookup only; the object's
                // CAP_TYP itself is not set here.
                if (StringUtils.isBlank(capTyp)) {
                    capTyp = "1";
                }
                // A row without an account type must already carry an item number. Such a row is
                // left untouched, and without an item number the run fails.
                if (StringUtils.isBlank(acTyp)) {
                    if (StringUtils.isBlank(cdInObj.getITM_NO())) {
                        HiATCUtils.addMsg(ctx, "ACM20034", new String[] {});
                        return -1;
                    }
                } else {
                    // Only items whose ITM_STS is A count, and when several match, the first row
                    // returned is used.
                    String qryItmr = "SELECT A.ITM_NO,B.ITM_CCY FROM ACMTITEM A ,ACMTITMR B WHERE B.AC_TYP = ? AND B.CAP_TYP = ? AND A.ITM_NO = B.ITM_NO AND A.ITM_STS='A'";
                    List itmrList = HiACMDataBaseUtil.execQueryBind(qryItmr,
                            acTyp, capTyp);
                    if (null == itmrList || itmrList.size() == 0) {
                        HiATCUtils.addMsg(ctx, "ACM20012", new String[] {});
                        return -1;
                    } else {
                        Map itmMap = (Map) itmrList.get(0);
                        String itmNo = (String) itmMap.get("ITM_NO");
                        String itmCcy = (String) itmMap.get("ITM_CCY");
                        if (StringUtils.isBlank(itmNo)) {
                            HiATCUtils.addMsg(ctx, "ACM20012", new String[] {});
                            return -1;
                        }
                        // A blank item currency defaults to CNY.
                        if (StringUtils.isBlank(itmCcy)) {
                            itmCcy = "CNY";
                        }
                        cdInObj.setITM_NO(itmNo);
                        cdInObj.setITM_CCY(itmCcy);
                        
                        // SYS_DT, JRN_NO and JRN_SEQ together identify the row to update.
                        ArrayList<String> condList = new ArrayList<String>();
                        condList.add("SYS_DT");
                        condList.add("JRN_NO");
                        condList.add("JRN_SEQ");
                        
                        int retCod = HiACMDataBaseUtil.updateRecord(
                                 cdInObj, condList);
                        // A count of zero or less fails the run. Rows processed before this one
                        // have already been updated by then.
                        if (retCod <= 0) {
                            HiATCUtils.addMsg(ctx, "ACM00003", new String[] { "UPD ERROR!" });
                            return -1;
                        }
                    }
                }
            }
        } else {
            return 0;
        }
        return 0;
    }
}
