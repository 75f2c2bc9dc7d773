/*
 * Represents an array type whose element is any reflected Type. Equality and hashing depend only
 * on the element type. Both string forms append [] to the element's typeToString rendering.
 */
package reflect.types

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import kotlin.ExperimentalStdlibApi
import kotlin.reflect.typeToString

@ExperimentalStdlibApi
internal class GenericArrayTypeImpl(val elementType: Type) : GenericArrayType, Type {
	override fun getGenericComponentType(): Type {
		return elementType
	}

	/**
	 * Matches any GenericArrayType implementation with an equal component, not only this class.
	 */
	override fun equals(o: Any?): Boolean {
		return o is GenericArrayType && elementType == o.genericComponentType
	}

	override fun hashCode(): Int {
		return elementType.hashCode()
	}

	override fun toString(): String {
		return "${elementType.typeToString()}[]"
	}

	override fun getTypeName() :String {
		return  "${elementType.typeToString()}[]"
	}

}
