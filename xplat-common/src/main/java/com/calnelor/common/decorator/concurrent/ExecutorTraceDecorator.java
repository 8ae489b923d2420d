/*
 * Executor that wraps each submitted task in SkyWalking's RunnableWrapper before passing it to the
 * delegate executor, so the trace context follows the task.
 */
package com.calnelor.common.decorator.concurrent;

import java.util.concurrent.Executor;

import org.apache.skywalking.apm.toolkit.trace.RunnableWrapper;

/**
 *
 * Description: executor with tracer.
 *
 */
public class ExecutorTraceDecorator implements Executor {

  Executor executor;

  public ExecutorTraceDecorator(Executor executor) {
    this.executor = executor;
  }

  @Override
  public void execute(Runnable command) {
    executor.execute(RunnableWrapper.of(command));
  }
}
