/*
 * Runs one of several small jobs for the home screen, chosen by mode. Mode 0 and any mode above 2
 * clear the fragment's recording flag, and mode 2 calls HomeFragment.addDefaultRecord. Mode 1
 * starts a load whose result reaches the fragment on the main thread.
 */
package app.drink;

import app.errors.LogErrorConsumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final public class BackgroundTask implements Runnable {
    public final int mode;
    final public HomeFragment fragment;

    public BackgroundTask(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    final public void run() {
        switch (mode) {
            case 0:
                fragment.isRecording = false;
                break;
            // Errors go to LogErrorConsumer(21) rather than to the callback, so RecordLoadCallback
            // only sees a successful result.
            case 1:
                // run the work off the calling thread and hand the result to the fragment
                Observable.fromCallable(
                        new LogErrorConsumer(20)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new RecordLoadCallback(
                                        fragment,
                                        1
                                ),
                                new LogErrorConsumer(21)
                        );
                break;
            case 2:
                HomeFragment.addDefaultRecord(fragment);
                break;
            default:
                fragment.isRecording = false;
                break;
        }
    }
}
