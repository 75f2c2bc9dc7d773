/*
 * Loads the native encryption library once and exposes its licence check.
 */
package com.c2.mobile.core.licence

class C2Licence {
    companion object {
        init {
            System.loadLibrary("encryption")
        }

        external fun checkLicence(licence: String): Boolean
    }
}
