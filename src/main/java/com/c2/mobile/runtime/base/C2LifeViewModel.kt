/*
 * A ViewModel that also receives lifecycle events as an observer.
 */
package com.c2.mobile.runtime.base

import androidx.lifecycle.ViewModel
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver

open class C2LifeViewModel : ViewModel(), C2LifeCycleObserver
