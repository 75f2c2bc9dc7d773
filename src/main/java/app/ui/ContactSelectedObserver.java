/*
 * Turns a contact-selection update into an activity result and closes the screen. It collects the
 * selected users' ids, then packs them with a binder over the full user list into the result
 * intent. It reports success and finishes the activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.c2.mobile.container.bean.C2ContactSelectedBean;
import com.c2.mobile.container.bean.C2ContactUserInfoBean;
import com.c2.mobile.core.kit.C2ContactActivity;
import com.c2.mobile.core.kit.binder.C2ContactSelectBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ContactSelectedObserver implements Observer {
    public final C2ContactActivity activity;

    @Override
    public final void onChanged(Object obj) {
        final C2ContactActivity activity = this.activity;
        C2ContactSelectedBean c2ContactSelectedBean = (C2ContactSelectedBean) obj;
        // The HashSet drops duplicate ids and keeps no selection order, so userIds can come back
        // reordered.
        Set<String> hashSet = new HashSet();
        if (!(c2ContactSelectedBean.getSelectedUsers() == null || c2ContactSelectedBean.getSelectedUsers().isEmpty())) {
            for (C2ContactUserInfoBean userId : c2ContactSelectedBean.getSelectedUsers()) {
                hashSet.add(userId.getUserId());
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The binder gets getSelectedUsers() as is, which may be null while userIds is then an
        // empty list.
        bundle.putBinder("contactResult", new C2ContactSelectBinder(c2ContactSelectedBean.getSelectedUsers()));
        bundle.putStringArrayList("userIds", new ArrayList(hashSet));
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK, and it must be set before finish() to reach the caller.
        activity.setResult(-1, intent);
        activity.quit();
        activity.finish();
    }

    public ContactSelectedObserver(C2ContactActivity activity) {
        this.activity = activity;
    }
}
