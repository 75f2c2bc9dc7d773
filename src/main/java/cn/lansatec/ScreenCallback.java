package cn.lansatec;

/**
 * Receives the outcome of the screen-recapture check; passed stays null until the SDK reports.
 */
public class ScreenCallback {
    /**
     * Boxed so that null can mean no result yet, apart from true and false.
     */
    public Boolean passed;

    public void onResult(boolean passed) {
        this.passed = passed;
    }
}
