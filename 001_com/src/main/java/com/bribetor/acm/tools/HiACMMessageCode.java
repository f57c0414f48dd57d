/*
 * Defines the ACM result codes as public static final String constants. Each value is "ACM"
 * followed by five digits. ACM_SUCC is "ACM00000", and the others run from "ACM00003" to
 * "ACM20066". Some numbers in that range have no constant, for example ACM00001, ACM00002,
 * ACM20006 and ACM20035, so a new code cannot be assumed to be the next free number without
 * checking.
 */
package com.bribetor.acm.tools;

/**
 * Every member is a compile-time constant String. The Java compiler copies such a value into each
 * class that reads it when that class is compiled. After changing a value here, recompile the
 * classes that use it, or they keep the old text.
 */
public class HiACMMessageCode {
	/* 通用错误码 */
	public static final String ACM_SUCC = "ACM00000";
	
	/**
	 * This code and INSERT_OPER_ERR share the ACM000xx block with ACM_SUCC. Every other code here
	 * is in the ACM200xx block.
	 */
	public static final String UPDATE_OPER_ERR = "ACM00003";

	/**
	 * Adjacent to UPDATE_OPER_ERR: ACM00003 and ACM00004 are the only non-success codes in the
	 * ACM000xx block.
	 */
	public static final String INSERT_OPER_ERR = "ACM00004";

	/* 资金类型不存在 */
	public static final String CAP_TYP_NOT_EXIST = "ACM20001";

	/* 取特约商户账户编号环境错误 */
	public static final String GET_AC_SEQ_FAILED = "ACM20002";

	/* 特约商户账户终止暂停服务 */
	public static final String MERC_AC_IS_WTCANCEL = "ACM20003";

	/* 账户状态不正常，不能进行账务处理 */
	public static final String AC_STS_NOT_NORMAL = "ACM20004";

	/* 账户可用余额不足 */
	public static final String AC_BAL_LACK = "ACM20005";

	/* 非零余额账户无法进行销户 账户在处理期间被加锁 */
	public static final String BAL_NTZRO_CNT_CLS_AC = "ACM20007";

	/* 账户已经被销户 */
	public static final String AC_ALREADY_CLOSED = "ACM20008";

	/* 该类型账户余额未发现 余额的账户已失效 */
	public static final String BAL_NOT_EXIST = "ACM20009";

	/* 用于账户余额更新统计错误 */
	public static final String BAL_TAG_CHK_ERR = "ACM20010";

	/* 特约商户账户余额不存在 */
	public static final String MERC_BAL_NOT_EXIST = "ACM20011";

	/* 指定特约商户的手续费未定义 获取不到特约商户的结算信息 */
	public static final String ITMR_NOT_EXIST = "ACM20012";

	/* 超过最大透支额 */
	public static final String OD_OVER_LMT = "ACM20013";

	/* 手续费组合不存在 */
	public static final String ITM_COMP_NOT_DEF = "ACM20014";

	/* 累计信用额度使用完 */
	public static final String TERTIAN_CNNT_CANCEL = "ACM20015";

	/* 特约商户账户数据错误 */
	public static final String MERC_STL_AC_NOT_EXIST = "ACM20016";

	/* 账户不存在 */
	public static final String AC_NOT_EXIST = "ACM20017";

	/* 电子现金账户已经存在 */
	public static final String ECASH_AC_ALRDY_EXIST = "ACM20018";

	/* 电子现金账户不存在 */
	public static final String ECASH_AC_NOT_EXIST = "ACM20019";

	/* 更新特约商户账户余额失败 */
	public static final java.lang.String MERC_BAL_UPD_FAILED = "ACM20020";

	/* 指定账户类型建账失败 */
	public static final java.lang.String CRT_BAL_ERR = "ACM20021";

	/* 交易参数为空 */
	public static final java.lang.String PARAM_IS_NULL = "ACM20022";

	/* 手续费组合中使用的手续费编号没有被定义 */
	public static final java.lang.String ITM_NO_NOT_EXIST = "ACM20023";

	/* 余额大于最大余额限制 */
	public static final java.lang.String BAL_GL_MAX_BAL_AC = "ACM20024";

	/* 发生额必须大于0 */
	public static final java.lang.String AMT_LG_ZERO = "ACM20025";

	/* 数据错，无法撤销 */
	public static final java.lang.String DATA_ERR_NO_CANCEL = "ACM20026";

	/* 无须撤销 */
	public static final java.lang.String NO_RECD_CANCEL = "ACM20027";

	/* 已经撤销，无须重复冲正 */
	public static final java.lang.String IS_CANCELED = "ACM20028";

	/* 累计信用额度未到期，不能撤销 */
	public static final java.lang.String CNNT_CANCEL_NOT_EXP = "ACM20029";

	/* 账户余额表中相同的账户类型已经存在 */
	public static final java.lang.String AC_BAL_EXIST = "ACM20030";

	/* 账户余额表中未设置最大余额值 */
	public static final java.lang.String MAX_BAL_NOT_SET = "ACM20031";

	/* 导入平台结算日终数据失败 */
	public static final java.lang.String IMPORT_PSMTSTL_FAILED = "ACM20032";

	/* 账户未发现结算信息 */
	public static final java.lang.String STL_INFO_NOT_EXIST = "ACM20033";

	/* 资金日终处理对账错误 */
	public static final java.lang.String CAP_DT_RESULT_ERR = "ACM20034";

	/* 无日终冻结记录 */
	public static final java.lang.String NO_DT_RECORD = "ACM20036";

	/* 汇总凭证失败 */
	public static final java.lang.String SUM_VOCH_FAILED = "ACM20037";

	/* 账户状态不允许该操作 */
	public static final java.lang.String AC_STS_FORBIDDEN = "ACM20038";

	/* 特约商户账户信息已经存在 */
	public static final java.lang.String MERC_AC_ALRDY_EXIST = "ACM20039";

	/* 借贷标志错误 */
	public static final java.lang.String DR_CR_CHK_ERR = "ACM20040";

	/* 手续费账户余额不足 */
	public static final java.lang.String ITM_BAL_NOT_ENOUGH = "ACM20041";

	/* 手续费账户余额未找到 */
	public static final java.lang.String ITM_BAL_NOT_EXIST = "ACM20042";

	/* 建立手续费账户余额错误 */
	public static final java.lang.String INI_ITM_BAL_ERROR = "ACM20043";

	/* 修改手续费账户余额错误 */
	public static final java.lang.String UPD_ITM_BAL_ERROR = "ACM20044";

	/* 特约商户信息不存在 */
	public static final java.lang.String MERC_INFO_NOT_EXIST = "ACM20045";

	/* 金额类型不合法 */
	public static final java.lang.String AMT_TYP_ILLEGAL = "ACM20046";

	/* 更新结算标记出错 */
	public static final java.lang.String UPD_STL_FLG_ERR = "ACM20047";

	/* 账户余额不足 */
	public static final java.lang.String BAL_NOT_ENOUGH = "ACM20048";

	/* 分行账户已经存在 */
	public static final java.lang.String INNER_AC_ALRDY_EXIST = "ACM20049";

	/* 内部分行账户不存在 */
	public static final java.lang.String INNER_AC_NOT_EXIST = "ACM20050";

	/* 内部账户不允许开此账户 */
	public static final java.lang.String NOT_ALLOW_OPEN_INAC = "ACM20051";

	/* 内部手续费账户不允许开此账户 */
	public static final java.lang.String ITM_NTALLOW_OPN_INAC = "ACM20052";

	/* 资金类型已存在 */
	public static final java.lang.String CAP_TYP_EXIST = "ACM20053";

	/* 可用余额不足 */
	public static final java.lang.String USEAB_BAL_NOT_ENOUGH = "ACM20054";

	/* 持卡人账户冻结记录不存在 */
	public static final java.lang.String HLD_DTAIL_NOT_EXIST = "ACM20055";

	/* 冻结金额超过一次 */
	public static final java.lang.String RED_IMP_HLD_NT_ONLE = "ACM20056";

	/* 置入账户资金冻结记录不存在 */
	public static final java.lang.String PUTAC_RECD_NOT_EXIST = "ACM20057";

	/* 置入账户资金已被处理 */
	public static final java.lang.String PUT_AC_STS_ERR = "ACM20058";

	/* 置入账户余额不足 */
	public static final java.lang.String PUTAC_BAL_NOT_ENOUGH = "ACM20059";

	/* 交易金额不正确 */
	public static final java.lang.String TX_AMT_ERROR = "ACM20060";

	/* 置入方账户分录为空 */
	public static final java.lang.String MUST_SET_PUTAC_AMT = "ACM20061";

	/* 冲正时原交易类型必须输入 */
	public static final java.lang.String MUST_INPT_RVS_TYP = "ACM20062";

	/* 冲正时原交易参考号必须输入 */
	public static final java.lang.String MUST_INPT_RVS_NO = "ACM20063";

	/* 此笔资金的冻结记录不唯一，无法进行解冻 */
	public static final java.lang.String HLD_DTAIL_NOT_ONLY = "ACM20064";

	/* 透支到期时间错误 */
	public static final String EXP_TRN_MOD_ERR = "ACM20065";

	/* 待解冻金额大于冻结金额 */
	public static final java.lang.String UNHLD_AMT_LG_HLD_AMT = "ACM20066";
}
