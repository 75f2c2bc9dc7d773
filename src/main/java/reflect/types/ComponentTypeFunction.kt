/*
 * Maps a class to its array element type, or null for non-array classes.
 */
package reflect.types

internal object ComponentTypeFunction : Function1<Class<*>, Class<*>?> {
	override fun invoke(p0: Class<*>):Class<*>? {
		return p0.componentType
	}
}
