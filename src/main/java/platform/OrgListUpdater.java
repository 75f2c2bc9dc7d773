/*
 * Applies a fetched organisation list to the workbench screen. It picks the current organisation,
 * rebuilds the fragment's shared menuItems list for the drop-down, updates the header views, and
 * loads the workbench page for that organisation's id.
 */
package platform;

import android.view.View;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.databinding.FragmentPlatformBinding;
import com.c2.mobile.core.kit.main.C2PlatformFragment;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.bean.C2DropMenuBean;
import com.c2.mobile.runtime.bean.C2OrgBean;

import java.util.List;

/**
 * The workbench's organisation list has come (main thread): the drop-down's items, the current
 * organisation's name (the saved one, else the first), then its page with ?orgId=.
 */
public class OrgListUpdater implements Runnable {
    public final C2PlatformFragment fragment;
    public final List<C2OrgBean> orgList;
    public final FragmentPlatformBinding binding;

    public OrgListUpdater(C2PlatformFragment fragment, List<C2OrgBean> orgList, FragmentPlatformBinding binding) {
        this.fragment = fragment;
        this.orgList = orgList;
        this.binding = binding;
    }

    @Override
    public void run() {
        C2OrgBean saved = C2AccountManager.getInstance().getCurrentOrgBean();
        // Starts from the entry at defaultIndex, so orgList must hold that index or get throws. A
        // saved organisation with a matching id then replaces it. If ids repeat, the last match
        // wins.
        C2OrgBean current = orgList.get(C2PlatformFragment.defaultIndex);
        for (C2OrgBean org : orgList) {
            if (saved != null && org.getOrgId().equals(saved.getOrgId())) {
                current = org;
            }
        }
        // Cleared first so that repeated runs do not duplicate items. Selection compares by
        // identity with current, so exactly one item is marked selected.
        fragment.menuItems.clear();
        for (C2OrgBean org : orgList) {
            C2DropMenuBean item = new C2DropMenuBean();
            item.setId(org.getOrgId());
            item.setOrgId(org.getOrgId());
            item.setName(org.getOrgName());
            item.setSelected(org == current);
            fragment.menuItems.add(item);
        }
        binding.tvOrganization.setText(current.getOrgName());
        binding.ivOrganization.setImageResource(R.mipmap.ic_org);
        // The arrow shows only when there is another organisation to switch to.
        binding.tvArrowDown.setVisibility(orgList.size() > 1 ? View.VISIBLE : View.GONE);
        C2PlatformFragment.loadWebPage(fragment, fragment.url, current.getOrgId());
    }
}
