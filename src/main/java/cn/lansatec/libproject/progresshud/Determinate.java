package cn.lansatec.libproject.progresshud;

/**
 * A progress view with a known end.
 */
public interface Determinate {

    /**
     * The value at which the progress is full.
     */
    void setMax(int max);

    void setProgress(int progress);
}
