/*
 * Finds or creates the single headless AgentFragment tagged "AgentOnResult" on the first get. It
 * caches that fragment so later calls skip the lookup.
 */
package com.c2.mobile.core.agent;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class AgentFragmentLazy implements AgentOnResult.Lazy {

    public final AgentOnResult owner;
    public final FragmentManager fragmentManager;
    public AgentFragment fragment;

    public AgentFragmentLazy(AgentOnResult owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object get() {
        if (fragment == null) {
            // Throws NullPointerException when no owner was supplied.
            Objects.requireNonNull(owner);
            //判断一下  Fragment 有没有被添加进来过
            AgentFragment fragmentByTag = (AgentFragment) fragmentManager.findFragmentByTag("AgentOnResult");
            if (fragmentByTag == null) {
                fragmentByTag = new AgentFragment();
                // commitNow adds the fragment synchronously, so it is attached and findable by tag
                // before get returns.
                fragmentManager.beginTransaction().add(fragmentByTag, "AgentOnResult").commitNow();
            }

            fragment = fragmentByTag;
        }

        return fragment;
    }
}
