/*
 * Fills in the accounting item number and item currency on rows of the ACMTCDIN staging table.
 * Each row is resolved from its AC_TYP and CAP_TYP through ACMTITMR joined to active ACMTITEM
 * items. Rows without AC_TYP must already carry ITM_NO and are left unchanged. The method returns
 * 0 when all rows pass or the table is empty, and -1 with a message at the first failure.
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

/**
 * 资金明细处理
 */
public class ExportCapitalDetail {

	/******************************************************************/
	/** 修改会计科目号
	/******************************************************************/
	public static int processAcmtcdin(HiMessageContext ctx) throws HiException{
		
		// 查询资金数据暂存表（ACMTCDIN）
		String qrycdin = "SELECT * FROM ACMTCDIN FOR UPDATE";
		// FOR UPDATE locks the selected rows for the surrounding transaction while they are
		// rewritten below.
		List  cdinList = HiACMDataBaseUtil.execQueryBind(ctx, qrycdin);
		if (cdinList==null || cdinList.size()==0)
			return 0;
		for(int i=0;i<cdinList.size();i++){
			HiCDinInfo cdInObj = new HiCDinInfo();
			HiATCUtils.MapToObj((Map)cdinList.get(i), cdInObj);
			String acTyp = cdInObj.getAC_TYP();
			String capTyp = cdInObj.getCAP_TYP();
			String itmNo = "";
			String itmCcy = "";
			if(StringUtils.isBlank(capTyp))
				capTyp = "1";
			// A row with no AC_TYP needs no lookup if it already has ITM_NO. Without either value,
			// the whole run fails.
			if(StringUtils.isBlank(acTyp)){
				if(StringUtils.isBlank(cdInObj.getITM_NO())){
					HiATCUtils.addMsg(ctx, "ACM20034");
					return -1;
				}
			}else{
				// 查询会计科目明细表（ACMTITEM）
				String qryItmr = "SELECT A.ITM_NO,B.ITM_CCY FROM ACMTITEM A ,ACMTITMR B WHERE B.AC_TYP = ? AND B.CAP_TYP = ? AND A.ITM_NO = B.ITM_NO AND A.ITM_STS='A'";
				// Only the first matching mapping is used. The currency comes from ACMTITMR, and
				// the item must have ITM_STS "A".
				List  itmrList = HiACMDataBaseUtil.execQueryBind(ctx, qryItmr,acTyp,capTyp);
				if(itmrList==null || itmrList.size() == 0){
					HiATCUtils.addMsg(ctx, "ACM20012");			//科目未维护！
					return -1;
				}
				Map itmMap = (Map) itmrList.get(0);
				itmNo = (String) itmMap.get("ITM_NO");
				itmCcy = (String) itmMap.get("ITM_CCY");
				
				if(StringUtils.isBlank(itmNo)){
					HiATCUtils.addMsg(ctx, "ACM20012"); //科目未维护！
					return -1;
				}
				
				// A blank item currency defaults to "CNY".
				if(StringUtils.isBlank(itmCcy)) itmCcy = "CNY";
				
				cdInObj.setITM_NO(itmNo);
				cdInObj.setITM_CCY(itmCcy);
				
				// Rows are updated by the key SYS_DT, JRN_NO and JRN_SEQ.
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("SYS_DT");
				condList.add("JRN_NO");
				condList.add("JRN_SEQ");
				int retCod = HiACMDataBaseUtil.updateRecord(ctx, cdInObj, condList);
				// Zero updated rows counts as failure, and rows processed earlier keep their new
				// item numbers as far as this method goes.
				if (retCod<=0) {
					HiATCUtils.addMsg(ctx, "ACM00003","UPD ERROR!");  //资金数据更新异常！
					return -1;
				}
			}
		}
		return 0;
	}

}
