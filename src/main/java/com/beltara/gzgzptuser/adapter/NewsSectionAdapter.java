/*
 * Shows a sectioned news list. Header entries show the section title. The other entries show a
 * news item's title and release date. Both kinds of entry go through NewsSection, so the data list
 * must hold only NewsSection elements.
 */
package com.beltara.gzgzptuser.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.NewsBean;
import com.beltara.gzgzptuser.bean.NewsSection;

import java.util.List;

public class NewsSectionAdapter extends BaseSectionQuickAdapter {


    /**
     * The list is untyped, but both convert methods cast each entry to NewsSection. Any other
     * element type throws ClassCastException when it is bound.
     */
    public NewsSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertSectionHeader(helper, (NewsSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (NewsSection) item);
    }

    protected void convertSectionHeader(final BaseViewHolder sectionHolder, final NewsSection section) {
        sectionHolder.setText(R.id.admissions_message, section.header);
    }

    protected void convertItem(final BaseViewHolder itemHolder, final NewsSection item) {
        // The payload t holds the actual news item behind a non-header entry.
        NewsBean bean = item.t;
        itemHolder.setText(R.id.tv_news_title, bean.getTitle());

        itemHolder.setText(R.id.tv_news_time, bean.getRelease_date());

    }

}
