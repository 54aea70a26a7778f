package com.calravel.pma.common.arch

interface UseCase<I, O> {
    /**
     * Lets a use case be called as useCase(input).
     */
    operator fun invoke(input: I): O
}
