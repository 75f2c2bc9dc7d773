/*
 * Names one download: its source URL, the target directory and the final file name.
 */
package com.c2.mobile.core.net.download.bean

data class C2DownloadBean(val url: String, val filePath: String, val fileName: String)
