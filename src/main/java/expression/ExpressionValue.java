/*
 * Wraps a value as a bindgen Value and keeps the original Java object in rawValue so callers can
 * read it back. Scalar, map and boolean constructors pass the value straight to the superclass. A
 * list is converted element by element through ValueConverter. An Expression becomes a list
 * holding its operator followed by its arguments.
 */
package expression;

import com.mapbox.bindgen.Value;

import collections.CollectionUtils;

import values.ValueConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public final class ExpressionValue extends Value {
    
    public Object rawValue;
    
    public ExpressionValue(double value) {
        super(value);
        rawValue = value;
    }
    
    public ExpressionValue(long value) {
        super(value);
        rawValue = value;
    }
    
    public ExpressionValue(String value) {
        super(value);
        rawValue = value;
    }
    
    public ExpressionValue(HashMap value) {
        super(value);
        rawValue = value;
    }
    
    public ExpressionValue(List<?> argumentValue) {
        super(argumentValue.stream().map((it) -> {
            return ValueConverter.toValue(it);
        }).collect(Collectors.toList()));
        rawValue = argumentValue;
    }
    
    public ExpressionValue(Expression expression) {
        super(operatorWithArguments(expression));
        var operator = expression.operator;
        // rawValue stays null for every operator except literal. For literal, the cast requires
        // the single argument to be an ExpressionValue.
        if ("literal".equals(operator)) {
            // A literal keeps the raw value of its argument.
            rawValue = ((ExpressionValue) CollectionUtils.single(expression.arguments)).rawValue;
        }
    }
    
    public ExpressionValue(boolean value) {
        super(value);
        rawValue = value;
    }
    
    // The operator name followed by the expression's arguments.
    private static ArrayList<Value> operatorWithArguments(Expression expression) {
        var list = new ArrayList<Value>();
        list.add(new Value(expression.operator));
        list.addAll(expression.arguments);
        return list;
    }
    
}
