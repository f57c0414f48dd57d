/*
 * Message codes that the accounting module queues on the context through HiATCUtils.addMsg and
 * reads back from MSG_CD. ACM00000 marks success, ACM00003 and ACM00004 report a failed update or
 * insert, and the ACM2 codes cover account, merchant, item, balance and settlement conditions.
 * Every constant is a public static final String literal, so the Java compiler copies its value
 * into each class that uses it, and changing a value means recompiling those classes as well.
 */
package com.bribetor.acm.tools;

/**
 * ACM_SUCC is the only constant that code in this module compares against. doDrCrItem in
 * StlProcess treats any other MSG_CD, or none, as failure, so its value must stay distinct from
 * every error code. Each value here is unique. getConstValue in HiACMBaseUtil queues the literal
 * ACM00015, which no constant holds, so check existing literals as well before choosing a new
 * code.
 */
public class HiACMMessageCode
{
	/** 交易处理成功 */
	public static final java.lang.String ACM_SUCC = "ACM00000";
	
	/** 更新操作失败 */
	public static final java.lang.String UPDATE_OPER_ERR = "ACM00003";

	/** 插入操作失败 */
	public static final java.lang.String INSERT_OPER_ERR = "ACM00004";

	/** 账户类型对应的科目类型不存在 */
	public static final java.lang.String CAP_TYP_NOT_EXIST = "ACM20001";

	/** 获取账户序列号失败 */
	public static final java.lang.String GET_AC_SEQ_FAILED = "ACM20002";

	/** 商户账户已经挂失不能销户 */
	public static final java.lang.String MERC_AC_IS_WTCANCEL = "ACM20003";

	/** 必须是正常状态才能操作 */
	public static final java.lang.String AC_STS_NOT_NORMAL = "ACM20004";

	/** 账户可用余额不足 */
	public static final java.lang.String AC_BAL_LACK = "ACM20005";

	/** 账户没到期或者有零头资金不能销户 */
	public static final java.lang.String BAL_NTZRO_CNT_CLS_AC = "ACM20007";

	/** 账户已经销户，不能重复操作 */
	public static final java.lang.String AC_ALREADY_CLOSED = "ACM20008";

	/** 客户ECASH子账号对应的台账不存在 */
	public static final java.lang.String BAL_NOT_EXIST = "ACM20009";

	/** 客户ECASH子账户余额和台账余额不平衡 */
	public static final java.lang.String BAL_TAG_CHK_ERR = "ACM20010";

	/** 商户台账不存在 */
	public static final java.lang.String MERC_BAL_NOT_EXIST = "ACM20011";

	/** 科目类型对应会计科目不存在 */
	public static final java.lang.String ITMR_NOT_EXIST = "ACM20012";

	/** 客户钱包超过最大限制不能充值 */
	public static final java.lang.String OD_OVER_LMT = "ACM20013";

	/** 科目复合会计错误 */
	public static final java.lang.String ITM_COMP_NOT_DEF = "ACM20014";

	/** 账期内没有做定期充值不能定期解约 */
	public static final java.lang.String TERTIAN_CNNT_CANCEL = "ACM20015";

	/** 商户定期清算账户不存在 */
	public static final java.lang.String MERC_STL_AC_NOT_EXIST = "ACM20016";

	/** 账户不存在 */
	public static final java.lang.String AC_NOT_EXIST = "ACM20017";

	/** 电子账户已存在 */
	public static final java.lang.String ECASH_AC_ALRDY_EXIST = "ACM20018";

	/** 电子账户不存在 */
	public static final java.lang.String ECASH_AC_NOT_EXIST = "ACM20019";

	/** 商户台账余额更新失败 */
	public static final java.lang.String MERC_BAL_UPD_FAILED = "ACM20020";

	/** 创建台账余额失败 */
	public static final java.lang.String CRT_BAL_ERR = "ACM20021";

	/** 输入参数为空 */
	public static final java.lang.String PARAM_IS_NULL = "ACM20022";

	/** 会计科目号不存在 */
	public static final java.lang.String ITM_NO_NOT_EXIST = "ACM20023";

	/** 台账余额超过最大值 */
	public static final java.lang.String BAL_GL_MAX_BAL_AC = "ACM20024";

	/** 费用金额不能<=0 */
	public static final java.lang.String AMT_LG_ZERO = "ACM20025";

	/** 错账未被隔离，不能废弃 */
	public static final java.lang.String DATA_ERR_NO_CANCEL = "ACM20026";

	/** 不存在入账申请，不能复核废弃 */
	public static final java.lang.String NO_RECD_CANCEL = "ACM20027";

	/** 交易已被废弃 */
	public static final java.lang.String IS_CANCELED = "ACM20028";

	/** 解约时间未到 */
	public static final java.lang.String CNNT_CANCEL_NOT_EXP = "ACM20029";

	/** 账户余额存在 */
	public static final java.lang.String AC_BAL_EXIST = "ACM20030";

	/** 最大余额未设置 */
	public static final java.lang.String MAX_BAL_NOT_SET = "ACM20031";

	/** 导入清算明细表信息失败 */
	public static final java.lang.String IMPORT_PSMTSTL_FAILED = "ACM20032";

	/** 查询清算要素信息失败 */
	public static final java.lang.String STL_INFO_NOT_EXIST = "ACM20033";

	/** 日终会计分录轧平不成功 */
	public static final java.lang.String CAP_DT_RESULT_ERR = "ACM20034";

	/** 无明细记录 */
	public static final java.lang.String NO_DT_RECORD = "ACM20036";

	/** 计算交易分录失败 */
	public static final java.lang.String SUM_VOCH_FAILED = "ACM20037";

	/** 账户状态不允许相应交易，账户已转销户待销户 */
	public static final java.lang.String AC_STS_FORBIDDEN = "ACM20038";

	/** 该用户已经有体现账户，不允许再开体现账户 */
	public static final java.lang.String MERC_AC_ALRDY_EXIST = "ACM20039";

	/** 借贷标识与余额不一致 */
	public static final java.lang.String DR_CR_CHK_ERR = "ACM20040";

	/** 科目余额不足 */
	public static final java.lang.String ITM_BAL_NOT_ENOUGH = "ACM20041";

	/** 科目余额不存在 */
	public static final java.lang.String ITM_BAL_NOT_EXIST = "ACM20042";

	/** 初始化科目余额失败 */
	public static final java.lang.String INI_ITM_BAL_ERROR = "ACM20043";

	/** 更新科目余额失败 */
	public static final java.lang.String UPD_ITM_BAL_ERROR = "ACM20044";

	/** 商户信息不存在 */
	public static final java.lang.String MERC_INFO_NOT_EXIST = "ACM20045";

	/** 清算要素金额类型错误 */
	public static final java.lang.String AMT_TYP_ILLEGAL = "ACM20046";
	
	/** 更新清算标志信息失败 */
	public static final java.lang.String UPD_STL_FLG_ERR = "ACM20047";
}
