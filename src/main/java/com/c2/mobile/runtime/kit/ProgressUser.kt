/*
 * Pairs a progress value with whether the user caused the change.
 */
package com.c2.mobile.runtime.kit

data class ProgressUser(val progress: Int, val isFromUser: Boolean)
