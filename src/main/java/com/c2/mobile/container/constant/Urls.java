/*
 * Relative endpoint paths held as string constants. Seven sit under the /mams/api prefix that
 * API_URL holds, and GET_NOTIFICATION sits under the /msg/api prefix in MSG_API_URL.
 * CREATE_SESSIONS uses /im/api/v1, and no prefix constant is defined here for that path.
 */
package com.c2.mobile.container.constant;

public class Urls {
    public static final String API_URL = "/mams/api";
    public static final String GET_CONFIGURATION = "/mams/api/differenceConfigs";
    //获取验证码
    public static final String SEND_MSG_CODE = "/mams/api/auth/sendMsgCode";
    //获取userCode
    public static final String AUTH_CODE = "/mams/api/auth/usercode";
    //修改密码
    public static final String MODIFY_PASSWORD = "/mams/api/password/change";


    /**
     * Versioned path; it still shares the /mams/api prefix.
     */
    public static final String QUERY_USER_INFO = "/mams/api/v2/users";

    public static final String MSG_API_URL = "/msg/api";
    public static final String UPLOAD = "/mams/api/resource/upload";

    public static final String GET_NOTIFICATION = "/msg/api/users/setting";


    /**
     * 创建单聊
     */
    public static final String CREATE_SINGLE_CHAT_SESSION = "/mams/api/chats/createSingleChatSession";
    public static final String CREATE_SESSIONS = "/im/api/v1/sessions";
}
