/*
 * Works out the fee for one order from a merchant fee record and writes the amounts into the
 * output message. calculateBySingle first waives the fee when the order is below a nonzero
 * starting amount. It then charges either a fixed fee or a rate clamped between a minimum and a
 * maximum, using maxAmt and minAmt. Every path returns 0, so callers must read MSG_CD in
 * inpMercFee to tell success from a bad fee method.
 */
package com.bribetor.urm.atc;

import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.bribetor.acm.entity.HiMercFeeInfo;
import com.bribetor.urm.tools.HiURMMessageCode;

import org.apache.commons.lang.StringUtils;

public class ComputeMercFee {
	private final static HiAmt zero = new HiAmt(0);
	
	public static int calculateBySingle(String mercFeeMod,
			HiMercFeeInfo feeObj, HiETF outFeeObj, HiETF inpMercFee,
			String ordAmt) throws HiException {
		String strFeeCalMth = "" ;
		
		String strBegAmt = "" ;
		
		HiAmt fixFeeAmt = null;
		
		HiAmt BegAmt = null ;
		
		HiAmt MinFeeAmt = null ;
		
		HiAmt MaxFeeAmt = null ;
		
		HiAmt FeeRat = null ;
		
		HiAmt AtcOrdAmt = new HiAmt(ordAmt);
		
		strFeeCalMth = feeObj.getFEE_CAL_MTH();
		strBegAmt = feeObj.getBEG_AMT();
		
		fixFeeAmt = new HiAmt(feeObj.getFIX_FEE_AMT1());
		BegAmt = new HiAmt(feeObj.getBEG_AMT());
		MinFeeAmt = new HiAmt(feeObj.getMIN_FEE_AMT());
		MaxFeeAmt = new HiAmt(feeObj.getMAX_FEE_AMT());
		FeeRat = new HiAmt(feeObj.getFEE_RAT1());

		// A blank, "0" or "0.00" starting amount means no threshold. For example, with a starting
		// amount of 100 and an order of 50, both fees are set to "0".
		if ( (!(StringUtils.isBlank(strBegAmt)) 
				&& !(strBegAmt.equals("0")) 
				&& !(strBegAmt.equals("0.00"))
				&& (AtcOrdAmt.compareTo(BegAmt)<0) )) {
			outFeeObj.setChildValue("ORD_FEE", "0");
			outFeeObj.setChildValue("RCV_FEE1", "0");
			inpMercFee.setChildValue("MSG_CD", "URM00000");
			return 0;
		}
			
		if(StringUtils.equals(strFeeCalMth, "1")){//定额收费
			outFeeObj.setChildValue("ORD_FEE", fixFeeAmt.toString());
			outFeeObj.setChildValue("RCV_FEE1", fixFeeAmt.toString());
			inpMercFee.setChildValue("MSG_CD", "URM00000");
			return 0;
		}else if(StringUtils.equals(strFeeCalMth, "2")){//比例计费
			System.out.println("maxFeeAmt:"+MaxFeeAmt);
			System.out.println("actOrdAmt:"+AtcOrdAmt);
			System.out.println("feeRat1:"+FeeRat);
			System.out.println("minFeeAmt:"+MinFeeAmt);
			
			// The rate fee is clamped to the range from MinFeeAmt to MaxFeeAmt. For example, an
			// order of 1000 at rate 0.01 gives 10; with a minimum of 2 and a maximum of 8, maxAmt
			// gives 10 and minAmt gives 8.
			HiAmt feeAmt = minAmt(
					MaxFeeAmt,
					maxAmt(
							AtcOrdAmt.mul(FeeRat),
							MinFeeAmt));
			// FEE_AMT is written only on this rate path and not on the fixed or waived paths.
			outFeeObj.setChildValue("FEE_AMT", feeAmt.toString());
			outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());
			outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());
			inpMercFee.setChildValue("MSG_CD", "URM00000");
			return 0;
		}else{
			// No fee fields are written here, so outFeeObj keeps whatever values it already held.
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.MERC_FEE_MAN_ERR);
			return 0;
		}
	}

	/**
	 * Ties return param1.
	 */
	public static HiAmt maxAmt(HiAmt param1, HiAmt param2) throws HiException {
		HiAmt result = null;
		int compTmp = param1.compareTo(param2);

		if (compTmp >= 0) {
			result = param1;
		} else {
			result = param2;
		}
		return result;
	}

	public static HiAmt minAmt(HiAmt param1, HiAmt param2) throws HiException {
		HiAmt result = null;
		int compTmp = param1.compareTo(param2);
		if (compTmp <= 0) {
			result = param1;
		} else {
			result = param2;
		}
		return result;
	}
}
