package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiInblInfo;
import com.bribetor.acm.entity.HiInifInfo;
import com.bribetor.acm.online.InnerAcc;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount {

    private static final HiAmt zero = new HiAmt(0);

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
        }

        if (StringUtils.isBlank(innerCapTyp)) {
            innerCapTyp = "1";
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

        if (StringUtils.equals(updBalFlg, "0")) {
            // 取得内部帐号余额信息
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
        CCrDrDetail cdDetail = new CCrDrDetail();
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
        }

        if (StringUtils.isBlank(innerCapTyp)) {
            innerCapTyp = "1";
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

        if (StringUtils.equals(updBalFlg, "0")) {
            // 取得内部帐号余额信息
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
        CCrDrDetail cdDetail = new CCrDrDetail();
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

}
