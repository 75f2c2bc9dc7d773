/*
 * Lists the disk cache kinds, each paired with the string held in type.
 */
package com.c2.mobile.core.cache

enum class DiskType(val type: String) {
    NORMAL("cache"),
    NO_DELETE(".c2Cache"),
}
