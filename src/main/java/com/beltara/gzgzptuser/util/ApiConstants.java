package com.beltara.gzgzptuser.util;

/**
 * Addresses, result codes and page types of the admissions app.
 * <p>
 * Every address comes from one setting, the base URL of the admissions server: the system property
 * {@code gzpt.base.url} (ending with "/"), read once when this class is loaded. Tests and the start
 * command set it to their stand-in server on 127.0.0.1 before the app uses it.
 */
public final class ApiConstants {

    /**
     * Fixed when the class loads: setting gzpt.base.url later changes no address. BASE_URL must
     * stay above every constant built from it, since static fields initialise in textual order.
     */
    public static final String BASE_URL = baseUrl();
    /**
     * Images and the major library pages are served straight from the base URL.
     */
    public static final String IMAGE_BASE_URL = BASE_URL;
    /** Followed by the content id and ".jhtml". */
    public static final String NEWS_DETAIL_URL = BASE_URL + "news/";
    /** Followed by "zyk/zybk/..." pages. */
    public static final String MAJOR_LIBRARY_URL = BASE_URL;
    /** Followed by the university's page id and ".dhtml". */
    public static final String URL_UNIV_PAGE = BASE_URL + "univ/page/";
    public static final String URL_UNIV_INFO = BASE_URL + "univ/info/";

    /**
     * Each address is the base plus a relative path. With a base ending "api/", this one is
     * "api/app/score".
     */
    public static final String SCORE_URL = BASE_URL + "app/score";
    public static final String HOME_NEWS_URL = BASE_URL + "app/homeNews";
    public static final String APK_UPDATE_URL = BASE_URL + "app/apkUpdate";
    public static final String NEWS_LIST_URL = BASE_URL + "app/newsList";
    public static final String LOGIN_URL = BASE_URL + "user/login";
    public static final String REGISTER_URL = BASE_URL + "user/register";
    /** Both send an SMS code: sendType 0 for registering, 1 for resetting the password. */
    public static final String SEND_VERIFY_CODE_URL = BASE_URL + "user/sendCode";
    /**
     * An alias: both names must keep the same address, as code may use either.
     */
    public static final String URL_SEND_CODE = SEND_VERIFY_CODE_URL;
    public static final String URL_RESET_PASSWORD = BASE_URL + "user/resetPassword";
    public static final String ADMISSION_QUERY_URL = BASE_URL + "query/admission";
    public static final String RESULTS_INQUIRY_URL = BASE_URL + "query/score";
    public static final String ADVICE_SUBMIT_URL = BASE_URL + "user/advice";
    public static final String URL_FIND_UNIVERSITY = BASE_URL + "univ/search";
    public static final String HISTORICAL_PLAN_URL = BASE_URL + "univ/historyPlan";
    public static final String ADMISSION_PLAN_URL = BASE_URL + "univ/enrollPlan";
    public static final String DATA_RECORDING_URL = BASE_URL + "univ/enrollHistory";
    public static final String MAJOR_SEARCH = BASE_URL + "major/search";
    public static final String MAJOR_LIST_URL = BASE_URL + "major/list";
    public static final String TABLE_LIST_URL = BASE_URL + "volunteer/table";
    public static final String UNIV_ORDER_URL = BASE_URL + "volunteer/univOrder";
    public static final String MAJOR_ORDER_URL = BASE_URL + "volunteer/majorOrder";
    public static final String SETTING_MAJORS_URL = BASE_URL + "volunteer/settingMajors";
    public static final String HISTORY_MAJORS_URL = BASE_URL + "volunteer/historyMajors";
    public static final String CHECK_UNIV_REPEAT_URL = BASE_URL + "volunteer/checkUniv";
    public static final String SUBMIT_MAJORS_URL = BASE_URL + "volunteer/submitMajors";

    /** returnCode of a reply that succeeded; RETURN_OK is the same code. */
    public static final String SUCCESS_CODE = "1000";
    /**
     * Codes are strings, so compare them with equals; "1000" and 1000 do not match.
     */
    public static final String RETURN_OK = SUCCESS_CODE;
    /** returnCode of a reply that found nothing; RETURN_EMPTY is the same code. */
    public static final String NO_DATA_CODE = "1001";
    public static final String RETURN_EMPTY = NO_DATA_CODE;

    /** SharedPreferences file of the app's flags. */
    public static final String SP_NAME = "gzpt";

    /**
     * University pages: the home tiles open them with PLAN_TYPE_*, the search screen tells them apart
     * with TYPE_*, and the filter screen with FLAG_* (the same values).
     */
    public static final int TYPE_ADMISSIONS_PLAN = 1;
    public static final int TYPE_DATA_RECORDING = 2;
    public static final int TYPE_UNIV_INFO = 3;
    public static final int TYPE_ALL_UNIV = 4;
    /**
     * The PLAN_TYPE_* and FLAG_* values are aliases of TYPE_*, so changing a TYPE_ value changes
     * them too. TYPE_ALL_UNIV (4) has no alias.
     */
    public static final int PLAN_TYPE_ONE = TYPE_ADMISSIONS_PLAN;
    public static final int PLAN_TYPE_TWO = TYPE_DATA_RECORDING;
    public static final int PLAN_TYPE_THREE = TYPE_UNIV_INFO;
    public static final int FLAG_PLAN = TYPE_ADMISSIONS_PLAN;
    public static final int FLAG_PLAN_OTHER = TYPE_DATA_RECORDING;

    private ApiConstants() {
    }

    private static String baseUrl() {
        // Read once, from the system property. The class cannot be pointed at another server
        // without reloading it.
        String url = System.getProperty("gzpt.base.url", "");
        // Adds a missing trailing slash so paths join cleanly. For example, "…/api" becomes
        // "…/api/", while "…/api/" stays unchanged.
        return url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }
}
