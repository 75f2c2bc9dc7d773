/*
 * Chooses openSetting's target: notification settings, or permission settings otherwise.
 */
package com.c2.mobile.core.permission

enum class C2SettingPage {
    NOTIFICATION, OTHER
}
