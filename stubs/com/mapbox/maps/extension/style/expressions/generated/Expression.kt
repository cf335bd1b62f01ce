// Stand-in for the Mapbox style expressions (see com.mapbox.maps.MapView): an expression is kept
// as data, an operator with its arguments, or a literal value, and prints as style JSON.
package com.mapbox.maps.extension.style.expressions.generated

class Expression private constructor(
    val operator: String?,
    val literalValue: Any?,
    val arguments: List<Expression>,
) {
    /** The style JSON of the expression, e.g. `["interpolate",["linear"],["sky-radial-progress"],0.4,"#002B41"]`. */
    fun toJson(): String = when {
        operator != null -> (listOf("\"$operator\"") + arguments.map { it.toJson() }).joinToString(",", "[", "]")
        // The string goes into the JSON unescaped, so a quote or backslash inside it stays as is;
        // the SDK escapes them.
        literalValue is String -> "\"$literalValue\""
        else -> literalValue.toString()
    }

    override fun toString() = toJson()

    override fun equals(other: Any?) = other is Expression && other.toJson() == toJson()

    override fun hashCode() = toJson().hashCode()

    open class ExpressionBuilder(private val operator: String) {
        val arguments = mutableListOf<Expression>()

        fun literal(value: Double) {
            arguments.add(Expression.literal(value))
        }

        fun literal(value: String) {
            arguments.add(Expression.literal(value))
        }

        fun build() = Expression(operator, null, arguments.toList())
    }

    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear() {
            arguments.add(Expression("linear", null, emptyList()))
        }

        fun skyRadialProgress() {
            arguments.add(Expression("sky-radial-progress", null, emptyList()))
        }
    }

    companion object {
        @JvmStatic
        fun literal(value: Double) = Expression(null, value, emptyList())

        @JvmStatic
        fun literal(value: String) = Expression(null, value, emptyList())

        @JvmStatic
        fun interpolate(block: InterpolatorBuilder.() -> Unit) = InterpolatorBuilder("interpolate").apply(block).build()
    }
}
