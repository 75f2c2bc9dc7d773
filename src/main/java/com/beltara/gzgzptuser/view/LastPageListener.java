package com.beltara.gzgzptuser.view;

/**
 * isLastPage is false for every other page, so a listener can undo what it did on the last one.
 */
public interface LastPageListener {
    /** Called when a guide page is selected, telling whether it is the last one. */
    void onLastPage(boolean isLastPage);
}
