/*
 * An Expression preset with the "image" operator name.
 */
package expression;

public final class ImageExpression extends Expression {
    
    public ImageExpression() {
        super("image");
    }
    
}
