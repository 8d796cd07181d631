/*
 * One test runs a ComponentDispatcher DispatchTask for ON_CREATE over a single component with
 * three entries. It records which entry indexes get bound.
 */
package com.ss.android.ugc.aweme.tetris.abs;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.ss.android.ugc.aweme.tetris.State;
import com.ss.android.ugc.aweme.tetris.StateInfo;
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisDispatcher;
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisExtra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/** The async state dispatch to the components' matching entries. */
public class ComponentDispatcherTest {

    @Test
    public void anAsyncDispatchBindsTheComponentsAsyncEntriesForThatState() {
        List<Integer> bound = new ArrayList<>();
        TetrisDispatcher<State> component = new TetrisDispatcher<State>() {
            // Only the index is recorded; the other arguments are not used.
            public void bind(int index, State host, Bundle bundle, TetrisExtra extra, boolean isPostAsync) {
                bound.add(index);
            }

            public Collection<StateInfo<State>> getItems() {
                // Only entry 1 matches both the state and the async flag: entry 2 is for
                // ON_RESUME, and entry 3 is ON_CREATE but its flag is false.
                return Arrays.asList(
                        new StateInfo<>(State.ON_CREATE, 1, 0, true, "onCreate"),
                        new StateInfo<>(State.ON_RESUME, 2, 0, true, "onResume"),
                        new StateInfo<>(State.ON_CREATE, 3, 0, false, "onCreateSync"));
            }
        };
        // The empty braces make an anonymous subclass of ComponentDispatcher that holds the one
        // component.
        ComponentDispatcher<State> dispatcher = new ComponentDispatcher<State>(Arrays.asList(component)) {};

        // The task is run directly on this thread, and the bundle and extra are null.
        new ComponentDispatcher.DispatchTask<>(dispatcher, State.ON_CREATE, null, null).run();

        assertEquals(Arrays.asList(1), bound);
    }
}
