// Stand-in for Play services' TaskCompletionSource: the side that completes a task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.finish(result, null, false);
    }
}
