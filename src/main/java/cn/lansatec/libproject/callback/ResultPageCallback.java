package cn.lansatec.libproject.callback;

/**
 * Told how the user left the result page: state 720 restart, 721 failure page exit, 722 success
 * page exit; code is the page's result code.
 */
public interface ResultPageCallback {

    /**
     * state is 720, 721 or 722; code is the page's own result code.
     */
    void onResultPageFinish(int state, int code);
}
