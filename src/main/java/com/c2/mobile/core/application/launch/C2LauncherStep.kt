/*
 * Each launcher class implements this to give its annotated methods a step number.
 */
package com.c2.mobile.core.application.launch

/***
 * 规定启动步骤
 */
interface C2LauncherStep {

    fun launchStep(): Int
}
