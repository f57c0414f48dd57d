/*
 * Holds the URM module's error codes as string constants. It extends the base ATC message-code
 * class, so that class's inherited static codes can also be reached through this type.
 */
package com.bribetor.urm.tools;

import com.hisun.atc.HiATCMessageCode;

/**
 * 错误码定义
 *
 */
public class HiURMMessageCode extends HiATCMessageCode {

    /**
     * ComputeMercFee writes the literal "URM00000" rather than this constant, so changing this
     * value would not change what that code reports.
     */
    public static final String URM_SUCC = "URM00000";
    public static final String IDNO_RUL_INVALID = "URM20002";// 证件号码校验不通过
    public static final String USER_STS_INVALID = "URM20006";// 用户账号状态不正确！！！！！！！！！！！！！！！！！
    public static final String USER_NOT_EXIST = "URM20012";// ：号码未找到对应的客户账号！！！！！！！！！！！！！！！！
    public static final String USER_NAME_ERR = "URM20014";// 修改姓名时，原客户名称输入错误
    public static final String MERC_FEE_NOT_CREATE = "URM20042";// 创建订单成功，但费用明细未计算，请联系计费管理人员
    /**
     * Set by calculateBySingle when the fee method is neither "1" nor "2".
     */
    public static final String MERC_FEE_MAN_ERR = "URM20044";// 收费模式错误
    /**
     * The codes are not kept in numeric order; for example URM20033 comes before URM20034 further
     * down. Check that a new code is unique before adding it.
     */
    public static final String TOT_AMT_OR_CNT_ERR = "URM20033";// 账本存量未找到或不为零
    public static final String TOT_AMT_ERR = "URM20035";// 账本存量未找到或不为-1
    public static final String ID_TYPE_CANT_UPD_REAL = "URM20034";// 证件类型由非身份证类型修改为身份证类型
    public static final String AGR_NOT_EXIST = "URM20063";// 付费关系没找到！！！！！！！
    public static final String MERC_NOT_EXIST = "URM20085";// 商品没找到！！！
    public static final String TIME_FEE_AMT_ERR = "URM20101";// 返回费用不正确！！！！！！！
    // 参数校验不合法
    public static final String PARAM_IS_NULL = "URM20200";// 参数为空
    public static final String AMT_ERR = "URM20201";// 金额非法
    public static final String PARAM_IS_ERR = "URM20202";// 参数非法
    // 操作数据库失败
    public static final String UPDATE_FAILE = "URM20203";// 修改数据库失败
    public static final String INSERT_FAILE = "URM20204";// 向数据库插入失败
    // 资费相关的错误
    public static final String FEE_CAL_ERR = "URM20205";// 根据条件未找到对应的资费信息
    public static final String INP_FEE_CAL_BAS_ERR = "URM20206";// 资费信息错误资费计算基准标识不正确
    public static final String INP_CAL_MTH_ERR = "URM20207";// 资费信息资费计算方法不正确
    public static final String INP_FEE_LVL_FLG_ERR = "URM20208";// 资费信息资费级别标志不正确
    public static final String SUM_FEE_NOT_SUPPORT = "URM20209";// 目前支持批量（总量）方式开户费用计算，传入信息中未包含总量
}
