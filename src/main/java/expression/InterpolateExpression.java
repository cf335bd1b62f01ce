/*
 * An Expression with the "interpolate" operator, where addExponential appends a built
 * "exponential" sub-expression with argument 1.0.
 */
package expression;

public final class InterpolateExpression extends Expression {
    
    public InterpolateExpression() {
        super("interpolate");
    }
    
    
    public final void addExponential() {
        var exponential = new Expression("exponential");
        exponential.addArgument(new ExpressionValue(1.0));
        arguments.add(exponential.build());
    }
    
}
