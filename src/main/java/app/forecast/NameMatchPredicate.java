/*
 * A single-argument function that tests whether a DataItem has the same name as a fixed target
 * item, returning a boxed Boolean. Both branches of the mode switch run the same comparison, so
 * mode does not change the result.
 */
package app.forecast;

import com.melnetra.sunposition.model.DataItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class NameMatchPredicate implements Function1 {
    public final int mode;
    public final DataItem target;

    public NameMatchPredicate(DataItem dataItem, int i) {
        this.mode = i;
        this.target = dataItem;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        DataItem dataItem = this.target;
        switch (i) {
            case 0: {
                DataItem item = (DataItem) obj;
                // A null argument throws instead of comparing; names are compared with null-aware
                // equality, so two null names count as a match.
                Intrinsics.checkNotNullParameter(item, "it");
                return Boolean.valueOf(Intrinsics.areEqual(item.getName(), dataItem.getName()));
            }
            default: {
                DataItem item = (DataItem) obj;
                Intrinsics.checkNotNullParameter(item, "it");
                return Boolean.valueOf(Intrinsics.areEqual(item.getName(), dataItem.getName()));
            }
        }
    }
}
