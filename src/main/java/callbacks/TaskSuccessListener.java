/*
 * Adapts a raw success listener to a typed OnSuccessListener<Object>, passing each task result
 * straight to the wrapped callback; InAppUpdateManager uses it to deliver the update info.
 */
package callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

/** Hands a task's result to its callback (kind 6 update info, 10 recognized text). */
public final class TaskSuccessListener implements OnSuccessListener<Object> {
    public final int kind;
    public final OnSuccessListener callback;

    public TaskSuccessListener(int kind, OnSuccessListener callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }
}
