/*
 * A runnable that starts an animation player from its first frame, which the shrinker had merged
 * into app/restore/RestoreTaskRunnable.java as its kind 8. Nothing in the app creates it, and its
 * AnimationPlayer is a class no file holds, so it stays out of the build (build-excludes.txt).
 */
package app.anim;

public final class AnimationPlayRunnable implements Runnable {
    /**
     * Public and mutable, so the target can be replaced before the runnable runs.
     */
    public Object target;

    public AnimationPlayRunnable(Object target) {
        this.target = target;
    }

    /**
     * target is cast on every run, so a target of another type fails only then, not when the
     * runnable is built.
     */
    @Override
    public final void run() {
        ((AnimationPlayer) this.target).play(0);
        return;
    }
}
