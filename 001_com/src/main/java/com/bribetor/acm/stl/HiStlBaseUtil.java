/*
 * Date and lookup helpers for settlement: getMercStlAcInfo fetches a merchant's effective
 * settlement account, getNextStlDate maps a numeric period code to the next settlement date, and
 * getStlStartDt adds a day count to a date. Date arithmetic goes through CALCDATE, and longer
 * periods go through GetNextPeriod, whose result is read back from the message body.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.GetNextPeriod;
import com.hisun.atc.common.HiATCUtils;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class HiStlBaseUtil {
    /**
     * Returns the first URMTMACT row for the merchant that is flagged 1 and effective on GWA AC_DT
     * (EFF_DT <= AC_DT < EXP_DT), or null when none is found; the SQL and its binds are logged at
     * info level.
     */
    public static Map getMercStlAcInfo(String mercId, 
            HiMessageContext ctx) throws HiException {
        HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
        Logger log = HiLog.getLogger(ctx.getCurrentMsg()); 
        HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");
        String qryMact = "SELECT * FROM URMTMACT WHERE MERC_ID = ? "
                + "AND EFF_DT <= ? AND EXP_DT > ? AND EFF_FLG = '1'";

        if (log.isInfoEnabled()) {
            log.info("Execute SQL:[" + qryMact + "][" + mercId + "," + acDt 
                    + "," + acDt + "]");
        }
        List macList = dbUtil.execQueryBind(qryMact, new String[] { mercId,
                acDt, acDt });
        if ((macList == null) || (macList.size() == 0))
            return null;
        return (Map) macList.get(0);
    }

    public static String getNextStlDate(String period, String lstStlDt,
            String stlDay, HiATLParam argsMap, HiMessageContext ctx)
                    throws HiException {
        HiMessage mess = ctx.getCurrentMsg();
        HiETF root = mess.getETFBody();

        // Blank input adds ACM20022 and returns null, as does any code outside 0 to 6 and 8; a
        // non-numeric code becomes 0 through NumberUtils.toInt and is treated as daily.
        if ((StringUtils.isBlank(period)) || (StringUtils.isBlank(lstStlDt))) {
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "PARM INPUT ERROR!" });
            return null;
        }

        String[] operArgs = new String[4];
        int perd = NumberUtils.toInt(period);
        String stlPerd = null;// 周期：0-每1天，1-每1周，2-每旬，3-每月，4-每季，5-每半年，6-每年，8-双周
        String stlDt = null;
        switch (perd) {
        // TODO 统一常量的定义，常量类
        case 0: // 天
            stlPerd = "0";
            break;
        case 1: // 周
            stlPerd = "w";
            break;
        case 2: // 旬
            stlPerd = "t";
            break;
        case 3: // 月 
            stlPerd = "m";
            break;
        case 4: // 季
            stlPerd = "s";
            break;
        case 5:
            stlPerd = "h";// 半年
            break;
        case 6: // 年
            stlPerd = "y";
            break;
        case 8:// 双周
            stlPerd = "f";
            break;
        default:
            HiATCUtils.addMsg(ctx, "ACM20022",
                    new String[] { "PARM INPUT ERROR!" });
            return null;
        }
        // Daily periods skip GetNextPeriod and simply add one day to lstStlDt.
        if (StringUtils.equals(stlPerd, "0")) {
            // 计算天则不参与GetNextPeriod方法
            operArgs[0] = lstStlDt;
            operArgs[1] = "+";
            operArgs[2] = "d";
            operArgs[3] = "1";
            return HiExpBasicFunctions.CALCDATE(null, operArgs);
        }
        // These entries are written into the caller's argsMap, overwriting any existing CurTime,
        // Period, BegDate and EndDate; the result is then read from the END_DT field, the name
        // passed as EndDate, in the message body.
        argsMap.put("CurTime", lstStlDt);
        argsMap.put("Period", stlPerd);
        argsMap.put("BegDate", "BEG_DT");
        argsMap.put("EndDate", "END_DT");
        GetNextPeriod nextPeriod = new GetNextPeriod();
        nextPeriod.execute(argsMap, ctx);
        stlDt = root.getGrandChildValue("END_DT");
        return stlDt;
    }

    /**
     * Adds days to lastStlDt through CALCDATE; createTempSTLTable calls it with 1 for the window
     * start and with STL_TRF_DAYS for the pay date.
     */
    public static String getStlStartDt(String lastStlDt, String days)
            throws HiException {
        String[] operArgs = new String[4];
        operArgs[0] = lastStlDt;
        operArgs[1] = "+";
        operArgs[2] = "d";
        operArgs[3] = days;
        String stlStartDt = HiExpBasicFunctions.CALCDATE(null, operArgs);
        return stlStartDt;
    }
}
