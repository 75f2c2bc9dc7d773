package cn.lansatec.libproject.progresshud;

/**
 * A progress view that spins without an end.
 */
public interface Indeterminate {

    /**
     * A scale for how fast the spin turns.
     */
    void setAnimationSpeed(float scale);
}
