/*
 * Carries a reply listing volunteer entries, each with volunteersId, majorTypeId, applyName, rank
 * and score. The outer fields are public and set directly. The nested rows also offer setters but
 * no getters, so they are read through their public fields.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;
import java.util.List;

public class VolunteerPlanModel implements Serializable {


    /**
     * returnMsg :
     * returnCode : 1000
     * volunteerList : [{"volunteersId":"","majorTypeId":"57okeJtprDMU41cp9MEbipopeKl4","applyName":"测试方案","rank":"3334003","score":"442"}]
     */

    public String returnMsg;
    public String returnCode;
    public List<VolunteerList> volunteerList;

    public static class VolunteerList implements Serializable {
        /**
         * volunteersId :
         * majorTypeId : 57okeJtprDMU41cp9MEbipopeKl4
         * applyName : 测试方案
         * rank : 3334003
         * score : 442
         */

        public String volunteersId;
        public String majorTypeId;
        public String applyName;
        /**
         * rank and score are Strings, so they must be parsed before any numeric comparison.
         */
        public String rank;
        public String score;

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setMajorTypeId(String majorTypeId) {
            this.majorTypeId = majorTypeId;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setVolunteersId(String volunteersId) {
            this.volunteersId = volunteersId;
        }
    }
}
