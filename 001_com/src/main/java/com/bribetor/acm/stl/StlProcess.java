/*
 * Helpers for one merchant settlement step: they read settlement parameters and merchant data by
 * merchant id, post a settlement credit through HiACMOnlineCmp, write the actual settled amount
 * onto the settlement order, and mark an account's detail rows for a date as settled. None of them
 * throws when a row is missing or a posting fails. Instead each adds a message code to the context
 * and returns null, -1 or false, so callers must check the return value before going on.
 */
package com.bribetor.acm.stl;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.List;
import java.util.Map;

public class StlProcess {
    public static HiAmt zero = new HiAmt(0);
    
    public static  Map getMercStlInfo(String mercId,String acDt,String amtTyp,HiMessageContext ctx)throws HiException{
        HiMessage msg = ctx.getCurrentMsg();
        Logger log   = HiLog.getLogger(msg);
        HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
        // The same acDt fills both date placeholders, so the window is start-inclusive and
        // end-exclusive: a row with EFF_DT 20110101 and EXP_DT 20120101 matches acDt 20111231 but
        // not 20120101.
        String stlInfo = "SELECT * FROM URMTMSTL WHERE MERC_ID = ? AND AMT_TYP = ? AND EFF_DT <= ? AND EXP_DT > ?";
        if (log.isInfoEnabled()) {            
            log.info(new StringBuilder("Execute SQL:[").append(stlInfo)
                    .append("][").append(mercId).append(",").append(amtTyp)
                    .append(",").append(acDt).append(",").append(acDt).
                    append("]").toString());
        }          
        List mercStlList = dbUtil.execQueryBind(stlInfo, 
                                                new String[]{mercId,amtTyp,
                                                             acDt,acDt});
        if (mercStlList == null || mercStlList.size() == 0) {
            HiATCUtils.addMsg(ctx,"ACM20016",new String[]{"MERC STL INFO NOT EXIST!"});
            return null;
        }
        // Only the first matching row is used; any further rows for the same merchant, amount type
        // and date are ignored.
        return (Map)mercStlList.get(0);
    }
    
    public static int doDrCrItem(HiETF root,HiATLParam argsMap,HiMessageContext ctx,
                                 Map mercInfoMap,String mercId,HiAmt actStlAmt,
                                 String amtTyp)throws HiException{
        HiACMOnlineCmp icsCmp;
        // An existing INP_DAT node is reused, so values set there by earlier steps stay and only
        // the keys written below are overwritten.
        HiETF inpData = root.getChildNode("INP_DAT");
        if(inpData == null){
            inpData = root.appendNode("INP_DAT");
        }  
        //设置记账科目
        inpData.setChildValue("ITM_NO_1","2181030001");
        //贷DC_FLG设置为C...
        inpData.setChildValue("DC_FLG_1","C");
        inpData.setChildValue("AMT_1",actStlAmt.toString());
        inpData.setChildValue("TX_CD","A200050");
        inpData.setChildValue("TX_TYP","31");
        inpData.setChildValue("BUS_TYP","0230");
        inpData.setChildValue("TX_DESC","结算");
        inpData.setChildValue("VCH_NO_TYP","1");
        inpData.setChildValue("UPD_BAL_FLG", "0");
        icsCmp = new HiACMOnlineCmp();
        // The fields above must be in place before this call, because the posting result is read
        // back afterwards from INP_DAT and root.
        icsCmp.drCrItem(argsMap, ctx);                   
        String strRetCd = inpData.getChildValue("MSG_CD");
        // It counts as a failure only when both codes differ from ACM00000; if either INP_DAT or
        // root holds ACM00000, 0 is returned. On failure the code added to the context is the one
        // in INP_DAT, which may be empty.
        if((!"ACM00000".equals(strRetCd))
                &&(!"ACM00000".equals(root.getChildValue("MSG_CD")))){
            HiATCUtils.addMsg(ctx,inpData.getChildValue("MSG_CD"),new String[] {"CREATE TXN DETAIL ERROR!"});
            return -1;
        }  
        return 0;
    }
    
    public static int updActStlAmt(String jrnNo,String jrnSeq,String acDt,
                                   HiAmt actStlAmt,HiMessageContext ctx)throws HiException{
        String updActStl = "UPDATE PSMTSTL SET ACT_STL_AMT = ?,ORD_STS = 'S2',PS_APPR_STS='W'"+
                           "WHERE JRN_NO = ? AND JRN_SEQ = ?";
        int recNum = HiACMDataBaseUtil.execUpdateBind(ctx, updActStl,
                                                      actStlAmt.toString(),jrnNo,jrnSeq);
        // recNum is the count of updated rows; zero means no order matched the journal number and
        // sequence.
        if (recNum <= 0) {
            HiATCUtils.addMsg(ctx,"ACM00003",new String[]{"UPD ERROR!"});
            return -1;
        }
        return 0;
    }
    public static  Map getMercInfo(String mercId,HiMessageContext ctx)throws HiException{
        String qryMercInfo = "SELECT * FROM URMTMINF WHERE MERC_ID = ?";
        List mercInfoList = HiACMDataBaseUtil.execQueryBind(ctx, qryMercInfo,mercId);
        if(mercInfoList == null || mercInfoList.size() == 0){
            HiATCUtils.addMsg(ctx,"ACM20045",new String[]{"MERC INFO NOT EXIST!"});
            return null;
        }
        Map mercInfoMap = (Map)mercInfoList.get(0);
        return mercInfoMap;
    }
    
    public static boolean updStlFlg(String acNo,String acDt,HiMessageContext ctx)throws HiException{
        String updMercStl = "UPDATE ACMTCDDT SET STL_FLG = 'D' WHERE AC_NO = ? "+
                            " AND AC_DT = ? ";
        // STL_FLG becomes D on every ACMTCDDT row of the account for that accounting date. A count
        // of one or more is success, and zero adds ACM20047 and returns false.
        int retCod = HiACMDataBaseUtil.execUpdateBind(ctx, updMercStl, acNo, acDt);
        if(retCod < 1){
            HiATCUtils.addMsg(ctx, "ACM20047", new String[0]);
            return false;
        }
        return true;
    }
}
