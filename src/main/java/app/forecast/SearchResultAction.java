/*
 * A coroutine body that holds a search result and, when run, puts the list of DataItems from a
 * SearchResponse into the view model's mutableFavorites LiveData. invoke builds a copy through
 * create and runs invokeSuspend immediately with Unit. A result of any other type, or null, is
 * ignored once the marker line is printed.
 */
package app.forecast;

import androidx.lifecycle.MutableLiveData;

import com.melnetra.sunposition.model.DataItem;
import com.melnetra.sunposition.model.SearchResponse;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SearchResultAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object $result;
    public final LocationViewModel this$0;

    public SearchResultAction(Object obj, LocationViewModel locationViewModel, Continuation continuation) {
        super(2, continuation);
        this.$result = obj;
        this.this$0 = locationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchResultAction(this.$result, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SearchResultAction searchResultAction = (SearchResultAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        searchResultAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This marker line is printed on every normal run, before the result type is checked.
        System.out.println((Object) "robin**********");
        Object result = this.$result;
        if (result instanceof SearchResponse) {
            MutableLiveData favorites = this.this$0.mutableFavorites;
            List<DataItem> data = ((SearchResponse) result).getData();
            // A SearchResponse whose data is null throws here, so favorites is never set to null
            // by this path.
            Intrinsics.checkNotNull(data);
            // MutableLiveData.setValue must be called on the main thread; it replaces the whole
            // list and notifies active observers.
            favorites.setValue(data);
        }
        return Unit.INSTANCE;
    }
}
