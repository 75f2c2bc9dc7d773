package cn.lansatec.libproject.entity;

/**
 * The code (CwLiveCode) an error dialog reports to ErrorDialogRetryCallback.
 */
public class ErrorInfo {
    /**
     * setErrorCode replaces the code that gets reported.
     */
    public int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
