/*
 * Saved state for a suspended TileRepository.loadTiles call; each time it resumes, it hands
 * control back to loadTiles.
 */
package app.network;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import repository.TileRepository;

import requests.RequestState;

/**
 * invokeSuspend sets the sign bit of label and re-enters loadTiles with null arguments, handing
 * this continuation back to the owner.
 */
public final class LoadTilesContinuation extends ContinuationImpl {
    public int label;
    /**
     * The value this continuation was last resumed with, read back by loadTiles after re-entry.
     */
    public Object result;
    public RequestState state;
    public final TileRepository owner;

    public LoadTilesContinuation(TileRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returned as given, with no Result wrapping.
        return this.owner.loadTiles(null, null, null, this);
    }
}
