/*
 * Holds a promo repository and the coupon sheet's state as a flow that starts at InitialState;
 * observers read that state through the state field.
 */
package app.forecast;

import androidx.lifecycle.ViewModel;

import app.network.PromoRepository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PromoViewModel extends ViewModel {
    public final PromoRepository repository;
    public String lastQuery;

    /**
     * MutableStateFlow is used as a raw type here, so Java collectors receive Object values and
     * must cast them to UiState.
     */
    public final MutableStateFlow _uiState;

    public final StateFlow state;

    public PromoViewModel() {
        PromoRepository gate = new PromoRepository(23);
        this.repository = gate;
        // The flow always begins in InitialState before any result arrives.
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(InitialState.instance);
        this._uiState = mutableStateFlow;
        // Observers get this read-only view; updates go only through _uiState.
        this.state = FlowKt.asStateFlow(mutableStateFlow);
    }
}
