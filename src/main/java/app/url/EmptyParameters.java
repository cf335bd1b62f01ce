package app.url;

import stringvalues.ValuesBuilder;

/**
 * Parameter builder that passes 0 to ValuesBuilder. Only its own package can construct it.
 */
public final class EmptyParameters extends ValuesBuilder implements ParameterMapBuilder {
    protected EmptyParameters() {
        super(0);
    }
}
