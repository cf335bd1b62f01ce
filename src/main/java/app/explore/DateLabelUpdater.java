/*
 * Coroutine body that recomputes the sun data for the fragment's date, redraws the sun, resets the
 * date thumb and writes the day and month of the given calendar into the date label. invoke builds
 * a fresh instance through create and runs its body straight away, while run calls the body on
 * this instance. The body never suspends, so both paths finish before they return.
 */
package app.explore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.melnetra.sunposition.databinding.FragmentExploreBinding;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class DateLabelUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of the label text only; the sun data comes from the fragment's date.
     */
    public final Calendar calendar;
    public final ExploreFragment fragment;

    public DateLabelUpdater(ExploreFragment fragment, Calendar calendar, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.calendar = calendar;
    }

    /** For a caller already on the main thread: the body runs at once, with no continuation. */
    public DateLabelUpdater(ExploreFragment fragment, Calendar calendar) {
        this(fragment, calendar, null);
    }

    public final void run() {
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DateLabelUpdater(this.fragment, this.calendar, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        DateLabelUpdater updater = (DateLabelUpdater) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The Unit passed by run and invoke is not a failure, so this passes through; a failed
        // result would be rethrown here.
        ResultKt.throwOnFailure(obj);
        ExploreFragment fragment = this.fragment;
        Date date = fragment.date;
        if (date != null) {
            fragment.updateSunData(date);
            // The sun's position and path follow the new date only now that it is set.
            fragment.refreshAsync();
            fragment.updateSunPosition();
            this.fragment.positionDateThumb(0);
            // For example, a calendar on 5 March gives "05 Mar" in an English locale.
            String format = new SimpleDateFormat("dd MMM", Locale.getDefault()).format(this.calendar.getTime());
            FragmentExploreBinding binding = this.fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.dateTextView.setText(format);
            return Unit.INSTANCE;
        }
        // Reached only when the fragment's date is still null, in which case nothing has been
        // updated.
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }
}
