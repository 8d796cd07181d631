/*
 * Backs a ViewPager of profile tabs from two parallel lists: the fragment at each position and an
 * integer page type for it. The count and items come from the fragment list and item ids come from
 * the type list. Titles come from the fragment itself when it provides one, else from a fixed
 * type-to-string table. Every override first asks PatchProxy, and when the proxy reports
 * isSupported its result is returned in place of the local logic.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment;
import com.ss.android.ugc.aweme.base.utils.ResourceUtils;
import com.ss.android.ugc.aweme.legacy.common.R;

import java.util.List;

public class ProfileFragmentAdapter<T extends AmeBaseFragment> extends FragmentPagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by pager position and paired with pageTypes; getCount reads only this list, so
     * pageTypes must be at least as long.
     */
    private List<T> fragments;
    private List<Integer> pageTypes;

    @Override
    public Fragment getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 34151);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34153);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.fragments.size();
    }

    /**
     * The page type doubles as the item id, which FragmentPagerAdapter uses to tag and reuse
     * fragments, so two pages sharing a type share an id.
     */
    @Override
    public long getItemId(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 34152);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return this.pageTypes.get(i).intValue();
    }

    @Override
    public int getItemPosition(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 34160);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.fragments.contains(obj)) {
            return this.fragments.indexOf(obj);
        } else {
            return -2;
        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 34161);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        Integer num = this.pageTypes.get(i);
        // A NamedTitleProvider title wins outright, even if null or empty.
        if (this.fragments.get(i) instanceof com.ss.android.ugc.aweme.profile.ui.NamedTitleProvider) {
            return ((com.ss.android.ugc.aweme.profile.ui.NamedTitleProvider) this.fragments.get(i)).getTitle();
        }
        // A TitleProvider title is used only when non-empty; otherwise the page type decides.
        if (this.fragments.get(i) instanceof com.ss.android.ugc.aweme.profile.ui.TitleProvider) {
            String title = ((com.ss.android.ugc.aweme.profile.ui.TitleProvider) this.fragments.get(i)).getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        switch (num.intValue()) {
            case 0:
            case 2:
            case 26:
                // Example: type 26 with a non-commerce fragment gives the hot string, and type 0
                // gives works. The null check guards fragments that reached here because
                // instanceof fails on null.
                if (this.fragments.get(i) == null || !this.fragments.get(i).isCommercePost()) {
                    return num.intValue() == 0 ? ResourceUtils.getString(R.string.works) : ResourceUtils.getString(R.string.hot);
                }
                return ResourceUtils.getString(R.string.commerce_post);
            case 1:
                return ResourceUtils.getString(R.string.fresh);
            case 3:
                // Type 3 shows the commerce-post title for commerce fragments and the fresh title
                // otherwise.
                if (this.fragments.get(i) != null && this.fragments.get(i).isCommercePost()) {
                    return ResourceUtils.getString(R.string.commerce_post);
                }
                return ResourceUtils.getString(R.string.fresh);
            case 5:
                return ResourceUtils.getString(R.string.music_tab_video);
            case 8:
                return ResourceUtils.getString(R.string.collect_videos);
            case 9:
                return ResourceUtils.getString(R.string.poi);
            case 10:
                return ResourceUtils.getString(R.string.collect_hashtag);
            case 11:
                return ResourceUtils.getString(R.string.collect_sound);
            case 12:
                return ResourceUtils.getString(R.string.feeds_tab);
            case 16:
                return ResourceUtils.getString(R.string.collect_effect);
            case 19:
                return ResourceUtils.getString(R.string.goods);
            case 21:
                return ResourceUtils.getString(R.string.media_mix);
            case 22:
                return ResourceUtils.getString(R.string.micro_app);
            // Unlisted types, such as 4 or 7, get an empty title.
            default:
                return "";
        }
    }

    /**
     * Both lists are kept by reference, so later changes to the caller's lists show through here.
     */
    protected ProfileFragmentAdapter(FragmentManager fragmentManager, List<T> fragments, List<Integer> pageTypes) {
        super(fragmentManager);
        this.fragments = fragments;
        this.pageTypes = pageTypes;
    }
}
