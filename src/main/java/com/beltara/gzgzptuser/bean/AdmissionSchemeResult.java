/*
 * Rows for a sectioned list of the enrollment scheme. The header constructor makes a group-title
 * row, and the other constructor wraps one major's plan as the row's item.
 */
package com.beltara.gzgzptuser.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/** A row of the enrollment scheme: a group title or one major's plan. */
public class AdmissionSchemeResult extends SectionEntity<AdmissionSchemeResult.AdmissionScheme> {

    public AdmissionSchemeResult(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AdmissionSchemeResult(AdmissionScheme scheme) {
        super(scheme);
    }

    /** One major: name, planned number, years of study, tuition, major code. */
    public static class AdmissionScheme {
        /**
         * Set once in the constructor and never changed. Only their position gives them meaning,
         * so callers must pass the five values in the order the class comment gives.
         */
        private final String one;
        private final String two;
        private final String three;
        private final String four;
        private final String five;

        public AdmissionScheme(String one, String two, String three, String four, String five) {
            this.one = one;
            this.two = two;
            this.three = three;
            this.four = four;
            this.five = five;
        }

        public String getOne() {
            return one;
        }

        public String getTwo() {
            return two;
        }

        public String getThree() {
            return three;
        }

        public String getFour() {
            return four;
        }

        public String getFive() {
            return five;
        }
    }
}
