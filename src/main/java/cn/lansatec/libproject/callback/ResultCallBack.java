package cn.lansatec.libproject.callback;

/**
 * Told the final result code of a liveness check (验证结果回调): 618 passed, 7xx otherwise.
 */
public interface ResultCallBack {

    /**
     * 618 means passed; any other code is a failure.
     */
    void result(int resultCode);
}
