package wrapper;

import androidx.lifecycle.Observer;

import com.c2.mobile.container.bean.C2ContactSelectedBean;
import com.c2.mobile.container.livedata.ContactResultLiveData;

/**
 * An observer of the contact result that gets only results set after it started observing: the value a
 * new observer would be handed at once (an earlier selection) is dropped.
 */
public class ObserverWrapper implements Observer<C2ContactSelectedBean> {
    public final Observer<? super C2ContactSelectedBean> observer;
    public boolean skipCurrent;

    public ObserverWrapper(ContactResultLiveData liveData, Observer<? super C2ContactSelectedBean> observer) {
        this.observer = observer;
        // Sampled once, when the wrapper is built: if the live data already holds a value, the
        // first onChanged only replays it and is dropped.
        this.skipCurrent = liveData.hasValue.get();
    }

    @Override
    public void onChanged(C2ContactSelectedBean value) {
        // Only that first delivery is dropped; every later value is passed on.
        if (skipCurrent) {
            skipCurrent = false;
            return;
        }
        observer.onChanged(value);
    }
}
