/*
 * Saved state for a suspended TileRepository.loadTileInfo call; on resume it hands control
 * straight back to that method.
 */
package app.network;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import repository.TileRepository;

import requests.RequestState;

/**
 * invokeSuspend sets the sign bit of label and re-enters loadTileInfo with null arguments, handing
 * this continuation back to the owner.
 */
public final class LoadTileInfoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * Request state kept across the suspension point so the re-entered call can use it again.
     */
    public RequestState state;
    public final TileRepository owner;

    public LoadTileInfoContinuation(TileRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The value is returned unwrapped, whether it is a result or the suspended marker.
        return this.owner.loadTileInfo(null, null, null, this);
    }
}
