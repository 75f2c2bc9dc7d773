package util.distinct

/**
 * Returns its argument unchanged; as a key selector, each element serves as its own key.
 */
internal object IdentitySelector : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		return p1
	}

}
