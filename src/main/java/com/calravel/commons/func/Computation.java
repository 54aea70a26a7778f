package com.calravel.commons.func;

/**
 * Immutable state of a computation: idle, running, succeeded with data D, or failed with error E.
 * P names the progress type and carries no value.
 */
public final class Computation<P, D, E> {
    /**
     * data is set only in SUCCESS and error only in FAILURE; both are null otherwise.
     */
    private enum State { IDLE, RUNNING, SUCCESS, FAILURE }

    private final State state;
    private final D data;
    private final E error;

    /**
     * Private: instances come only from the four factories, which keep state and fields in step.
     */
    private Computation(State state, D data, E error) {
        this.state = state;
        this.data = data;
        this.error = error;
    }

    public static <P, D, E> Computation<P, D, E> idle() {
        return new Computation<>(State.IDLE, null, null);
    }

    public static <P, D, E> Computation<P, D, E> running() {
        return new Computation<>(State.RUNNING, null, null);
    }

    public static <P, D, E> Computation<P, D, E> success(D data) {
        // Data may be null; isSuccess still tells this apart from idle.
        return new Computation<>(State.SUCCESS, data, null);
    }

    public static <P, D, E> Computation<P, D, E> failure(E error) {
        return new Computation<>(State.FAILURE, null, error);
    }

    public boolean isIdle() {
        return state == State.IDLE;
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public boolean isNotRunning() {
        // Also true for idle, not only after success or failure.
        return state != State.RUNNING;
    }

    public boolean isSuccess() {
        return state == State.SUCCESS;
    }

    public boolean isFailed() {
        return state == State.FAILURE;
    }

    public D getData() {
        return data;
    }

    public E getError() {
        return error;
    }

    /** Always calls back, with whether it is running, so a progress view is also hidden. */
    public Computation<P, D, E> doForRunning(Consumer<Boolean> consumer) {
        consumer.accept(isRunning());
        return this;
    }

    public Computation<P, D, E> doIfSuccess(Consumer<? super D> consumer) {
        // Called even when the success data is null.
        if (isSuccess()) consumer.accept(data);
        return this;
    }

    public Computation<P, D, E> doIfFailure(Consumer<? super E> consumer) {
        if (isFailed()) consumer.accept(error);
        return this;
    }
}
