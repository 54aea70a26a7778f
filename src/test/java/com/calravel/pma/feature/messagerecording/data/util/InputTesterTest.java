/*
 * Checks that InputTester.run moves past an input whose test fails. Input 1 errors with
 * IOException and input 2 succeeds, so 2 is the only value read through Tuple2::get1.
 */
package com.calravel.pma.feature.messagerecording.data.util;

import com.calravel.commons.func.Tuple2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import org.junit.Test;

import java.io.IOException;

public class InputTesterTest {
    @Test
    public void anInputThatFailsGivesWayToTheNextOne() {
        InputTester.run(Observable.just(1, 2), x -> x == 1 ? Single.error(new IOException()) : Single.just("ok"))
                .map(Tuple2::get1)
                .test()
                .assertValue(2);
    }
}
