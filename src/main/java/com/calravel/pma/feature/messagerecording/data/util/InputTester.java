package com.calravel.pma.feature.messagerecording.data.util;

import com.calravel.commons.func.Tuple;
import com.calravel.commons.func.Tuple2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class InputTester {
    private static final String TAG = "InputTester";

    private static final long TIMEOUT_MS = 10_000;

    /**
     * Tries each input in order and succeeds with the first input whose run emits a value within
     * the timeout, paired with that value. A failure or timeout of one attempt moves on to the next
     * input; when none succeeds, or the input stream is empty, the result is NoSuchElementException.
     */
    public static <X, Y> Single<Tuple2<X, Y>> run(Observable<X> inputs, Function<X, Single<Y>> run) {
        return inputs
                .concatMapMaybe(x -> run.apply(x)
                        .compose(InputTester::timeout)
                        .map(Tuple.of(x)::append)
                        .onErrorComplete()
                )
                .firstOrError();
    }

    /**
     * A single attempt that runs past TIMEOUT_MS (10 seconds) fails with TestTimeoutException.
     */
    private static <T> Single<T> timeout(Single<T> upstream) {
        return upstream
                .timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS, Single.error(TestTimeoutException::new));
    }

    public static class TestTimeoutException extends TimeoutException {
    }

}
