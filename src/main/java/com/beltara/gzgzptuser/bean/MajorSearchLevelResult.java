/*
 * Two-level major tree from a search reply. Each first-level item has a name and a list of
 * children, and only the children carry a major id.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

/** Reply of the major search: first-level majors, each with its second-level children. */
public class MajorSearchLevelResult {
    private String returnCode;
    private List<MajorItemsBean> majorItems;

    public String getReturnCode() {
        return returnCode;
    }

    public List<MajorItemsBean> getMajorItems() {
        return majorItems;
    }

    /**
     * The only setter, so the first-level list can be swapped, for instance for a filtered one,
     * while the return code stays as received.
     */
    public void setMajorItems(List<MajorItemsBean> majorItems) {
        this.majorItems = majorItems;
    }

    public static class MajorItemsBean {
        private String majorName;
        private List<ChildrenBean> children;

        public String getMajorName() {
            return majorName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }

    public static class ChildrenBean {
        private String majorId;
        private String majorName;

        public String getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }
    }
}
