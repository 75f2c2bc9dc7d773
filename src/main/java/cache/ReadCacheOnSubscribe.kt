package cache

import com.c2.mobile.core.cache.C2Cache
import com.c2.mobile.core.net.api.C2RequestApi
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * First stage of a cached C2NetApi request: emits the response body cached under the request's
 * key, or "" when there is none (no cache built, nothing stored, or an unreadable entry), which
 * sends the request straight to the network.
 */
class ReadCacheOnSubscribe(private val api: C2RequestApi) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val body = try {
            // isInit is checked first so getInstance is never reached before the cache exists. Any
            // read failure falls back to null.
            if (C2Cache.isInit()) C2Cache.getInstance().readCache(api.key, String::class.java) else null
        } catch (e: Exception) {
            null
        }
        // Every path emits exactly one item and then completes; empty means no cached body.
        emitter.onNext(body ?: "")
        emitter.onComplete()
    }
}
