/*
 * Lazily yields only the first source element for each selected key and skips later repeats. Every
 * distinct key stays in seen for the iterator's lifetime.
 */
package util.distinct

import kotlin.collections.AbstractIterator

class DistinctIterator<T, K>(
	private val source: Iterator<T>,
	private val keySelector: (T) -> K
) : AbstractIterator<T>() {
	private val seen= HashSet<K>()

	override fun computeNext() {
		while (source.hasNext()) {
			val e = source.next()
			val k = keySelector(e)
			if (seen.add(k)) {
				setNext(e)
				return
			}
		}
		done()
	}
}
