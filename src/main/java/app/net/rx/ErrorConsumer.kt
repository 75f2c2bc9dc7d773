/*
 * Records a failed chain step. The current callback gets onResponse(null, e), its result becomes
 * lastBean and the shared index moves on, matching what ResponseConsumer does for responses.
 */
package app.net.rx

import com.c2.mobile.core.net.callback.BuilderCallBackBean
import com.c2.mobile.core.net.callback.C2CallBack

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

internal class ErrorConsumer(
    private val callbacks: List<C2CallBack<String, *>>,
    private val callBackIndex: Ref.IntRef,
    private val lastBean: Ref.ObjectRef<BuilderCallBackBean<*>?>
) : Consumer<Any> {
    @Throws(Throwable::class)
    override fun accept(o: Any) {
        val e = o as Throwable
        // The callback's result must be a BuilderCallBackBean, or the cast throws.
        val bean = callbacks[callBackIndex.element].onResponse(null, e) as BuilderCallBackBean<*>
        lastBean.element = bean
        callBackIndex.element = callBackIndex.element + 1
    }
}
