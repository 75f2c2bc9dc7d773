package cn.lansatec.libproject.base;

/**
 * A view driven by presenter P.
 */
public interface CwBaseView<P> {

    /**
     * Gives the view the presenter it drives.
     */
    void setPresenter(P presenter);
}
