/*
 * Groups launcher classes into numbered startup steps by reflection. Each class with a public
 * @C2Juxtapose or @C2InitFirst method is created through its no-arg constructor and filed under a
 * step key with its annotated methods. Step keys keep insertion order, not numeric order.
 */
package com.c2.mobile.core.application.launch

import java.lang.reflect.Method
import kotlin.math.abs

fun addLauncherStep(vararg step: Class<*>): LinkedHashMap<Int, MutableList<LinkedHashMap<C2LauncherStep, MutableList<Method>>>> {
    val launcherStepMap = LinkedHashMap<Int, MutableList<LinkedHashMap<C2LauncherStep, MutableList<Method>>>>()

    for (any in step) {
        val methods =
            any.methods.filter {
                it.getAnnotation(C2Juxtapose::class.java) != null
            }.toMutableList()
        val initMethod =
            any.methods.filter {
                it.getAnnotation(C2InitFirst::class.java) != null
            }.toMutableList()

        if (methods.isNotEmpty() || initMethod.isNotEmpty()) {
            // Throws ClassCastException if the class does not implement C2LauncherStep.
            val instance = any.newInstance() as C2LauncherStep
            val launchStep = instance.launchStep()
            // Classes with @C2InitFirst methods always go into step 0
            val launchStepCode = if (initMethod.isEmpty()) abs(launchStep) + 1 else 0
            // Steps 3 and -3 both map to key 4, so user steps start at key 1 and never share key
            // 0.
            val launchStepMutableListOrNull = launcherStepMap[launchStepCode] ?: mutableListOf()
            val launchStepMap =
                LinkedHashMap<C2LauncherStep, MutableList<Method>>()
            // Init-first methods come before juxtaposed ones in each class's method list.
            initMethod.addAll(methods)
            launchStepMap[instance] = initMethod
            launchStepMutableListOrNull.add(launchStepMap)
            launcherStepMap[launchStepCode] = launchStepMutableListOrNull
        }
    }
    return launcherStepMap
}
