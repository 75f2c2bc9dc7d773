/*
 * Exception carrying only a message, for failures while initializing the core.
 */
package com.c2.mobile.core.exception

class CoreInitException(m:String):Exception(m) {
}
