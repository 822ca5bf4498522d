package app.onboarding.ui;

// The branch of ViewVisibilityTask.d() for modes other than 0 and 1 (target an ads-SDK AdView);
// nothing in the app creates such a task.
public final class ViewVisibilityTask extends m3.b_2
{
    @Override
    public final void d()
    {
        int mode = this.mode;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            default:
                ((m3.h_2)target).setVisibility(View.VISIBLE);
                break;
        }
    }
}
