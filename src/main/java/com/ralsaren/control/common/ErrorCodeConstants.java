/*
 * Numeric validation result codes, grouped by the field checked: email 3001–3005, phone 3006–3010,
 * user name 3011–3013, meeting name 3014–3016, and password 3020 and 2021. No code is assigned to
 * 3017–3019, and 2021 falls outside a range test over 3001–3020.
 */
package com.ralsaren.control.common;

/**
 * Final, and holds only static constants. Its 0 and -1 repeat Constants.RESULT_OK and
 * RESULT_FAILURE, so the two sets agree on success and failure.
 */
public final class ErrorCodeConstants {
    /**结果码 0：成功  -1：失败*/
    public static final int RESULT_OK = 0;
    /**
     * A generic failure. Every specific cause below is a positive code, so a value above 0 always
     * points to a field-level reason.
     */
    public static final int RESULT_FAILURE = -1;

    /**邮箱是否为空*/
    public static final int RESULT_EMAIL_NULL = 3001;
    /**邮箱格式是否合法*/
    public static final int RESULT_EMAIL_INVALID = 3002;
    /**邮箱长度是否超长*/
    public static final int RESULT_EMAIL_TOOLONG = 3003;
    /**邮箱最后一位不能是 点*/
    public static final int RESULT_EMAIL_LAST_CHARS_IS_DOT = 3004;
    /**邮箱域名有至少一个 点*/
    public static final int RESULT_EMAIL_NOT_TWO_DOT= 3005;

    /**电话号码是否为空*/
    public static final int RESULT_PHONENUM_NULL = 3006;
    /**国别码格式是否合法*/
    public static final int RESULT_PHONENUM_COUNTRY_CODE_ERROR = 3007;
    /**分机号格式是否合法*/
    public static final int RESULT_PHONENUM_EXT_NO_ERROR = 3008;
    /**电话号码格式是否合法*/
    public static final int RESULT_PHONENUM_INVALID = 3009;
    /**电话号码长度是否合法*/
    public static final int RESULT_PHONENUM_LENGTH_ERROR = 3010;

    /**用户名是否为空 */
    public static final int RESULT_USERNAME_NULL = 3011;
    /**用户名格式是否合法*/
    public static final int RESULT_USERNAME_INVALID = 3012;
    /**用户名长度是否合法*/
    public static final int RESULT_USERNAME_LENGTH_ERROR = 3013;

    /**会议名称不能为空*/
    public static final int RESULT_CONFERENCE_NAME_NULL = 3014;
    /**会议名称格式是否合法*/
    public static final int RESULT_CONFERENCE_NAME_INVALID = 3015;
    /**会议名称长度是否合法*/
    public static final int RESULT_CONFERENCE_NAME_LENGTH_ERROR = 3016;

    /**密码是否为空*/
    public static final int RESULT_PASSWORD_NULL = 3020;
    /**密码格式是否合法*/
    public static final int RESULT_PASSWORD_INVALID = 2021;
}
