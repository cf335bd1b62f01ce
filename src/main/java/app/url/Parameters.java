package app.url;

import java.util.Map;

import stringvalues.ValuesMap;

import support.Checks;

/**
 * Parameter map over the given values. It prints as "Parameters " followed by its entries.
 */
public final class Parameters extends ValuesMap implements ParameterMap {
    public Parameters(Map values) {
        Checks.checkNotNullParameter(values, "values");
        super(values);
    }

    @Override
    public final String toString() {
        return "Parameters " + entries();
    }
}
