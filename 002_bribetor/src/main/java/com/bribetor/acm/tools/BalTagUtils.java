package com.bribetor.acm.tools;

import com.hisun.atc.common.HiAmt;
import com.hisun.crypt.mac.CryptUtilImpl;

import org.apache.commons.lang.StringUtils;

/**
 * 余额标签(防篡改)：账号+资金类型+余额(两位小数)的MD5摘要
 */
public class BalTagUtils {

	/** 摘要密钥, 与AmtTest相同 */
	private static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";

	/**
	 * 生成余额标签
	 * @param acNo 账号
	 * @param capTyp 资金类型
	 * @param bal 余额
	 * @return 余额标签
	 */
	public static String createBalanceTag(String acNo, String capTyp, HiAmt bal) {
		String cryptSeed = acNo + capTyp + bal.round(2).toString();
		return new CryptUtilImpl().cryptMd5(cryptSeed, MD5_KEY);
	}

	/**
	 * 检查余额标签
	 * @return true：余额与标签一致，false：余额被篡改
	 */
	public static boolean checkBalanceTag(String acNo, String capTyp, HiAmt bal, String balTag) {
		return StringUtils.equals(createBalanceTag(acNo, capTyp, bal), balTag);
	}
}
