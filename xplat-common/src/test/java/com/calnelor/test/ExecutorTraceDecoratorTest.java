/*
 * Checks that ExecutorTraceDecorator hands tasks to the wrapped executor rather than running them
 * itself. The wrapped executor here only stores each Runnable in a list, so the task must not have
 * run after execute, and must run once the stored Runnables are run by hand.
 */
package com.calnelor.test;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.common.decorator.concurrent.ExecutorTraceDecorator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class ExecutorTraceDecoratorTest {

    @Test
    void taskRunsOnWrappedExecutor() {
        List<Runnable> handedOn = new ArrayList<>();
        AtomicBoolean ran = new AtomicBoolean();
        new ExecutorTraceDecorator(handedOn::add).execute(() -> ran.set(true));

        assertThat(ran).isFalse();
        handedOn.forEach(Runnable::run);
        assertThat(ran).isTrue();
    }
}
